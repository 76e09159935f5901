/*
 * Stand-in for the PayUmoney SDK's com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager (billing; not
 * served). startPayUMoneyFlow starts PayUmoneyStandInActivity for REQUEST_CODE_PAYMENT on the given
 * Activity with the payment's txnid, amount and merchant hash; that activity answers that the
 * payment was not made.
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.PayUmoneyStandInActivity;

import java.util.HashMap;

public class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /** style is the theme for the payment screens; the last flag is not used by this stand-in. */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int style, boolean unused) {
        HashMap<String, String> params = paymentParam.getParams();
        Intent intent = new Intent(activity, PayUmoneyStandInActivity.class)
                .putExtra(PayUmoneyStandInActivity.EXTRA_TXNID, params.get("txnid"))
                .putExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT, params.get("amount"))
                .putExtra(PayUmoneyStandInActivity.EXTRA_HASH, params.get("hash"))
                .putExtra(PayUmoneyStandInActivity.EXTRA_STYLE, style);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
