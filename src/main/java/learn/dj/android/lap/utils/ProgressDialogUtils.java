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
     * If dismiss throws, the field stays set and no new dialog appears until a later cancel
     * succeeds.
     */
    public static void cancelProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
                mProgressDialog.cancel();
                mProgressDialog = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
