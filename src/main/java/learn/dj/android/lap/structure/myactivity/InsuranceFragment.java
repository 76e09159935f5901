/*
 * Shows the insurance screen for the signed-in user and runs the insurance payment flow. ApiClient
 * replies arrive as EventBus events, and each goes to the onEvent overload whose parameter type
 * matches it. When the activity is created, the fragment loads lap cash details if none are
 * cached, then checks documents, then checks approved requests; that last reply decides between
 * the request section and a list of bookings. A row in that list calls paymentDone, which builds
 * PayUmoney parameters and asks the server for a hash. The hash event starts the payment flow, and
 * its result returns through onActivityResult, which reports the purchase and refreshes the list.
 */
package learn.dj.android.lap.structure.myactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.NestedActivityResultFragment;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.BoughtInsuranceModel;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.model.InsuranceApproveResponseData;
import learn.dj.android.lap.model.LapCashResponseModel;
import learn.dj.android.lap.model.hashModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.PayuEnviornmentMode;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.Utilities;

/**
 * Implements the adapter callback so that each row in rcInsurance can start a payment through
 * paymentDone.
 */
public class InsuranceFragment extends NestedActivityResultFragment implements InsuranceAdapter.InsuranceAdapterInterface {

    private static final String TAG = "InsuranceFragment";
    private View view;

    @BindView(R.id.req_btn)
    Button reqbtn;
    @BindView(R.id.insurance_section)
    LinearLayout insuranceSection;
    @BindView(R.id.document_section)
    LinearLayout documentSection;
    @BindView(R.id.rc_ins)
    RecyclerView rcInsurance;
    /**
     * Built in paymentDone without a hash and completed in onEvent(hashModel), so paymentDone must
     * run before the hash event arrives.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    public InsuranceAdapter insuranceAdapter;
    /**
     * InsId, UpdateLapCash and AgentRef carry the chosen row's details from paymentDone to
     * onActivityResult, where they are sent with the purchase; they hold values only after
     * paymentDone has run on this instance.
     */
    private String InsId;
    private String UpdateLapCash;
    private String AgentRef;
    private LapCashResponseModel lapCashResponseModel;
    private String lapCashUsed;
    /**
     * Host activity, cast in onAttachToContext and cleared in onDetach; onCreateView uses it to
     * set the toolbar title.
     */
    private OnFragmentInteractionListener mListener;


