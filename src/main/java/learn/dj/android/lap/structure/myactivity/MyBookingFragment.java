/*
 * Shows the signed-in account's bookings in a list and lets a dealer close a booking with its
 * charges or a customer pay for one online, partly with lap cash. Requests go out through
 * ApiClient, and the replies come back as EventBus events to the onEvent overloads, chosen by the
 * event's type. A customer payment runs in order: the button callback works out the amount and
 * builds the payment params, a hash is requested, the hashModel event starts the payment SDK, and
 * onActivityResult marks the booking paid. The afterPayAmount and updateLapCash flags then steer
 * the next CommonModel events through the lap cash update and a booking reload.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.NestedActivityResultFragment;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.MyBookingDetailsAdapter;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.BookingDetailResponseModel;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.model.LapCashResponseModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.model.hashModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.PayuEnviornmentMode;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.ValidationChecker;

/**
 * Receives the adapter's button callbacks, so the list must be built with this fragment as its
 * listener.
 */
public class MyBookingFragment extends NestedActivityResultFragment implements MyBookingDetailsAdapter.BookingDetailsAdapterInterface {

    private static final String TAG = MyBookingFragment.class.getSimpleName();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.noDataFound)
    TextView noDataFoundText;
    /**
     * Root of the inflated layout; ButterKnife binds the list and the empty-state text from it.
     */
    private View view;
    private MyBookingDetailsAdapter myBookingDetailsAdapter;
    /**
     * Host activity cast in onAttachToContext; it is null after onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Built in the pay callback and finished by the hashModel event, which sets the merchant hash
     * before the payment flow starts.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * lapcash is the balance left after this payment, and lapCashUsed is the part put towards it;
     * both are sent with the booking and lap cash updates.
     */
    private float lapcash = 0f, lapCashUsed = 0f;
    /**
     * Booking being paid, kept so onActivityResult can mark that booking paid after the payment
     * screen returns.
     */
    private String bookingUUid;
    /**
     * Set after a successful payment so the next CommonModel event sends the lap cash update
     * instead of reloading.
     */
    private boolean afterPayAmount = false;
    /**
     * Set once the lap cash update is sent so the following CommonModel event re-fetches lap cash
     * with the update flag; cleared when a LapCashResponseModel arrives.
     */
    private boolean updateLapCash = false;
    /**
     * Set when there is no stored user and the dealer account is used; once set it stays true for
     * this instance and switches the adapter and button handling to dealer mode.
     */
    private boolean isDealer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mybooking, container, false);
        ButterKnife.bind(this, view);
        // mListener is already set here because onAttach runs before onCreateView.
        mListener.onSetToolbarText("My Bookings");
        // Both requests start at once; their replies arrive as separate events, and the lap cash
        // reply triggers one more booking fetch.
        onApiCall();
        onLapCashCall();
        return view;
    }

    public void onApiCall() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", true);
            // A stored customer takes precedence; otherwise the dealer record supplies the id and
            // type.
            if (SharedPreferenceUtils.getInstance(getActivity()).getUserInfo() != null) {
                ApiClient.getInstance(getActivity()).getBookingDetails(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId(), SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getUsertype());
            } else {
                ApiClient.getInstance(getActivity()).getBookingDetails(SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getId(), SharedPreferenceUtils.getInstance(getActivity()).getDealerInfo().getUserType());
                isDealer = true;
            }
        } else {
            // Without a network the error handler is called directly, so the toast and empty state
            // look the same as a failed request.
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }

    public void onLapCashCall() {
        // Lap cash is only fetched for a customer; for a dealer nothing is requested.
        SignInResponseModel.Response.Userinfo userinfo = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo();
        if(NetworkUtils.isNetworkAvailable(getActivity()) && userinfo!=null) {
            // updateLapCash tells the server call whether this fetch follows a lap cash update
            // after payment.
            if (!updateLapCash) {
                ApiClient.getInstance(getActivity()).getLapCash(userinfo.getId(), false);
            } else {
                ApiClient.getInstance(getActivity()).getLapCash(userinfo.getId(), true);
            }
        }
    }

    public void onEvent(LapCashResponseModel lapCashResponseModel) {
        ProgressDialogUtils.cancelProgressDialog();
        // Clears the payment flags so later CommonModel events go back to plain reloads.
        afterPayAmount = false; updateLapCash = false;
        // Reloads the bookings so the list reflects the new lap cash state.
        onApiCall();
    }

    public void onEvent(BookingDetailResponseModel bookingDetailResponseModel) {
        ProgressDialogUtils.cancelProgressDialog();
        setupRecyclerView(bookingDetailResponseModel);
    }

    /**
     * Shared error path: hides the list and shows the no-data text, whatever the message.
     */
    public void onEvent(String errorMessage) {
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(getActivity(), errorMessage);
        noDataFoundText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void setupRecyclerView(BookingDetailResponseModel bookingDetailResponseModel) {
        // An empty or null booking list gives the same no-data view as an error.
        if (bookingDetailResponseModel.getResponse().getBookingDetails() != null && bookingDetailResponseModel.getResponse().getBookingDetails().size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A new adapter is made on every reload, carrying the dealer flag that decides how its
            // buttons behave.
            myBookingDetailsAdapter = new MyBookingDetailsAdapter(getActivity(), bookingDetailResponseModel.getResponse().getBookingDetails(), isDealer, this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(myBookingDetailsAdapter);
            noDataFoundText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataFoundText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * On API 23 and above the framework calls this overload; the cast is done in
     * onAttachToContext.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The SDK_INT check keeps the cast from running a second time on API 23 and above, where
        // onAttach(Context) has already handled it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // Throws if the host activity does not implement OnFragmentInteractionListener, so a wrong
        // host fails as soon as it attaches.
        Activity activity = (Activity) context;
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDoneOrPayButtonClicked(String bookingId, String bookingStatus, boolean isUser, float labourAmount, float autopartsAmount, String bookingName, Double transactionCharges) {
        Log.i("data", bookingId + "," + bookingStatus + "," + isUser + "," + labourAmount + "," + autopartsAmount + "," + bookingName);
        // Kept for onActivityResult, which needs the id after the payment screen returns.
        bookingUUid = bookingId;
        if (isDealer) {
            if (bookingStatus.equalsIgnoreCase(getString(R.string.done))) {
                DialogUtils.displayToast(getActivity(), "Please Contact LAP Care if Amount Paid by Cash.");
            } else {
                openPriceDialogBox(bookingId);
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                Log.i(" pay booking serive", "Data in on done booking serive");
                LapCashResponseModel lapAmount = SharedPreferenceUtils.getInstance(getActivity()).getLapCashRelatedDetails();
                if (lapAmount != null) {
                    Log.i(" lap cash serive", "Data in on done booking serive2");
                    // An empty stored balance leaves lapcash at its current value, which starts at
                    // 0.
                    if (lapAmount.getResponse() != null && !"".equals(lapAmount.getResponse().getLapCash())) {
                        Log.i(" lap cash serive", lapAmount.getResponse().getLapCash());
                        lapcash = Float.valueOf(lapAmount.getResponse().getLapCash());
                    }
                }
                Log.i("lacash", lapcash + "");
                // At most a tenth of the labour amount can be paid with lap cash
                float amount = labourAmount / 10;
                // Transaction charges are a percentage of labour plus autoparts, e.g. 500 + 300 at
                // 2 gives taxes of 16.
                float totalAmount = labourAmount + autopartsAmount;
                double taxes = (totalAmount * transactionCharges) / 100;

                float payAmount;
                // Worked through with labour 500, autoparts 300, charges 2 and lapcash 80: the cap
                // is round(50) = 50, so payAmount = 816 − 50 = 766, lapCashUsed = 50 and lapcash =
                // 30. With lapcash 20 the second branch gives 796, 20 used and 0 left. With no lap
                // cash the full 816 is charged.
                if (lapcash > 0 && lapcash >= Math.round(amount)) {
                    payAmount = (labourAmount + autopartsAmount + (float) taxes) - Math.round(amount);
                    lapcash = lapcash - Math.round(amount);
                    lapCashUsed = Math.round(amount);
                } else if (lapcash > 0 && lapcash < Math.round(amount)) {
                    payAmount = (labourAmount + autopartsAmount + (float) taxes) - lapcash;
                    lapCashUsed = lapcash;
                    lapcash = lapcash - lapcash;
                } else {
                    payAmount = labourAmount + autopartsAmount + (float) taxes;
                    lapcash = 0; lapCashUsed = 0;
                }

                PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
                payUmoneyConfig.setDoneButtonText("DONE");
                payUmoneyConfig.setPayUmoneyActivityTitle("LAP Autocare Services");
                PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

                // The same txnId goes into the payment params and the hash request so the two
                // match.
                String txnId = System.currentTimeMillis() + "";
                String email = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getEmailid();
                String name = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getName();
                String phoneNumber = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getPhoneno();
                // Only the part before the first space is sent as the first name.
                String[] nameStringArray = name.split(" ");
                String productName = "customer booking";

                builder.setAmount(String.valueOf(payAmount))
                        .setTxnId(txnId)
                        .setPhone(phoneNumber)
                        .setProductName(productName)
                        .setFirstName(nameStringArray[0])
                        .setEmail(email)
                        .setsUrl(PayuEnviornmentMode.PRODUCTION.surl())
                        .setfUrl(PayuEnviornmentMode.PRODUCTION.furl())
                        .setUdf1("")
                        .setUdf2("")
                        .setUdf3("")
                        .setUdf4("")
                        .setUdf5("")
                        .setUdf6("")
                        .setUdf7("")
                        .setUdf8("")
                        .setUdf9("")
                        .setUdf10("")
                        .setIsDebug(PayuEnviornmentMode.PRODUCTION.debug())
                        .setKey(PayuEnviornmentMode.PRODUCTION.merchant_Key())   // Merchant key
                        .setMerchantId(PayuEnviornmentMode.PRODUCTION.merchant_ID());    // Merchant ID

                try {
                    // The params are built before the hash request, so mPaymentParams exists when
                    // the hashModel event arrives.
                    mPaymentParams = builder.build();
                    ProgressDialogUtils.displayProgressDialog(getActivity(), "PLease Wait...", false);
                    // The hash is computed server-side from these same values; the reply arrives
                    // as a hashModel event.
                    ApiClient.getInstance(getActivity()).genHash(txnId, String.valueOf(payAmount), nameStringArray[0], phoneNumber, email, productName);
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressDialogUtils.cancelProgressDialog();
                    DialogUtils.displayToast(getActivity(), "Payment could not be started, please try again.");
                }
            } else {
                DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
            }
        }

    }

    /**
     * The update button checks both fields, then posts the charges with the done status and closes
     * the dialog; the resulting CommonModel event reloads the list because neither payment flag is
     * set.
     */
    void openPriceDialogBox(final String bookingid) {

        final MaterialDialog priceDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.update_price_service, false)
                .build();

        final TextInputLayout labourprice = ButterKnife.findById(priceDialog, R.id.labourInputlayout);
        final TextInputLayout autoprice = ButterKnife.findById(priceDialog, R.id.autopartInputlayout);
        ButterKnife.findById(priceDialog, R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when nullCheck reports a field as missing, leaving the dialog open
                // for correction.
                if (ValidationChecker.nullCheck(autoprice, "AutoParts Charges")) return;
                if (ValidationChecker.nullCheck(labourprice, "Labour Charges")) return;

                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    ApiClient.getInstance(getActivity()).updatebookingDetails(bookingid, getString(R.string.done), autoprice.getEditText().getText().toString(), labourprice.getEditText().getText().toString(), "Dealer");
                    priceDialog.dismiss();
                } else {
                    DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
                }
            }
        });
        priceDialog.show();
    }

    public void onEvent(CommonModel commonModel) {
        // The first CommonModel after a successful payment sends the lap cash update, the next one
        // re-fetches lap cash, and any other reloads the bookings.
        if (afterPayAmount) {
            afterPayAmount = false;
            updateLapCash = true;
            SignInResponseModel.Response.Userinfo userInfo = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo();
            ApiClient.getInstance(getActivity()).updateLapCash(userInfo.getId(), String.valueOf(lapcash), String.valueOf(lapCashUsed));
        } else if (updateLapCash){
            onLapCashCall();
        }else {
            onApiCall();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the payment flow with RESULT_OK and data are handled; cancels and
        // other requests are ignored.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                String merchantResponse = transactionResponse.getTransactionDetails();
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    DialogUtils.displayToast(getActivity(), "Transaction Successfully");
                    // Set before the booking update so the CommonModel event it produces goes on
                    // to the lap cash update.
                    afterPayAmount = true;
                    ProgressDialogUtils.displayProgressDialog(getActivity(), "Please Wait..", false);
                    // Marks the booking paid online, passing the gateway's transaction details and
                    // the lap cash used.
                    ApiClient.getInstance(getActivity()).updatebookingDetails2(bookingUUid, getString(R.string.paid), merchantResponse, getString(R.string.online), String.valueOf(lapCashUsed), "Customer");
                } else {
                    DialogUtils.displayToast(getActivity(), "Transaction failed");
                }
            } else {
                DialogUtils.displayToast(getActivity(), "Somthing wrong from payement gateway,try again");
            }
        }
    }

    public void onEvent(hashModel hashModel) {
        ProgressDialogUtils.cancelProgressDialog();
        String hash = hashModel.getResponse().gethashKey();
        // The hash must be set before the payment flow starts.
        mPaymentParams.setMerchantHash(hash);
        // The result comes back through onActivityResult with the payment request code.
        PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, getActivity(), R.style.AppTheme_default, false);
    }

    /**
     * Must be implemented by the host activity; the fragment uses it to set the toolbar title.
     */
    public interface OnFragmentInteractionListener {
        void onSetToolbarText(String text);
    }

}
