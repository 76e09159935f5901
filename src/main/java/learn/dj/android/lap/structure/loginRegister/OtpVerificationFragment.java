/*
 * Collects a one-time code and sends it to the customer or the dealer verification call, depending
 * on a flag in its arguments; the reply comes back through EventBus. The fragment registers with
 * the bus in onCreate and unregisters in onDestroy, and each posted reply reaches the onEvent
 * overload for its type: a customer result, a dealer result or an error text. On status 200 it
 * stores the account in shared preferences, clears the other account type and tells the hosting
 * activity through OnFragmentInteractionListener, which onAttach requires the activity to
 * implement.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.Logger;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

public class OtpVerificationFragment extends Fragment {

    /**
     * Implemented by the hosting activity and called once verification succeeds and the account is
     * stored.
     */
    public interface OnFragmentInteractionListener {
        public void onVerifyComplete();

    }


    /**
     * User-type strings written into the stored account so later code can tell customers from
     * dealers.
     */
    public static final String Customer = "Customer";
    public static final String Dealer = "Dealer";

    @BindView(R.id.appcompact_otp_edit_text)
    AppCompatEditText otpInputLayout;


    private OnFragmentInteractionListener mListener;
    /**
     * Set from the isDelaer argument in onCreate; chooses the dealer or the customer verification
     * call.
     */
    private boolean isFromDealer=false;

    @OnClick(R.id.otp_submit)
    void onOtpVerifyClick() {
        // An empty code is rejected with a toast, and no request is sent.
        if (otpInputLayout.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Enter Your OTP Code Here", Toast.LENGTH_LONG).show();
        } else {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (isFromDealer) {
                    ApiClient.getInstance(getActivity()).VerifyDealerOtp(otpInputLayout.getText().toString());
                }else {
                    ApiClient.getInstance(getActivity()).VerifyUserOtp(otpInputLayout.getText().toString());
                }

            } else {
                // With no network, the error handler shows the network message and no request is
                // made.
                onEvent(Constants.NETWORK_UNAVAILABLE);
            }

        }
    }

    /**
     * Receives a posted SignInResponseModel. Status is compared as text: only "200" counts as
     * success, and any other status shows the server's message.
     */
    public void onEvent(SignInResponseModel signInResponseModel) {

        ProgressDialogUtils.cancelProgressDialog();

        if (signInResponseModel.getResponse().getStatus().equals("200")) {
            // The user type is set before saving, so the stored record carries it.
            signInResponseModel.getResponse().getUserinfo().setUsertype(Customer);
            SharedPreferenceUtils.getInstance(getActivity()).setUserInfo(signInResponseModel.getResponse().getUserinfo());
            // Clearing the dealer record keeps only one account type stored at a time.
            SharedPreferenceUtils.getInstance(getActivity()).setDealerinfo(null);
            SharedPreferenceUtils.getInstance(getActivity()).setLoginFirstTime(true);

            // Requires the fragment to be attached, since onDetach sets mListener to null.
            mListener.onVerifyComplete();

        } else {
            DialogUtils.displayToast(getActivity(), signInResponseModel.getResponse().getMessage());

        }
    }

    /**
     * Dealer counterpart of the handler above: it stores the dealer and clears the customer
     * record, and unlike the customer path it leaves the first-login flag untouched.
     */
    public void onEvent(DealerSignInResponseModel dealerSignInResponseModel) {

        ProgressDialogUtils.cancelProgressDialog();
        if (dealerSignInResponseModel.getResponse().getStatus().equals("200")) {
            dealerSignInResponseModel.getResponse().getDealer().setUserType(Dealer);
            SharedPreferenceUtils.getInstance(getActivity()).setDealerinfo(dealerSignInResponseModel.getResponse().getDealer());
            SharedPreferenceUtils.getInstance(getActivity()).setUserInfo(null);
            mListener.onVerifyComplete();
        } else  {
            DialogUtils.displayToast(getActivity(), dealerSignInResponseModel.getResponse().getMessage());
        }
    }

    /**
     * Receives posted error text and also the network message from onOtpVerifyClick; closes the
     * progress dialog, shows the text and logs it.
     */
    public void onEvent(String error) {
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(getActivity(), error);
        Logger.d("Error", error);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments must be non-null, so the fragment has to be created with a bundle, as
        // SignInFragment does; a missing key means customer mode.
        isFromDealer = getArguments().getBoolean("isDelaer",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_verify_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed fragment no longer receives
        // replies.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /*
     * Called when the fragment attaches to the context
     */
    protected void onAttachToContext(Context context) {
        // The cast assumes the context is an Activity.
        Activity activity = (Activity) context;
        try {
            // A ClassCastException is rethrown with a message naming the activity that lacks the
            // interface.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so a detached fragment does not keep it alive.
        mListener = null;
    }
}
