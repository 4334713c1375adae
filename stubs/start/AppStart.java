/*
 * The start: runs the stand-ins (stubs/sqlserver with the schema and stubs/sample.sql, stubs/webservice) at
 * the app's own settings, then the app's launcher, MainActivity, in its host (Robolectric, standing in for
 * a device), and prints what its screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vigilance.moil.nic.in.MainActivity;
import vigilance.moil.nic.in.R;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void startStandIns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String database = context.getString(R.string.database_name);
        String user = context.getString(R.string.database_user_name);
        String password = context.getString(R.string.database_password);
        String url = "jdbc:jtds:sqlserver://" + context.getString(R.string.server_ip) + ":1433/" + database;
        Class.forName(context.getString(R.string.driver_class));
        sqlserver.Driver.serve(url, user, password, "src/main/sql/schema.sql", "stubs/sample.sql");
        webservice.VigAppService.start(context.getString(R.string.wcf_service_url), url, user, password,
                "stubs/webservice/users.properties");
    }

    // Runs the main thread until no progress dialog is left showing: the app's background work is done
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        boolean busy;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            busy = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                busy |= dialog instanceof ProgressDialog && dialog.isShowing();
        } while (busy && System.currentTimeMillis() < end);
    }

    @Test
    public void start() throws Exception {
        startStandIns();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.btnLodgeComplaint).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++)
            System.out.println("[" + ((Button) buttons.getChildAt(i)).getText() + "]");
        for (int id : new int[]{R.id.btnPolicies, R.id.btnManuals, R.id.btnAnnualReports, R.id.btnCirculars, R.id.btnContacts}) {
            Button button = activity.findViewById(id);
            button.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String key = intent.hasExtra("Url") ? "Url" : intent.getExtras().keySet().iterator().next();
            System.out.println(button.getText() + ": " + intent.getExtras().get(key));
        }
    }
}
