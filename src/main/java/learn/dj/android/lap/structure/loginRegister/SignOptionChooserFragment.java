/*
 * Inflates the first login screen and routes its buttons. The four sign-in and sign-up buttons
 * replace the content frame with SignInFragment or SignUpFragment, carrying a dealer flag. Skip is
 * handed to the host activity, and forgot password opens a dialog that sends the email to
 * ApiClient. The host must implement OnFragmentInteractionListener; the listener is captured on
 * attach and cleared on detach.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.ValidationChecker;

/**
 * First screen: customer or dealer sign-in and sign-up, skip as a guest, customer forgot password.
 */
public class SignOptionChooserFragment extends Fragment {

    /**
     * Implemented by the host activity; in LoginRegisterActivity, onSkipClick opens home or
     * returns to the calling screen.
     */
    public interface OnFragmentInteractionListener {
        void onSkipClick();
    }

    /**
     * Set by onAttachToContext and cleared in onDetach, so it is non-null only while the fragment
     * is attached.
     */
    private OnFragmentInteractionListener mListener;

    @OnClick(R.id.signin)
    void callSignInButton() {
        // false marks the customer flow; the two dealer buttons below pass true to the same two
        // fragment classes.
        openFragment(new SignInFragment(), false);
    }

    @OnClick(R.id.signup)
    void callSignUpButton() {
        openFragment(new SignUpFragment(), false);
    }

    @OnClick(R.id.dealer_signup)
    void dealerLoginClick() {
        openFragment(new SignUpFragment(), true);
    }

    @OnClick(R.id.dealer_login)
    void dealerSignInClick() {
        openFragment(new SignInFragment(), true);
    }

    @OnClick(R.id.skip)
    void skipClick() {
        // No call is made to the server; the host decides where a guest goes.
        mListener.onSkipClick();
    }

    /**
     * Same dialog as the dealer's on SignInFragment, for customers. ApiClient toasts the reply.
     */
    @OnClick(R.id.forgot_password)
    void forgotPasswordClick() {
        // wrapInScrollView is false; the dialog's views are looked up after build() and before
        // show().
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.forgot_password_dialog, false)
                .build();
        TextInputLayout email = (TextInputLayout) dialog.findViewById(R.id.emailInputLyt);
        Button recover = (Button) dialog.findViewById(R.id.recover);
        recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from nullCheck stops here, leaving the dialog open so the user can
                // correct the field.
                if (ValidationChecker.nullCheck(email, "Email")) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // The progress dialog appears before the request is made, and the email dialog
                    // closes as soon as the call is made, not when the reply arrives.
                    ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading...", true);
                    ApiClient.getInstance(getActivity()).forgotPassword(email.getEditText().getText().toString());
                    dialog.dismiss();
                } else {
                    // Offline, the dialog stays open and nothing is sent, so the user can try
                    // again.
                    DialogUtils.displayToast(getActivity(), Constants.NETWORK_UNAVAILABLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * SignInFragment and SignUpFragment read their arguments in onCreate, so a Bundle is always set.
     */
    private void openFragment(Fragment fragment, boolean isDealer) {
        Bundle bundle = new Bundle();
        // The dealer flag is the only argument either fragment receives from here.
        bundle.putBoolean(Constants.key_isfromdealer, isDealer);
        fragment.setArguments(bundle);
        // addToBackStack lets back bring this chooser back; replace takes it out of the frame
        // until then.
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_option_chooser, container, false);
        // Binding after inflating attaches the @OnClick methods to this view's buttons.
        ButterKnife.bind(this, view);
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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // The cast to Activity sits outside the try, so a non-Activity context throws the plain
        // ClassCastException.
        Activity activity = (Activity) context;
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // The message names the host, so a host that lacks the interface fails at attach
            // rather than on the first skip click.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the detached fragment no longer holds on to the activity.
        mListener = null;
    }
}
