/*
 * Robolectric tests of the subscription packages shown by MyActivity and of buying one through
 * BuySubscriptionActivity, using PaymentCase's backend, referral and payment helpers. A buy starts
 * from a package row. Its dialog shows the final amount, the LAP cash used and the cashback, and
 * the positive button starts BuySubscriptionActivity, whose intent is replayed into a new
 * activity. There the form is checked by toasts and field errors before a payment is started. The
 * test first makes a failed payment, which records nothing, then a successful one, which records
 * the purchase and updates the stored LAP cash. A separate test lists a purchase posted straight
 * to the API.
 */
package learn.dj.android.lap.structure.myactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.payumoney.sdkui.ui.PayUmoneyStandInActivity;

import learn.dj.android.lap.PaymentCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.model.SignInResponseModel.Response.Userinfo;
import learn.dj.android.lap.structure.subscription.BuySubscriptionActivity;
import learn.dj.android.lap.utils.Constants;

import lapbackend.LapBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static learn.dj.android.lap.structure.myactivity.MyBookingPaymentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubscriptionTest extends PaymentCase {

    /** Chooses this entry once the spinner's list arrived; 0 is its hint. */
    private static void choose(Spinner spinner, int position) {
        // The spinner entries load after the activity starts, so setting a selection earlier would
        // have no list to select from.
        waitFor(() -> spinner.getAdapter() != null);
        spinner.setSelection(position);
    }

    @Test
    public void customerBuysAPackageWithLapCashAndGetsCashback() throws Exception {
        Userinfo user = signedInCustomer("subscriber");
        // A single referral gives the 100 LAP cash that the comment below works from.
        referFriend(user);
        ActivityController<MyActivity> packages = open(Constants.key_openid_subscription);
        RecyclerView list = packages.get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View row = list.getChildAt(0);
        assertEquals("Basic Care", text(row, R.id.sub_title_tx));
        assertEquals("RS.2999", text(row, R.id.sub_price_tx));

        // a tenth of the price (299.9) is above the 100 LAP cash, all of which is taken off; 5% cashback on what is paid
        row.findViewById(R.id.sub_buy_now_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 2999 minus the 100 LAP cash gives 2899.0. 5% of 2899 is 144.95, shown as 144.0.
        assertEquals("Final Amount Pay Rs.2899.0", shadowOf(dialog).getTitle().toString());
        assertEquals("Use 299.9 Lap cash amount. \nYou will get 144.0 of LAP cashback", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the start of BuySubscriptionActivity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = shadowOf(packages.get()).getNextStartedActivity();
        // The package list is paused and stopped as it would be under the buy screen. It is
        // destroyed only at the end.
        packages.pause().stop();

        ActivityController<BuySubscriptionActivity> controller = Robolectric.buildActivity(BuySubscriptionActivity.class, buy).setup();
        BuySubscriptionActivity activity = controller.get();
        View pay = activity.findViewById(R.id.pay_now_btn);
        TextInputLayout carNumber = activity.findViewById(R.id.car_number_edit_txt);
        // Position 0 is the hint, so pay stops with a toast and starts no payment.
        choose(activity.findViewById(R.id.company_name), 0);
        pay.performClick();
        assertEquals("Please choose company name", ShadowToast.getTextOfLatestToast());
        choose(activity.findViewById(R.id.company_name), 1);
        choose(activity.findViewById(R.id.comapny_model), 0);
        pay.performClick();
        assertEquals("Please choose company model", ShadowToast.getTextOfLatestToast());
        choose(activity.findViewById(R.id.comapny_model), 1);
        // "12345" fails the vehicle-number format and sets an error on the field instead of a
        // toast.
        carNumber.getEditText().setText("12345");
        pay.performClick();
        assertEquals("Please enter a valid Vehicle No. (e.g. MH12AB1234)", carNumber.getError().toString());

        carNumber.getEditText().setText("MH12AB1234");
        pay.performClick();
        Intent payment = payUnpaid(activity);
        // The payment carries the amount after LAP cash, 2899.0, not the 2999 list price.
        assertEquals("2899.0", payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT));
        assertEquals(standInHash(payment, "carsubcription", "subscriber", user.getEmailid()), payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_HASH));
        assertEquals("Transaction failed", ShadowToast.getTextOfLatestToast());
        // A failed payment stores no purchase for this user.
        assertTrue(backend.purchases.stream().noneMatch(p -> p.userId.equals(user.getId())));

        pay.performClick();
        paySuccessfully(activity, "{\"status\":\"success\"}");
        // The stored LAP cash is read back from preferences. Waiting for "149" shows that the
        // cashback was applied after the success reply.
        waitFor(() -> "149".equals(prefs().getLapCashRelatedDetails().getResponse().getLapCash()));
        LapBackend.Purchase purchase = backend.purchases.stream().filter(p -> p.userId.equals(user.getId())).findFirst().get();
        // Spinner position 1 gave "Maruti Suzuki" and "Swift". The number plate, the final amount
        // and the cashback are stored as text.
        assertEquals("Maruti Suzuki Swift MH12AB1234 2899.0 149",
                String.join(" ", purchase.carCompany, purchase.carModel, purchase.carNumber, purchase.finalAmount, purchase.cashback));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        packages.destroy();
    }

    @Test
    public void lapCashTakesATenthOfThePriceAtMost500() throws Exception {
        Userinfo user = signedInCustomer("saver");
        for (int i = 0; i < 9; i++) referFriend(user);
        ActivityController<MyActivity> packages = open(Constants.key_openid_subscription);
        RecyclerView list = packages.get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The third package is not laid out at first, so it is scrolled in before its holder is
        // read.
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sub_buy_now_btn).performClick();
        // 900 LAP cash, Total Care 8999: a tenth (899.9) is capped at 500, 400 is left; 15% cashback on 8499
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Final Amount Pay Rs.8499.0", shadowOf(dialog).getTitle().toString());
        assertEquals("Use 500.0 Lap cash amount. \nYou will get 1274.0 of LAP cashback", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The LAP cash left after the deduction, 900 - 500 = 400, goes to the buy screen as a
        // double extra. -1 would mean the extra was missing.
        assertEquals(400, shadowOf(packages.get()).getNextStartedActivity().getDoubleExtra("lapupdateamount", -1), 0);
        packages.pause().stop().destroy();
    }

    @Test
    public void purchasedPackagesAreListedWithTheirDetails() throws Exception {
        Userinfo user = signedInCustomer("owner");
        // The purchase is posted straight to the API with package id "2", so no payment flow runs.
        api().putPurchaseSubscription(user.getId(), "2", "owner", user.getEmailid(), "9876543210", "Hyundai", "Creta",
                "MH12CD5678", "4999.0", "499", "0.0", "").execute();
        ActivityController<MyActivity> controller = open(Constants.key_openid_pur_subscription);
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Smart Care", text(row, R.id.pur_sub_title_tx));
        // The row prefixes the stored amount text with "Paid RS." and the cashback text with
        // "CashBack RS.".
        assertEquals("Paid RS.4999.0", text(row, R.id.pur_sub_price_tx));
        assertEquals(user.getEmailid(), text(row, R.id.email_address));
        assertEquals("Hyundai Creta MH12CD5678", text(row, R.id.car_comapny) + " " + text(row, R.id.car_model_name) + " " + text(row, R.id.car_number));
        assertEquals("CashBack RS.499", text(row, R.id.cashbackAmount));
        controller.pause().stop().destroy();
    }
}
