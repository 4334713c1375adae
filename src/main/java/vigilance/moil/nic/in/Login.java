/*
 * Validates the sign-in form, then signs in on a background task through Util.Authenticate. A
 * non-empty token is stored in the GlobalClass singleton before ComplaintList opens, and this
 * screen finishes so Back does not return to it. An empty token keeps the user here with an error
 * dialog.
 */
package vigilance.moil.nic.in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Login extends AppCompatActivity {

    private EditText etUserName, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sharp_arrow_back_24);

        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        Button btnSignIn = findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckValidation()) {
                    // The user name is trimmed, but the password is passed exactly as typed, so
                    // surrounding spaces count in it.
                    new Authentication().execute(etUserName.getText().toString().trim(), etPassword.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "Form contains error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Both checks always run, so an empty user name and an empty password show their errors
     * together.
     */
    private boolean CheckValidation() {
        boolean ret = true;
        if (!Validation.hasText(etUserName, getApplicationContext()))
            ret = false;
        if (!Validation.hasText(etPassword, getApplicationContext()))
            ret = false;
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //.. Signing in through the web service
    public class Authentication extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Login.this);
            progressDialog.setTitle("Signing in");
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the trimmed user name and params[1] the password, in the order the
            // click listener passes them; this runs off the UI thread.
            return Util.Authenticate(Login.this, params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String token) {
            progressDialog.dismiss();
            // An empty string from Authenticate is the failure signal; any other value is treated
            // as a valid token.
            if (!token.isEmpty()) {
                GlobalClass.getInstance().setToken(token);
                startActivity(new Intent(Login.this, ComplaintList.class));
                finish();
            } else {
                Util.showDialog(Login.this, "Login", "Sign-in failed.\nPlease check your user name and password.");
            }
        }
    }
}
