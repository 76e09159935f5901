/*
 * Robolectric tests of uploading, viewing and deleting documents in MyActivity, and of dealer
 * images on HomeActivity, all stored in the BackendCase backend. The `upload` helper runs the
 * app's whole upload path. It clicks upload, checks the image-picker intent, feeds back a content
 * URI as the picker's result, fills the name and type in the dialog that result opens, and
 * submits. `documents` reads what the backend stored for one user. A dealer's upload is checked
 * again from a customer's home screen, so the sign-in state in SharedPreferenceUtils is swapped
 * partway through that test.
 */
package learn.dj.android.lap.structure.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lapbackend.LapBackend;

import learn.dj.android.lap.BackendCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.structure.home.HomeActivity;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyDocumentTest extends BackendCase {

    /** Clicks upload, hands the picked image back as the system would and fills the upload dialog. */
    static MaterialDialog upload(Activity activity, String image, String name, String type) {
        activity.findViewById(R.id.upload).performClick();
        // The picker is started for a result, so it is taken from the shadow's queue of such
        // starts. It is not run.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Delivers the chosen image to the activity's onActivityResult, which opens the upload
        // dialog read next.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(image)));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.document_name_input)).getEditText().setText(name);
        ((TextInputLayout) dialog.findViewById(R.id.document_type_input)).getEditText().setText(type);
        dialog.findViewById(R.id.upload_document).performClick();
        waitFor(() -> true);
        return dialog;
    }

    /**
     * Backend order is kept, so index 0 is the user's oldest document.
     */
    static List<LapBackend.Document> documents(String userId) {
        List<LapBackend.Document> list = new ArrayList<>();
        for (LapBackend.Document d : backend.documents) if (d.userId.equals(userId)) list.add(d);
        return list;
    }

    @Test
    public void customerUploadsViewsAndDeletesDocuments() throws IOException {
        String userId = signedInCustomer("meena").getId();
        ActivityController<MyActivity> controller = MyBookingTest.open(Constants.key_openid_mydoc);
        MyActivity activity = controller.get();
        // A new customer has no documents, so the no-data view appears once the empty reply
        // arrives.
        waitFor(() -> activity.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);

        // An empty name is rejected. The dialog stays open with an error on the name field, and
        // nothing reaches the backend.
        MaterialDialog empty = upload(activity, "content://media/external/images/media/7", "", "Registration");
        assertTrue(empty.isShowing());
        assertNotNull(((TextInputLayout) empty.findViewById(R.id.document_name_input)).getError());
        assertTrue(documents(userId).isEmpty());
        // A rejected dialog stays open, so it is closed by hand before the next upload.
        empty.dismiss();
        upload(activity, "content://media/external/images/media/7", "RC Book", "Registration");
        // Waiting here fixes the backend order, so get(1) below is the second upload.
        waitFor(() -> documents(userId).size() == 1);
        upload(activity, "content://media/external/images/media/8", "Licence", "Driving");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("content://media/external/images/media/8", documents(userId).get(1).image);
        // Child 1 is the second upload, "Licence", which matches the backend order.
        View row = list.getChildAt(1);
        assertEquals("Licence", MyBookingTest.text(row, R.id.document_name));
        assertEquals("Driving", MyBookingTest.text(row, R.id.document_type));

        // Tapping a row opens GalleryViewActivity. The intent is replayed into a new activity
        // because Robolectric does not start it.
        row.findViewById(R.id.parent_percent_reletive).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryViewActivity.class.getName(), gallery.getComponent().getClassName());
        ActivityController<GalleryViewActivity> galleryController = Robolectric.buildActivity(GalleryViewActivity.class, gallery).setup();
        ViewPager pager = galleryController.get().findViewById(R.id.viewpager);
        // The pager holds every document of the list (2) and opens on the tapped one (position 1).
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        galleryController.pause().stop().destroy();

        // Closing row 0 deletes "RC Book" in the backend, so only "Licence" remains.
        list.getChildAt(0).findViewById(R.id.close).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, documents(userId).size());
        assertEquals("Licence", documents(userId).get(0).name);
        controller.pause().stop().destroy();
    }

    @Test
    public void dealerImagesShowOnItsServiceCentreRow() throws IOException {
        DealerSignInResponseModel.Response.Dealer dealer = signedInDealer("Shine Cars", "Nashik, Maharashtra", "Car", "1");
        ActivityController<HomeActivity> dealerHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = dealerHome.get();
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        waitFor(() -> activity.findViewById(R.id.upload) != null);
        upload(activity, "content://media/external/images/media/9", "Workshop", "Photo");
        RecyclerView images = activity.findViewById(R.id.recyclerview);
        waitFor(() -> images.getChildCount() == 1);
        // An upload made while a dealer is signed in is stored with user type "Dealer".
        assertEquals("Dealer", documents(dealer.getId()).get(0).userType);
        dealerHome.pause().stop().destroy();

        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // The dealer is signed out and a customer signed in. The customer's city is set to the
        // dealer's city so that the dealer is listed for them.
        prefs.setDealerinfo(null);
        signedInCustomer("kiran");
        prefs.setLocationCityOnly("Nashik, Maharashtra");
        ActivityController<HomeActivity> customerHome = Robolectric.buildActivity(HomeActivity.class).setup();
        customerHome.get().findViewById(R.id.threeWheelerlyt).performClick();
        waitFor(() -> customerHome.get().findViewById(R.id.viewA) != null);
        RecyclerView strip = customerHome.get().findViewById(R.id.viewA);
        // The strip inside the service-centre row holds one item for the one image uploaded above.
        assertEquals(1, strip.getAdapter().getItemCount());
        customerHome.pause().stop().destroy();
    }
}
