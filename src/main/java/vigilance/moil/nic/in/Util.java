/*
 * Static helpers for the app: complaint-number and OTP generation, an alert dialog with only an OK
 * button, and timestamp formatting. The service wrappers build REST addresses from the
 * wcf_service_url string and call them through WCFClient. Each wrapper encodes its path segments
 * with Uri.encode and blocks until the HTTP call returns.
 */
package vigilance.moil.nic.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    private static int length = 6;
    private static int range = 9;

    public static String getComplaintNo(){
        // The result is "MV", then ten digits of yyMMddHHmm local time, then a 2- to 4-character
        // random suffix, so it is 14 to 16 characters long.
        return  "MV" + getTime() + getRandomNo();
    }

    private static String getRandomNo(){
        // The first digit is 1 to 9, followed by 0 to 999 without zero padding; for example, 7 and
        // 42 give "742".
        return ""+((int)(Math.random()*9)+1) + (int)(Math.random()*1000);
    }

    private static String getTime(){
        return new SimpleDateFormat("yyMMddHHmm").format(new Date());
    }

    public static int generateRandomOTP() {

        SecureRandom random = new SecureRandom();
        String otp = "";
        for (int i = 0; i < length; i++) {
            // nextInt(9) yields 0 to 8, so no OTP digit is ever 9.
            int n = random.nextInt(range);
            // the first digit must not be zero, so draw it again
            if (n == 0 && i == 0 ) {
                // Setting i to -1 lets the loop increment bring it back to 0, so the first digit
                // is drawn again.
                i=-1;
                continue;
            }
            otp += n;
        }
        // Six digits with a nonzero lead always parse to an int between 100000 and 888888.
        return Integer.parseInt(otp);
    }

    public static void showDialog(Activity activity, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        // With a null listener, OK only closes the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }


    public static void SendRegistrationSMS(Context context, String complaintNo, String mobile){
        String wcfUrl = context.getString(R.string.wcf_service_url) + "/SendComplaintRegisteredAlert/"+Uri.encode(complaintNo) +"/"+Uri.encode(mobile);
        // The reply value is discarded, and failures only print a stack trace inside WCFClient.
        new WCFClient().CallVigAppService(wcfUrl, "SendComplaintRegisteredAlertResult");
    }

    public static void SendAssignedCaseSMS(Context context, String complaintNo, String mobile){
        String wcfUrl = context.getString(R.string.wcf_service_url) + "/SendAssignedCaseAlert/"+Uri.encode(complaintNo) +"/"+Uri.encode(mobile);
        new WCFClient().CallVigAppService(wcfUrl, "SendAssignedCaseAlertResult");
    }

    public static void SendStatusSMS(Context context, String complaintNo){
        String wcfUrl = context.getString(R.string.wcf_service_url) + "/SendStatusAlert/"+Uri.encode(complaintNo);
        new WCFClient().CallVigAppService(wcfUrl, "SendStatusAlertResult");
    }

    public static String Authenticate(Context context, String User, String Pass){
        String wcfUrl = context.getString(R.string.wcf_service_url) + "/Authenticate/"+Uri.encode(User) +"/"+Uri.encode(Pass);
        // Returns the service's AuthenticateResult string, or "" when the call or the JSON parsing
        // fails.
        return new WCFClient().CallVigAppService(wcfUrl, "AuthenticateResult");
    }

    public  static  boolean IsValidToken(Context context, String Token) {
        String wcfUrl = context.getString(R.string.wcf_service_url) + "/IsValidToken/" + Uri.encode(Token);
        // parseBoolean is true only for "true" in any case, so a failed call that returns ""
        // counts as an invalid token.
        return Boolean.parseBoolean( new WCFClient().CallVigAppService(wcfUrl, "IsValidTokenResult") );
    }

    public static String getDateStringFromTimeStamp(Timestamp dateTime, String pattern){
        // A null timestamp yields an empty string instead of an exception.
        String dateStr = "";
        if(dateTime!=null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date date = new Date(dateTime.getTime());
            dateStr = format.format(date);
        }
        return dateStr;
    }
}
