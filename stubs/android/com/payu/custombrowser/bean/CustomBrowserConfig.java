/*
 * Stand-in for the PayU custom browser's com.payu.custombrowser.bean.CustomBrowserConfig (billing;
 * not served). Only the members the app calls; it holds the browser settings and the post data.
 */
package com.payu.custombrowser.bean;

/**
 * Key and transaction id are fixed at construction; other setters only store, and just transaction
 * id, post URL and post data read back (both null until set).
 */
public class CustomBrowserConfig {
    private final String merchantKey;
    private final String transactionId;
    private boolean viewPortWideEnable;
    private boolean autoApprove;
    private boolean autoSelectOTP;
    private boolean disableBackButtonDialog;
    private boolean merchantSMSPermission;
    private int enableSurePay;
    private String postURL;
    private String payuPostData;

    public CustomBrowserConfig(String merchantKey, String transactionId) {
        this.merchantKey = merchantKey;
        this.transactionId = transactionId;
    }

    public String getTransactionId() { return transactionId; }
    public String getPostURL() { return postURL; }
    public String getPayuPostData() { return payuPostData; }

    public void setViewPortWideEnable(boolean viewPortWideEnable) { this.viewPortWideEnable = viewPortWideEnable; }
    public void setAutoApprove(boolean autoApprove) { this.autoApprove = autoApprove; }
    public void setAutoSelectOTP(boolean autoSelectOTP) { this.autoSelectOTP = autoSelectOTP; }
    public void setDisableBackButtonDialog(boolean disableBackButtonDialog) { this.disableBackButtonDialog = disableBackButtonDialog; }
    public void setMerchantSMSPermission(boolean merchantSMSPermission) { this.merchantSMSPermission = merchantSMSPermission; }
    public void setEnableSurePay(int enableSurePay) { this.enableSurePay = enableSurePay; }
    public void setPostURL(String postURL) { this.postURL = postURL; }
    public void setPayuPostData(String payuPostData) { this.payuPostData = payuPostData; }
}
