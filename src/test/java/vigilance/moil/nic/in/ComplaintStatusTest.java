/*
 * Drives the ComplaintStatus screen end to end. Submitting a complaint number and a mobile should
 * send an OTP by SMS and open a dialog, and confirming that OTP should reveal the status. The
 * tests read the sent OTP back from the outbox, and check a wrong OTP, a failing status query and
 * an unknown mobile.
 */
package vigilance.moil.nic.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.Timestamp;

import webservice.VigAppService;

public class ComplaintStatusTest extends AppTestBase {

    /**
     * Launches with a null intent, fills both fields, then taps submit; the OTP dialog is then the
     * latest alert dialog.
     */
    private static ComplaintStatus submit(String complaintNo, String mobile) throws Exception {
        ComplaintStatus activity = launch(ComplaintStatus.class, null);
        ((EditText) activity.findViewById(R.id.complaintNo)).setText(complaintNo);
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        click(activity, R.id.btnSubmit);
        return activity;
    }

    /**
     * The OTP views are looked up on the dialog, not on the activity.
     */
    private static void confirm(AlertDialog dialog, String otp) throws Exception {
        ((EditText) dialog.findViewById(R.id.editTextOtp)).setText(otp);
        dialog.findViewById(R.id.btnConfirm).performClick();
        start.AppStart.settle();
    }

    @Test
    public void showsTheStatusAndRemarkOnceTheOtpIsConfirmed() throws Exception {
        // Submits the number in lowercase; the SMS check below expects it in uppercase, as
        // MV09001234.
        ComplaintStatus activity = submit("mv09001234", "9876543210");
        AlertDialog otpDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(otpDialog.isShowing());
        String sms = lastSms();
        assertTrue(sms, sms.startsWith("9876543210: Your OTP to see the status of complaint MV09001234 is "));
        // The OTP is the text after the SMS's last space.
        String otp = sms.substring(sms.lastIndexOf(' ') + 1);

        // Picks a code sure to differ from the real one: 222222 if the OTP is 111111, otherwise
        // 111111.
        confirm(otpDialog, otp.equals("111111") ? "222222" : "111111");
        TextView result = otpDialog.findViewById(R.id.tvOTPResultText);
        assertEquals("OTP verification failed due to invalid OTP.\nPlease try again.", result.getText().toString());
        assertTrue(otpDialog.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.complaintStatusView).getVisibility());

        // Taken just before the correct OTP is confirmed, so only the sessions that the status
        // lookup opens are counted.
        Timestamp since = new Timestamp(System.currentTimeMillis());
        confirm(otpDialog, otp);
        assertEquals(0, sessionsOpenedSince(since));
        assertEquals("Under Investigation", ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Site inspection due", ((TextView) activity.findViewById(R.id.tvStatusRemark)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.complaintStatusView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cmpStatusRemarkView).getVisibility());

        click(activity, R.id.btnReset);
        assertEquals("", ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.complaintStatusView).getVisibility());
    }

    @Test
    public void aFailingStatusQueryIsReportedNotAsAnUnknownComplaint() throws Exception {
        submit("MV09001234", "9876543210");
        AlertDialog otpDialog = ShadowAlertDialog.getLatestAlertDialog();
        String sms = lastSms();
        // The OTP is correct, so only the missing table can make the lookup fail.
        withoutTable("ComplaintStatus", () -> confirm(otpDialog, sms.substring(sms.lastIndexOf(' ') + 1)));
        assertEquals("Could not fetch the status.\nPlease try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anUnknownComplaintOrMobileGetsNoOtp() throws Exception {
        // The outbox size before the submit; it must not grow for an unknown mobile.
        int sent = VigAppService.outbox.size();
        submit("MV09001234", "9000000000");
        assertEquals("Something went wrong.\nPlease check complaint no. and mobile no.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(sent, VigAppService.outbox.size());
    }
}
