/*
 * Lets a complainant look up a complaint's status by complaint number and mobile number after
 * confirming a one-time password. Submitting a valid form saves both values in fields and starts
 * OTPVerification, which generates a code and asks a web service to send it. On success, an OTP
 * dialog opens whose Confirm button starts VerifyOTP against the same service. Only a reply of
 * OTP_Verified starts ComplaintStatusInner, which queries the database directly and reveals the
 * status panel and, when there is a remark, the remark panel. The three tasks run in that order
 * and share complaintNo, mobileNo, alertDialog and the dialog's views through the activity's
 * fields.
 */
package vigilance.moil.nic.in;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ComplaintStatus extends AppCompatActivity
{
    /**
     * Base URL of the web service, read in onCreate; the OTP tasks add the method name and path
     * segments to it.
     */
    private String SERVICE_URL;
    private EditText etComplaintNo, etMobileNo, etConfirmOtp;
    private Button btnReset, btnClose, btnSubmit, btnOTPClose, btnConfirm;
    private AlertDialog alertDialog;
    private LinearLayout llStatus,llStatusRemark;
    private TextView tvStatus,tvStatusRemark,tvOTPText,tvOTPResultText;
    /**
     * Captured in submitForm and reused by all three tasks, so edits made to the inputs after
     * submitting do not change a lookup already under way.
     */
    private String complaintNo,mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_status);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The up arrow is handled in onOptionsItemSelected as android.R.id.home, which finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_arrow_back_24);

        // SERVICE_URL is set after the views are wired, which is enough because it is read only
        // inside tasks started by a later click.
        RegisterView();

        SERVICE_URL = getResources().getString(R.string.wcf_service_url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void RegisterView()
    {
        llStatus = findViewById(R.id.complaintStatusView);
        // Both result panels start hidden; only ComplaintStatusInner makes them visible.
        llStatus.setVisibility(View.INVISIBLE);
        llStatusRemark = findViewById(R.id.cmpStatusRemarkView);
        llStatusRemark.setVisibility(View.INVISIBLE);

        tvStatus = findViewById(R.id.tvStatus);
        tvStatusRemark = findViewById(R.id.tvStatusRemark);

        etComplaintNo = findViewById(R.id.complaintNo);
        etComplaintNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validates on every edit so errors appear while typing; the return value is
                // ignored here and checked again in CheckValidation.
                Validation.hasText(etComplaintNo, getApplicationContext());
            }
        });

        etMobileNo = findViewById(R.id.mobile);
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Validation.isPhoneNumber(etMobileNo, true, getApplicationContext());
            }
        });

        btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                resetForm();
            }
        });

        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                redirectToComplaint();
            }
        });

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An invalid form gets only a toast; no network check or task runs.
                if (CheckValidation())
                {
                    submitForm();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Form contains error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private boolean CheckValidation()
    {
        // Both checks always run, so both fields can show their errors at once instead of stopping
        // at the first failure.
        boolean ret = true;
        if (!Validation.hasText(etComplaintNo, getApplicationContext()))
            ret = false;
        if (!Validation.isPhoneNumber(etMobileNo, true, getApplicationContext()))
            ret = false;
        return ret;
    }

    private void submitForm()
    {
        complaintNo = etComplaintNo.getText().toString();
        mobileNo = etMobileNo.getText().toString();

        // The inputs are captured before the network check, so they are saved even when no task
        // starts.
        if(IsConnectionAvailable())
            new OTPVerification().execute();
        else
            Toast.makeText(this,"Please check your Internet connection.",Toast.LENGTH_LONG).show();
    }

    private boolean IsConnectionAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void resetForm()
    {
        // Clearing the Editables fires the TextWatchers, so validation runs again on the now-empty
        // fields.
        etComplaintNo.getText().clear();
        etMobileNo.getText().clear();
        tvStatus.setText("");
        llStatus.setVisibility(View.INVISIBLE);
        tvStatusRemark.setText("");
        llStatusRemark.setVisibility(View.INVISIBLE);

    }

    private void redirectToComplaint()
    {
        finish();
    }

    public class OTPVerification extends AsyncTask<String, String, String>
    {
        private ProgressDialog loading;
        /**
         * Set in doInBackground and read in onPostExecute to choose between the OTP dialog and the
         * error dialog.
         */
        private boolean IsOTPSent = false;
        /**
         * Holds the code made in SendOTP, which the request URL carries to the service.
         */
        private String OTP = null;

        @Override
        protected void onPreExecute()
        {
            loading = new ProgressDialog(ComplaintStatus.this);
            loading.setTitle("Sending OTP");
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.setIndeterminate(false);
            loading.show();
        }

        @Override
        protected void onPostExecute(String response)
        {
            loading.dismiss();

            // A false reply, or any reply that does not parse as true, leads to the generic error
            // dialog.
            if(IsOTPSent)
            {
                ShowOTPDialog();
            }
            else
            {
                // The same message covers a wrong complaint number, a wrong mobile number and a
                // failed service call, since SendOTP reduces all of them to false.
                Util.showDialog(ComplaintStatus.this,"Status", "Something went wrong.\nPlease check complaint no. and mobile no.");
            }
        }

        @Override
        protected String doInBackground(String... strings)
        {
            IsOTPSent = SendOTP(complaintNo,mobileNo);
            return null;
        }

        //.. Send OTP
        private boolean SendOTP(String _complaintNo, String _mobileNo)
        {
            //.. Generate random OTP
            OTP = Integer.toString(Util.generateRandomOTP());

            // Complaint and mobile numbers are URI-encoded as path segments, so "AB 12" is sent as
            // "AB%2012"; the OTP comes from Integer.toString and is digits only.
            String URL = SERVICE_URL + "/SendOTP/" + Uri.encode(_complaintNo) + "/" + Uri.encode(_mobileNo) + "/" + OTP;
            // Boolean.parseBoolean returns true only for "true" in any letter case; any other
            // text, or null, gives false.
            return Boolean.parseBoolean(new WCFClient().CallVigAppService(URL, "SendOTPResult"));
        }

        private void ShowOTPDialog()
        {
            LayoutInflater factory = LayoutInflater.from(ComplaintStatus.this);
            // Inflated without a parent because AlertDialog supplies the container through
            // setView.
            View otpDialog = factory.inflate(R.layout.dialog_otp, null);

            // The dialog's views go into activity fields so that VerifyOTP can later change their
            // texts and visibility.
            btnConfirm = otpDialog.findViewById(R.id.btnConfirm);
            btnOTPClose = otpDialog.findViewById(R.id.btnOTPClose);
            etConfirmOtp = otpDialog.findViewById(R.id.editTextOtp);
            tvOTPText = otpDialog.findViewById(R.id.tvOTPText);
            tvOTPText.setText("OTP sent successfully to mobile number,\nwhich was used while registering complaint.");
            tvOTPText.setVisibility(View.VISIBLE);
            tvOTPResultText = otpDialog.findViewById(R.id.tvOTPResultText);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ComplaintStatus.this);
            alertDialogBuilder.setView(otpDialog);
            // Kept in a field so that the Close button, and VerifyOTP after a failure, can dismiss
            // or show this same dialog again.
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    String _otp = etConfirmOtp.getText().toString().trim();
                    // Blank or whitespace-only input is ignored silently and starts no task.
                    if(!_otp.isEmpty())
                    {
                        // Every Confirm press starts a new VerifyOTP with the trimmed code as its
                        // first parameter.
                        new VerifyOTP().execute(_otp);
                    }
                }
            });

            btnOTPClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    //.. Verify OTP
    public class VerifyOTP extends AsyncTask<String,String,String>{

        private ProgressDialog verifyOTPDialog;
        /**
         * Holds the raw service reply so that the failure message can quote it.
         */
        String response = null;
        private boolean IsValidOTP = false;

        @Override
        protected void onPreExecute()
        {
            verifyOTPDialog = new ProgressDialog(ComplaintStatus.this);
            verifyOTPDialog.setTitle("Authenticating");
            verifyOTPDialog.setMessage("Please wait while we check the entered OTP.");
            verifyOTPDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            verifyOTPDialog.setCancelable(false);
            verifyOTPDialog.setIndeterminate(false);
            verifyOTPDialog.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The OTP dialog is always dismissed; on failure the same dialog is shown again with
            // the result text, still holding the code that was typed.
            alertDialog.dismiss();
            verifyOTPDialog.dismiss();

            //.. Verification Success
            if (IsValidOTP) {
                // A verified OTP starts the third task in the chain, the status lookup.
                new ComplaintStatusInner().execute("");
            }
            //.. Verification Failed
            else
            {
                // The sent-OTP notice is hidden so that only the failure text shows; the service's
                // reply text is placed into the message as it is.
                tvOTPText.setVisibility(View.INVISIBLE);
                tvOTPResultText.setText("OTP verification failed due to "+ response + ".\nPlease try again.");
                tvOTPResultText.setVisibility(View.VISIBLE);
                alertDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            String otp=null;
            // otp stays null when no parameter was passed.
            if(params.length>0)
                otp=params[0];

            IsValidOTP=IsValidOTP(complaintNo,mobileNo,otp);
            return null;
        }

        private boolean IsValidOTP(String _complaintNo, String _mobileNo, String _OTP)
        {
            String URL = SERVICE_URL + "/IsValidOTP/" + Uri.encode(_complaintNo) + "/" + Uri.encode(_mobileNo) + "/" + Uri.encode(_OTP);
            response = new WCFClient().CallVigAppService(URL, "IsValidOTPResult");
            // The match ignores case, so a reply of "otp_verified" also counts; any other reply
            // counts as a failure.
            if(response.equalsIgnoreCase("OTP_Verified"))
                return true;
            else
                return false;
        }
    }

    //.. Class for holding complaint's status details
    public class ComplaintInner
    {
        /**
         * FetchComplaintStatus fills only ComplaintStatusName and Remark, writing the fields
         * directly instead of using the setters.
         */
        private String ComplaintID;
        private String ComplaintStatusName;
        private String ComplaintStatusID;
        private String Remark;

        public String getComplaintID() {
            return ComplaintID;
        }

        public void setComplaintID(String complaintID) {
            ComplaintID = complaintID;
        }

        public String getComplaintStatusName() {
            return ComplaintStatusName;
        }

        public void setComplaintStatusName(String complaintStatusName) {
            ComplaintStatusName = complaintStatusName;
        }

        public String getComplaintStatusID()
        {
            return ComplaintStatusID;
        }

        public void setComplaintStatusID(String complaintStatusID) {
            ComplaintStatusID = complaintStatusID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }

    //.. Fetching complaint's status from server
    public class ComplaintStatusInner extends AsyncTask<String, String, String>
    {
        private VigConnection vigConn;
        private String msg;
        /**
         * These start empty, so when no row matches the status stays "" and the remark check in
         * onPostExecute never sees null.
         */
        private String compStatus = "";
        private String compStatusRemark = "";
        private Connection sqlConn;
        private ProgressDialog progressDialog;
        /**
         * Set only in FetchComplaintStatus, and decides whether onPostExecute shows the panels or
         * a dialog.
         */
        private boolean isComplaintRegistered = false;

        protected void onPreExecute()
        {
            // Clears the previous result first, so a failed lookup does not leave an older status
            // on screen.
            tvStatus.setText("");
            llStatus.setVisibility(View.INVISIBLE);
            tvStatusRemark.setText("");
            llStatusRemark.setVisibility(View.INVISIBLE);

            msg = "";

            progressDialog = new ProgressDialog(ComplaintStatus.this);
            progressDialog.setTitle("Status");
            progressDialog.setMessage("Please wait...\nFetching status of your complaint.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void onPostExecute(String msg)
        {
            progressDialog.setMessage(msg);
            progressDialog.show();
            progressDialog.dismiss();

            // Three outcomes: a matched row shows the panels; otherwise a non-empty msg is shown
            // as the error; otherwise the not-found dialog appears.
            if (isComplaintRegistered)
            {
                tvStatus.setText(compStatus);
                llStatus.setVisibility(View.VISIBLE);

                // A NULL remark was turned into "" while reading, so this check keeps the remark
                // panel hidden for it.
                if(!compStatusRemark.equals(""))
                {
                    tvStatusRemark.setText(compStatusRemark);
                    llStatusRemark.setVisibility(View.VISIBLE);
                }
            }
            else if (!msg.isEmpty())
            {
                Util.showDialog(ComplaintStatus.this, "Status", msg);
            }
            else
            {
                Util.showDialog(ComplaintStatus.this, "Status", "No such complaint found.\nPlease check your complaint number and mobile number.");
            }
        }

        protected String doInBackground(String... strings)
        {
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
                // Null when no row matched or the query failed; in that case compStatus and
                // compStatusRemark keep their empty defaults.
                ComplaintInner ci = FetchComplaintStatus();
                if (ci != null)
                {
                    compStatus = ci.ComplaintStatusName;
                    compStatusRemark = ci.Remark;
                }
                try
                {
                    sqlConn.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }

            return msg;
        }

        private ComplaintInner FetchComplaintStatus()
        {
            ComplaintInner ci = null;
            try
            {
                // The inner join drops any complaint whose status ID has no ComplaintStatus row,
                // so such a complaint is reported as not found.
                String query = "SELECT C.ComplaintStatusID, C.Remark, CS.StatusName " +
                        "FROM Complaint C INNER JOIN ComplaintStatus CS ON C.ComplaintStatusID = CS.ComplaintStatusID " +
                        "WHERE C.ComplaintNo = ? AND C.MobileNo = ?";
                PreparedStatement statement = sqlConn.prepareStatement(query);
                // The complaint number is uppercased before the bound comparison, so "ab12" typed
                // by the user is looked up as "AB12"; the mobile number is matched as typed.
                statement.setString(1, complaintNo.toUpperCase());
                statement.setString(2, mobileNo);
                ResultSet rs = statement.executeQuery();

                if (rs.next())
                {
                    ci = new ComplaintInner();

                    // If several rows match, each pass overwrites the same object, so the last row
                    // returned wins; the query has no ORDER BY.
                    do
                    {
                        isComplaintRegistered = true;
                        ci.ComplaintStatusName = rs.getString("StatusName");
                        ci.Remark = rs.getString("Remark");
                        // wasNull tests Remark, the last column read, and a NULL becomes "" for
                        // the check in onPostExecute.
                        if(rs.wasNull())
                            ci.Remark = "";
                    } while (rs.next());
                }
                else
                {
                    isComplaintRegistered = false;
                }
            }
            catch (Exception e)
            {
                String s = e.toString();
                // This text reaches onPostExecute through doInBackground's return value and is
                // shown in a dialog when no complaint was registered.
                msg = "Could not fetch the status.\nPlease try again.";
            }

            return ci;
        }
    }
}
