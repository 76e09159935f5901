/*
 * Signs in a customer or a dealer with email and password and reacts to the server's answer posted
 * through EventBus. The login click validates the fields, shows a progress dialog and calls the
 * customer or dealer sign-in request according to a flag read from the arguments; the matching
 * onEvent overload later closes the dialog. Status 200 stores the account and notifies the hosting
 * activity, status 100 opens OtpVerificationFragment with the same flag, and any other status
 * shows the server's message. Dealers also get a forgot-password dialog that sends a recovery
 * request.
 */
package learn.dj.android.lap.structure.loginRegister;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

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
import learn.dj.android.lap.utils.Utilities;
import learn.dj.android.lap.utils.ValidationChecker;

public class SignInFragment extends Fragment {
    /**
     * Implemented by the hosting activity and called after a successful sign-in has been stored.
     */
    public interface OnFragmentInteractionListener {
        public void onLoginClick();
    }

    public static final String TAG = SignInFragment.class.getName();

    @BindView(R.id.emailInputLyt)
    TextInputLayout emailInputLyt;
    @BindView(R.id.passwordInputLyt)
    TextInputLayout passwordInputLyt;
    @BindView(R.id.forgot_txt_dealer)
    TextView forgot_pass_dealer;


    private OnFragmentInteractionListener mListener;
    private View view;
    /**
     * Read from the arguments in onCreate; it picks the dealer requests, shows the forgot-password
     * link and is passed on to the code screen.
     */
    private boolean isFromDealer = false;

