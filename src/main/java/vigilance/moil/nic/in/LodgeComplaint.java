/*
 * Collects a complaint form with one optional attached file and stores it in the database from a
 * background task. The result of the attach button's picker is copied into the cache directory and
 * remembered by its path. Submit validates every field first. ComplaintRegistration then snapshots
 * the fields and the path on the UI thread, and writes the rows and sends the SMS off that thread.
 * A save shows the complaint number and clears the form; a failure keeps the input.
 */
package vigilance.moil.nic.in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

public class LodgeComplaint extends AppCompatActivity {

    /**
     * Request code that ties the picker result in onActivityResult back to the attach button.
     */
    private static final int PICK_ATTACHMENT = 1;
    private EditText etFullName, etAddress, etEmail, etMobileNo, etComplaintAgainst, etComplaintDetails;
    private TextView tvAttachment;
    private String attachmentPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lodge_complaint);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_arrow_back_24);

        RegisterView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void RegisterView() {
        etFullName = findViewById(R.id.fullname);
        etAddress = findViewById(R.id.address);
        etEmail = findViewById(R.id.email);
        etMobileNo = findViewById(R.id.mobile);
        etComplaintAgainst = findViewById(R.id.complaintAgainst);
        etComplaintDetails = findViewById(R.id.complaintDetails);
        tvAttachment = findViewById(R.id.attachment);

        Button btnAttach = findViewById(R.id.btnAttach);
        btnAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                startActivityForResult(i, PICK_ATTACHMENT);
            }
        });

        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task runs only when every check passes. Its execute argument is never read,
                // because the task takes its data from the views in onPreExecute.
                if (CheckValidation()) {
                    new ComplaintRegistration().execute("");
                } else {
                    Toast.makeText(getApplicationContext(), "Form contains error", Toast.LENGTH_LONG).show();
                }
            }
        });

        Button btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetForm();
            }
        });
    }

    //.. Keeps a copy of the chosen file, as Attachment stores a file by its path
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other requests, a cancelled picker and a result with no Uri, leaving
        // any earlier attachment in place.
        if (requestCode != PICK_ATTACHMENT || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        // getName keeps only the last part of the segment, so a segment with slashes such as
        // a/b.pdf gives the file b.pdf inside the cache directory.
        File file = new File(getCacheDir(), new File(uri.getLastPathSegment()).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            // The path and the label change only after the whole copy has succeeded, so a failed
            // pick keeps the previous attachment.
            attachmentPath = file.getPath();
            tvAttachment.setText(file.getName());
        } catch (Exception e) {
            Toast.makeText(this, "The file could not be read.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every check runs even after one fails, instead of returning early, so each invalid field
     * shows its error at once; the details are checked against the bounds 10 and 4000.
     */
    private boolean CheckValidation() {
        boolean ret = true;
        if (!Validation.hasText(etFullName, getApplicationContext()))
            ret = false;
        if (!Validation.hasText(etAddress, getApplicationContext()))
            ret = false;
        if (!Validation.isEmailAddress(etEmail, true, getApplicationContext()))
            ret = false;
        if (!Validation.isPhoneNumber(etMobileNo, true, getApplicationContext()))
            ret = false;
        if (!Validation.hasText(etComplaintAgainst, getApplicationContext()))
            ret = false;
        if (!Validation.hasValidInputLength(etComplaintDetails, getApplicationContext(), 10, 4000))
            ret = false;
        return ret;
    }

    private void resetForm() {
        etFullName.getText().clear();
        etAddress.getText().clear();
        etEmail.getText().clear();
        etMobileNo.getText().clear();
        etComplaintAgainst.getText().clear();
        etComplaintDetails.getText().clear();
        tvAttachment.setText("");
        attachmentPath = "";
    }

    //.. Storing the complaint and its attachment, then alerting the complainant by SMS
    public class ComplaintRegistration extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        private boolean isSaved = false;
        private String[] fields;
        private String filePath;

        @Override
        protected void onPreExecute() {
            // The order must match the Complaint columns NameOfComplainant through Details,
            // because doInBackground binds fields[i] to parameter i + 2. fields[3], the mobile, is
            // also the SMS number.
            fields = new String[]{etFullName.getText().toString().trim(), etAddress.getText().toString().trim(),
                    etEmail.getText().toString().trim(), etMobileNo.getText().toString().trim(),
                    etComplaintAgainst.getText().toString().trim(), etComplaintDetails.getText().toString().trim()};
            filePath = attachmentPath;

            progressDialog = new ProgressDialog(LodgeComplaint.this);
            progressDialog.setTitle("Registering Complaint");
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {
            progressDialog.dismiss();
            Util.showDialog(LodgeComplaint.this, "Complaint", msg);
            if (isSaved)
                resetForm();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each run opens its own connection from the string resources. A null connection is
            // reported as a connectivity problem before any SQL runs.
            VigConnection vigConn = new VigConnection(getResources().getString(R.string.server_ip),
                    getResources().getString(R.string.driver_class),
                    getResources().getString(R.string.database_name),
                    getResources().getString(R.string.database_user_name),
                    getResources().getString(R.string.database_password));
            Connection sqlConn = vigConn.Conn();
            if (sqlConn == null)
                return "Please check your internet connection";
            // The try-with-resources closes the connection on success and on every exception, so
            // no database session outlives the task.
            try (sqlConn) {
                String complaintNo = Util.getComplaintNo();
                String stmtInsert = "INSERT INTO Complaint (ComplaintNo, NameOfComplainant, Address, Email, MobileNo, " +
                        "ComplaintAgainst, Details, ComplaintStatusID, IsDeleted, CreatedTime) VALUES (?,?,?,?,?,?,?,?,?,?)";
                // RETURN_GENERATED_KEYS makes the new row's generated id readable below, and the
                // attachment row needs that id.
                PreparedStatement ps = sqlConn.prepareStatement(stmtInsert, Statement.RETURN_GENERATED_KEYS);
                ps.setString(1, complaintNo);
                // Binds parameters 2 to 7; for example fields[0], the name, goes to 2, and
                // fields[5], the details, goes to 7.
                for (int i = 0; i < fields.length; i++)
                    ps.setString(i + 2, fields[i]);
                // A new complaint starts with status id 1, marked not deleted and stamped with the
                // device's current time.
                ps.setInt(8, 1);
                ps.setBoolean(9, false);
                ps.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
                ps.executeUpdate();
                ResultSet keys = ps.getGeneratedKeys();
                keys.next();
                // Links the attachment to the complaint through the first generated key, using the
                // path captured at submit time.
                Attachment.insertAttachmentFile(sqlConn, keys.getLong(1), filePath);
                Util.SendRegistrationSMS(LodgeComplaint.this, complaintNo, fields[3]);
                // Set only after the insert, the attachment and the SMS call have all returned, so
                // onPostExecute clears the form only after the whole sequence.
                isSaved = true;
                return "Your complaint has been registered.\nComplaint No.: " + complaintNo +
                        "\nPlease keep it to check the status of your complaint.";
            } catch (Exception e) {
                // Any failure in the sequence, including the SMS call, gives this generic message
                // and leaves isSaved false.
                return "Something went wrong.\nPlease try again.";
            }
        }
    }
}
