/*
 * Shared base for Robolectric tests of the account and home screens, adding to BackendCase the
 * helpers to start activities, type into and read fields, click, pick from dialogs, and make
 * backend accounts through the app's own API. Each activity opened through start is kept and torn
 * down after the test. next chains screens by starting whatever the previous activity last asked
 * to start. click resets toasts and then runs the main looper, so toasts, fragments and dialogs
 * read afterwards reflect that action.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import learn.dj.android.lap.BackendCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the account screens: start activities (closed after each test), type, click, read. */
public abstract class AccountCase extends BackendCase {

    /**
     * Controllers of every activity opened by start, in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeActivities() {
        // Tears down each kept controller after every test, whether or not its activity already
        // finished, so no activity outlives its test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup brings the activity to resumed and visible before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Starts the activity that the given one started last, with that intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a later call sees the next
        // one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails naming the expected class and the actual intent when nothing, or another activity,
        // was started.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("did not start " + type.getSimpleName() + ": " + intent);
        return start(type, intent);
    }

    protected LoginRegisterActivity launcher() {
        return start(LoginRegisterActivity.class, null);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextInputLayout) a.findViewById(id)).getEditText().setText(text);
    }

    protected static CharSequence error(Activity a, int id) {
        return ((TextInputLayout) a.findViewById(id)).getError();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view; the toasts shown before it are forgotten. */
    protected static void click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        // Runs the tasks due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shown(FragmentActivity a, int id) {
        // Pending fragment transactions run before the lookup.
        idle();
        return a.getSupportFragmentManager().findFragmentById(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the list item of the latest dialog that reads text. */
    protected static void choose(String text) {
        MaterialDialog d = dialog();
        RecyclerView list = d.getRecyclerView();
        // The row is scrolled into view first because findViewHolderForAdapterPosition finds only
        // bound rows; both index lookups use the dialog's item list.
        list.scrollToPosition(d.getItems().indexOf(text));
        idle();
        list.findViewHolderForAdapterPosition(d.getItems().indexOf(text)).itemView.performClick();
        idle();
    }

    /** A customer (or dealer) account made at the backend through the app's API; verified or not. */
    protected static String account(boolean dealer, boolean verified) throws IOException {
        // Dealers and customers sign up through different calls with fixed details; only the email
        // varies, built by unique from the prefix.
        String email = unique(dealer ? "garage" : "meera");
        if (dealer) api().dealerSignUp("Owner", "Garage", email, "9123456789", "Road", "secret1", "Car", "1", "Pune, Maharashtra", "").execute();
        else api().signup(email, "Customer", "9876543210", "secret1", "Road", "Meera", "Pune, Maharashtra", "", "").execute();
        // Verification sends the OTP the backend last recorded for this email, through the
        // matching dealer or user call.
        if (verified) (dealer ? api().otpDealerVerify(backend.lastOtp(email)) : api().otpUserVerify(backend.lastOtp(email))).execute();
        return email;
    }

    protected static void signIn(Activity a, String email, String password) {
        type(a, R.id.emailInputLyt, email);
        type(a, R.id.passwordInputLyt, password);
        click(a, R.id.login_button);
    }

    protected static ApiClient.APIService api() {
        // Uses the ApiClient endpoint obtained with the application context.
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getAPIServiceEndPoint();
    }
}