    @OnClick(R.id.login_button)
    void onLoginButtonCall() {
        // Nothing is sent unless validate passes; the progress dialog opened next is closed by
        // whichever onEvent handler receives the reply.
        if (validate()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading",false);
                if (!isFromDealer) {
                    ApiClient.getInstance(getActivity()).getSignInDetailsApi(emailInputLyt.getEditText().getText().toString(), passwordInputLyt.getEditText().getText().toString());
                } else {
                    ApiClient.getInstance(getActivity()).getSignInDetailsApiDealer(emailInputLyt.getEditText().getText().toString(), passwordInputLyt.getEditText().getText().toString());
                }
            } else {
                // Offline, the error handler shows the network message and no progress dialog is
                // opened.
                onEvent(Constants.NETWORK_UNAVAILABLE);
            }
        }
    }

    @OnClick(R.id.forgot_txt_dealer)
    void OnForgotPassDealer() {
        onForgotPasswordDealer();
    }


    /**
     * Handles a posted SignInResponseModel. Status is compared as text: "200" signs in, "100"
     * sends the user to the one-time-code screen, and anything else shows the server's message.
     */
    public void onEvent(SignInResponseModel signInResponseModel) {
        ProgressDialogUtils.cancelProgressDialog();
        if (signInResponseModel.getResponse().getStatus().equals("200")) {
            DialogUtils.displayToast(getActivity(), "Successfully logged in");
            // The literal matches OtpVerificationFragment.Customer, so both screens store the same
            // user type.
            signInResponseModel.getResponse().getUserinfo().setUsertype("Customer");
            SharedPreferenceUtils.getInstance(getActivity()).setUserInfo(signInResponseModel.getResponse().getUserinfo());
            // Saving a customer clears the dealer record, so only one account type stays stored.
            SharedPreferenceUtils.getInstance(getActivity()).setDealerinfo(null);
            SharedPreferenceUtils.getInstance(getActivity()).setLoginFirstTime(true);

            mListener.onLoginClick();

        } else if (signInResponseModel.getResponse().getStatus().equals("100")) {

            // The code screen reads this flag under the key "isDelaer", so both sides must use
            // that same key; both branches store the current isFromDealer value.
            Fragment frag = new OtpVerificationFragment();
            Bundle bundle=new Bundle();
            if (isFromDealer) {
                bundle.putBoolean("isDelaer",true);
                frag.setArguments(bundle);
            }else {
                bundle.putBoolean("isDelaer",false);
                frag.setArguments(bundle);
            }
            // Added to the back stack, so Back returns to this sign-in form after the
            // content_frame container is replaced.
            getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_frame, frag).commit();

        } else {
            DialogUtils.displayToast(getActivity(), signInResponseModel.getResponse().getMessage());

        }


    }

    /**
     * Dealer counterpart of the handler above: on success it stores the dealer and clears the
     * customer record, and unlike the customer path it leaves the first-login flag unset.
     */
    public void onEvent(DealerSignInResponseModel dealerSignInResponseModel) {
        ProgressDialogUtils.cancelProgressDialog();
        if (dealerSignInResponseModel.getResponse().getStatus().equals("200")) {
            DialogUtils.displayToast(getActivity(), "Successfully logged in");
            dealerSignInResponseModel.getResponse().getDealer().setUserType("Dealer");
            SharedPreferenceUtils.getInstance(getActivity()).setDealerinfo(dealerSignInResponseModel.getResponse().getDealer());
            SharedPreferenceUtils.getInstance(getActivity()).setUserInfo(null);

            mListener.onLoginClick();

        } else if (dealerSignInResponseModel.getResponse().getStatus().equals("100")) {
            // Same hand-off as the customer branch, so the code screen runs the dealer
            // verification when isFromDealer is true.
            Fragment frag = new OtpVerificationFragment();
            Bundle bundle=new Bundle();
            if (isFromDealer) {
                bundle.putBoolean("isDelaer",true);
                frag.setArguments(bundle);
            }else {
                bundle.putBoolean("isDelaer",false);
                frag.setArguments(bundle);
            }

            getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_frame, frag).commit();
        } else {
            DialogUtils.displayToast(getActivity(), dealerSignInResponseModel.getResponse().getMessage());
        }


    }

    /**
     * Receives posted error text and the offline message from onLoginButtonCall; closes the
     * progress dialog, shows the text and logs it under this class's name.
     */
    public void onEvent(String error) {
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(getActivity(), error);
        Logger.d(TAG, error);
    }


    /**
     * Checks, in order, that the email is present, that it has a valid format and that the
     * password is present, stopping at the first failure and opening the keyboard for correction;
     * for example, when the email check fails, the format and password checks are skipped.
     */
    private boolean validate() {

        if (ValidationChecker.nullCheck(emailInputLyt, Utilities.getString(getActivity(), R.string.email))) {
            Utilities.showKeyboard(getActivity());
            return false;
        } else if (!(validateInput(emailInputLyt.getEditText()))) {
            Utilities.showKeyboard(getActivity());
            return false;

        } else if (ValidationChecker.nullCheck(passwordInputLyt, Utilities.getString(getActivity(), R.string.password))) {
            Utilities.showKeyboard(getActivity());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the result of ValidationChecker.validateEmail applied to the email field.
     */
    private boolean validateInput(EditText editText) {
        //Check email
        if (ValidationChecker.validateEmail(emailInputLyt)) {
            return true;
        } else
            return false;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments must be non-null, so the fragment has to be created with a bundle; a
        // missing key means customer mode.
        isFromDealer=getArguments().getBoolean(Constants.key_isfromdealer,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, view);
        // The forgot-password link is offered only in dealer mode.
        if (isFromDealer) {
            forgot_pass_dealer.setVisibility(View.VISIBLE);
        } else {
            forgot_pass_dealer.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * forgot password functionality implementation
     */
    private void onForgotPasswordDealer() {

        // The dialog is built from its own layout, so its fields are looked up through the dialog
        // rather than this fragment's view.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.forgot_password_dialog, false)
                .build();
        TextInputLayout email = (TextInputLayout) dialog.findViewById(R.id.emailInputLyt);
        Button recover = (Button) dialog.findViewById(R.id.recover);
        recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns early when the email field fails the check, leaving the dialog open for
                // correction.
                if (ValidationChecker.nullCheck(email, "Email")) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Online, the recovery request is sent and the dialog closes right away;
                    // offline, the dialog stays open and a toast explains why.
                    ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading...", true);
                    ApiClient.getInstance(getActivity()).forgotPasswordDealer(email.getEditText().getText().toString());
                    dialog.dismiss();
                } else {
                    DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
                }
            }
        });
        dialog.show();
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /*
     * Deprecated on API 23
     * Use onAttachToContext instead
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The SDK check limits this path to releases before API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /*
     * Called when the fragment attaches to the context
     */
    protected void onAttachToContext(Context context) {
        // The cast assumes the context is an Activity; a ClassCastException is rethrown naming the
        // activity that lacks the interface.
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
        // Cleared so a detached fragment keeps no activity reference; a reply arriving after this
        // would find mListener null.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so replies stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
