/*
 * Starts the login/register activity straight into its resumed state and checks the first screen.
 * The sign-option chooser fills the content frame with all six entry buttons showing, and the city
 * list fetched from the backend gets stored in shared preferences.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.view.View;

import learn.dj.android.lap.BackendCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends BackendCase {

    @Test
    public void launcherShowsTheSignOptionScreenAndStoresTheCities() {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SignOptionChooserFragment);
        // Each of the six entry points is checked for View.VISIBLE, so one that is hidden or GONE
        // fails the test.
        for (int id : new int[]{R.id.signin, R.id.signup, R.id.dealer_login, R.id.dealer_signup, R.id.skip, R.id.forgot_password}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The cities arrive after setup returns, so the test waits for the stored value before
        // checking that the list is non-empty.
        waitFor(() -> SharedPreferenceUtils.getInstance(activity).getCities() != null);
        assertTrue(SharedPreferenceUtils.getInstance(activity).getCities().getMessage().size() > 0);
    }
}
