package learn.dj.android.lap.utils;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Field checks for forms. nullCheck, validateMobile and validateVehicleNo return true when the
 * field FAILED and show the error on its TextInputLayout; validateEmail returns true when the
 * address is valid. A check that passes clears that field's error.
 */
public class ValidationChecker {

    /** Indian registration no., spaces and dashes ignored: state, district, series, number (MH12AB1234). */
    private static final String VEHICLE_NO_PATTERN = "[A-Z]{2}[0-9]{1,2}[A-Z]{0,3}[0-9]{1,4}";

    private static String text(TextInputLayout inputLayout) {
        return inputLayout.getEditText().getText().toString().trim();
    }

    private static boolean failed(TextInputLayout inputLayout, boolean failed, String error) {
        if (failed) {
            inputLayout.setError(error);
            showErrorMsg(inputLayout);
        } else {
            removeErrorMsg(inputLayout);
        }
        return failed;
    }

    public static boolean nullCheck(TextInputLayout inputLayout, String fieldName) {
        return failed(inputLayout, text(inputLayout).isEmpty(), "Please enter " + fieldName);
    }

    public static boolean validateMobile(TextInputLayout inputLayout) {
        return failed(inputLayout, !text(inputLayout).matches("[0-9]{10}"), "Please enter a valid 10 digit mobile no.");
    }

    public static boolean validateVehicleNo(TextInputLayout inputLayout) {
        String vehicleNo = text(inputLayout).replaceAll("[\\s-]", "").toUpperCase();
        if (vehicleNo.isEmpty()) return failed(inputLayout, true, "Please enter Vehicle No.");
        return failed(inputLayout, !vehicleNo.matches(VEHICLE_NO_PATTERN), "Please enter a valid Vehicle No. (e.g. MH12AB1234)");
    }

    public static boolean validateEmail(TextInputLayout inputLayout) {
        return !failed(inputLayout, !Patterns.EMAIL_ADDRESS.matcher(text(inputLayout)).matches(), "Please enter a valid Email");
    }

    /** Shows message as a toast, for a spinner with nothing chosen. */
    public static void isSpinnerError(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the error set on the layout and moves the focus to its field. */
    public static void showErrorMsg(TextInputLayout inputLayout) {
        inputLayout.setErrorEnabled(true);
        inputLayout.getEditText().requestFocus();
    }

    public static void removeErrorMsg(TextInputLayout inputLayout) {
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
    }
}
