/*
 * Stand-in for the PayUmoney SDK's payment screens (billing; not served). It takes no payment: it
 * at once returns RESULT_OK with a TransactionResponse whose status is FAILED, carrying the
 * payment's txnid and amount, and finishes.
 */
package com.payumoney.sdkui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUmoneyStandInActivity extends Activity {
    public static final String EXTRA_TXNID = "txnid";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_HASH = "hash";
    public static final String EXTRA_STYLE = "style";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int style = getIntent().getIntExtra(EXTRA_STYLE, 0);
        if (style != 0) setTheme(style);
        super.onCreate(savedInstanceState);

        String details;
        try {
            details = new JSONObject()
                    .put("status", "failure")
                    .put("txnid", getIntent().getStringExtra(EXTRA_TXNID))
                    .put("amount", getIntent().getStringExtra(EXTRA_AMOUNT))
                    .put("error_Message", "No payment was made: no payment gateway is available.")
                    .toString();
        } catch (JSONException e) {
            details = "status=failure";
        }
        TransactionResponse response = new TransactionResponse(TransactionResponse.TransactionStatus.FAILED, details, details);
        setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, response));
        finish();
    }
}
