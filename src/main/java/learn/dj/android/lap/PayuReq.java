/*
 * Runs an online payment inside a WebView. onCreate reads the order from intent extras, builds a
 * transaction id, registers on EventBus and asks the server for the request hash. When the
 * hashModel event arrives, onEvent posts a form-encoded body with the order, return pages and hash
 * to the gateway's payment page. The page reports back through the JavaScript bridge named
 * PayUMoney. Its success callback updates the booking and stored cash on the server, then closes
 * with result 10001. Failure, and a confirmed back press, close the screen without setting a
 * result.
 */
package learn.dj.android.lap;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.hashModel;
import learn.dj.android.lap.utils.DialogUtils;

public class PayuReq extends AppCompatActivity {
    WebView webviewPayment;
    Float amount;
    String productInfo;
    String email;
    String firstName;
    String userId;
    /**
     * Both default to 0 when the extras omit them, and are sent as decimal strings in the success
     * callback.
     */
    int lapCash,lapCashUsed;
    String txnid;
    private static final String TAG = "Payu";

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this call precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_payu_layout);

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            amount = bundle.getFloat("amount");
            productInfo = bundle.getString("productinfo");
            email = bundle.getString("email");
            firstName = bundle.getString("firstname");
            userId = bundle.getString("userid");
            lapCash = bundle.getInt("lapcash", 0);
            lapCashUsed = bundle.getInt("lapcashused",0);

        }
        webviewPayment = findViewById(R.id.webview);
        // JavaScript must be on both for the gateway page's scripts and for the bridge below;
        // LOAD_NO_CACHE makes every page load go to the network.
        webviewPayment.getSettings().setJavaScriptEnabled(true);
        webviewPayment.getSettings().setDomStorageEnabled(true);
        webviewPayment.getSettings().setLoadWithOverviewMode(true);
        webviewPayment.getSettings().setUseWideViewPort(false);
        webviewPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviewPayment.getSettings().setSupportMultipleWindows(true);
        webviewPayment.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the inner PayUJavaScriptInterface as the global object PayUMoney,
        // e.g. PayUMoney.success(id, paymentId).
        webviewPayment.addJavascriptInterface(new PayUJavaScriptInterface(this), "PayUMoney");

        Random rand = new Random();
        // Joins a random int with the current seconds since the epoch as text, e.g. 42 and 1000
        // give "421000", to seed the transaction id.
        String rndm = Integer.toString(rand.nextInt()) + (System.currentTimeMillis() / 1000L);

        // generating txnid
        try {
            // A SHA-256 hex digest is 64 characters; only the first 20 are kept as the transaction
            // id.
            txnid = hashCal("SHA-256", rndm).substring(0, 20);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The server, which keeps the merchant salt, computes the request hash; the page is posted
        // in onEvent(hashModel).
        EventBus.getDefault().register(this);
        // The amount is sent as String.valueOf(Float), e.g. 499.0f becomes "499.0"; getPostString
        // formats it the same way, so the hashed value and the posted value match.
        ApiClient.getInstance(this).genHash(txnid, String.valueOf(amount), firstName, "", email, productInfo);

        webviewPayment.setWebViewClient(new WebViewClient() {
            // One progress dialog serves the whole client: it is shown on each page start and
            // dismissed on each page finish.
            ProgressDialog dilog = new ProgressDialog(PayuReq.this);

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dilog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dilog.setMessage("Loding......");
                dilog.setCanceledOnTouchOutside(false);
                dilog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dilog.dismiss();
                super.onPageFinished(view, url);
            }

            public void onReceivedSslError(WebView view) {
                Log.e("Error", "Exception caught!");
                DialogUtils.displayToast(PayuReq.this, "Trancation error");
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


    }

    /**
     * EventBus finds this handler by its onEvent name and hashModel parameter type; the server's
     * hash is placed into the form body, which postUrl sends as a POST.
     */
    public void onEvent(hashModel hashModel) {
        String url = "https://secure.payu.in/_payment";
        try {
            Log.e("url", url + "\n" + getPostString(hashModel.getResponse().gethashKey()));
            webviewPayment.postUrl(url, getPostString(hashModel.getResponse().gethashKey()).getBytes());
        } catch (Exception e) {
            // Any failure building or posting the body is shown as a toast and the page stays
            // unloaded.
            Toast.makeText(this, "URL :" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to the finished screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds an application/x-www-form-urlencoded body: each value is URL-encoded as UTF-8 and
     * pairs are joined with "&", the last pair having none. E.g. productInfo "Room A&B" is sent as
     * "Room+A%26B".
     */
    private String getPostString(String hash) throws UnsupportedEncodingException {

        String key = "YOUR_MERCHANT_KEY";
        String amount1 = String.valueOf(amount);

        // The five user-defined fields are sent empty, producing "udf1=" through "udf5=".
        String udf1 = "";
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";

        StringBuffer postParamsBuffer = new StringBuffer();
        postParamsBuffer.append("key=").append(URLEncoder.encode(key, "utf-8")).append("&");
        postParamsBuffer.append("txnid=").append(URLEncoder.encode(txnid, "utf-8")).append("&");
        postParamsBuffer.append("amount=").append(URLEncoder.encode(amount1, "utf-8")).append("&");
        postParamsBuffer.append("productinfo=").append(URLEncoder.encode(productInfo, "utf-8")).append("&");
        postParamsBuffer.append("firstname=").append(URLEncoder.encode(firstName, "utf-8")).append("&");
        postParamsBuffer.append("email=").append(URLEncoder.encode(email, "utf-8")).append("&");
        postParamsBuffer.append("surl=").append(URLEncoder.encode("https://shop.example/AndroidWebapi/success.php", "utf-8")).append("&");
        postParamsBuffer.append("furl=").append(URLEncoder.encode("https://shop.example/AndroidWebapi/failure.php", "utf-8")).append("&");

        // the SHA-512 token comes from the server
        postParamsBuffer.append("hash=").append(URLEncoder.encode(hash, "utf-8")).append("&");
        Log.i(TAG, "SHA result is " + hash);
        postParamsBuffer.append("udf1=").append(URLEncoder.encode(udf1, "utf-8")).append("&");
        postParamsBuffer.append("udf2=").append(URLEncoder.encode(udf2, "utf-8")).append("&");
        postParamsBuffer.append("udf3=").append(URLEncoder.encode(udf3, "utf-8")).append("&");
        postParamsBuffer.append("udf4=").append(URLEncoder.encode(udf4, "utf-8")).append("&");
        postParamsBuffer.append("udf5=").append(URLEncoder.encode(udf5, "utf-8"));
        return postParamsBuffer.toString();
    }

    /**
     * Hex-encodes the digest of hashString's bytes; the caller passes "SHA-256" for the
     * transaction id.
     */
    public String hashCal(String type, String hashString) throws NoSuchAlgorithmException {
        StringBuffer hash = new StringBuffer();
        MessageDigest messageDigest = null;
        byte[] hashBytes = hashString.getBytes();

        try {
            messageDigest = MessageDigest.getInstance(type);
            messageDigest.reset();

            messageDigest.update(hashBytes);

            byte[] mdbytes = messageDigest.digest();
            hash = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, e.g. byte -1 gives "ff";
                // a single digit gets a leading zero, e.g. 0x0A gives "0a", so every byte is
                // exactly two characters.
                String hex = Integer.toHexString(0xFF & mdbytes[i]);
                if (hex.length() == 1) {
                    hash.append("0");
                }
                hash.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
        }
        return hash.toString();

    }

    // call when payu pyment done
    public class PayUJavaScriptInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        PayUJavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Bridge methods run on a WebView background thread, so UI work and finish are posted to
         * the main thread.
         */
        @JavascriptInterface
        public void success(long id, final String paymentId) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("paymentid", paymentId);
                    // The order fields from the intent are sent together with the gateway's
                    // payment id and the amount of cash used.
                    ApiClient.getInstance(PayuReq.this).updatebookingDetails2(productInfo, getString(R.string.paid), paymentId, getString(R.string.online), String.valueOf(lapCashUsed), "Customer");
                    ApiClient.getInstance(PayuReq.this).updateLapCash(userId, String.valueOf(lapCash), String.valueOf(lapCashUsed));
                    DialogUtils.displayToast(PayuReq.this, "Trancation successful");
                    // 10001 lets the caller tell a paid finish apart from failure or cancel, which
                    // leave the result unset.
                    setResult(10001);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void failure(long id, final String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.displayToast(PayuReq.this, "Trancation is failed.");
                    // Closes the screen without setting a result.
                    finish();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back action: the screen finishes only when the user confirms with
        // the positive button, and any other answer keeps the payment page open.
        DialogUtils.retryDialog(PayuReq.this, "Yes", "No", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                if (dialogAction.equals(DialogAction.POSITIVE)) {
                    DialogUtils.displayToast(PayuReq.this, "Trancation is cancelled.");
                    finish();
                }
            }
        }, "Are you sure you want to cancel this transcation.", false);
    }

}