    public InsuranceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null lap cash cache triggers a fetch first, and its reply
        // (onEvent(LapCashResponseModel)) then starts the document check, so both branches end in
        // onCheckDocumentCallApi.
        if (SharedPreferenceUtils.getInstance(getActivity()).getLapCashRelatedDetails() == null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                ProgressDialogUtils.displayProgressDialog(getActivity(), "Please Wait...", true);
                ApiClient.getInstance(getActivity()).getLapCash(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId(), true);
            } else {
                // Without network the String handler shows the message and no request chain
                // starts.
                onEvent(Constants.NETWORK_UNAVAILABLE);
            }
        }else{
            onCheckDocumentCallApi();
        }
    }

    /**
     * Lap cash reply handler: it closes the dialog and moves on to the document check without
     * reading the model.
     */
    public void onEvent(LapCashResponseModel lapCashResponseModel){
        ProgressDialogUtils.cancelProgressDialog();
        onCheckDocumentCallApi();
    }

    /**
     * First server step of the screen; the reply arrives as a CommonModel event.
     */
    private void onCheckDocumentCallApi() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Verify Document", false);
            if (SharedPreferenceUtils.getInstance(getActivity()).getUserInfo() != null) {
                ApiClient.getInstance(getActivity()).checkDocument(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId());
            }
        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Reached after a successful document check or after a recorded purchase; the reply arrives as
     * InsuranceApproveResponseData.
     */
    private void onCheckRequestVerifyCall() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Please Wait...", false);
            if (SharedPreferenceUtils.getInstance(getActivity()).getUserInfo() != null) {
                ApiClient.getInstance(getActivity()).checkRequestApprove(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId());
            }
        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Status "200" hides the document section and continues to the approval check. Any other
     * status shows the section and ends the chain. The server message is shown in both cases.
     */
    public void onEvent(CommonModel commonModel) {
        ProgressDialogUtils.cancelProgressDialog();
        if (commonModel.getResponse().getStatus().equals("200")) {
            documentSection.setVisibility(View.GONE);
            Toast.makeText(getActivity(), commonModel.getResponse().getMessage(), Toast.LENGTH_LONG).show();
            onCheckRequestVerifyCall();
        } else {
            Toast.makeText(getActivity(), commonModel.getResponse().getMessage(), Toast.LENGTH_LONG).show();
            documentSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty booking list shows the request section and hides the list; one or more bookings do
     * the opposite and rebuild the adapter.
     */
    public void onEvent(InsuranceApproveResponseData insuranceApproveResponseData) {
        ProgressDialogUtils.cancelProgressDialog();
        if (insuranceApproveResponseData.getResponse().getBookingDetails().size() > 0) {
            insuranceSection.setVisibility(View.GONE);
            rcInsurance.setVisibility(View.VISIBLE);
            setupRecyclerView(insuranceApproveResponseData);
        } else {
            insuranceSection.setVisibility(View.VISIBLE);
            rcInsurance.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView(InsuranceApproveResponseData insuranceApproveResponseData) {
        // Reading index 0 relies on the caller having checked that the list is not empty.
        Log.e(TAG, "setupRecyclerView: response booking details"+insuranceApproveResponseData.getResponse().getBookingDetails().get(0).getInsid() );
        rcInsurance.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is created for each reply, with this fragment as the callback that
        // receives paymentDone.
        insuranceAdapter = new InsuranceAdapter(getActivity(), insuranceApproveResponseData.getResponse().getBookingDetails(), this);
        rcInsurance.setHasFixedSize(true);
        insuranceAdapter.notifyDataSetChanged();
        rcInsurance.setAdapter(insuranceAdapter);
    }

    @OnClick(R.id.req_btn)
    public void requestInsurance() {
        addRequestInsurance();
    }

    /**
     * Sends the insurance request for the stored user, behind a non-cancelable progress dialog.
     */
    private void addRequestInsurance() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Requesting Insurance", false);
            if (SharedPreferenceUtils.getInstance(getActivity()).getUserInfo() != null) {
                ApiClient.getInstance(getActivity()).AddInsuranceRequset(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId());
            }

        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Shared handler for plain messages. It receives String events from EventBus and is also
     * called directly for the no-network case and for payment start failures; it always closes any
     * open progress dialog first.
     */
    public void onEvent(String message) {
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(getActivity(), message);
    }

    /**
     * On status "200" the purchase counts as recorded. Lap cash is fetched again with false as its
     * flag, and the approval check runs again to redraw the list. Any other status only shows the
     * server message.
     */
    public void onEvent(BoughtInsuranceModel boughtInsuranceModel) {
        ProgressDialogUtils.cancelProgressDialog();
        if (boughtInsuranceModel.getResponse().getStatus().equals("200")) {
            ApiClient.getInstance(getActivity()).getLapCash(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId(), false);
            DialogUtils.displayToast(getActivity(), "Trancation successful");
            onCheckRequestVerifyCall();
        } else
            DialogUtils.displayToast(getActivity(), boughtInsuranceModel.getResponse().getMessage());
    }

    /**
     * Last step before payment: the hash returned for the transaction built in paymentDone is set
     * on mPaymentParams, and the PayUmoney flow is launched. Its result comes back through
     * onActivityResult.
     */
    public void onEvent(hashModel hashModel) {
        ProgressDialogUtils.cancelProgressDialog();
        //take the response from the server hash key
        String merchantHash = hashModel.getResponse().gethashKey();
        Log.e(TAG, "onEvent: " + hashModel.getResponse().gethashKey());
        mPaymentParams.setMerchantHash(merchantHash);
        PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, getActivity(), R.style.AppTheme_default, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_insurance, container, false);
        // Fills the four @BindView fields and wires the request button through
        // InsuranceFragment_ViewBinding.
        ButterKnife.bind(this, view);
        // registered with each view, as onDestroyView unregisters, so a view recreated from the
        // back stack gets the replies too
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Relies on mListener being set in onAttach, which the lifecycle runs before onCreateView.
        mListener.onSetToolbarText("Insurance");
        return view;
    }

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

        // Below M only this overload sets the listener; from M on, the Context overload does it.
        // onAttachToContext only assigns mListener, so a repeated call leaves the same value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // The host must be an Activity that implements OnFragmentInteractionListener; otherwise
        // attaching fails with a ClassCastException naming the host.
        Activity activity = (Activity) context;
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until onCreateView registers the fragment again, events posted to EventBus no
        // longer reach it.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void paymentDone(Float finalAmountPaid, float updatedLapCash, String insId, String agentRef) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Log.e(TAG, "paymentDone: lapcash used"+InsuranceAdapter.updateLapCashUse);
            Log.e(TAG, "paymentDone: insurance id"+insId);
            Log.e(TAG, "paymentDone: updatedLapCash"+updatedLapCash);
            // The static InsuranceAdapter.updateLapCashUse is read again when the purchase is
            // reported in onActivityResult.
            lapCashUsed=String.valueOf(InsuranceAdapter.updateLapCashUse);
            this.UpdateLapCash = String.valueOf(updatedLapCash);
            this.InsId = insId;
            this.AgentRef = agentRef;
            //Setup our amount to be paid from User
            float amountDue = Utilities.round(finalAmountPaid, 2);
            Log.e(TAG, "paymentDone: " + amountDue);

            //Setup transactionId for here
            String transId = System.currentTimeMillis() + "";
            Log.e(TAG, "paymentDone: " + transId);

            //setup userinfo of the user

            String useremail = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getEmailid();
            String userName = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getName();
            String phoneNumber = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getPhoneno();
            Log.e(TAG, "paymentDone: " + useremail);
            Log.e(TAG, "paymentDone: " + userName);
            Log.e(TAG, "paymentDone: " + phoneNumber);

            PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
            payUmoneyConfig.setDoneButtonText("DONE");
            payUmoneyConfig.setPayUmoneyActivityTitle("LAP Autocare Services");
            PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

            //lets tokenize user name
            String name[] = userName.split(" ");

            //add all the payment information to the builder
            builder.setAmount(String.valueOf(amountDue))
                    .setTxnId(transId)
                    .setPhone(phoneNumber)
                    .setProductName("insurance")
                    .setFirstName(name[0] + "")
                    .setEmail(useremail)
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
                    .setKey(PayuEnviornmentMode.PRODUCTION.merchant_Key())
                    .setMerchantId(PayuEnviornmentMode.PRODUCTION.merchant_ID());


            try {
                //the merchant hash is requested from the server; it is set once the hash event arrives
                mPaymentParams = builder.build();
                ProgressDialogUtils.displayProgressDialog(getActivity(), "PLease Wait...", false);

                //generate User Encription trans hash key
                ApiClient.getInstance(getActivity()).genHash(transId, amountDue + "", name[0], phoneNumber, useremail, "insurance");

            } catch (Exception e) {
                // some exception occurred
                Log.e("InsuranceFragmentpdone", String.valueOf(e.getMessage()));
                e.printStackTrace();
                // A failure while building is reported through the String handler, which also
                // closes any progress dialog.
                onEvent("Payment could not be started, please try again.");
            }
        } else {
            DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "onActivityResult: enter");
        // Only a completed payment that carries data is handled; cancelled results and other
        // request codes are ignored. The result reaches this fragment because MyActivity reposts
        // activity results to ActivityResultBus.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                //set the final transaction details
                String finalResponse = transactionResponse.getTransactionDetails();
                // On success, the transaction details and the values saved in paymentDone go to
                // the server, and the reply comes back as BoughtInsuranceModel.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {

                    //Success Transaction
                    DialogUtils.displayToast(getActivity(), "Transaction Successfully");

                    ProgressDialogUtils.displayProgressDialog(getActivity(), "Please Wait...", false);
                    //sent transaction details to the server to update the transaction detail
                    ApiClient.getInstance(getActivity()).AddBoughtInsurance(SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId(),
                            finalResponse, InsId, UpdateLapCash, String.valueOf(InsuranceAdapter.updateLapCashUse), AgentRef);


                } else {
                    //Failure Transaction
                    DialogUtils.displayToast(getActivity(), "Transaction Failed");
                    Log.e(TAG, "onActivityResult: fails");
                }
            } else {
                // Reached when no transaction response came back; nothing is shown to the user.
                Log.d(TAG, "Both objects are null!");
            }

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Lets the fragment set the host's toolbar title.
         */
        void onSetToolbarText(String message);
    }
}
