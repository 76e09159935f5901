/*
 * Drives customer and dealer sign-up in the login/register activity. It covers form validation,
 * account creation in the backend, OTP verification and the home screen each user type lands on.
 * Every test opens the form through signUpForm, which waits for the stored city list. fill depends
 * on that list, because it checks the city picker against it. After a sign-up, the OTP screen
 * checks the code the backend recorded for the address, saves the signed-in user in shared
 * preferences and finishes the activity.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import lapbackend.LapBackend;
import learn.dj.android.lap.R;
import learn.dj.android.lap.structure.home.HomeActivity;
import learn.dj.android.lap.structure.home.SelectVehicleTypeFragment;
import learn.dj.android.lap.structure.home.dealer.SlidingPageFragment;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignUpTest extends AccountCase {

    /**
     * The wait must come before the click: the city field's picker is built from the stored
     * cities, and fill checks its item count against them.
     */
    private LoginRegisterActivity signUpForm(int button) {
        LoginRegisterActivity a = launcher();
        waitFor(() -> SharedPreferenceUtils.getInstance(a).getCities() != null);
        click(a, button);
        return a;
    }

    /**
     * Types the fields shared by both kinds of sign-up, with a 10-digit phone and matching
     * passwords. It then opens the city picker, checks that it offers every stored city and picks
     * "Pune, Maharashtra".
     */
    private static void fill(LoginRegisterActivity a, String name, String email) {
        type(a, R.id.nameInputLyt, name);
        type(a, R.id.phoneInputLyt, "9876543210");
        type(a, R.id.emailInputLyt, email);
        type(a, R.id.passwordInputLyt, "secret1");
        type(a, R.id.confirmpasswordInputLyt, "secret1");
        type(a, R.id.addressInputLyt, "MG Road");
        click(a, R.id.cityET);
        assertEquals(SharedPreferenceUtils.getInstance(a).getCities().getMessage().size(), dialog().getItems().size());
        choose("Pune, Maharashtra");
    }

    /**
     * Puts a code in the OTP field without submitting it.
     */
    private static void otp(LoginRegisterActivity a, String code) {
        ((EditText) a.findViewById(R.id.appcompact_otp_edit_text)).setText(code);
    }

    /** Customer sign-up through ApiClient against the backend stand-in, then its OTP check. */
    @Test
    public void customerSignsUpVerifiesTheOtpAndSeesTheVehicleTypes() {
        LoginRegisterActivity a = signUpForm(R.id.signup);
        String email = unique("asha");
        fill(a, "Asha", email);
        assertEquals("Pune, Maharashtra", text(a, R.id.cityET));
        click(a, R.id.signup_button);
        waitFor(() -> shown(a, R.id.content_frame) instanceof OtpVerificationFragment);
        LapBackend.Account stored = backend.customer(email);
        // The account is stored before the OTP step, with verified still false.
        assertEquals("Asha|9876543210|MG Road|Pune, Maharashtra|false",
                stored.name + "|" + stored.phone + "|" + stored.address + "|" + stored.city + "|" + stored.verified);

        click(a, R.id.otp_submit);
        // An empty OTP is rejected on the screen at once, so no wait is needed, unlike the wrong
        // code below, which waits for the server's reply.
        assertEquals("Enter Your OTP Code Here", toast());
        otp(a, "0");
        click(a, R.id.otp_submit);
        waitFor(() -> "Invalid OTP".equals(toast()));
        otp(a, backend.lastOtp(email));
        click(a, R.id.otp_submit);
        waitFor(() -> a.isFinishing());

        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(a);
        assertEquals(stored.id + "|Customer", prefs.getUserInfo().getId() + "|" + prefs.getUserInfo().getUsertype());
        assertNull(prefs.getDealerInfo());
        // The same Account object fetched before the OTP step now reads verified, so verification
        // updates the stored account itself.
        assertTrue(stored.verified);
        HomeActivity home = next(a, HomeActivity.class);
        assertTrue(shown(home, R.id.frame_layout_base) instanceof SelectVehicleTypeFragment);
    }

    @Test
    public void invalidSignUpFieldsShowTheirErrorAndSendNothing() {
        LoginRegisterActivity a = signUpForm(R.id.signup);
        // The number of backend accounts is taken before any click, so the final check shows that
        // no failed attempt created one.
        int accounts = backend.accounts.size();
        click(a, R.id.signup_button);
        // Fields are checked in order: name, phone, email, password match, address, city. Each
        // click stops at the first failing field, so each one is fixed before the next error
        // appears.
        assertEquals("Please enter Name", error(a, R.id.nameInputLyt));
        type(a, R.id.nameInputLyt, "Ravi");
        type(a, R.id.phoneInputLyt, "98765");
        click(a, R.id.signup_button);
        // Five digits fail the phone check, which needs exactly ten.
        assertEquals("Please enter a valid 10 digit mobile no.", error(a, R.id.phoneInputLyt));
        type(a, R.id.phoneInputLyt, "9876543210");
        type(a, R.id.emailInputLyt, "ravi@");
        click(a, R.id.signup_button);
        assertEquals("Please enter a valid Email", error(a, R.id.emailInputLyt));
        type(a, R.id.emailInputLyt, unique("ravi"));
        type(a, R.id.passwordInputLyt, "secret1");
        type(a, R.id.confirmpasswordInputLyt, "secret2");
        click(a, R.id.signup_button);
        assertEquals("Password do not match.", error(a, R.id.confirmpasswordInputLyt));
        type(a, R.id.confirmpasswordInputLyt, "secret1");
        click(a, R.id.signup_button);
        assertEquals("Please enter Address", error(a, R.id.addressInputLyt));
        // Fixing the passwords clears their error on the next click, even though that click stops
        // at the address.
        assertNull(error(a, R.id.confirmpasswordInputLyt));
        type(a, R.id.addressInputLyt, "MG Road");
        click(a, R.id.signup_button);
        assertEquals("Please enter City/State", error(a, R.id.cityInputLyt));
        // idle() runs anything still queued before the account count is compared.
        idle();
        assertEquals(accounts, backend.accounts.size());
        assertTrue(shown(a, R.id.content_frame) instanceof SignUpFragment);
    }

    /** Dealer sign-up, then its OTP check. */
    @Test
    public void dealerSignUpNeedsCentreCategoryAndServiceAndSendsThemJoined() {
        // Dealer sign-up adds three requirements after the shared fields: the centre name, at
        // least one service category and at least one option category.
        LoginRegisterActivity a = signUpForm(R.id.dealer_signup);
        String email = unique("centre");
        fill(a, "Owner", email);
        click(a, R.id.signup_button);
        assertEquals("Please enter Center Name", error(a, R.id.centernameInputLyt));
        type(a, R.id.centernameInputLyt, "Speedy Motors");
        click(a, R.id.signup_button);
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorServiceCat).getVisibility());
        click(a, R.id.carCB);
        click(a, R.id.hcvCB);
        // Checking a category hides its error at once, without another submit.
        assertEquals(View.GONE, a.findViewById(R.id.errorServiceCat).getVisibility());
        click(a, R.id.signup_button);
        assertEquals(View.VISIBLE, a.findViewById(R.id.erroroptionCat).getVisibility());
        // Missing option categories stop the sign-up before any dealer is stored.
        assertNull(backend.dealer(email));
        click(a, R.id.cat2);
        click(a, R.id.cat5);
        assertTrue(((CheckBox) a.findViewById(R.id.cat5)).isChecked());
        click(a, R.id.signup_button);
        waitFor(() -> shown(a, R.id.content_frame) instanceof OtpVerificationFragment);
        LapBackend.Account dealer = backend.dealer(email);
        // The checked categories reach the backend joined with "-", in form order: Car and HCV as
        // "Car-HCV", options 2 and 5 as "2-5".
        assertEquals("Speedy Motors|Car-HCV|2-5", dealer.centreName + "|" + dealer.categories + "|" + dealer.subcategories);

        otp(a, backend.lastOtp(email));
        click(a, R.id.otp_submit);
        waitFor(() -> a.isFinishing());
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(a);
        assertEquals(dealer.id + "|Dealer", prefs.getDealerInfo().getId() + "|" + prefs.getDealerInfo().getUserType());
        assertNull(prefs.getUserInfo());
        HomeActivity home = next(a, HomeActivity.class);
        assertTrue(shown(home, R.id.frame_layout_base) instanceof SlidingPageFragment);
    }
}
