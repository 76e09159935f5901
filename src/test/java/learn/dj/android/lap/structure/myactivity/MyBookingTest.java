/*
 * Robolectric tests of the bookings screen of MyActivity, run against the in-process LapBackend
 * that BackendCase provides. The `book` helper posts a booking through the app's own API client.
 * `open` starts MyActivity on the screen its openid extra selects, `list` waits until the
 * RecyclerView has rows, and `expand` opens one row and returns its action button. The tests cover
 * three cases: a customer's rows and buttons across the three booking states, a dealer entering
 * charges that the customer then sees with a pay button, and an offline start. Who is signed in
 * lives in SharedPreferenceUtils, and one test switches it between activities.
 */
package learn.dj.android.lap.structure.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

import lapbackend.LapBackend;
import learn.dj.android.lap.BackendCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.structure.home.HomeActivity;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyBookingTest extends BackendCase {

    /**
     * Every booking gets the same fixed date, time, phone and number plate, with status "pending".
     * Only the user, dealer, vehicle model and service ids vary. The call is executed before the
     * backend list is read, so the new booking is its last entry.
     */
    static LapBackend.Booking book(String user, String dealer, String model, String services) throws IOException {
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).getAPIServiceEndPoint().bookService(user, dealer,
                "2026-12-20", "10:30", "9876543210", model, "MH12AB1234", "Car", "pending", "Car", services, "").execute();
        return backend.bookings.get(backend.bookings.size() - 1);
    }

    static ActivityController<MyActivity> open(int openId) {
        // The openid extra selects which list MyActivity shows. The other tests use it for
        // bookings, documents and subscriptions.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivity.class).putExtra(Constants.key_openid, openId);
        // setup() takes the activity through create, start and resume, so the list request is
        // already under way on return.
        return Robolectric.buildActivity(MyActivity.class, intent).setup();
    }

    static RecyclerView list(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The rows fill only after the backend replies, so checking right after setup would find
        // an empty list.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // row lacks that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Expands the row and returns its button. */
    static Button expand(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // row is scrolled in and waited for first.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The action button lives in the row's details part, which the arrow opens. Without the
        // click the button would not be shown.
        row.findViewById(R.id.arrow).performClick();
        return row.findViewById(R.id.doneOrPay);
    }

    @Test
    public void customerSeesBookingsWithTheButtonOfEachState() throws IOException {
        DealerSignInResponseModel.Response.Dealer dealer = signedInDealer("Speedy Motors", "Pune, Maharashtra", "Car", "1-2");
        SignInResponseModel.Response.Userinfo user = signedInCustomer("asha");
        ApiClient.APIService api = ApiClient.getInstance(RuntimeEnvironment.getApplication()).getAPIServiceEndPoint();
        // enough bookings that rows are recycled while scrolling: states pending, done, paid in turn
        for (int i = 0; i < 15; i++) {
            // Even rows book services "1-2", shown as "Engine service, Wheel service". Odd rows
            // book "3", shown as "Body service". For example, i = 4 gives "1-2".
            String id = book(user.getId(), dealer.getId(), "Swift " + i, i % 2 == 0 ? "1-2" : "3").id;
            // i % 3 gives the state: 0 stays pending, 1 is marked done by the dealer, 2 is marked
            // paid online by the customer. For example, i = 4 is done, and i = 5 is paid.
            if (i % 3 == 1) api.updatteBookingDetails(id, "done", "100", "50", "Dealer").execute();
            if (i % 3 == 2) api.updatteBookingDetails2(id, "paid", "T1", "online", "0", "Customer").execute();
        }
        ActivityController<MyActivity> controller = open(Constants.key_openid_mybooking);
        RecyclerView list = list(controller.get());

        // Rows appear in booking order, so child 0 is "Swift 0", the first booking.
        View row = list.getChildAt(0);
        assertEquals("Speedy Motors", text(row, R.id.dealer_name_value));
        assertEquals("2026-12-20 10:30", text(row, R.id.time_value));
        assertEquals("Swift 0", text(row, R.id.vehicle_name_value));
        // Indexed by i % 3, so the entries match the states pending, done and paid.
        String[] buttons = {"Service In Progress", "Pay Amount", "Amount Paid"};
        for (int i = 0; i < 15; i++) {
            // Fifteen rows do not all fit on screen, so holders are reused while scrolling. Each
            // check therefore also catches state left over from an earlier row.
            list.scrollToPosition(i);
            int at = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("Swift " + i, text(row, R.id.vehicle_name_value));
            LinearLayout services = row.findViewById(R.id.llservice_selected);
            assertEquals(i % 2 == 0 ? "Engine service, Wheel service" : "Body service", joined(services));
            // A reused holder must arrive collapsed, with a down arrow, even if its previous row
            // was expanded.
            assertEquals(View.GONE, row.findViewById(R.id.bookingdetailslyt).getVisibility());
            assertEquals(controller.get().getString(R.string.icon_down_arrow), text(row, R.id.arrow));
            Button button = expand(list, i);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(buttons[i % 3], button.getText().toString());
            // Only a done booking (i % 3 == 1) has an enabled button, in colorPrimary. The others
            // are disabled on cardview_dark_background.
            assertEquals(i % 3 == 1, button.isEnabled());
            int colour = i % 3 == 1 ? R.color.colorPrimary : R.color.cardview_dark_background;
            // Casting to ColorDrawable assumes the adapter sets the background as a plain colour.
            assertEquals(controller.get().getResources().getColor(colour), ((ColorDrawable) button.getBackground()).getColor());
        }
        controller.pause().stop().destroy();
    }

    static String joined(LinearLayout layout) {
        StringBuilder s = new StringBuilder();
        // The service names are separate TextViews. An empty layout gives "".
        for (int i = 0; i < layout.getChildCount(); i++) s.append(i > 0 ? ", " : "").append(((TextView) layout.getChildAt(i)).getText());
        return s.toString();
    }

    @Test
    public void dealerMarksServiceDoneWithChargesAndCustomerIsOfferedToPay() throws IOException {
        SignInResponseModel.Response.Userinfo user = signedInCustomer("ravi");
        DealerSignInResponseModel.Response.Dealer dealer = signedInDealer("Wheel House", "Pune, Maharashtra", "Car", "3");
        // With the customer signed out and the dealer still signed in, HomeActivity runs as the
        // dealer.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(null);
        LapBackend.Booking booking = book(user.getId(), dealer.getId(), "Nexon", "3");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = list(home.get());
        // In the dealer's list this field holds the customer's name, "ravi".
        assertEquals("ravi", text(list.getChildAt(0), R.id.dealer_name_value));

        // The adapter is kept so that the reload after the update can be told apart from the first
        // load.
        RecyclerView.Adapter first = list.getAdapter();
        Button done = expand(list, 0);
        assertEquals("Service Done", done.getText().toString());
        done.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextInputLayout parts = (TextInputLayout) dialog.findViewById(R.id.autopartInputlayout);
        TextInputLayout labour = (TextInputLayout) dialog.findViewById(R.id.labourInputlayout);
        // With both charge fields empty, update keeps the dialog open and leaves the booking
        // pending.
        dialog.findViewById(R.id.update).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("pending", booking.status);
        parts.getEditText().setText("250");
        labour.getEditText().setText("150.5");
        dialog.findViewById(R.id.update).performClick();
        waitFor(() -> "Price Updated for customer.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("done", booking.status);
        assertEquals("250", booking.autoCharges);
        // Charges are stored as the entered text, so "150.5" stays unchanged.
        assertEquals("150.5", booking.labourCharges);
        waitFor(() -> list.getAdapter() != first);
        // A done but unpaid booking shows this text on the dealer's side. It is read from the
        // reloaded adapter.
        assertEquals("Amount Not Paid or Paid By Cash", expand(list, 0).getText().toString());
        home.pause().stop().destroy();

        // The customer is signed back in to see the same booking from the other side.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        ActivityController<MyActivity> mine = open(Constants.key_openid_mybooking);
        RecyclerView customerList = list(mine.get());
        assertEquals("Pay Amount", expand(customerList, 0).getText().toString());
        View row = customerList.getChildAt(0);
        // The prices layout is shown once the booking carries charges, with the values exactly as
        // the dealer typed them.
        assertEquals(View.VISIBLE, row.findViewById(R.id.prices_layout).getVisibility());
        assertEquals("250", text(row, R.id.autoparts_value));
        assertEquals("150.5", text(row, R.id.labour_value));
        mine.pause().stop().destroy();
    }

    @Test
    public void offlineListSaysSoAndShowsNoBookings() throws IOException {
        signedInCustomer("leela");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection, so the activity shows a toast and no
        // list.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MyActivity> controller = open(Constants.key_openid_mybooking);
        assertEquals("Can't reach Network.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.noDataFound).getVisibility());
        controller.pause().stop().destroy();
    }
}
