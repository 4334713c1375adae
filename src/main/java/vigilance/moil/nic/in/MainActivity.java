/*
 * Serves as the app's home screen: a set of buttons and a navigation drawer both open the other
 * screens through shared redirect methods. On creation, if a network is connected, a background
 * task reads the active document records from a SQL database and sorts them by type into five
 * lists. The Manuals, Policies and annual report screens receive those lists as parcelable extras,
 * while Circulars and Contacts use the first entry's URL or fall back to a fixed string resource.
 * The lists are empty until the fetch completes, so anything opened earlier gets empty lists or
 * the fallback URLs. The Login drawer item checks any stored token in a second background task,
 * then opens either the complaint list or the login screen.
 */
package vigilance.moil.nic.in;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Holds the five document lists shared between the fetch task, which fills them, and the redirect
 * methods, which read them on click.
 */
public class MainActivity extends AppCompatActivity {

    private AppCompatButton btnLodgeComplaint, btnComplaintStatus, btnPolicies, btnAnnualReturns,
            btnIntegrityPledge, btnCirculars, btnManuals, btnContacts, btnAbout, btnExit;
    private DrawerLayout mDrawerLayout;
    /**
     * Each list holds one document type from loadDocumentList: policies are type "1", manuals "2",
     * annual reports "3", contacts "5" and circulars "8"; each stays empty if the fetch is skipped
     * or fails before reaching that type.
     */
    private ArrayList<DocUrl> policyList = new ArrayList<DocUrl>();
    private ArrayList<DocUrl> manualList = new ArrayList<DocUrl>();
    private ArrayList<DocUrl> annualReportList = new ArrayList<DocUrl>();
    private ArrayList<DocUrl> contactList = new ArrayList<DocUrl>();
    private ArrayList<DocUrl> circularList = new ArrayList<DocUrl>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer's open and close state to the toolbar, and syncState brings
        // its indicator into line with the drawer's current state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the up arrow with a menu icon; a tap on it arrives as android.R.id.home in
        // onOptionsItemSelected, which opens the drawer.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_menu_24);
        InitializeUI();
        InitializeDrawer();
        grantPermission();
        // When offline, IsConnectionAvailable has already shown a red snackbar, no fetch starts,
        // and the lists stay empty for the life of this activity.
        if (IsConnectionAvailable()) {
            // The string argument is not read by doInBackground.
            new VigDocuments().execute("");
        }
    }

    /**
     * Each button calls the same redirect method as its matching drawer item, so a change to a
     * destination only needs making in one place.
     */
    public void InitializeUI() {
        btnLodgeComplaint = findViewById(R.id.btnLodgeComplaint);
        btnLodgeComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToLodgeComplaint();
            }
        });
        btnComplaintStatus = findViewById(R.id.btnComplaintStatus);
        btnComplaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToComplaintStatus();
            }
        });
        btnPolicies = findViewById(R.id.btnPolicies);
        btnPolicies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToPolicies();
            }
        });
        // The field named btnAnnualReturns is bound to the btnAnnualReports view and opens the
        // annual reports screen.
        btnAnnualReturns = findViewById(R.id.btnAnnualReports);
        btnAnnualReturns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToAnnualReturns();
            }
        });
        // The Circulars button goes through RedirectToCVC.
        btnCirculars = findViewById(R.id.btnCirculars);
        btnCirculars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToCVC();
            }
        });
        btnIntegrityPledge = findViewById(R.id.btnIntegrityPledge);
        btnIntegrityPledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToIntegrityPledge();
            }
        });
        btnManuals = findViewById(R.id.btnManuals);
        btnManuals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToManuals();
            }
        });
        btnContacts = findViewById(R.id.btnContacts);
        btnContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToContacts();
            }
        });
        btnAbout = findViewById(R.id.btnAboutApp);
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedirectToAboutUs();
            }
        });
        btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitApp();
            }
        });
    }

    private void RedirectToLodgeComplaint() {
        Intent i = new Intent(this, LodgeComplaint.class);
        startActivity(i);
    }

    private void RedirectToComplaintStatus() {
        Intent i = new Intent(this, ComplaintStatus.class);
        startActivity(i);
    }

    /**
     * Sends whatever manualList holds at click time, so a tap made before the fetch finishes can
     * send an empty or partial list.
     */
    private void RedirectToManuals() {
        Intent i = new Intent(this, Manuals.class);
        i.putParcelableArrayListExtra("MANUALS", manualList);
        startActivity(i);
    }

    private void RedirectToPolicies() {
        Intent i = new Intent(this, Policies.class);
        i.putParcelableArrayListExtra("POLICIES", policyList);
        startActivity(i);
    }

    /**
     * Always uses the fixed url_integrity_pledge resource, with the same pdfType and Parent extras
     * as the other UrlView launches.
     */
    private void RedirectToIntegrityPledge() {
        Intent i = new Intent(this, UrlView.class);
        i.putExtra("Url", getResources().getString(R.string.url_integrity_pledge));
        i.putExtra("pdfType", "external");
        i.putExtra("Parent", "MainActivity");
        startActivity(i);
    }

    /**
     * The query orders rows by Rank within each type, so index 0 is the lowest-ranked circular;
     * with an empty list, for example after an offline start, the url_circulars resource is used
     * instead.
     */
    private void RedirectToCVC() {
        Intent i = new Intent(this, UrlView.class);
        if (circularList.size() > 0)
            i.putExtra("Url", circularList.get(0).getDocument_url());
        else
            i.putExtra("Url", getResources().getString(R.string.url_circulars));
        i.putExtra("pdfType", "external");
        i.putExtra("Parent", "MainActivity");
        startActivity(i);
    }

    /**
     * Same choice as for circulars: the lowest-ranked type "5" document's URL, or the
     * url_cvo_contacts resource when none was loaded.
     */
    private void RedirectToContacts() {
        Intent i = new Intent(this, UrlView.class);
        if (contactList.size() > 0)
            i.putExtra("Url", contactList.get(0).getDocument_url());
        else
            i.putExtra("Url", getResources().getString(R.string.url_cvo_contacts));
        i.putExtra("pdfType", "external");
        i.putExtra("Parent", "MainActivity");
        startActivity(i);
    }

    private void RedirectToAboutUs() {
        Intent i = new Intent(this, About.class);
        startActivity(i);
    }

    private void RedirectToAnnualReturns() {
        Intent i = new Intent(this, AnnualReturns.class);
        i.putParcelableArrayListExtra("ANNUALREPORTS", annualReportList);
        startActivity(i);
    }


    /**
     * Ends the whole process instead of just finishing this activity, so every screen in the task
     * closes with it.
     */
    private void ExitApp() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    private void InitializeDrawer() {
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        return ListenDrawerItemClick(menuItem);
                    }
                });
    }

    /**
     * Asks for both storage permissions with request code 1 each time the activity is created.
     */
    private void grantPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Returning true marks the drawer item as handled; any ID not listed is passed to the base
     * options-menu handling.
     */
    private boolean ListenDrawerItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_LodgeComplaint:
                RedirectToLodgeComplaint();
                return true;
            case R.id.action_Manuals:
                RedirectToManuals();
                return true;
            case R.id.action_IntegrityPledge:
                RedirectToIntegrityPledge();
                return true;
            case R.id.action_ComplaintStatus:
                RedirectToComplaintStatus();
                return true;
            case R.id.action_Circulars:
                RedirectToCVC();
                return true;
            case R.id.action_About:
                RedirectToAboutUs();
                return true;
            case R.id.action_Contacts:
                RedirectToContacts();
                return true;
            case R.id.action_AnnualReport:
                RedirectToAnnualReturns();
                return true;
            case R.id.action_Policies:
                RedirectToPolicies();
                return true;
            case R.id.action_Login:
                // With a stored token, the background check decides between the complaint list and
                // login; without one, login opens at once with no progress dialog, because
                // RedirectToLogin only starts an activity from MainActivity.this.
                ValidateToken validateToken = new ValidateToken();
                if (GlobalClass.getInstance().getToken() != "")
                    validateToken.execute("");
                else
                    validateToken.RedirectToLogin();
                return true;
            case R.id.action_Exit:
                ExitApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // shut.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) mDrawerLayout.closeDrawer(Gravity.START);
        else super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(Gravity.START);
            return true; //Open drawer
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * getActiveNetworkInfo gives null when there is no network, which counts as disconnected here.
     */
    private boolean IsConnectionAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // The snackbar appears only on failure, so the connected branch of showSnack is not
        // reached from here.
        if (!isConnected)
            showSnack(isConnected);
        return isConnected;
    }

    private void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Good! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Sorry! Not connected to internet";
            color = Color.RED;
        }

        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // The snackbar's text view is found by the Material library's snackbar_text ID so its
        // colour can be set.
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * Shows a spinner that cannot be cancelled, checks the stored token off the UI thread, and
     * then opens a screen from the UI thread.
     */
    public class ValidateToken extends AsyncTask<String, String, String> {
        private boolean isValidToken = false;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Validating");
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {
            progressDialog.setMessage(msg);
            progressDialog.show();
            progressDialog.dismiss();
            // The token is read again here; if it is empty, the user is sent to login whatever
            // isValidToken holds.
            if (GlobalClass.getInstance().getToken() != "") {
                if (isValidToken)
                    RedirectToComplaintList();
                else
                    RedirectToLogin();
            } else
                RedirectToLogin();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The result goes into a field because the returned string is always empty and only
            // feeds the dialog message.
            if (Util.IsValidToken(MainActivity.this, GlobalClass.getInstance().getToken()))
                isValidToken = true;
            return "";
        }

        private void RedirectToLogin() {
            Intent i = new Intent(MainActivity.this, Login.class);
            startActivity(i);
        }

        private void RedirectToComplaintList() {
            Intent i = new Intent(MainActivity.this, ComplaintList.class);
            startActivity(i);
        }

    }

    /**
     * Opens one database connection, loads every document row into the activity's lists, closes
     * the connection, and reports the outcome in a toast.
     */
    public class VigDocuments extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        private Connection sqlConn;
        private VigConnection vigConn;
        /**
         * The message stays empty unless loadDocumentList fails, and doInBackground takes that
         * emptiness as the sign of success.
         */
        String msg = "";

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Fetching data");
            progressDialog.setMessage("Please wait we are fetching reuqired data.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {

            progressDialog.dismiss();
            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // All connection settings come from string resources, and a null from Conn() is
            // treated as a failed connection.
            vigConn = new VigConnection(getResources().getString(R.string.server_ip), getResources().getString(R.string.driver_class), getResources().getString(R.string.database_name), getResources().getString(R.string.database_user_name), getResources().getString(R.string.database_password));
            sqlConn = vigConn.Conn();
            if (sqlConn != null) {
                loadDocumentList();
                // An empty message here means every row was read without an exception.
                if (msg.isEmpty())
                    msg = "Data fetch successful.\nYou can proceed now.";
                // The connection is closed on both the success and failure paths of
                // loadDocumentList, because that method catches its own exceptions.
                try {
                    sqlConn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else
                msg = "Please check your internet connection";
            // Whatever is returned here is shown as a toast in onPostExecute once the spinner is
            // dismissed.
            return msg;
        }

        /**
         * Runs one query that joins Documents to DocumentTypes, drops rows whose IsDeleted flag is
         * set, and sorts by type and then Rank, so each list fills in rank order; rows are
         * appended without clearing the lists first.
         */
        private void loadDocumentList() {
            try {
                java.sql.Statement stmt = sqlConn.createStatement();
                ResultSet rs = stmt.executeQuery("SELECT D.DocumentName, D.DocumentUrl, D.DocumentTypeID, D." +
                        "[Rank], DT.DocumentTypeName FROM Documents D INNER JOIN DocumentTypes DT ON D.DocumentTypeID = " +
                        "DT.DocumentTypeID WHERE IsDeleted = 0 ORDER BY DocumentTypeID, [Rank]");
                while (rs.next()) {
                    // DocumentName is passed as both the first and second DocUrl argument, and
                    // DocumentUrl as the third.
                    DocUrl url = new DocUrl(rs.getString("DocumentName") , rs.getString("DocumentName"), rs.getString("DocumentUrl"));
                    // Sort each document into its list by document type
                    switch (rs.getString("DocumentTypeID")) {
                        // For example, a row with DocumentTypeID "8" goes into circularList, while
                        // IDs such as "4", "6" or "7" match no case and are skipped.
                        case "1":
                            policyList.add(url);
                            break;
                        case "2":
                            manualList.add(url);
                            break;
                        case "3":
                            annualReportList.add(url);
                            break;
                        case "5":
                            contactList.add(url);
                            break;
                        case "8":
                            circularList.add(url);
                            break;
                    }
                }
            } catch (Exception ex) {
                // Any exception during the query or the reading of rows ends the loop, but rows
                // added before that point stay in their lists.
                msg = "Could not fetch the documents.\nPlease try again.";
            }
        }


    }

}
