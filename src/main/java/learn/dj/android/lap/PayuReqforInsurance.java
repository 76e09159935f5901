/*
 * Runs one insurance payment through the PayU custom browser and returns the outcome to the
 * starting activity. onCreate makes a transaction id, reads the amount and customer details from
 * the intent extras, prepares the browser config and callback, registers on the EventBus and asks
 * the server for the request hash. When the hash arrives, onEvent builds the URL-encoded post body
 * with getPostString and opens the browser. The callback finishes the activity with RESULT_OK or
 * RESULT_CANCELED and both response strings. onDestroy unregisters from the EventBus.
 */
package learn.dj.android.lap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.payu.custombrowser.CustomBrowser;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.bean.CustomBrowserConfig;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.hashModel;
import learn.dj.android.lap.utils.DialogUtils;

public class PayuReqforInsurance extends AppCompatActivity {

    private static final String TAG = "Payu";

    private String txnid;
    /**
     * Filled from the "amount" extra, which reads as 0.0 when that extra is missing. It is also
     * posted as text in getPostString.
     */
    private Float amount;
    private String firstName;
    private String email;
    private String productInfo;
    private String insuranceId;
    private String userId;
    private int lapCash;
    private int lapCashUsed;
    private String agentRef;

    WebView webviewPayment;
    private CustomBrowserConfig customBrowserConfig;
    private PayUCustomBrowserCallback customBrowserCallback;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before content is set, so this runs ahead of
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_payu_layout);

        SecureRandom rand = new SecureRandom();
        // Joins a random int with the current epoch seconds, e.g. 7 and 123 give "7123". The
        // SHA-256 hex of that text is 64 characters long, and the first 20 become the transaction
        // id.
        String randomString = Integer.toString(rand.nextInt()) + (System.currentTimeMillis() / 1000L);
        try {
            txnid = hashCal("SHA-256", randomString).substring(0, 20);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if ((getIntent().getExtras() != null)) {
            Bundle extrasBundle = getIntent().getExtras();
            amount = extrasBundle.getFloat("amount");
            productInfo = extrasBundle.getString("productinfo");
            email = extrasBundle.getString("email");
            firstName = extrasBundle.getString("firstname");
            insuranceId = extrasBundle.getString("insuranceId");
            userId = extrasBundle.getString("userid");
            lapCash = extrasBundle.getInt("lapcash",0);
            lapCashUsed = extrasBundle.getInt("lapcashused",0);
            agentRef = extrasBundle.getString("agent_ref", "");
        }

        // Success and failure both return the merchant and PayU responses under keys taken from
        // string resources, so the caller can read them back with the same resources. Terminate
        // and back-approve finish without setting a result, so the caller gets the default
        // cancelled result.
        customBrowserCallback = new PayUCustomBrowserCallback() {

            @Override
            public void onPaymentSuccess(String payuResponse, String merchantResponse) {
                Log.e(TAG, "onPaymentSuccess: success" );
                Intent intent = new Intent();
                intent.putExtra(PayuReqforInsurance.this.getString(R.string.cb_result), merchantResponse);
                intent.putExtra(PayuReqforInsurance.this.getString(R.string.cb_payu_response), payuResponse);
                PayuReqforInsurance.this.setResult(Activity.RESULT_OK, intent);
                PayuReqforInsurance.this.finish();
            }

            @Override
            public void onPaymentFailure(String payuResponse, String merchantResponse) {
                Log.e(TAG, "onPaymentFailure: " + merchantResponse);
                Intent intent = new Intent();
                intent.putExtra(PayuReqforInsurance.this.getString(R.string.cb_result), merchantResponse);
                intent.putExtra(PayuReqforInsurance.this.getString(R.string.cb_payu_response), payuResponse);
                PayuReqforInsurance.this.setResult(Activity.RESULT_CANCELED, intent);
                PayuReqforInsurance.this.finish();
            }

            @Override
            public void onPaymentTerminate() {
                PayuReqforInsurance.this.finish();

            }

            @Override
            public void onBackButton(AlertDialog.Builder builder) {
                super.onBackButton(builder);
            }

            @Override
            public void onBackDismiss() {
                super.onBackDismiss();
            }

            @Override
            public void onBackApprove() {
                PayuReqforInsurance.this.finish();
            }
        };

        customBrowserConfig = new CustomBrowserConfig("YOUR_MERCHANT_KEY", txnid);
        customBrowserConfig.setViewPortWideEnable(false);
        customBrowserConfig.setAutoApprove(false);
        customBrowserConfig.setAutoSelectOTP(false);
        customBrowserConfig.setDisableBackButtonDialog(false);
        customBrowserConfig.setMerchantSMSPermission(false);
        // Zero turns off the sure pay option of the browser.
        customBrowserConfig.setEnableSurePay(0);
        customBrowserConfig.setPostURL("https://test.payu.in/_payment");
        // The server, which keeps the merchant salt, computes the request hash; the browser opens
        // in onEvent(hashModel).
        EventBus.getDefault().register(this);
        ApiClient.getInstance(this).genHash(txnid, String.valueOf(amount), firstName, "", email, productInfo);
    }

    /**
     * EventBus calls this with the server's hash response. The post data has to be set on the
     * config before addCustomBrowser opens the page, because that page is built from this data.
     */
    public void onEvent(hashModel hashModel) {
        try {
            customBrowserConfig.setPayuPostData(getPostString(hashModel.getResponse().gethashKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CustomBrowser customBrowser = new CustomBrowser();
        customBrowser.addCustomBrowser(this, customBrowserConfig, customBrowserCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering a late hash response to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /*
     * This method will be used to generate string which will be use as post values to
     * launch Custom Browser
     */
    private String getPostString(String hashString) throws UnsupportedEncodingException {
        String udf5 = "";

        // Uses the same String.valueOf form that onCreate sent to genHash, e.g. 499f gives "499.0"
        // in both places. This keeps the posted amount the same text as the amount the server
        // hashed.
        String amount = String.valueOf(this.amount);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("key=");
        stringBuilder.append(URLEncoder.encode("YOUR_MERCHANT_KEY", "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("txnid=");
        stringBuilder.append(URLEncoder.encode(txnid, "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("amount=");
        stringBuilder.append(URLEncoder.encode(amount, "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("productinfo=");
        // URLEncoder uses form encoding, so "Ana Maria" becomes "Ana+Maria" and the "@" in an
        // email becomes "%40".
        stringBuilder.append(URLEncoder.encode(productInfo, "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("firstname=");
        stringBuilder.append(URLEncoder.encode(firstName, "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("email=");
        stringBuilder.append(URLEncoder.encode(email, "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("surl=");
        stringBuilder.append(URLEncoder.encode("https://merchant.example/AndroidWebapi/success.php", "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("furl=");
        stringBuilder.append(URLEncoder.encode("https://merchant.example/AndroidWebapi/failure.php", "utf-8"));
        stringBuilder.append("&");

        // Hash Sequence
        stringBuilder.append("hash=");
        stringBuilder.append(URLEncoder.encode(hashString, "utf-8"));
        stringBuilder.append("&");
        Log.i("Payu", "SHA result is " + hashString);

        // The five udf fields are sent empty.
        stringBuilder.append("udf1=");
        stringBuilder.append(URLEncoder.encode("", "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("udf2=");
        stringBuilder.append(URLEncoder.encode("", "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("udf3=");
        stringBuilder.append(URLEncoder.encode("", "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("udf4=");
        stringBuilder.append(URLEncoder.encode("", "utf-8"));
        stringBuilder.append("&");
        stringBuilder.append("udf5=");
        stringBuilder.append(URLEncoder.encode(udf5, "utf-8"));
        return stringBuilder.toString();
    }

    /**
     * Hex-encodes the digest two characters per byte. The 0xFF mask turns a negative byte such as
     * -1 into 255, which gives "ff", and a single-digit result such as "a" for 10 is padded to
     * "0a". This keeps the output length at twice the digest size.
     */
    public String hashCal(String type, String str) throws NoSuchAlgorithmException {
        byte[] hashSequence = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();

            for (int i = 0; i < messageDigest.length; i++) {
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1) {
                    hexString.append("0");
                }

                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
        }

        return hexString.toString();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirmation dialog. Only the positive button
        // shows the cancel toast and closes the screen; any other choice just dismisses the
        // dialog.
        DialogUtils.retryDialog(PayuReqforInsurance.this, "Yes", "No", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    DialogUtils.displayToast(PayuReqforInsurance.this, "Trancation is cancelled.");
                    PayuReqforInsurance.this.finish();
                }
            }
        }, "Are you sure you want to cancel this transcation.", false);
    }
}
