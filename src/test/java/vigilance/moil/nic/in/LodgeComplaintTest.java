/*
 * Exercises LodgeComplaint through its views, then checks the database and the outbox directly.
 * The first test attaches a file through a simulated picker result and submits. It then verifies
 * the stored complaint, its attachment, the SMS text, that no database session is left open and
 * that the form is cleared. The second test sends a form with several errors and checks each
 * field's error and the reset.
 */
package vigilance.moil.nic.in;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LodgeComplaintTest extends AppTestBase {

    private static EditText fill(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    private static void fillForm(LodgeComplaint activity, String email, String mobile, String details) {
        fill(activity, R.id.fullname, "Anil Sharma");
        fill(activity, R.id.address, "12 Mine Road, Nagpur");
        fill(activity, R.id.email, email);
        fill(activity, R.id.mobile, mobile);
        fill(activity, R.id.complaintAgainst, "Purchase officer");
        fill(activity, R.id.complaintDetails, details);
    }

    @Test
    public void storesTheComplaintWithItsAttachmentAndSendsTheSms() throws Exception {
        LodgeComplaint activity = launch(LodgeComplaint.class, null);
        fillForm(activity, "anil@example.org", "9811122233", "Kickbacks taken on the purchase of spares.");

        // The attach button must start an ACTION_GET_CONTENT request; that same intent is answered
        // below.
        click(activity, R.id.btnAttach);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real file in the app's files directory, so the activity can open and copy it through
        // its file Uri.
        File evidence = new File(activity.getFilesDir(), "evidence.pdf");
        Files.write(evidence.toPath(), "%PDF receipt".getBytes(StandardCharsets.UTF_8));
        // Feeding the result as RESULT_OK with a Uri drives onActivityResult, which copies the
        // file and shows its name.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(evidence)));
        assertEquals("evidence.pdf", ((TextView) activity.findViewById(R.id.attachment)).getText().toString());

        Timestamp since = new Timestamp(System.currentTimeMillis());
        click(activity, R.id.btnSubmit);
        assertEquals(0, sessionsOpenedSince(since));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The complaint number is taken from the dialog message so the row can be looked up below.
        Matcher number = Pattern.compile("Complaint No.: (MV\\d+)").matcher(message);
        assertTrue(message, number.find());
        String complaintNo = number.group(1);
        // numbered by the day as well as the time, so that a number does not come round again the next day
        assertTrue(complaintNo.startsWith("MV" + new SimpleDateFormat("yyMMdd").format(new Date())));

        // The inner join finds the row only if an Attachment row was linked through the
        // complaint's generated id; matching on the mobile as well checks that field.
        PreparedStatement ps = db().prepareStatement("SELECT C.NameOfComplainant, C.Details, C.ComplaintStatusID, C.IsDeleted, " +
                "A.FileName, A.FileType, A.FileData FROM Complaint C INNER JOIN Attachment A ON A.ComplaintID = C.ComplaintID " +
                "WHERE C.ComplaintNo = ? AND C.MobileNo = ?");
        ps.setString(1, complaintNo);
        ps.setString(2, "9811122233");
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals("Anil Sharma", rs.getString(1));
        assertEquals("Kickbacks taken on the purchase of spares.", rs.getString(2));
        // Status id 1 and IsDeleted false are the values LodgeComplaint binds for every new
        // complaint.
        assertEquals(1, rs.getInt(3));
        assertFalse(rs.getBoolean(4));
        assertEquals("evidence.pdf", rs.getString(5));
        // The stored type is expected to be pdf, the extension of evidence.pdf, and the stored
        // data must be the exact bytes written.
        assertEquals("pdf", rs.getString(6));
        assertArrayEquals("%PDF receipt".getBytes(StandardCharsets.UTF_8), rs.getBytes(7));

        // The SMS goes to the mobile entered and is prefixed with that number and a colon.
        assertEquals("9811122233: Your complaint has been registered. Complaint No.: " + complaintNo, lastSms());
        // the form is cleared for the next complaint
        assertEquals("", ((EditText) activity.findViewById(R.id.fullname)).getText().toString());
    }

    @Test
    public void aFormWithErrorsIsNotSubmittedAndResetClearsIt() throws Exception {
        LodgeComplaint activity = launch(LodgeComplaint.class, null);
        // Email, mobile and details are invalid, and the address is only a space; the details text
        // Too short has 9 characters, under the minimum of 10.
        fillForm(activity, "anil@example", "98111", "Too short");
        fill(activity, R.id.address, " ");

        click(activity, R.id.btnSubmit);
        assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
        // No alert dialog means the registration task never ran.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.error_required), ((EditText) activity.findViewById(R.id.address)).getError());
        assertEquals(activity.getString(R.string.error_email), ((EditText) activity.findViewById(R.id.email)).getError());
        assertEquals(activity.getString(R.string.error_phone), ((EditText) activity.findViewById(R.id.mobile)).getError());
        assertEquals("It should be more than 10 characters", ((EditText) activity.findViewById(R.id.complaintDetails)).getError());
        // The valid name gets no error, which shows each field is judged on its own.
        assertNull(((EditText) activity.findViewById(R.id.fullname)).getError());

        click(activity, R.id.btnReset);
        assertEquals("", ((EditText) activity.findViewById(R.id.complaintDetails)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.email)).getText().toString());
    }
}
