/*
 * Tests three MyActivity sections for a signed-in customer: the profile, LAP cash and the contact
 * form. Each test signs a customer in, opens the section by its Constants id through
 * MyBookingTest.open and reads views directly. The LAP cash test seeds the backend through
 * ApiClient first. The contact test checks field validation, the message stored in the backend and
 * the activity finishing. Each test ends by pausing, stopping and destroying its controller.
 */
package learn.dj.android.lap.structure.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import java.io.IOException;

import lapbackend.LapBackend;
import learn.dj.android.lap.BackendCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyAreaTest extends BackendCase {

    /**
     * Reads a TextView's current text from the activity. A view of another type fails the cast.
     */
    static String text(MyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStoredCustomer() throws IOException {
        signedInCustomer("nisha");
        ActivityController<MyActivity> controller = MyBookingTest.open(Constants.key_openid_myprofile);
        MyActivity activity = controller.get();
        assertEquals("nisha", text(activity, R.id.profile_name));
        // Only the prefix is checked, since the sign-in helper adds more to the email than the
        // name.
        assertTrue(text(activity, R.id.profile_email).startsWith("nisha"));
        assertEquals("9876543210", text(activity, R.id.profile_phone));
        assertEquals("MG Road", text(activity, R.id.profile_address));
        controller.pause().stop().destroy();
    }

    @Test
    public void lapCashShowsBalanceUsedAndReferralCodeAndSharesTheCode() throws IOException {
        SignInResponseModel.Response.Userinfo user = signedInCustomer("vijay");
        String code = backend.customer(user.getEmailid()).referralCode;
        ApiClient.APIService api = ApiClient.getInstance(RuntimeEnvironment.getApplication()).getAPIServiceEndPoint();
        // A friend signs up with the customer's referral code, so the code is linked to a real
        // referral.
        api.signup(unique("friend"), "Customer", "9000000001", "secret1", "FC Road", "friend", "Pune, Maharashtra", code, "").execute();
        // The balance and used amount are set directly, and the screen shows them as "LAP Cash:
        // 60" and "Used: 40".
        api.updateLapCash(user.getId(), "60", "40").execute();

        ActivityController<MyActivity> controller = MyBookingTest.open(Constants.key_openid_lapcash);
        MyActivity activity = controller.get();
        // The referral code arrives asynchronously, so the test waits for it before reading the
        // amounts.
        waitFor(() -> text(activity, R.id.referCode).contains(code));
        assertEquals("LAP Cash: 60", text(activity, R.id.lapcashTV));
        assertEquals("Used: 40", text(activity, R.id.lapcashused));

        activity.findViewById(R.id.shareClick).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button starts a chooser. The ACTION_SEND intent inside it carries the referral
        // code in its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        controller.pause().stop().destroy();
    }

    @Test
    public void contactUsValidatesSendsThanksAndCloses() throws IOException {
        SignInResponseModel.Response.Userinfo user = signedInCustomer("omar");
        ActivityController<MyActivity> controller = MyBookingTest.open(Constants.key_openid_contactus);
        // a rotation keeps the open screen with what it holds, not a new one
        Bundle held = new Bundle();
        held.putString("held", "kept");
        // Arguments put on the current fragment before recreate() are found again afterward, so
        // the test checks that the same fragment is restored, not a newly made one.
        controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout_base).setArguments(held);
        MyActivity activity = controller.recreate().get();
        Bundle restored = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_base).getArguments();
        assertEquals("kept", restored == null ? null : restored.getString("held"));
        TextInputLayout name = activity.findViewById(R.id.name_contactus);
        TextInputLayout phone = activity.findViewById(R.id.phone_contactus);
        TextInputLayout message = activity.findViewById(R.id.message_contactus);
        // The email field is prefilled with the signed-in customer's address.
        assertEquals(user.getEmailid(), ((TextInputLayout) activity.findViewById(R.id.email_contactus)).getEditText().getText().toString());
        int before = backend.messages.size();

        name.getEditText().setText("Omar");
        phone.getEditText().setText("98765");
        message.getEditText().setText("Please call me back");
        // The first pass fails on the 5-digit phone. The loop then fixes the phone and clears the
        // message, so the second pass fails on the empty message. Neither pass adds a backend
        // message.
        TextInputLayout[] failing = {phone, message};
        for (TextInputLayout field : failing) {
            activity.findViewById(R.id.proceed_contactus).performClick();
            waitFor(() -> true);
            assertNotNull(field.getError());
            assertEquals(before, backend.messages.size());
            phone.getEditText().setText("9876543210");
            message.getEditText().setText("");
        }
        message.getEditText().setText("Please call me back");
        activity.findViewById(R.id.proceed_contactus).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("Thank you for connecting with us.", ShadowToast.getTextOfLatestToast());
        // The new message is at index before, the first position added after the count was taken.
        LapBackend.ContactMessage sent = backend.messages.get(before);
        assertEquals("Omar", sent.name);
        assertEquals(user.getId(), sent.userId);
        assertEquals("9876543210", sent.phone);
        assertEquals("Please call me back", sent.text);
        controller.pause().stop().destroy();
    }
}
