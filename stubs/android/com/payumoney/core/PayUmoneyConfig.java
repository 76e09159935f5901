/*
 * Stand-in for the PayUmoney SDK's com.payumoney.core.PayUmoneyConfig (billing; not served).
 * Only the members the app calls: it keeps the texts the app sets for the payment screens.
 */
package com.payumoney.core;

public class PayUmoneyConfig {
    private static PayUmoneyConfig instance;

    private String doneButtonText;
    private String payUmoneyActivityTitle;

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) instance = new PayUmoneyConfig();
        return instance;
    }

    public void setDoneButtonText(String doneButtonText) {
        this.doneButtonText = doneButtonText;
    }

    public void setPayUmoneyActivityTitle(String payUmoneyActivityTitle) {
        this.payUmoneyActivityTitle = payUmoneyActivityTitle;
    }
}
