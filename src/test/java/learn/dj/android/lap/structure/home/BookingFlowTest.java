/*
 * Walks a customer through HomeActivity's booking screens under Robolectric against the backend:
 * the offers strip, the vehicle type tiles, the city's service-centre list with search, a centre's
 * details with its service boxes, and the vehicle form whose submit posts a booking. Each test
 * puts the city in preferences, opens the activity and moves on by clicks and touch events. The
 * private helpers wait until the expected fragment fills frame_layout_base. Results are read from
 * views, toasts, input errors and the backend's list of bookings.
 */
package learn.dj.android.lap.structure.home;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lapbackend.LapBackend;
import learn.dj.android.lap.BackendCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.structure.myactivity.Offer;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offers, vehicle type, service centres, centre details and booking form, from HomeActivity. */
public class BookingFlowTest extends BackendCase {

    /**
     * Kept so the activity can be paused, stopped and destroyed in order after each test, and so
     * it can be recreated.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Replaced when the activity is recreated, so the helpers always read the current activity
     * through this field.
     */
    private HomeActivity a;

    @After
    public void close() {
        // Null when a test ended before open, leaving nothing to tear down.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void offersStripOpensTheTappedOffer() {
        open("Pune, Maharashtra");
        RecyclerView strip = a.findViewById(R.id.view_pager_lap);
        // Waiting for more than one child makes sure the second offer is laid out before it is
        // tapped.
        waitFor(() -> strip.getAdapter() != null && strip.getChildCount() > 1);
        assertEquals(2, strip.getAdapter().getItemCount());

        // Tapping the second offer starts Offer; the test builds that activity from the started
        // intent to read what it shows.
        strip.getChildAt(1).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        Offer offer = Robolectric.buildActivity(Offer.class, intent).setup().get();
        assertEquals("First service", text(offer.findViewById(R.id.offer_title)));
        assertEquals("Code: FIRST100", text(offer.findViewById(R.id.offer_code)));
        assertEquals("Rs.100 off your first booking with LAP Autocare.", text(offer.findViewById(R.id.offer_desc)));
    }

