/*
 * Screen that shows one complaint and lets the user change its status and its assigned officer.
 * onCreate sets up the toolbar and calls LoadComplaint, which reads the complaint and the officer
 * and status lists from the launching Intent, fills the text views and builds the two spinners. On
 * Save, IsModified compares the spinner selections with the complaint's stored IDs. If something
 * changed and a network is up, the ComplaintEdit task updates the Complaint row over JDBC on a
 * worker thread, sends SMS notices through Util, and shows a dialog whose OK button closes the
 * screen. IsModified and the task share the chosen IDs, the officer's mobile number and the two
 * changed flags through fields.
 */
package vigilance.moil.nic.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

public class ComplaintDetails extends AppCompatActivity {

    private Complaint complaint;
    /**
     * Filled from the "OFFICERLIST" extra. Its order must match the first positions of the officer
     * spinner, because list indexes are used as spinner positions.
     */
    private ArrayList<VigOfficer> _officerList;
    private ArrayList<CompStatus> _compStatusList;
    private TextView tvComplaintNo, tvComplainant, tvAddress, tvEmail, tvMobile,
            tvComplaintAgainst, tvCompDescription, tvCompDateTime, tvModifiedDate, tvRemark;
    private Spinner spnrAssignedTo, spnrStatus;
    private Button btnBack, btnSave;
    /**
     * Written by IsModified and read by SaveComplaint. Both are 0 until Save is first pressed.
     */
    private int officerIDModified, cmpStatusIDModified;
    private String officerMobileNo;
    /**
     * Set to true by IsModified and read in doInBackground to choose which SMS to send. Nothing in
     * this class sets the two flags back to false.
     */
    private boolean isStatusModified = false;
    private boolean isAssignedtoUserModified = false;

    /**
     * With no "COMPLAINT" extra, or a null complaint, the views stay empty and the buttons get no
     * listeners. When a complaint is present, populateControls expects both list extras to be
     * present as well.
     */
    private void LoadComplaint(){
        Intent i = getIntent();
        if(i != null && i.hasExtra("COMPLAINT")){
            complaint = i.getParcelableExtra("COMPLAINT");
            _officerList = i.getParcelableArrayListExtra("OFFICERLIST");
            _compStatusList = i.getParcelableArrayListExtra("COMPSTATUSLIST");
            if(complaint != null){
                populateControls();
            }
        }
    }

