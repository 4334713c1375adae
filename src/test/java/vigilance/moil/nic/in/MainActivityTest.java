/*
 * Drives MainActivity under Robolectric against the expected data and checks that each button or
 * drawer item starts the right screen with the right extras. A test opens a screen by clicking and
 * then taking the next started intent from the activity's shadow. Robolectric keeps started
 * intents in a queue, so each click must be paired with exactly one read, or later reads see an
 * earlier intent. Separate cases cover a failing documents query, a missing network connection,
 * the Exit button and the About screen.
 */
package vigilance.moil.nic.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Each test launches its own MainActivity through the base class's launch helper, so no test
 * depends on screens another one opened.
 */
public class MainActivityTest extends AppTestBase {

    /**
     * Returns the intent the click started, or null if it started none, because
     * getNextStartedActivity gives null once the queue is empty.
     */
    private static Intent open(MainActivity activity, int buttonID) throws InterruptedException {
        click(activity, buttonID);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * ArrayList.toString joins each DocUrl's own toString as "[a, b]", so the expected strings
     * depend on what DocUrl prints; a missing extra gives null and fails the test with a
     * NullPointerException here.
     */
    private static String names(Intent intent, String key) {
        ArrayList<DocUrl> docs = intent.getParcelableArrayListExtra(key);
        return docs.toString();
    }

    @Test
    public void loadsTheDocumentsIntoTheirListsByType() throws Exception {
        // Taken before the launch, so sessionsOpenedSince below counts only what happens from the
        // launch on.
        Timestamp since = new Timestamp(System.currentTimeMillis());
        MainActivity activity = launch(MainActivity.class, null);
        assertEquals("Data fetch successful.\nYou can proceed now.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sessionsOpenedSince(since));

        // the withdrawn (deleted) policy is left out
        assertEquals("[Vigilance Policy, Whistle Blower Policy]", names(open(activity, R.id.btnPolicies), "POLICIES"));
        // Each list travels under its own upper-case key, so a wrong key yields null and fails
        // inside names.
        assertEquals("[Vigilance Manual]", names(open(activity, R.id.btnManuals), "MANUALS"));
        assertEquals("[Annual Report 2025]", names(open(activity, R.id.btnAnnualReports), "ANNUALREPORTS"));

        // Circulars and Contacts open a single PDF in UrlView rather than a list: the URL comes
        // from the loaded data, pdfType is "external", and Parent carries the calling activity's
        // name.
        Intent circulars = open(activity, R.id.btnCirculars);
        assertEquals(UrlView.class.getName(), circulars.getComponent().getClassName());
        assertEquals("https://example.org/docs/circulars.pdf", circulars.getStringExtra("Url"));
        assertEquals("external", circulars.getStringExtra("pdfType"));
        assertEquals("MainActivity", circulars.getStringExtra("Parent"));
        assertEquals("https://example.org/docs/cvo-contacts.pdf", open(activity, R.id.btnContacts).getStringExtra("Url"));
        // The pledge URL must equal the string resource, whereas the two URLs above come from the
        // loaded data.
        assertEquals(activity.getString(R.string.url_integrity_pledge),
                open(activity, R.id.btnIntegrityPledge).getStringExtra("Url"));
        assertEquals(LodgeComplaint.class.getName(), open(activity, R.id.btnLodgeComplaint).getComponent().getClassName());
        assertEquals(ComplaintStatus.class.getName(), open(activity, R.id.btnComplaintStatus).getComponent().getClassName());

        // the drawer opens the same screens
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        assertEquals(11, drawer.getMenu().size());
        // performIdentifierAction runs the item's handler as a tap would, with 0 for no special
        // flags, so the result is read from the same queue as a button click.
        drawer.getMenu().performIdentifierAction(R.id.action_Manuals, 0);
        assertEquals("[Vigilance Manual]", names(shadowOf(activity).getNextStartedActivity(), "MANUALS"));
    }

    @Test
    public void aFailingDocumentQueryIsReportedNotShownAsSuccess() throws Exception {
        // The launch runs inside withoutTable with Documents named, so the document query is
        // expected to fail, and the latest toast must then be the failure text and not the success
        // text.
        withoutTable("Documents", () -> launch(MainActivity.class, null));
        assertEquals("Could not fetch the documents.\nPlease try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAConnectionSaysSoAndFallsBackToTheSettingsUrls() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection from the moment it launches.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch(MainActivity.class, null);

        // Looked up by the Material library's own id for a snackbar's message view.
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", snack.getText().toString());
        assertEquals(Color.RED, snack.getCurrentTextColor());
        // With no data loaded, the single-PDF buttons fall back to the string-resource URLs, and
        // the policy list is sent empty, giving "[]" rather than null.
        assertEquals(activity.getString(R.string.url_cvo_contacts), open(activity, R.id.btnContacts).getStringExtra("Url"));
        assertEquals(activity.getString(R.string.url_circulars), open(activity, R.id.btnCirculars).getStringExtra("Url"));
        assertEquals("[]", names(open(activity, R.id.btnPolicies), "POLICIES"));
    }

    @Test
    public void exitEndsTheApp() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        // Allows every permission but turns System.exit into a SecurityException carrying the
        // status, so the click cannot stop the JVM running the tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.btnExit).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            // The Exit button must call System.exit with status 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Cleared in finally so later tests get normal exits back even when an assertion above
            // fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void aboutShowsTheAboutText() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        Intent intent = open(main, R.id.btnAboutApp);
        // Launching About with the intent MainActivity produced gives it the same extras it would
        // get on a device.
        About about = launch(About.class, intent);
        assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.tvAbout)).getText().toString());
    }
}
