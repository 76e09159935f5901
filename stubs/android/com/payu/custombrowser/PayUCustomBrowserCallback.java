/*
 * Stand-in for the PayU custom browser's com.payu.custombrowser.PayUCustomBrowserCallback (billing;
 * not served). Only the methods the app overrides; the two it passes on to super add nothing.
 */
package com.payu.custombrowser;

import android.app.AlertDialog;

public abstract class PayUCustomBrowserCallback {

    public abstract void onPaymentSuccess(String payuResponse, String merchantResponse);

    public abstract void onPaymentFailure(String payuResponse, String merchantResponse);

    public abstract void onPaymentTerminate();

    /** The browser's back-button dialog, before it is shown; nothing is added by default. */
    public void onBackButton(AlertDialog.Builder builder) {
    }

    public void onBackDismiss() {
    }

    public abstract void onBackApprove();
}