    @Test
    public void eachVehicleTypeListsTheCitysCentresOfThatCategory() throws Exception {
        // Three dealers in two cities, with categories joined by dashes; Ajmer Trucks is in
        // another city and must never be listed.
        signedInDealer("Rana Bikes", "Bhilwara, Rajasthan", "2w-Car", "1-2");
        signedInDealer("Mewar Motors", "Bhilwara, Rajasthan", "Car-LCV-HCV", "3");
        signedInDealer("Ajmer Trucks", "Ajmer, Rajasthan", "2w-Car-LCV-HCV", "4");
        signedInCustomer("asha");
        // With an empty city, tapping a tile only shows a toast asking for a location and stays on
        // the type screen.
        open("");
        a.findViewById(R.id.threeWheelerlyt).performClick();
        idle();
        assertEquals("Please Select loaction Maunally", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof SelectVehicleTypeFragment);

        prefs().setLocationCityOnly("Bhilwara, Rajasthan");
        int[] types = {R.id.twoWheelerlyt, R.id.threeWheelerlyt, R.id.fourWheelerlyt, R.id.truckslyt};
        // The expected lists show the tiles matching 2w, Car, LCV and HCV in turn, with rows in
        // sign-up order.
        String[] listed = {"[Rana Bikes]", "[Rana Bikes, Mewar Motors]", "[Mewar Motors]", "[Mewar Motors]"};
        for (int i = 0; i < types.length; i++) {
            pickType(types[i]);
            assertEquals(listed[i], names().toString());
            // Back pops the centre list, returning to the type screen before the next tile is
            // tried.
            a.onBackPressed();
            idle();
        }

        pickType(R.id.threeWheelerlyt);
        // a rotation keeps the list and the way back
        a = home.recreate().get();
        waitFor(() -> screen() instanceof SelectServiceCenterFragment && list() != null && list().getChildCount() == 2);
        assertEquals(2, a.getSupportFragmentManager().getBackStackEntryCount());
        EditText search = a.findViewById(R.id.search_bar);
        // Search ignores case and also matches the address, as "MEWAR MOTORS ROAD" shows, because
        // signedInDealer gives each centre the address centre + " Road".
        search.setText("mewar");
        waitFor(() -> names().size() == 1);
        assertEquals("[Mewar Motors]", names().toString());
        search.setText("");
        waitFor(() -> names().size() == 2);
        search.setText("MEWAR MOTORS ROAD");
        waitFor(() -> names().size() == 1);
        // The only row left is Mewar Motors, and tapping it opens its details.
        tapRow(0);
        assertEquals("Mewar Motors", text(a.findViewById(R.id.dealer_name_value)));

        // Two backs leave the details and the list and return to the type screen, so the new city
        // applies on the next tile.
        a.onBackPressed();
        a.onBackPressed();
        idle();
        // This city has no dealer, so the no-data text shows and the list is hidden.
        prefs().setLocationCityOnly("Sikar, Rajasthan");
        pickType(R.id.truckslyt);
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataFound).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void bookingFromACentreLeavesAPendingBookingAtTheBackend() throws Exception {
        // Services "1-3-6" enable the first, third and sixth boxes, which is where the "101001"
        // read from the six boxes in order comes from.
        DealerSignInResponseModel.Response.Dealer dealer = signedInDealer("Chetak Autos", "Chittorgarh, Rajasthan", "Car", "1-3-6");
        SignInResponseModel.Response.Userinfo user = signedInCustomer("ravi");
        open("Chittorgarh, Rajasthan");
        pickType(R.id.threeWheelerlyt);
        tapRow(0);
        assertEquals("Chetak Autos", text(a.findViewById(R.id.dealer_name_value)));
        int[] boxes = {R.id.engineCB, R.id.wheelserviceCB, R.id.bodyserviceCB, R.id.electicServieCB, R.id.lubyServiceCB, R.id.otherServiceCB};
        String enabled = "";
        for (int id : boxes) enabled += a.findViewById(id).isEnabled() ? "1" : "0";
        assertEquals("101001", enabled);
        // Confirming with no box checked only shows a toast and stays on the details screen.
        a.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("Please select at least one service", ShadowToast.getTextOfLatestToast());

        // The boxes are checked sixth first, yet the booking stores "1-6", so the services follow
        // box order rather than click order.
        confirm(R.id.otherServiceCB, R.id.engineCB);
        Spinner company = a.findViewById(R.id.vehicleEdt), model = a.findViewById(R.id.vehiclemodelEdt);
        // The first entry of each spinner is a prompt; index 2 picks Hyundai, and index 2 of its
        // models picks Creta, which gives "Hyundai Creta".
        assertEquals("[Choose Company.., Maruti Suzuki, Hyundai, Tata]", entries(company).toString());
        company.setSelection(2);
        waitFor(() -> model.getVisibility() == View.VISIBLE);
        assertEquals("[Choose Company Model, i20, Creta, Grand i10]", entries(model).toString());
        model.setSelection(2);
        // The booking keeps the vehicle number as typed, spaces included.
        field(R.id.vehiclenoInputLyt).setText("RJ09 CD 4321");
        field(R.id.phonenoInputLyt).setText("9876501234");
        // Using next year keeps the date in the future on any day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(year, Calendar.MARCH, 5);
        // 9:05 falls within booking hours and is stored as "09:05:00", with the date stored as
        // "05-Mar-" plus the year.
        pickTime(9, 5);
        field(R.id.agent_ref_inupttxt).setText("AG7");
        a.findViewById(R.id.submitButton).performClick();

        // The booking reaches the backend on another thread, so the test polls for this dealer's
        // booking.
        waitFor(() -> booking(dealer.getId()) != null);
        LapBackend.Booking b = booking(dealer.getId());
        assertEquals(List.of(user.getId(), "05-Mar-" + year, "09:05:00", "9876501234", "Hyundai Creta", "RJ09 CD 4321",
                        "Car", "pending", "Car", "1-6", "AG7"),
                List.of(b.userId, b.date, b.time, b.phone, b.vehicleModel, b.vehicleNo, b.vehicleType, b.status,
                        b.serviceCategory, b.serviceOpt, b.agentRef));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Thank you"));
        assertEquals("Thank you for Enquiry! We will contact you for confirmation.", ShadowToast.getTextOfLatestToast());
        // After a successful booking the app starts HomeActivity again, with
        // FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
    }