    private void populateControls(){
        // findViewById only works after setContentView, which onCreate calls before LoadComplaint.
        tvComplaintNo = findViewById(R.id.tvComplaintNo);
        tvComplainant = findViewById(R.id.tvComplainant);
        tvAddress = findViewById(R.id.tvAddress);
        tvEmail = findViewById(R.id.tvEmail);
        tvMobile = findViewById(R.id.tvMobile);
        tvComplaintAgainst = findViewById(R.id.tvComplaintAgainst);
        tvCompDescription = findViewById(R.id.tvComplaintDescription);
        tvCompDateTime = findViewById(R.id.tvComplaintDate);
        tvRemark = findViewById(R.id.tvRemark);
        spnrAssignedTo = findViewById(R.id.spnrAssignedTo);
        spnrStatus = findViewById(R.id.spnrStatus);

        tvComplaintNo.setText(complaint.getComplaintNo());
        tvComplainant.setText(complaint.getNameOfComplainant());
        tvAddress.setText(complaint.getAddress());
        tvEmail.setText(complaint.getEmail());
        tvMobile.setText(complaint.getMobileNo());
        tvComplaintAgainst.setText(complaint.getComplaintAgainst());
        tvCompDescription.setText(complaint.getComplaintDetail());
        tvCompDateTime.setText(complaint.getCreatedTime());
        tvRemark.setText(complaint.getRemark());

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplaintDetails.this.finish();
            }
        });

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save does nothing, and shows no message, when nothing changed or when no network
                // is connected.
                if (IsModified()) {
                    if (IsConnectionAvailable()) {
                        new ComplaintEdit().execute("");
                    }
                }
            }
        });

        populateOfficerSpinner();
        populateStatusSpinner();
    }

    private void populateOfficerSpinner() {
        ArrayAdapter<VigOfficer> aaVigOfficerList = new ArrayAdapter<VigOfficer>(this,
                android.R.layout.simple_spinner_item);
        aaVigOfficerList.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        // The real officers are added first and the placeholder last, so position i in the spinner
        // is _officerList.get(i).
        aaVigOfficerList.addAll(_officerList);
        VigOfficer obj = new VigOfficer();
        obj.setOfficerID(0);
        obj.setOfficerName("--SELECT--");
        aaVigOfficerList.add(obj);

        this.spnrAssignedTo.setAdapter(aaVigOfficerList);
        // The placeholder is selected first as the fallback. The next call moves the selection
        // only if an officer in the list matches.
        this.spnrAssignedTo.setSelection(aaVigOfficerList.getCount() - 1);
        // For example, with officers A (ID 5) and B (ID 9) and assignee 9, position 1 is selected.
        // With assignee 0, position 2, the placeholder, stays selected.
        setOfficerSpinnerSelection(complaint.getAssignedToUserID());
    }

    private void populateStatusSpinner() {
        ArrayAdapter<CompStatus> aaCompStatusList = new ArrayAdapter<CompStatus>(this,
                android.R.layout.simple_spinner_item);
        aaCompStatusList.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        aaCompStatusList.addAll(_compStatusList);
        CompStatus obj = new CompStatus();
        // The status placeholder uses -1, whereas the officer placeholder uses 0.
        obj.setStatusID(-1);
        obj.setStatusName("--SELECT--");
        aaCompStatusList.add(obj);

        this.spnrStatus.setAdapter(aaCompStatusList);
        this.spnrStatus.setSelection(aaCompStatusList.getCount() - 1);
        setStatusSpinnerSelection(complaint.getComplaintStatusID());
    }

    private void setStatusSpinnerSelection(int statusID) {
        // Only _compStatusList is searched, so when no status matches, the placeholder chosen
        // earlier stays selected.
        for(int i=0; i<_compStatusList.size(); i++){
            if(_compStatusList.get(i).getStatusID() == statusID){
                this.spnrStatus.setSelection(i);
                break;
            }
        }
    }

    private void setOfficerSpinnerSelection(int officerID) {
        for(int i=0; i<_officerList.size(); i++){
            if(_officerList.get(i).getOfficerID() == officerID){
                this.spnrAssignedTo.setSelection(i);
                break;
            }
        }
    }

    /**
     * Copies the current selections into the shared fields and reports whether either one differs
     * from the stored complaint. For example, stored status 2 with status 3 selected sets
     * isStatusModified. Choosing the status placeholder gives -1, which differs from any stored
     * status other than -1.
     */
    private boolean IsModified(){
        CompStatus compStatusItem = (CompStatus)this.spnrStatus.getSelectedItem();
        if(compStatusItem != null){
            cmpStatusIDModified = compStatusItem.getStatusID();
        }
        VigOfficer officerItem = (VigOfficer) this.spnrAssignedTo.getSelectedItem();
        if(officerItem != null){
            officerIDModified = officerItem.getOfficerID();
            // This number is used later as the recipient of the assignment SMS.
            officerMobileNo = officerItem.getMobileNo();
        }

        if(cmpStatusIDModified != complaint.getComplaintStatusID()){
            isStatusModified = true;
        }
        if(officerIDModified != complaint.getAssignedToUserID()){
            isAssignedtoUserModified = true;
        }

        if(isStatusModified || isAssignedtoUserModified){
            return true;
        } else{
            return false;
        }
    }

    private boolean IsConnectionAvailable(){
        // Returns true only when an active network exists and reports itself connected. No active
        // network at all also gives false.
        ConnectivityManager cm = (ConnectivityManager) ComplaintDetails.this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isConnected()){
            return true;
        } else{
            return false;
        }
    }

    private void redirectToComplaintEdit(){
        Intent i = new Intent(ComplaintDetails.this,
                ComplaintEdit.class);
        i.putExtra("COMPLAINT", complaint);
        startActivity(i);
    }

    //#region ONCREATE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call, including those in LoadComplaint.
        setContentView(R.layout.activity_complaint_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null){
            setSupportActionBar(toolbar);
        }
        // Shows the Up arrow, which reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_arrow_back_24);

        LoadComplaint();
    }
    //#endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The Up arrow just finishes the screen and returns true to mark the event as handled.
            case android.R.id.home:{
                finish();
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread. The isSaved field is set in the background and read afterwards to choose the message
     * in the result dialog.
     */
    public class ComplaintEdit extends AsyncTask<String, String, String> {

        private VigConnection vigConn;
        private Connection sqlConn;
        private ProgressDialog progressDialog;
        private String msg = "";
        private boolean isSaved = false;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ComplaintDetails.this);
            progressDialog.setTitle("Updating Complaint");
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The progress dialog can't be cancelled, so the user waits until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String message) {
            progressDialog.setMessage(message);
            progressDialog.show();
            progressDialog.dismiss();

            // Uses the task's isSaved field, not the message string, to choose which dialog to
            // show.
            if (isSaved) {
                showDialog(ComplaintDetails.this, "Complaint",
                        "Your complaint has been updated successfully");
            } else {
                showDialog(ComplaintDetails.this, "Complaint",
                        "Something went wrong.\n please try again.");
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // The connection settings come from string resources.
            vigConn = new VigConnection(ComplaintDetails.this.getResources()
                    .getString(R.string.server_ip), ComplaintDetails.this.getResources()
                    .getString(R.string.driver_class), ComplaintDetails.this.getResources()
                    .getString(R.string.database_name), ComplaintDetails.this.getResources()
                    .getString(R.string.database_user_name), ComplaintDetails.this.getResources()
                    .getString(R.string.database_password));
            sqlConn = vigConn.Conn();
            // When no connection is returned, nothing is saved, msg stays "" and isSaved stays
            // false, so the failure dialog is shown.
            if (sqlConn != null) {
                if (SaveComplaint()) {
                    msg = "Complaint saved successfully.";
                    isSaved = true;
                    // The SMS messages go out only after the update has succeeded. The officer's
                    // number is the one IsModified read from the spinner.
                    if(isAssignedtoUserModified) {
                        Util.SendAssignedCaseSMS(
                                ComplaintDetails.this,
                                complaint.getComplaintNo(),
                                officerMobileNo);
                    }
                    if(isStatusModified) {
                        Util.SendStatusSMS(ComplaintDetails.this, complaint.getComplaintNo());
                    }
                } else {
                    msg = "Something went wrong.\nPlease try again";
                }
                // The connection is closed whether or not the update succeeded.
                try {
                    sqlConn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return msg;
        }

        /**
         * This local isSaved hides the task's field of the same name. doInBackground sets the
         * field from the value returned here.
         */
        private boolean SaveComplaint(){
            boolean isSaved = false;
            try{
                String stmtUpdate = "UPDATE Complaint SET ComplaintStatusID = ?, AssignedToUserID = ? WHERE ComplaintID = ?";
                PreparedStatement ps = sqlConn.prepareStatement(stmtUpdate);

                // A status ID of 0 is stored as SQL NULL. Any other value, including -1, is
                // written as it is.
                if(cmpStatusIDModified != 0) {
                    ps.setInt(1, cmpStatusIDModified);
                } else{
                    ps.setNull(1, java.sql.Types.INTEGER);
                }
                // The officer placeholder has ID 0, so picking it stores AssignedToUserID as NULL,
                // which clears the assignment.
                if(officerIDModified != 0) {
                    ps.setInt(2, officerIDModified);
                } else{
                    ps.setNull(2, java.sql.Types.INTEGER);
                }
                ps.setInt(3, complaint.getComplaintID());
                ps.executeUpdate();
                isSaved = true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return isSaved;
        }

        /**
         * Both the success and the failure dialog close the details screen when OK is pressed.
         */
        private void showDialog(Activity activity, String title, CharSequence message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (title != null) builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Close the details screen
                    ComplaintDetails.this.finish();
                }
            });
            builder.show();
        }
    }
}
