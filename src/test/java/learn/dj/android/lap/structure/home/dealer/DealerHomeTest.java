/*
 * Checks the dealer's home screen against the test backend: the tab pager's pages, editing the
 * profile, and changing the password. Each test stores a signed-in dealer, then builds
 * HomeActivity with its own ActivityController and tears it down at the end. select, click and
 * text work on the fragment shown in the details container, and they let the main looper run after
 * each action so the next assertion sees its result. Edits are checked on the LapBackend account
 * record as well as in SharedPreferenceUtils and in the views.
 */
package learn.dj.android.lap.structure.home.dealer;

import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

import lapbackend.LapBackend;
import learn.dj.android.lap.BackendCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.structure.home.HomeActivity;
import learn.dj.android.lap.structure.myactivity.DealerProfileFragment;
import learn.dj.android.lap.structure.myactivity.MyBookingFragment;
import learn.dj.android.lap.structure.myactivity.MyDocumentFragment;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DealerHomeTest extends BackendCase {

    /**
     * Selecting a tab replaces the page in details; the fragment found there afterwards is
     * returned for type checks.
     */
    static Fragment select(HomeActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(tab).select();
        // A condition already true still lets the main looper run, as in click, so the page change
        // is done before the lookup.
        waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.details);
    }

    /** Clicks and lets the main looper run, which also lets ButterKnife take the next click. */
    static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    static String text(HomeActivity activity, int id) {
        // Searches under details only, which is the current tab's page.
        return ((TextView) activity.findViewById(R.id.details).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsPutTheirPageInTheDetailsContainer() throws IOException {
        signedInDealer("Quick Fix", "Pune, Maharashtra", "Car", "1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals("BOOKINGS", tabs.getTabAt(0).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.details) instanceof MyBookingFragment);
        // Waits for the bookings page to make its noDataFound view visible.
        waitFor(() -> activity.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);

        // Tabs 1 and 2 show profile and documents, and going back to tab 0 brings the bookings
        // page back.
        assertTrue(select(activity, 1) instanceof DealerProfileFragment);
        assertEquals("Quick Fix", text(activity, R.id.name_value));
        assertTrue(select(activity, 2) instanceof MyDocumentFragment);
        assertTrue(select(activity, 0) instanceof MyBookingFragment);
        controller.pause().stop().destroy();
    }

    @Test
    public void profileEditIsSavedAndPasswordChanges() throws IOException {
        DealerSignInResponseModel.Response.Dealer stored = signedInDealer("Quick Fix", "Pune, Maharashtra", "Car", "1");
        LapBackend.Account account = null;
        // Finds the backend's record for the stored dealer by id and type "Dealer", so edits can
        // be checked on what the backend holds; it stays null if nothing matches.
        for (LapBackend.Account a : backend.accounts) if (a.id.equals(stored.getId()) && a.type.equals("Dealer")) account = a;
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        select(activity, 1);
        assertEquals("9123456789", text(activity, R.id.contact_no_value));
        assertEquals("Quick Fix Road", text(activity, R.id.address_value));

        // Edit mode swaps in EditText fields prefilled with the current values, and the contact
        // number field stays disabled.
        click(activity.findViewById(R.id.edit));
        EditText name = activity.findViewById(R.id.name_edit_value);
        EditText address = activity.findViewById(R.id.address_edit_value);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Quick Fix", name.getText().toString());
        assertTrue(!activity.findViewById(R.id.contact_no_edit_value).isEnabled());
        name.setText("Quick Fix Garage");
        address.setText("12 FC Road");
        click(activity.findViewById(R.id.submit_update));
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The backend record, the stored dealer info and the display fields all carry the new
        // values, and edit is visible again.
        assertEquals("Quick Fix Garage", account.centreName);
        assertEquals("12 FC Road", account.address);
        assertEquals("12 FC Road", SharedPreferenceUtils.getInstance(activity).getDealerInfo().getAddress());
        assertEquals("Quick Fix Garage", text(activity, R.id.name_value));
        assertEquals("12 FC Road", text(activity, R.id.address_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit).getVisibility());

        // the reply comes after the screen was stopped and its state saved
        click(activity.findViewById(R.id.edit));
        ((EditText) activity.findViewById(R.id.name_edit_value)).setText("Quick Fix Motors");
        // Clicked without letting the looper run and stopped at once, so the update's reply can
        // only arrive after the stop.
        activity.findViewById(R.id.submit_update).performClick();
        controller.pause().stop();
        // Polls until the reply reaches the stored dealer info; after restart and resume the view
        // must show the new name.
        waitFor(() -> "Quick Fix Motors".equals(SharedPreferenceUtils.getInstance(activity).getDealerInfo().getCentrename()));
        controller.restart().resume();
        assertEquals("Quick Fix Motors", text(activity, R.id.name_value));

        // Three rounds: an empty old password keeps the dialog open with an error and no toast, a
        // wrong one gets the refusal toast, and the right one gets the success toast.
        String[][] tries = {{"", "x"}, {"wrong", "newsecret"}, {"secret1", "newsecret"}};
        String[] toasts = {null, "Old password is incorrect", "Password Updated Successfully"};
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            click(activity.findViewById(R.id.change_password));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((TextInputLayout) dialog.findViewById(R.id.old_password)).getEditText().setText(tries[i][0]);
            ((TextInputLayout) dialog.findViewById(R.id.new_password)).getEditText().setText(tries[i][1]);
            dialog.findViewById(R.id.update).performClick();
            // A null expected toast marks the round that is checked on the dialog itself; it is
            // dismissed so the next round opens a fresh dialog.
            if (toasts[i] == null) {
                assertTrue(dialog.isShowing());
                assertNotNull(((TextInputLayout) dialog.findViewById(R.id.old_password)).getError());
                dialog.dismiss();
            } else {
                String toast = toasts[i];
                waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        // Only the third round changed the backend password.
        assertEquals("newsecret", account.password);
        controller.pause().stop().destroy();
    }
}
