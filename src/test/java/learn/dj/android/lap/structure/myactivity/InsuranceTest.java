/*
 * Tests the insurance section of MyActivity. A customer without vehicle documents is asked to
 * upload them. With documents, a quotation request makes quotations appear as expandable rows.
 * Buying one opens the agent-reference dialog and then the PayU payment screen, with the
 * customer's LAP cash taken off the total. Each test signs a customer in and builds LAP cash
 * through referrals. It opens the section with MyBookingPaymentTest.open, drives payment through
 * PaymentCase helpers, and checks what reaches the backend's quotation records.
 */
package learn.dj.android.lap.structure.myactivity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.payumoney.sdkui.ui.PayUmoneyStandInActivity;

import learn.dj.android.lap.PaymentCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.model.SignInResponseModel.Response.Userinfo;
import learn.dj.android.lap.utils.Constants;

import lapbackend.LapBackend;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static learn.dj.android.lap.structure.myactivity.MyBookingPaymentTest.open;
import static org.junit.Assert.assertEquals;

public class InsuranceTest extends PaymentCase {

    /** Taps buy, gives the agent reference and pays. */
    private static void buy(Button buy) {
        buy.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.agent_ref_ed)).setText("AG7");
        dialog.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void customerRequestsAQuotationAndBuysItWithLapCash() throws Exception {
        Userinfo user = signedInCustomer("insured");
        referFriend(user);
        // No documents are uploaded yet, so the section shows the document section and a toast
        // instead of quotations.
        ActivityController<MyActivity> controller = open(Constants.key_openid_myinsurance);
        View documents = controller.get().findViewById(R.id.document_section);
        waitFor(() -> documents.getVisibility() == View.VISIBLE);
        assertEquals("Please upload your vehicle documents first", ShadowToast.getTextOfLatestToast());
        // brought back from the back stack, the screen asks again and gets the reply
        FragmentManager screens = controller.get().getSupportFragmentManager();
        // Another fragment is put on top with addToBackStack, so popping it brings the insurance
        // screen back and makes it query again.
        screens.beginTransaction().replace(R.id.frame_layout_base, new ContactUsFragment()).addToBackStack(null).commit();
        screens.executePendingTransactions();
        // The toast is cleared before popping, so the wait below only passes on a toast shown
        // after the return.
        ShadowToast.reset();
        screens.popBackStack();
        waitFor(() -> "Please upload your vehicle documents first".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();

        // The document is uploaded through the API, so the next opening of the section offers the
        // quotation request button.
        api().putDocumentDetails(user.getId(), "RC", "rc.png", "RC", "Customer").execute();
        controller = open(Constants.key_openid_myinsurance);
        View request = controller.get().findViewById(R.id.req_btn);
        waitFor(() -> request.isShown());
        request.performClick();
        waitFor(() -> "Your quotations are ready".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();

        controller = open(Constants.key_openid_myinsurance);
        MyActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rc_ins);
        // Three quotation rows are expected for one request. Row 0 is matched to the user's first
        // quotation in the backend.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        View row = list.getChildAt(0);
        LapBackend.Quotation quotation = backend.quotations.stream().filter(q -> q.userId.equals(user.getId())).findFirst().get();
        assertEquals(quotation.company, text(row, R.id.company_name_value));
        row.findViewById(R.id.arrowIns).performClick();
        // Worked total: own damage 4200 plus third party 2094 is 6294. GST of about 18% is 1133,
        // so the final amount is 7427. The one referral's 100 LAP cash is shown as used.
        assertEquals("RS.4200", text(row, R.id.own_damage_value));
        assertEquals("RS.2094", text(row, R.id.third_premium));
        assertEquals("RS.1133", text(row, R.id.gst));
        assertEquals("RS.7427", text(row, R.id.final_amount));
        assertEquals("100.0", text(row, R.id.lapcash_used_amount));

        Button buy = row.findViewById(R.id.buy_insurance);
        buy(buy);
        Intent payment = payUnpaid(activity);
        // The payment amount is the final amount less the LAP cash used: 7427 - 100 = 7327.0.
        assertEquals("7327.0", payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT));
        assertEquals(standInHash(payment, "insurance", "insured", user.getEmailid()), payment.getStringExtra(PayUmoneyStandInActivity.EXTRA_HASH));
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        // A failed payment shows a toast and leaves the quotation unbought.
        assertEquals(false, quotation.bought);

        buy(buy);
        // The adapter is captured so that a new adapter shows the list was reloaded after the
        // successful payment. The same wait needs the stored LAP cash to drop from 100 to 0.
        RecyclerView.Adapter<?> before = list.getAdapter();
        paySuccessfully(activity, "{\"status\":\"success\",\"txnid\":\"I1\"}");
        waitFor(() -> list.getAdapter() != before && "0".equals(prefs().getLapCashRelatedDetails().getResponse().getLapCash()));
        // The whole JSON reply from the payment screen is stored as the payment id.
        assertEquals("{\"status\":\"success\",\"txnid\":\"I1\"}", quotation.paymentId);
        assertEquals("AG7", quotation.agentRef);
        assertEquals(100, backend.customer(user.getEmailid()).lapCashUsed, 0);
        View bought = list.findViewHolderForAdapterPosition(0).itemView;
        bought.findViewById(R.id.arrowIns).performClick();
        // After the reload, the bought row's buy button reads "Paid".
        assertEquals("Paid", text(bought, R.id.buy_insurance));
        controller.pause().stop().destroy();
    }

    @Test
    public void lapCashAboveTheQuotationsShareIsUsedUpToTheShare() throws Exception {
        Userinfo user = signedInCustomer("wealthy");
        // Six referrals give 600 LAP cash, more than a quotation can take.
        for (int i = 0; i < 6; i++) referFriend(user);
        api().putDocumentDetails(user.getId(), "RC", "rc.png", "RC", "Customer").execute();
        // The insurance request is made directly through the API, skipping the request button.
        api().addInsuranceRequest(user.getId()).execute();
        ActivityController<MyActivity> controller = open(Constants.key_openid_myinsurance);
        RecyclerView list = controller.get().findViewById(R.id.rc_ins);
        waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        row.findViewById(R.id.arrowIns).performClick();
        // 600 LAP cash, the quotation takes at most 500: 7427 - 500
        assertEquals("500.0", text(row, R.id.lapcash_used_amount));
        // another row opened before buying the first one leaves the first one's amounts
        list.getChildAt(1).findViewById(R.id.arrowIns).performClick();
        buy(row.findViewById(R.id.buy_insurance));
        // The amount still comes from row 0, 7427 - 500 = 6927.0, even though row 1 was expanded
        // last.
        assertEquals("6927.0", paymentStarted(controller.get()).getStringExtra(PayUmoneyStandInActivity.EXTRA_AMOUNT));
        // an open row reused for another quotation starts closed
        RecyclerView.ViewHolder opened = list.findViewHolderForAdapterPosition(1);
        // Rebinding the expanded row-1 holder to position 2 must close its details, so an expanded
        // state does not carry over to another quotation.
        list.getAdapter().bindViewHolder(opened, 2);
        assertEquals(View.GONE, opened.itemView.findViewById(R.id.insurancedetailslyt).getVisibility());
        controller.pause().stop().destroy();
    }
}
