/*
 * Checks EditText input against required, regex and length rules, and sets an error message on the
 * field when a check fails. Each check first clears any earlier error. isValid is the shared core:
 * the email and phone checks pass their pattern and error-string resource into it, and it hands
 * the blank case to hasText.
 */
package vigilance.moil.nic.in;

import android.content.Context;
import android.widget.EditText;

import java.util.regex.Pattern;

public class Validation {

    // Regular Expression
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Exactly ten digits are allowed; because Pattern.matches needs the whole trimmed text to
     * match, a leading "+" or inner spaces fail.
     */
    private static final String PHONE_REGEX = "\\d{10}";

    public static boolean isEmailAddress(EditText editText, boolean required, Context context) {
        return isValid(editText, EMAIL_REGEX, context.getResources().getString(R.string.error_email), required, context);
    }

    public static boolean isPhoneNumber(EditText editText, boolean required, Context context) {
        return isValid(editText, PHONE_REGEX, context.getResources().getString(R.string.error_phone), required, context);
    }

    public static boolean isValid(EditText editText, String regex, String errMsg, boolean required, Context context) {

        // The trimmed text is what gets tested, so leading or trailing spaces never cause a
        // pattern failure.
        String text = editText.getText().toString().trim();
        editText.setError(null);

        // text required and editText is blank, so return false
        if ( required && !hasText(editText,context) ) return false;
        // An empty optional field skips the pattern and passes, while a non-empty one must match
        // in full.
        if ( text.length() > 0 && !Pattern.matches(regex, text)) {
            editText.setError(errMsg);
            return false;
        }
        return true;
    }


    public static boolean hasText(EditText editText, Context context) {

        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() == 0) {
            editText.setError(context.getResources().getString(R.string.error_required));
            return false;
        }
        return true;
    }

    public static boolean hasValidInputLength(EditText editText, Context context, int minLength, int maxLength) {

        String text = editText.getText().toString().trim();
        editText.setError(null);

        // A bound of -1 turns that bound off. Otherwise lengths from minLength to maxLength
        // inclusive pass; with 3 and 10, "ab" fails and "abc" passes.
        if (text.length() < minLength && minLength != -1) {
            editText.setError("It should be more than "+minLength+" characters");
            return false;
        }
        if (text.length() > maxLength && maxLength != -1) {
            editText.setError("It should be less than "+maxLength+" characters");
            return false;
        }
        return true;
    }




}
