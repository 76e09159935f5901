package learn.dj.android.lap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.PayUmoneyStandInActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import java.io.IOException;

import lapbackend.LapBackend;

import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.SignInResponseModel.Response.Userinfo;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Bookings, LAP cash and PayUmoney results for the payment tests. */
public abstract class PaymentCase extends BackendCase {

    protected static ApiClient.APIService api() {
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getAPIServiceEndPoint();
    }

    protected static SharedPreferenceUtils prefs() {
        return SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A friend signs up with the customer's referral code: 100 LAP cash for the customer. */
    protected static void referFriend(Userinfo user) throws IOException {
        api().signup(unique("friend"), "Customer", "9876543210", "secret1", "FC Road", "Friend", "Pune, Maharashtra",
                backend.customer(user.getEmailid()).referralCode, "").execute();
    }

    /** A booking of the customer that a dealer marked done with these prices; its id. */
    protected static String doneBooking(Userinfo user, String autoCharges, String labourCharges) throws IOException {
        String dealerId = signedInDealer("Speedy Motors", "Pune, Maharashtra", "Car", "1-2").getId();
        prefs().setDealerinfo(null);
        api().bookService(user.getId(), dealerId, "2019-05-20", "10:00", "9876543210", "Swift", "MH12AB1234",
                "Car", "pending", "Car", "1-2", "").execute();
        String id = backend.bookings.get(backend.bookings.size() - 1).id;
        api().updatteBookingDetails(id, "done", autoCharges, labourCharges, "Dealer").execute();
        return id;
    }

    /** The PayUmoney flow the activity started, once the hash arrived (other starts are skipped). */
    protected static Intent paymentStarted(Activity activity) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && started[0].requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT);
        return started[0].intent;
    }

    /** The hash the backend stand-in gives for the started payment. */
    protected static String standInHash(Intent payment, String product, String firstName, String email) {
        return LapBackend.payuHash("YOUR_MERCHANT_KEY", payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_TXNID),
                payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT), product, firstName, email, "", "", "", "", "");
    }

    /** Runs the PayUmoney stand-in on the payment and hands its (unpaid) result back to the activity. */
    protected static Intent payUnpaid(Activity activity) {
        Intent payment = paymentStarted(activity);
        Activity standIn = Robolectric.buildActivity(PayUmoneyStandInActivity.class, payment).setup().get();
        shadowOf(activity).receiveResult(payment, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        return payment;
    }

    /** Plays a successful payment of the started flow, as only a test may. */
    protected static Intent paySuccessfully(Activity activity, String details) {
        Intent payment = paymentStarted(activity);
        TransactionResponse paid = new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, details, details);
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK,
                new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, paid));
        return payment;
    }
}
