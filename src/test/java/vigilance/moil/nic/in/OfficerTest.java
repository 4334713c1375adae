package vigilance.moil.nic.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import webservice.VigAppService;

public class OfficerTest extends AppTestBase {

    /**
     * settle runs the main looper until no progress dialog is left, so the intent read afterwards
     * is the one the item's background work started, not nothing.
     */
    private static Intent signInFromTheDrawer(MainActivity main) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_Login, 0);
        start.AppStart.settle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A fresh Login per call, so a failed attempt leaves no text or dialog behind for the next
     * one; the returned activity is where the result is read.
     */
    private static Login signIn(String user, String password) throws InterruptedException {
        Login login = launch(Login.class, null);
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        click(login, R.id.btnSignIn);
        return login;
    }

    /**
     * Selects the last item whose text matches; with no match the spinner keeps its current
     * selection, so a misspelt name shows up later as a failed assertion instead of here.
     */
    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(name))
                spinner.setSelection(i);
    }

    @Test
    public void signsInWithAKnownUserAndKeepsTheToken() throws Exception {
        // Emptied first so the drawer must offer Login whatever an earlier test left in the
        // singleton.
        GlobalClass.getInstance().setToken("");
        MainActivity main = launch(MainActivity.class, null);
        assertEquals(Login.class.getName(), signInFromTheDrawer(main).getComponent().getClassName());

        Login login = signIn("cvo", "wrong");
        assertEquals("Sign-in failed.\nPlease check your user name and password.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Still the empty token set above, so a failed sign-in stores nothing.
        assertEquals("", GlobalClass.getInstance().getToken());

        // With the right password Login starts ComplaintList and finishes itself, so Back cannot
        // return to the form, and the token is now the one the service issued.
        login = signIn("cvo", "Vigil@2026");
        assertEquals(ComplaintList.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(GlobalClass.getInstance().getToken().isEmpty());

        // a token the service issued leads straight to the list; an unknown one to the sign-in
        assertEquals(ComplaintList.class.getName(), signInFromTheDrawer(main).getComponent().getClassName());
        GlobalClass.getInstance().setToken("forged");
        assertEquals(Login.class.getName(), signInFromTheDrawer(main).getComponent().getClassName());
        // Emptied again so later tests start with no signed-in officer.
        GlobalClass.getInstance().setToken("");
    }

    @Test
    public void listsOpenComplaintsNewestFirstAndSavesAReassignment() throws Exception {
        // Inserted now, so it is the newest complaint and must head a newest-first list.
        String complaintNo = insertComplaint("9822233344");
        // Taken after the insert, so sessionsOpenedSince covers only the list and details screens.
        Timestamp since = new Timestamp(System.currentTimeMillis());
        ComplaintList list = launch(ComplaintList.class, null);
        assertEquals("Data fetch successful.\nYou can proceed now.", ShadowToast.getTextOfLatestToast());
        ListView lv = list.findViewById(R.id.lvComplaintList);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++)
            numbers.add(((Complaint) lv.getItemAtPosition(i)).getComplaintNo());
        assertEquals(complaintNo, numbers.get(0));
        assertTrue(numbers.contains("MV09001234"));
        // MV09001234 is open and MV10302345 closed in the expected data, so only open complaints
        // are listed.
        assertFalse(numbers.contains("MV10302345"));  // closed

        // Tapping the first row hands that complaint on; the intent is then used to launch
        // ComplaintDetails as the system would.
        shadowOf(lv).performItemClick(0);
        Intent handedOn = shadowOf(list).getNextStartedActivity();
        // the complaint handed on claims no content such as a file descriptor, which an intent may not carry
        assertEquals(0, ((Complaint) handedOn.getParcelableExtra("COMPLAINT")).describeContents());
        ComplaintDetails details = launch(ComplaintDetails.class, handedOn);
        assertEquals(complaintNo, ((TextView) details.findViewById(R.id.tvComplaintNo)).getText().toString());
        Spinner officers = details.findViewById(R.id.spnrAssignedTo);
        Spinner statuses = details.findViewById(R.id.spnrStatus);
        assertEquals(3, officers.getCount());  // two serving officers and --SELECT--
        // A fresh complaint shows no officer chosen and the first status, Registered.
        assertEquals("--SELECT--", officers.getSelectedItem().toString());
        assertEquals("Registered", statuses.getSelectedItem().toString());

        // nothing changed: Save does nothing
        ShadowDialog.reset();
        // ShadowDialog.reset just above ensures an earlier dialog is not mistaken for one shown by
        // this Save.
        click(details, R.id.btnSave);
        assertSame(null, ShadowDialog.getLatestDialog());

        select(officers, "Asha Rao");
        select(statuses, "Under Examination");
        // The outbox is a static list that earlier sends also filled, so its size now marks where
        // this save's SMS begin.
        int sent = VigAppService.outbox.size();
        click(details, R.id.btnSave);
        assertEquals("Your complaint has been updated successfully",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, sessionsOpenedSince(since));

        // Reads the row back over the test's own connection, so the check covers what reached the
        // database and not only the dialog.
        PreparedStatement ps = db().prepareStatement("SELECT ComplaintStatusID, AssignedToUserID FROM Complaint WHERE ComplaintNo = ?");
        ps.setString(1, complaintNo);
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        // Status 2 and user 1 must be the ids of the chosen Under Examination and Asha Rao.
        assertEquals(2, rs.getInt(1));
        assertEquals(1, rs.getInt(2));
        // Two texts in this order: the assignment alert to the officer's mobile, then the status
        // alert to the complainant's mobile with the new status name.
        assertEquals(List.of("9800000001: Complaint " + complaintNo + " has been assigned to you.",
                "9822233344: The status of your complaint " + complaintNo + " is now: Under Examination"),
                VigAppService.outbox.subList(sent, VigAppService.outbox.size()));

        click(details, R.id.btnBack);
        // Back must finish the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void aFailingQueryForTheListIsReportedNotShownAsSuccess() throws Exception {
        // With VigOfficers unavailable during the launch, one of the list screen's queries fails,
        // and the toast must say that not all data was fetched instead of giving the success text.
        withoutTable("VigOfficers", () -> launch(ComplaintList.class, null));
        assertEquals("Could not fetch all the data.\nPlease try again.", ShadowToast.getTextOfLatestToast());
    }
}
