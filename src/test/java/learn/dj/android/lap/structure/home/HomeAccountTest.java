/*
 * Drives the home screen through Robolectric against the test backend: a guest's drawer, signing
 * in from the drawer as a customer or a dealer, the location permission and fetch, the city
 * picker, a geocoded device location, password change and logout. Each test moves from screen to
 * screen with AccountCase's start and next, which replay the intent the previous activity started.
 * Results are read from toasts, shown fragments and SharedPreferenceUtils. askForLocation and one
 * test call private SelectVehicleTypeFragment methods by reflection, so renaming those methods
 * breaks the tests only when they run.
 */
package learn.dj.android.lap.structure.home;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import learn.dj.android.lap.R;
import learn.dj.android.lap.structure.home.dealer.SlidingPageFragment;
import learn.dj.android.lap.structure.loginRegister.AccountCase;
import learn.dj.android.lap.structure.loginRegister.LoginRegisterActivity;
import learn.dj.android.lap.structure.loginRegister.SignOptionChooserFragment;
import learn.dj.android.lap.structure.myactivity.DealerProfileFragment;
import learn.dj.android.lap.utils.LocationProvider;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeAccountTest extends AccountCase {

    /**
     * Resets toasts first so toast() afterwards reports only what this item produced, or null;
     * performIdentifierAction runs the item's selection handler without the drawer being opened,
     * and idle lets the posted work finish.
     */
    private static void drawer(HomeActivity home, int item) {
        ShadowToast.reset();
        ((NavigationView) home.findViewById(R.id.navview)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private HomeActivity guestHome() {
        LoginRegisterActivity launcher = launcher();
        // The skip button is pressed only after the launcher has stored the city list, so
        // getCities is non-null for tests that read it, such as the city dialog count.
        waitFor(() -> SharedPreferenceUtils.getInstance(launcher).getCities() != null);
        click(launcher, R.id.skip);
        // next fails unless skip started HomeActivity, and otherwise starts it with that same
        // intent.
        return next(launcher, HomeActivity.class);
    }

    @Test
    public void guestIsAskedToLoginAndTheDrawerLoginReturnsToHome() throws IOException {
        HomeActivity home = guestHome();
        // A guest lands on the vehicle-type picker in the base frame.
        assertTrue(shown(home, R.id.frame_layout_base) instanceof SelectVehicleTypeFragment);
        // Each members-only item must answer with the login toast and start nothing;
        // getNextStartedActivity takes the intent off Robolectric's queue, so each round checks
        // afresh.
        for (int item : new int[]{R.id.myprofile, R.id.subscription, R.id.pur_subscription, R.id.mybooking,
                R.id.mydoc, R.id.lapcash, R.id.myinsurance, R.id.changepassword}) {
            drawer(home, item);
            assertEquals("Please login", toast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        drawer(home, R.id.login_logout);
        LoginRegisterActivity login = next(home, LoginRegisterActivity.class);
        assertTrue(shown(login, R.id.content_frame) instanceof SignOptionChooserFragment);
        // A verified customer account is made through the API before its credentials are typed in.
        String email = account(false, true);
        click(login, R.id.signin);
        signIn(login, email, "secret1");
        waitFor(login::isFinishing);
        // Login finishes without starting a new activity, so the user returns to the home already
        // open; the stored email shows the sign-in took effect.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(email, SharedPreferenceUtils.getInstance(home).getUserInfo().getEmailid());
        // After sign-in the same members-only item no longer toasts.
        drawer(home, R.id.mybooking);
        assertEquals(null, toast());
    }

    @Test
    public void dealerLoginFromTheDrawerOpensTheDealerHome() throws IOException {
        HomeActivity home = guestHome();
        drawer(home, R.id.login_logout);
        LoginRegisterActivity login = next(home, LoginRegisterActivity.class);
        String email = account(true, true);
        click(login, R.id.dealer_login);
        signIn(login, email, "secret1");
        waitFor(login::isFinishing);
        // Unlike the customer path, dealer sign-in starts a fresh HomeActivity whose base frame
        // holds the dealer tab pager.
        assertTrue(shown(next(login, HomeActivity.class), R.id.frame_layout_base) instanceof SlidingPageFragment);
    }

    /** Play services cannot check the location settings here; their success asks for the permission so. */
    private static ShadowActivity.PermissionsRequest askForLocation(HomeActivity home) throws Exception {
        Method ask = SelectVehicleTypeFragment.class.getDeclaredMethod("checkLocationPermission");
        ask.setAccessible(true);
        // checkLocationPermission returns false while the permission is not held, and the request
        // it made is then read back from the shadow activity.
        assertEquals(false, ask.invoke(shown(home, R.id.frame_layout_base)));
        return shadowOf(home).getLastRequestedPermission();
    }

    @Test
    public void grantedLocationPermissionFetchesTheLocationAndARefusalClosesTheScreen() throws Exception {
        // Started directly, with no intent and no stored account.
        HomeActivity home = start(HomeActivity.class, null);
        ShadowActivity.PermissionsRequest asked = askForLocation(home);
        // The permission is granted in the shadow first so the result callback finds it held.
        shadowOf(home).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLog.clear();
        // Feeds the granted result back with the request's own code and permissions.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Play services are missing here, so the started fetch ends in LocationProvider's failure log.
        waitFor(() -> !ShadowLog.getLogsForTag(LocationProvider.TAG).isEmpty());
        // fetched again at once, as when the location is asked for twice: the first fetch, still
        // connecting, is given up
        Method fetch = SelectVehicleTypeFragment.class.getDeclaredMethod("fetchLocation");
        fetch.setAccessible(true);
        Fragment types = shown(home, R.id.frame_layout_base);
        // Logs are cleared so the count below covers only the double fetch.
        ShadowLog.clear();
        fetch.invoke(types);
        fetch.invoke(types);
        waitFor(() -> !ShadowLog.getLogsForTag(LocationProvider.TAG).isEmpty());
        // After the first failure log, a one-second wait gives a second failure time to appear;
        // exactly one entry shows the two back-to-back fetches ended in a single failure.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, ShadowLog.getLogsForTag(LocationProvider.TAG).size());
        // Denying in the shadow and replaying a denied result must leave the base frame empty, so
        // shown returns null.
        shadowOf(home).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        asked = askForLocation(home);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shown(home, R.id.frame_layout_base));
    }

    @Test
    public void toolbarLocationDialogOffersTheStoredCities() {
        HomeActivity home = guestHome();
        // the user turns down the location settings dialog
        home.onActivityResult(20001, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Unable to find your location,Select location maunally!", toast());
        // The dialog lists one item per city the launcher stored.
        assertEquals(SharedPreferenceUtils.getInstance(home).getCities().getMessage().size(), dialog().getItems().size());
        choose("PUNE, MAHARASHTRA");
        assertEquals("PUNE, MAHARASHTRA", text(home, R.id.location_toolbartext));
        // Tapping the toolbar location area reopens the city dialog; the second choice replaces
        // the first both in the toolbar and in the stored city.
        click(home, R.id.realtive_loaction_tap);
        choose("JAIPUR, RAJASTHAN");
        assertEquals("JAIPUR, RAJASTHAN", text(home, R.id.location_toolbartext));
        assertEquals("JAIPUR, RAJASTHAN", SharedPreferenceUtils.getInstance(home).getLocationCityOnly());
    }

    /** Robolectric's own Geocoder shadow keeps its addresses per instance, and the screen makes a new Geocoder. */
    @Implements(Geocoder.class)
    public static class PuneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The same single address is returned whatever the coordinates or max, so the expected
            // city follows from it alone.
            Address pune = new Address(Locale.ENGLISH);
            pune.setLocality("Pune");
            pune.setAdminArea("Maharashtra");
            pune.setAddressLine(0, "FC Road");
            return Collections.singletonList(pune);
        }
    }

    @Test
    @Config(shadows = PuneGeocoder.class)
    public void deviceLocationBecomesTheCityAndNoLocationAsksForOne() {
        HomeActivity home = start(HomeActivity.class, null);
        SelectVehicleTypeFragment types = (SelectVehicleTypeFragment) shown(home, R.id.frame_layout_base);
        Location here = new Location("fused");
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        types.handleNewLocation(here);
        // Locality "Pune" and admin area "Maharashtra" come out joined as "Pune, Maharashtra",
        // both in preferences and in the toolbar.
        assertEquals("Pune, Maharashtra", SharedPreferenceUtils.getInstance(home).getLocationCityOnly());
        assertEquals("Pune, Maharashtra", text(home, R.id.location_toolbartext));

        // A null location clears the stored city to an empty string; with no city, the two-wheeler
        // tile only toasts and the picker stays shown.
        types.handleNewLocation(null);
        assertEquals("", SharedPreferenceUtils.getInstance(home).getLocationCityOnly());
        click(home, R.id.twoWheelerlyt);
        assertEquals("Please Select loaction Maunally", toast());
        assertTrue(shown(home, R.id.frame_layout_base) instanceof SelectVehicleTypeFragment);
    }

    private static void changePassword(String old, String fresh) {
        // Fills both fields of the latest dialog, which drawer has just opened, then clicks
        // update.
        MaterialDialog d = dialog();
        ((TextInputLayout) d.findViewById(R.id.old_password)).getEditText().setText(old);
        ((TextInputLayout) d.findViewById(R.id.new_password)).getEditText().setText(fresh);
        d.findViewById(R.id.update).performClick();
    }

    @Test
    public void drawerChangesThePasswordOnlyWithTheOldOne() throws IOException {
        String email = signedInCustomer("kiran").getEmailid();
        // signedInCustomer stores the account before the activity starts, so home opens as that
        // customer.
        HomeActivity home = start(HomeActivity.class, null);
        drawer(home, R.id.changepassword);
        changePassword("wrong", "newpass1");
        // waitFor polls until the reply's toast appears; the drawer then reopens the dialog for
        // the second try with the right old password.
        waitFor(() -> "Old password is incorrect".equals(toast()));
        drawer(home, R.id.changepassword);
        changePassword("secret1", "newpass1");
        waitFor(() -> "Password Updated Successfully".equals(toast()));
        // The request log must hold the update_password.php call and must not hold the new
        // password text.
        assertTrue(loggedRequest("update_password.php") && !loggedRequest("newpass1"));
        // An API sign-in with the new password returning status "200" proves the backend changed
        // it.
        assertEquals("200", api().getSignin(email, "newpass1").execute().body().getResponse().getStatus());
    }

    /** Logout; a stored account opens home straight from the launcher: vehicle types or dealer tabs. */
    @Test
    public void logoutFromDrawerAndDealerProfileClearsAllAndShowsSignOptions() throws IOException {
        signedInCustomer("lata");
        // A stored city makes the later check that logout empties it meaningful.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setLocationCityOnly("Pune, Maharashtra");
        LoginRegisterActivity launcher = launcher();
        // With an account stored, the launcher goes straight to home.
        HomeActivity home = next(launcher, HomeActivity.class);
        assertTrue(shown(home, R.id.frame_layout_base) instanceof SelectVehicleTypeFragment);
        drawer(home, R.id.login_logout);
        assertLoggedOut(home);

        signedInDealer("Quick Fix", "Pune, Maharashtra", "Car", "1");
        HomeActivity dealerHome = next(launcher(), HomeActivity.class);
        assertTrue(shown(dealerHome, R.id.frame_layout_base) instanceof SlidingPageFragment);
        ((TabLayout) dealerHome.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        assertTrue(shown(dealerHome, R.id.details) instanceof DealerProfileFragment);
        click(dealerHome, R.id.logout);
        assertLoggedOut(dealerHome);
    }

    private void assertLoggedOut(HomeActivity home) {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(home);
        assertTrue(home.isFinishing());
        // String concatenation prints null references as "null", so this needs user and dealer
        // info both null and the stored city empty.
        assertEquals("null|null|", prefs.getUserInfo() + "|" + prefs.getDealerInfo() + "|" + prefs.getLocationCityOnly());
        // The finished home must have started the login screen showing the sign options.
        assertTrue(shown(next(home, LoginRegisterActivity.class), R.id.content_frame) instanceof SignOptionChooserFragment);
    }
}
