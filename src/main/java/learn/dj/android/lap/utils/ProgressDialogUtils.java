package learn.dj.android.lap.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    /**
     * One shared dialog, so at most one progress dialog is shown at a time across the app.
     */
    private static ProgressDialog mProgressDialog = null;

    public static void displayProgressDialog(Context context, String message,
                                             Boolean cancelable) {

        // don't display progress dialog if a previous progress dialog already exist.
        if (mProgressDialog == null && context != null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(message);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(true);
            // This must follow setCanceledOnTouchOutside(true), which turns cancelable back on.
            mProgressDialog.setCancelable(cancelable);
        }
    }

    /**
     * The field is cleared even if dismiss throws, so the next displayProgressDialog shows again.
     */
    public static void cancelProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
                mProgressDialog.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
            mProgressDialog = null;
        }
    }
}
