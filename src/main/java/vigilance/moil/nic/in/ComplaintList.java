/*
 * Shows open complaints read directly from a SQL database and opens the details screen for the one
 * the user taps. When the activity is created it checks for a network connection. If one is found,
 * it runs the Complaints background task, which opens a JDBC connection, fills three
 * activity-level lists (complaints, officers, statuses) in turn and closes the connection. Back on
 * the UI thread, that task shows a result toast and binds the complaint list to the ListView. Both
 * lookup lists travel with every selected complaint, so the details screen gets the officer and
 * status data loaded here.
 */
package vigilance.moil.nic.in;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ComplaintList extends AppCompatActivity
{
    /**
     * Written only by FetchComplaintList on the background thread and read on the UI thread after
     * onPostExecute; the adapter and the click listener both index into this same list, so a
     * tapped position maps to the right complaint.
     */
    ArrayList<Complaint> _ComplaintList = new ArrayList<Complaint>();
    /**
     * Sent as a parcelable list extra, so VigOfficer must be Parcelable; FetchVigOfficers queries
     * only while this list is empty.
     */
    ArrayList<VigOfficer> _officerList = new ArrayList<VigOfficer>();
    /**
     * Also sent as a parcelable list extra; FetchComplaintStatuses skips its query once this list
     * has entries.
     */
    ArrayList<CompStatus> _compStatusList = new ArrayList<CompStatus>();

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check must come
     * before isConnected.
     */
    private boolean IsConnectionAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void LoadComplaintList()
    {
        // Without a connection no task starts and no message is shown, so the list simply stays
        // empty.
        if(IsConnectionAvailable())
        {
            // The empty-string argument is ignored by doInBackground.
            new Complaints().execute("");
        }
    }

    public void PopulateComplaintList()
    {
        // With no complaints, neither an adapter nor a click listener is set, so the ListView
        // shows nothing.
        if(_ComplaintList.size()>0)
        {
            ListView lv = findViewById(R.id.lvComplaintList);
            lv.setAdapter(new ComplaintListAdapter(this, _ComplaintList));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // position indexes the same list given to the adapter, so it always names the
                    // row that was drawn.
                    RedirectToCompDetails(_ComplaintList.get(position));
                }

            });
        }
    }

    private void RedirectToCompDetails(Complaint complaint)
    {
        Intent intent = new Intent(this, ComplaintDetails.class);
        // The receiving activity must read these three keys, COMPLAINT, OFFICERLIST and
        // COMPSTATUSLIST, exactly as written here.
        intent.putExtra("COMPLAINT",complaint);
        intent.putParcelableArrayListExtra("OFFICERLIST",_officerList);
        intent.putParcelableArrayListExtra("COMPSTATUSLIST",_compStatusList);
        startActivity(intent);
    }

    //.. Initializing the activity
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
        }
        // The up arrow set here arrives in onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_arrow_back_24);

        // Loading starts after setContentView because PopulateComplaintList later looks up the
        // ListView in this layout.
        LoadComplaintList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //.. Fetching complaints, officers and complaint statuses from DB
    public class Complaints extends AsyncTask<String, String, String>
    {
        /**
         * Stays empty unless a step fails; each Fetch method overwrites it with the same retry
         * text, and doInBackground adds the success text only while it is still empty.
         */
        String msg = "";
        private ProgressDialog progressDialog;
        private VigConnection vigConn;
        private Connection sqlConn;

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(ComplaintList.this);
            progressDialog.setTitle("Fetching data");
            progressDialog.setMessage("Please wait we are fetching required data.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner cannot be dismissed while the queries run; only
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Receives doInBackground's return value and binds the list even after a partial failure,
         * showing whatever rows were read before the error.
         */
        protected void onPostExecute(String msg)
        {
            progressDialog.dismiss();
            Toast.makeText(ComplaintList.this, msg, Toast.LENGTH_LONG).show();
            PopulateComplaintList();
        }

        protected String doInBackground(String... strings)
        {
            // Connection settings come from string resources; a null result from Conn is reported
            // as a network problem rather than a database one.
            vigConn = new VigConnection(getResources().getString(R.string.server_ip),
                    getResources().getString(R.string.driver_class),
                    getResources().getString(R.string.database_name),
                    getResources().getString(R.string.database_user_name),
                    getResources().getString(R.string.database_password));
            sqlConn = vigConn.Conn();

            if (sqlConn == null)
            {
                msg = "Please check your internet connection";
            }
            else
            {
                // The three fetches share sqlConn and run in order; each catches its own
                // exception, so a failure in one does not skip the others.
                FetchComplaintList();
                FetchVigOfficers();
                FetchComplaintStatuses();

                // Example: if only FetchVigOfficers fails, msg already holds the retry text and
                // the success text is not written.
                if (msg.isEmpty())
                    msg = "Data fetch successful.\nYou can proceed now.";
                try
                {
                    // Closed only after all three queries are done; the null branch has nothing to
                    // close.
                    sqlConn.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }

            return msg;
        }

        private void FetchComplaintList()
        {
            try
            {
                // Complaints with status ID 4 or 5 and deleted rows are left out, and the newest
                // come first.
                String query = "SELECT * FROM Complaint WHERE ComplaintStatusID NOT IN (4,5) AND IsDeleted = 0 ORDER BY CreatedTime DESC";
                ResultSet rs = sqlConn.createStatement().executeQuery(query);

                // Each row becomes one Complaint appended to _ComplaintList, keeping the query's
                // newest-first order.
                while (rs.next())
                {
                    Complaint comp = new Complaint(rs.getInt("ComplaintID"));
                    comp.setComplaintNo(rs.getString("ComplaintNo"));
                    comp.setNameOfComplainant(rs.getString("NameOfComplainant"));
                    comp.setAddress(rs.getString("Address"));
                    comp.setEmail(rs.getString("Email"));
                    comp.setMobileNo(rs.getString("MobileNo"));
                    comp.setComplaintAgainst(rs.getString("ComplaintAgainst"));
                    comp.setComplaintDetail(rs.getString("Details"));
                    comp.setComplaintTypeID(rs.getInt("ComplaintTypeID"));
                    comp.setComplaintStatusID(rs.getInt("ComplaintStatusID"));
                    comp.setRemark(rs.getString("Remark"));
                    comp.setAssignedToUserID(rs.getInt("AssignedToUserID"));
                    // Both timestamps are stored as text in the pattern dd/MM/yyyy HH:mm, which
                    // the list row displays as it is.
                    comp.setCreatedTime(Util.getDateStringFromTimeStamp(rs.getTimestamp("CreatedTime"), "dd/MM/yyyy HH:mm"));
                    comp.setUpdatedTime(Util.getDateStringFromTimeStamp(rs.getTimestamp("UpdatedTime"), "dd/MM/yyyy HH:mm"));

                    _ComplaintList.add(comp);
                }
            }
            catch (Exception e)
            {
                // Rows added before the exception stay in the list, so the screen can show a
                // partial list together with this message.
                msg = "Could not fetch all the data.\nPlease try again.";
            }
        }

        private void FetchComplaintStatuses()
        {
            try
            {
                // The query runs only while the list is empty, so statuses are loaded once for
                // each activity instance.
                if(_compStatusList.size() == 0)
                {
                    // The statuses are ordered by name, not by ID, so list positions do not match
                    // status IDs.
                    String query = "SELECT ComplaintStatusID, StatusName FROM ComplaintStatus ORDER BY StatusName";
                    ResultSet rs = sqlConn.createStatement().executeQuery(query);

                    while (rs.next())
                    {
                        CompStatus compStatus = new CompStatus();
                        compStatus.setStatusID(rs.getInt("ComplaintStatusID"));
                        compStatus.setStatusName(rs.getString("StatusName"));
                        _compStatusList.add(compStatus);
                    }
                }
            }
            catch (Exception e)
            {
                msg = "Could not fetch all the data.\nPlease try again.";
            }
        }

        private void FetchVigOfficers()
        {
            try
            {
                if(_officerList.size() == 0)
                {
                    // Deleted officers are left out, and the rest are sorted by first name.
                    String query = "SELECT OfficerID, FirstName, LastName, MobileNo FROM VigOfficers WHERE IsDeleted = 0 ORDER BY FirstName";
                    ResultSet rs = sqlConn.createStatement().executeQuery(query);

                    while (rs.next())
                    {
                        VigOfficer officer = new VigOfficer();
                        officer.setOfficerID(rs.getInt("OfficerID"));
                        String name = rs.getString("FirstName");
                        String lastName = rs.getString("LastName");
                        // wasNull refers to the last column read, LastName: FirstName "A" with
                        // LastName "B" gives "A B", while a NULL LastName leaves just "A".
                        if (!rs.wasNull())
                            name = name + " " + lastName;
                        officer.setOfficerName(name);
                        officer.setMobileNo(rs.getString("MobileNo"));

                        _officerList.add(officer);
                    }
                }
            }
            catch (Exception e)
            {
                msg = "Could not fetch all the data.\nPlease try again.";
            }
        }
    }
}
