/*
 * Tests the two web-based PayU payment screens, PayuReq and PayuReqforInsurance, against the
 * backend. A shadow WebView keeps the address and body posted to the page, so the form fields and
 * hash can be parsed. The page's JavaScript bridge is taken from the WebView and called directly
 * to report success or failure. A salt is set for the backend through a system property before the
 * screens start and cleared after each test, so a matching hash can only have come from the
 * backend.
 */
package learn.dj.android.lap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.payu.custombrowser.bean.CustomBrowserConfig;

import java.lang.reflect.Field;

import learn.dj.android.lap.model.SignInResponseModel.Response.Userinfo;

import lapbackend.LapBackend;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers the shadow for every WebView created while these tests run.
 */
@Config(shadows = PayuReqTest.PostingWebView.class)
public class PayuReqTest extends PaymentCase {

    /** Keeps what the page was posted, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String url, posted;

        /**
         * Stores both arguments instead of loading anything, so the test can read the form once
         * the app posts it.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.posted = new String(postData);
        }
    }

    /**
     * Builds the launch Intent both screens read: an amount of 1238 as a float, which the form
     * shows as "1238.0", the booking id or product as productinfo, and 40 and 60 for lapcash and
     * lapcashused.
     */
    private static Intent payment(Class<?> page, Userinfo user, String productInfo) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("amount", 1238f)
                .putExtra("productinfo", productInfo).putExtra("email", user.getEmailid()).putExtra("firstname", "payer")
                .putExtra("userid", user.getId()).putExtra("lapcash", 40).putExtra("lapcashused", 60);
    }

    /**
     * The bridge is registered under the name "PayUMoney"; the cast lets a test call success and
     * failure as the page would.
     */
    private static PayuReq.PayUJavaScriptInterface page(PayuReq activity) {
        return (PayuReq.PayUJavaScriptInterface) shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("PayUMoney");
    }

    /**
     * Removes the salt property so it does not carry into later tests.
     */
    @After
    public void serverSaltBack() {
        System.clearProperty("lapbackend.payu.salt");
    }

    @Test
    public void payuPageIsPostedWithItsHashAndItsAnswerIsApplied() throws Exception {
        Userinfo user = signedInCustomer("webpayer");
        referFriend(user);
        String id = doneBooking(user, "500", "600");
        // only the server knows its salt, so the posted hash must be the server's
        System.setProperty("lapbackend.payu.salt", "salt-of-the-server");
        PayuReq failing = Robolectric.buildActivity(PayuReq.class, payment(PayuReq.class, user, id)).setup().get();
        PostingWebView web = Shadow.extract(failing.findViewById(R.id.webview));
        // The form is posted only after the hash comes back from the backend, so the test polls
        // until the shadow holds a body.
        waitFor(() -> web.posted != null);
        // Adding "?" in front lets Uri parse the url-encoded body as a query string.
        Uri form = Uri.parse("?" + web.posted);
        assertEquals("https://secure.payu.in/_payment", web.url);
        assertEquals(id + " 1238.0 " + user.getEmailid(), form.getQueryParameter("productinfo") + " "
                + form.getQueryParameter("amount") + " " + form.getQueryParameter("email"));
        // The expected hash uses the posted txnid with the same key, amount, product, first name,
        // email and five empty extra fields, so it matches only when the salted hash was posted.
        assertEquals(LapBackend.payuHash("YOUR_MERCHANT_KEY", form.getQueryParameter("txnid"), "1238.0", id, "payer",
                user.getEmailid(), "", "", "", "", ""), form.getQueryParameter("hash"));

        // Reporting a failure through the bridge shows the failure toast and finishes the screen.
        page(failing).failure(1, "declined");
        assertEquals("Trancation is failed.", ShadowToast.getTextOfLatestToast());
        assertTrue(failing.isFinishing());

        PayuReq paying = Robolectric.buildActivity(PayuReq.class, payment(PayuReq.class, user, id)).setup().get();
        // A fresh screen reports success with the id "pay-77". The backend must then mark the
        // booking paid, online, with 60 cash used. The 100 from the referral less the 60 used
        // leaves the account at 40.
        page(paying).success(2, "pay-77");
        LapBackend.Booking booking = backend.bookings.stream().filter(b -> b.id.equals(id)).findFirst().get();
        LapBackend.Account account = backend.customer(user.getEmailid());
        waitFor(() -> "paid".equals(booking.status) && account.lapCashUsed == 60);
        assertEquals("pay-77 online 60", booking.txnId + " " + booking.txnMode + " " + booking.lapCashUsed);
        assertEquals(40, account.lapCash, 0);
        assertTrue(paying.isFinishing());
    }

    @Test
    public void insuranceBrowserClosesReportingTheFailure() throws Exception {
        Userinfo user = signedInCustomer("browser");
        // The insurance screen also reads an insuranceId extra.
        Intent intent = payment(PayuReqforInsurance.class, user, "insurance").putExtra("insuranceId", "9");
        System.setProperty("lapbackend.payu.salt", "salt-of-the-server");
        PayuReqforInsurance activity = Robolectric.buildActivity(PayuReqforInsurance.class, intent).setup().get();
        // The screen finishes without any input, so the test only waits for that before it reads
        // the result.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("result").startsWith("status=failure"));
        // the browser was posted the server's hash
        Field config = PayuReqforInsurance.class.getDeclaredField("customBrowserConfig");
        config.setAccessible(true);
        Uri form = Uri.parse("?" + ((CustomBrowserConfig) config.get(activity)).getPayuPostData());
        assertEquals(LapBackend.payuHash("YOUR_MERCHANT_KEY", form.getQueryParameter("txnid"), "1238.0", "insurance", "payer",
                user.getEmailid(), "", "", "", "", ""), form.getQueryParameter("hash"));
    }
}
