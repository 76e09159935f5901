/*
 * Tests paying for done bookings from My bookings in MyActivity. Each booking's expanded row has a
 * pay button that starts the PayU payment screen with an amount cut by the customer's LAP cash
 * share. open builds MyActivity on a given section. expand opens one booking row, and myBookings
 * gives the customer 100 LAP cash and waits until the list and the LAP cash details are loaded.
 * The tests check the amounts, the failed and successful payment paths, and the booking and
 * account records in the backend afterward.
 */
package learn.dj.android.lap.structure.myactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.payumoney.sdkui.ui.PayUmoneyStandInActivity;

import learn.dj.android.lap.PaymentCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.model.SignInResponseModel.Response.Userinfo;
import learn.dj.android.lap.utils.Constants;

import lapbackend.LapBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class MyBookingPaymentTest extends PaymentCase {

    /**
     * Builds MyActivity with the section id under Constants.key_openid and runs setup(), so the
     * activity is already resumed when it is returned.
     */
    static ActivityController<MyActivity> open(int openId) {
        return Robolectric.buildActivity(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class)
                .putExtra(Constants.key_openid, openId)).setup();
    }

    /** Expands the row at this position; its pay button. */
    static Button expand(RecyclerView list, int position) {
        // The row must already be laid out at this position. Clicking its arrow expands it and
        // reveals the pay button.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.arrow).performClick();
        return row.findViewById(R.id.doneOrPay);
    }

    /** My bookings, listed, of a customer given 100 LAP cash. */
    private static ActivityController<MyActivity> myBookings(Userinfo user) throws Exception {
        // One referral gives the 100 LAP cash that these tests rely on.
        referFriend(user);
        ActivityController<MyActivity> controller = open(Constants.key_openid_mybooking);
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && prefs().getLapCashRelatedDetails() != null);
        return controller;
    }

    @Test
    public void customerPaysADoneBookingWithItsLapCashShare() throws Exception {
        Userinfo user = signedInCustomer("payer");
        // The booking is created already done. Its status stays "done" until a payment succeeds.
        String id = doneBooking(user, "500", "600");
        ActivityController<MyActivity> controller = myBookings(user);
        MyActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // a tenth of the labour amount (600) comes from the 100 LAP cash: 600 + 500 + 18% - 60
        Button pay = expand(list, 0);
        assertEquals("Pay Amount", pay.getText().toString());
        pay.performClick();
        Intent payment = payUnpaid(activity);
        // Worked amount: 600 + 500 = 1100, plus 18% is 1298, less the 60 share = 1238.0.
        assertEquals("1238.0", payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT));
        assertEquals(standInHash(payment, "customer booking", "payer", user.getEmailid()),
                payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_HASH));
        // A failed payment shows a toast and changes nothing on the booking.
        assertEquals("Transaction failed", ShadowToast.getTextOfLatestToast());
        LapBackend.Booking booking = backend.bookings.stream().filter(b -> b.id.equals(id)).findFirst().get();
        assertEquals("done", booking.status);

        pay.performClick();
        paySuccessfully(activity, "{\"status\":\"success\",\"txnid\":\"T1\"}");
        LapBackend.Account account = backend.customer(user.getEmailid());
        // After success, the stored balance drops from 100 to 60 used, leaving 40. The booking
        // records the JSON reply, "paid" and 60.0 used.
        waitFor(() -> "40".equals(prefs().getLapCashRelatedDetails().getResponse().getLapCash()));
        assertEquals("paid", booking.status);
        assertEquals("{\"status\":\"success\",\"txnid\":\"T1\"}", booking.txnId);
        assertEquals("60.0", booking.lapCashUsed);
        assertEquals(60, account.lapCashUsed, 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void aShareAtOrAboveTheLapCashUsesAllOfIt() throws Exception {
        Userinfo user = signedInCustomer("saver");
        // Created in this order, the 2000 booking sits at row 0 and the 1000 booking at row 1.
        doneBooking(user, "500", "2000");
        doneBooking(user, "500", "1000");
        ActivityController<MyActivity> controller = myBookings(user);
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        // LAP cash 100, shares 100 and 200: 1000 + 500 + 18% - 100, 2000 + 500 + 18% - 100
        expand(list, 1).performClick();
        // The share of 100 equals the 100 LAP cash, so all of it is used: 1500 + 18% = 1770, less
        // 100 = 1670.0.
        assertEquals("1670.0", paymentStarted(controller.get()).getStringExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT));
        expand(list, 0).performClick();
        // The share of 200 is above the balance, which was not spent because no payment succeeded.
        // Only 100 is used: 2500 + 18% = 2950, less 100 = 2850.0.
        assertEquals("2850.0", paymentStarted(controller.get()).getStringExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT));
        controller.pause().stop().destroy();
    }
}
