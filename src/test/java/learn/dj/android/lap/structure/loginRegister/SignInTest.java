/*
 * Drives the sign-in side of the login/register activity against the backend that AccountCase
 * provides. It covers which screen each sign-option button opens, customer and dealer sign-in with
 * a wrong and then a right password, and the forgot-password dialog for both account kinds.
 * Accounts are created first with account(...). Each flow then starts from launcher() and moves by
 * clicks. Asynchronous replies are checked through waitFor on the latest toast, the shown fragment
 * or the activity finishing.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

import learn.dj.android.lap.R;
import learn.dj.android.lap.structure.home.HomeActivity;
import learn.dj.android.lap.structure.home.SelectVehicleTypeFragment;
import learn.dj.android.lap.structure.home.dealer.SlidingPageFragment;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AccountCase {

    @Test
    public void signOptionButtonsOpenTheirScreens() {
        LoginRegisterActivity a = launcher();
        // Each pair is a button and the visibility it should give the dealer-only forgot link:
        // GONE after customer sign-in, VISIBLE after dealer sign-in.
        int[][] cases = {{R.id.signin, View.GONE}, {R.id.dealer_login, View.VISIBLE}};
        for (int[] c : cases) {
            click(a, c[0]);
            assertTrue(shown(a, R.id.content_frame) instanceof SignInFragment);
            assertEquals(c[1], a.findViewById(R.id.forgot_txt_dealer).getVisibility());
            // Going back returns to the chooser, so the next button in the list can be clicked.
            a.onBackPressed();
        }
        click(a, R.id.signup);
        // Title, referral field and service-category field are joined into one string, so a
        // failure shows all three at once. Customer sign-up shows the referral field and hides the
        // categories.
        assertEquals("Customer Sign Up|" + View.VISIBLE + "|" + View.GONE, text(a, R.id.title) + "|"
                + a.findViewById(R.id.referralInputLyt).getVisibility() + "|" + a.findViewById(R.id.serviceCategoryLyt).getVisibility());
        a.onBackPressed();
        click(a, R.id.dealer_signup);
        // Dealer sign-up shows the reverse: categories visible, referral hidden.
        assertEquals("Service Centre Sign Up|" + View.GONE + "|" + View.VISIBLE, text(a, R.id.title) + "|"
                + a.findViewById(R.id.referralInputLyt).getVisibility() + "|" + a.findViewById(R.id.serviceCategoryLyt).getVisibility());
        a.onBackPressed();
        click(a, R.id.forgot_password);
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.recover) != null);
        dialog().dismiss();
        click(a, R.id.skip);
        // Skip ends the login activity and starts HomeActivity without signing in.
        assertTrue(a.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerSignInShowsWrongPasswordSendsUnverifiedToOtpAndOpensHome() throws IOException {
        // This account is found later with backend.customer. A correct password first leads it to
        // the OTP screen, not home, until its OTP is verified.
        String email = account(false, false);
        LoginRegisterActivity a = launcher();
        click(a, R.id.signin);
        signIn(a, email, "wrong");
        waitFor(() -> "Incorrect password".equals(toast()));
        signIn(a, email, "secret1");
        waitFor(() -> shown(a, R.id.content_frame) instanceof OtpVerificationFragment);
        // The OTP is verified directly through the API with the code the backend last issued for
        // this address, not through the screen.
        api().otpUserVerify(backend.lastOtp(email)).execute();
        // Back leaves the OTP screen for the sign-in form, where the same credentials now pass.
        a.onBackPressed();
        signIn(a, email, "secret1");
        waitFor(() -> a.isFinishing());
        assertEquals(backend.customer(email).id + "|Customer", SharedPreferenceUtils.getInstance(a).getUserInfo().getId()
                + "|" + SharedPreferenceUtils.getInstance(a).getUserInfo().getUsertype());
        assertTrue(shown(next(a, HomeActivity.class), R.id.frame_layout_base) instanceof SelectVehicleTypeFragment);
        // The sign-in request must appear in the backend log, but the password text must not
        // appear in it.
        assertTrue(loggedRequest("sign_in.php") && !loggedRequest("secret1"));
    }

    @Test
    public void dealerSignInShowsWrongPasswordAndOpensTheDealerHome() throws IOException {
        String email = account(true, true);
        LoginRegisterActivity a = launcher();
        click(a, R.id.dealer_login);
        signIn(a, email, "wrong");
        waitFor(() -> "Incorrect password".equals(toast()));
        signIn(a, email, "secret1");
        waitFor(() -> a.isFinishing());
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(a);
        // The dealer's id and type go to the dealer record, and the customer record stays null.
        assertEquals(backend.dealer(email).id + "|Dealer", prefs.getDealerInfo().getId() + "|" + prefs.getDealerInfo().getUserType());
        assertNull(prefs.getUserInfo());
        assertTrue(shown(next(a, HomeActivity.class), R.id.frame_layout_base) instanceof SlidingPageFragment);
        assertTrue(loggedRequest("dealer_sign_in.php") && !loggedRequest("secret1"));
    }

    /**
     * Fills the open recovery dialog with an address and submits it. The toast is reset first, so
     * a toast from an earlier step cannot satisfy the next waitFor.
     */
    private static void recover(String email) {
        MaterialDialog d = dialog();
        ((TextInputLayout) d.findViewById(R.id.emailInputLyt)).getEditText().setText(email);
        ShadowToast.reset();
        d.findViewById(R.id.recover).performClick();
        idle();
    }

    @Test
    public void forgotPasswordMailsKnownCustomersAndDealers() throws IOException {
        // One customer and one dealer exist. Each recovery path only finds accounts of its own
        // kind.
        String customer = account(false, true), dealer = account(true, true);
        LoginRegisterActivity a = launcher();
        String sent = "We have sent you mail to recover your password.";
        click(a, R.id.forgot_password);
        // An empty address is caught on the form with a field error, before anything is sent.
        recover("");
        assertEquals("Please enter Email", ((TextInputLayout) dialog().findViewById(R.id.emailInputLyt)).getError());
        recover(dealer);
        // The customer forgot-password path does not find the dealer's address.
        waitFor(() -> "No account found for this e-mail".equals(toast()));
        // The dialog is opened again before the next address is tried.
        click(a, R.id.forgot_password);
        recover(customer);
        waitFor(() -> sent.equals(toast()));
        // A successful recovery appends a line that starts with "Mail to" and the address as the
        // newest backend log entry.
        assertTrue(backend.log.get(backend.log.size() - 1).startsWith("Mail to " + customer));

        click(a, R.id.dealer_login);
        click(a, R.id.forgot_txt_dealer);
        // From dealer sign-in, the dealer recovery link rejects the customer's address and accepts
        // the dealer's.
        recover(customer);
        waitFor(() -> "No account found for this e-mail".equals(toast()));
        click(a, R.id.forgot_txt_dealer);
        recover(dealer);
        waitFor(() -> sent.equals(toast()));
        assertTrue(backend.log.get(backend.log.size() - 1).startsWith("Mail to " + dealer));
    }
}
