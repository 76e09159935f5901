/*
 * Shows short-lived UI: MaterialDialog lists and two-button prompts set in the medium and regular
 * asset fonts from Utilities.getTypeFace, platform date and time pickers that open at the current
 * moment, and long toasts. Each method builds and shows its dialog at once and reports the user's
 * choice only through the listener it is given. Nothing is kept between calls.
 */
package learn.dj.android.lap.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;
import java.util.Date;

public class DialogUtils {
    public static final String POSITIVE = "POSITIVE";
    public static final String NEGATIVE = "NEGATIVE";

    /**
     * selectedIndex is the item already checked when the list opens, and the listener receives the
     * index the user picks.
     */
    public static void listDialog(Context context, String title, String[] items, boolean cancelable, MaterialDialog.ListCallbackSingleChoice listener, int selectedIndex) {
        new MaterialDialog.Builder(context)
                .typeface(Utilities.getTypeFace(context, 1), Utilities.getTypeFace(context, 0))
                .title(title)
                .cancelable(cancelable)
                .items(items)
                .itemsCallbackSingleChoice(selectedIndex, listener)
                .show();
    }

    /**
     * onAny sends both button presses to one listener, which tells them apart by the DialogAction
     * it receives.
     */
    public static void retryDialog(Context context, String positiveText, String negativeText, MaterialDialog.SingleButtonCallback listener,
                                    String content, Boolean cancelable) {
        new MaterialDialog.Builder(context)
                .typeface(Utilities.getTypeFace(context, 1), Utilities.getTypeFace(context, 0))
                .content(content)
                .cancelable(cancelable)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onAny(listener)
                .show();
    }

    /**
     * The picker opens on today's date and won't go earlier than minDate, which must be non-null.
     * The month is passed zero-based, as Calendar gives it.
     */
    public static void datePicker(Context context, Date minDate, DatePickerDialog.OnDateSetListener dateListener) {
        DatePickerDialog datePickerDialog;
        Calendar calendar = Calendar.getInstance();

        Log.i("Date Picker", "Current Date: "
                + new Date(System.currentTimeMillis()).toString());



        datePickerDialog = new DatePickerDialog(context, dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        datePickerDialog.show();
    }

    public static void timeDialog(Context context, TimePickerDialog.OnTimeSetListener timeListener) {
        Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        // false selects a 12-hour clock, and the dialog starts at the current hour and minute.
        new TimePickerDialog(context, timeListener, mHour, mMinute,
                false).show();
    }

    public static void displayToast(Context context, String toastString) {
        Toast.makeText(context, toastString, Toast.LENGTH_LONG).show();
    }


    /**
     * Same layout as retryDialog, but the button labels are fixed to Yes and No.
     */
    public static void verificationDialog(Context context, MaterialDialog.SingleButtonCallback listener, String content, Boolean cancelable) {
        new MaterialDialog.Builder(context)
                .typeface(Utilities.getTypeFace(context,1), Utilities.getTypeFace(context,0))
                .content(content)
                .cancelable(cancelable)
                .positiveText("Yes")
                .negativeText("No")
                .onAny(listener)
                .show();
    }
}
