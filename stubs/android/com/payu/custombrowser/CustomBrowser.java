/*
 * Stand-in for the PayU custom browser's com.payu.custombrowser.CustomBrowser (billing; not
 * served). It opens no payment page and takes no payment: addCustomBrowser reports a failed
 * payment for the posted transaction to the callback.
 */
package com.payu.custombrowser;

import android.app.Activity;
import android.net.Uri;

import com.payu.custombrowser.bean.CustomBrowserConfig;

public class CustomBrowser {

    public void addCustomBrowser(Activity activity, CustomBrowserConfig config, PayUCustomBrowserCallback callback) {
        // The post data is form-encoded (key=..&txnid=..&amount=..): the posted transaction.
        Uri post = Uri.parse("?" + (config.getPayuPostData() == null ? "" : config.getPayuPostData()));
        String txnid = post.getQueryParameter("txnid") != null ? post.getQueryParameter("txnid") : config.getTransactionId();
        String amount = post.getQueryParameter("amount");
        String payuResponse = "{\"status\":\"failure\",\"txnid\":\"" + txnid + "\",\"amount\":\"" + amount
                + "\",\"error_Message\":\"No payment was made: the payment page " + config.getPostURL() + " is not available.\"}";
        String merchantResponse = "status=failure&txnid=" + txnid + "&amount=" + amount;
        callback.onPaymentFailure(payuResponse, merchantResponse);
    }
}
