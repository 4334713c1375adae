/*
 * Holds the helpers that every Robolectric test here shares: launching and clicking with
 * AppStart.settle afterwards, reading the last sent SMS, opening the app's database, counting
 * leftover sessions and hiding a table during one step.
 */
package vigilance.moil.nic.in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import start.AppStart;
import webservice.VigAppService;

// Each test runs against the stand-ins of stubs/, started once a run with the sample rows
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startStandIns() throws Exception {
        AppStart.startStandIns();
    }

    static <T extends Activity> T launch(Class<T> activityClass, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        AppStart.settle();
        return activity;
    }

    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppStart.settle();
    }

    static String lastSms() {
        // Returns the newest outbox entry, so at least one message must have been sent before this
        // is called.
        return VigAppService.outbox.get(VigAppService.outbox.size() - 1);
    }

    static Connection db() {
        Context c = RuntimeEnvironment.getApplication();
        // Uses the same string resources as LodgeComplaint's VigConnection, so tests read and
        // write the database the app uses.
        return new VigConnection(c.getString(R.string.server_ip), c.getString(R.string.driver_class),
                c.getString(R.string.database_name), c.getString(R.string.database_user_name),
                c.getString(R.string.database_password)).Conn();
    }

    // Database sessions opened since then and still open; a closed one leaves the server a moment later
    static int sessionsOpenedSince(Timestamp since) throws Exception {
        // SESSION_ID() is this query's own session, which also started after since, so the query
        // leaves it out of the count.
        try (Connection c = db(); PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM " +
                "INFORMATION_SCHEMA.SESSIONS WHERE SESSION_START >= ? AND SESSION_ID <> SESSION_ID()")) {
            ps.setTimestamp(1, since);
            int open = 0;
            // Polls up to 50 times and sleeps 20 ms after each nonzero count, so a closing session
            // has about one second to leave. The last count is returned, and anything above 0
            // means a session stayed open.
            for (int tries = 0; tries < 50; tries++, Thread.sleep(20)) {
                try (ResultSet rs = ps.executeQuery()) {
                    rs.next();
                    open = rs.getInt(1);
                }
                if (open == 0)
                    break;
            }
            return open;
        }
    }

    interface Step {
        void run() throws Exception;
    }

    // Runs a step with the table out of reach, as when the app's query on it fails
    static void withoutTable(String table, Step step) throws Exception {
        try (Connection c = db(); Statement st = c.createStatement()) {
            // The table is renamed to its name plus _Away, so the app's queries on it fail while
            // the step runs; for example ComplaintStatus becomes ComplaintStatus_Away.
            st.execute("ALTER TABLE " + table + " RENAME TO " + table + "_Away");
            try {
                step.run();
            } finally {
                // The rename back runs even if the step throws, so later tests see the table
                // again.
                st.execute("ALTER TABLE " + table + "_Away RENAME TO " + table);
            }
        }
    }

    // An open complaint lodged now, with no officer assigned
    static String insertComplaint(String mobile) throws Exception {
        String complaintNo = Util.getComplaintNo();
        PreparedStatement ps = db().prepareStatement("INSERT INTO Complaint (ComplaintNo, NameOfComplainant, Address, " +
                "MobileNo, ComplaintAgainst, Details, ComplaintStatusID, CreatedTime) VALUES (?, 'Tester', 'Nagpur', ?, 'Clerk', 'Details', 1, ?)");
        ps.setString(1, complaintNo);
        ps.setString(2, mobile);
        ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
        ps.executeUpdate();
        return complaintNo;
    }
}