    @Test
    public void bookingFormStopsAtEachMissingFieldAndRefusesOffHours() throws Exception {
        DealerSignInResponseModel.Response.Dealer dealer = signedInDealer("Fateh Haulage", "Chittorgarh, Rajasthan", "HCV", "2");
        signedInCustomer("mohan");
        open("Chittorgarh, Rajasthan");
        pickType(R.id.truckslyt);
        tapRow(0);
        confirm(R.id.wheelserviceCB);
        Spinner company = a.findViewById(R.id.vehicleEdt), model = a.findViewById(R.id.vehiclemodelEdt);

        // Each submit stops at the first missing item, in this order: company, model, vehicle
        // number, phone, date, time.
        submit();
        assertEquals("Please choose company name", ShadowToast.getTextOfLatestToast());
        company.setSelection(1);
        waitFor(() -> model.getVisibility() == View.VISIBLE);
        submit();
        assertEquals("Please choose company model", ShadowToast.getTextOfLatestToast());
        model.setSelection(1);
        idle();
        // another company needs a model of its own
        Object models = model.getAdapter();
        company.setSelection(2);
        waitFor(() -> model.getAdapter() != models);
        // Resetting makes the next check see a toast from this submit rather than the earlier one
        // with the same text.
        ShadowToast.reset();
        submit();
        assertEquals("Please choose company model", ShadowToast.getTextOfLatestToast());
        model.setSelection(1);
        idle();
        submit();
        assertEquals("Please enter Vehicle No.", error(R.id.vehiclenoInputLyt));
        field(R.id.vehiclenoInputLyt).setText("RJ09 GA 1001");
        submit();
        assertEquals("Please enter Phone no", error(R.id.phonenoInputLyt));
        field(R.id.phonenoInputLyt).setText("9876501234");
        submit();
        assertEquals("Please enter Date", error(R.id.setDateInputLyt));
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JUNE, 1);
        submit();
        assertEquals("Please enter Time", error(R.id.setTimeInputLyt));
        // 08:59 and 19:00 lie just outside the allowed hours; each is refused with a toast and
        // leaves the time field empty, while 18:59 is accepted.
        for (int[] t : new int[][]{{8, 59}, {19, 0}}) {
            pickTime(t[0], t[1]);
            assertEquals("Booking Time 09AM to 06PM Only", ShadowToast.getTextOfLatestToast());
            assertEquals("", field(R.id.setTimeInputLyt).getText().toString());
        }
        pickTime(18, 59);
        assertEquals("18:59:00", field(R.id.setTimeInputLyt).getText().toString());
        // Every submit stopped before sending, so the backend holds no booking for this dealer.
        assertNull(booking(dealer.getId()));
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        DealerSignInResponseModel.Response.Dealer dealer = signedInDealer("Guest Garage", "Chittorgarh, Rajasthan", "LCV", "5");
        // Clearing the dealer info that signedInDealer stored leaves no signed-in user.
        prefs().setDealerinfo(null); // skipped sign-in: nothing stored
        open("Chittorgarh, Rajasthan");
        pickType(R.id.fourWheelerlyt);
        tapRow(0);
        confirm(R.id.lubyServiceCB);
        submit();
        assertEquals("Please login.", ShadowToast.getTextOfLatestToast());
        assertNull(booking(dealer.getId()));
    }

    // ---- a person's steps ----

    private void open(String city) {
        // The home screens read the city from preferences, so it must be set before the activity
        // is built.
        prefs().setLocationCityOnly(city);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        a = home.get();
    }

    private void pickType(int id) {
        a.findViewById(id).performClick();
        // The list counts as ready once it has rows or the no-data text is shown, so a city
        // without dealers does not time out.
        waitFor(() -> screen() instanceof SelectServiceCenterFragment && list() != null
                && (list().getChildCount() > 0 || a.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE));
    }

    /**
     * Sends a down event and then an up event 10 ms later at the row's centre through the list, so
     * its touch handling sees a tap.
     */
    private void tapRow(int row) {
        View v = list().getChildAt(row);
        float x = v.getX() + v.getWidth() / 2f, y = v.getY() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> screen() instanceof ServiceCenterDetailsFragment);
    }

    /** Checks the boxes in the order given and confirms; the form's companies are then loaded. */
    private void confirm(int... boxes) {
        for (int id : boxes) ((CheckBox) a.findViewById(id)).performClick();
        a.findViewById(R.id.confirm).performClick();
        waitFor(() -> screen() instanceof VehicleDetailsFormFragment
                && ((Spinner) a.findViewById(R.id.vehicleEdt)).getAdapter() != null);
    }

    private void pickDate(int year, int month, int day) {
        a.findViewById(R.id.dateEdt).performClick();
        idle();
        // The picker is the latest dialog shown; its positive button writes the chosen date into
        // the field.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void pickTime(int hour, int minute) {
        a.findViewById(R.id.timeEdt).performClick();
        idle();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void submit() {
        a.findViewById(R.id.submitButton).performClick();
        idle();
    }

    // ---- what the screen shows ----

    private Fragment screen() {
        // The current screen is the fragment that fills frame_layout_base.
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_layout_base);
    }

    private RecyclerView list() {
        return a.findViewById(R.id.recyclerview_srevicetype);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads only the rows that are laid out, which covers the short lists used here.
        for (int i = 0; i < list().getChildCount(); i++) names.add(text(list().getChildAt(i).findViewById(R.id.center_name_text)));
        return names;
    }

    private static List<Object> entries(Spinner s) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < s.getAdapter().getCount(); i++) items.add(s.getAdapter().getItem(i));
        return items;
    }

    private EditText field(int layout) {
        return ((TextInputLayout) a.findViewById(layout)).getEditText();
    }

    private String error(int layout) {
        // String.valueOf turns a missing error into "null", so a check that passed still gives a
        // readable value to compare.
        return String.valueOf(((TextInputLayout) a.findViewById(layout)).getError());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static LapBackend.Booking booking(String dealerId) {
        // Returns the first booking for the dealer, or null when there is none.
        for (LapBackend.Booking b : backend.bookings) if (b.dealerId.equals(dealerId)) return b;
        return null;
    }

    private static SharedPreferenceUtils prefs() {
        return SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs the main looper's queued tasks without waiting for work on other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
