/*
 * Sign-up screen serving either customer or dealer registration, chosen by a boolean argument read
 * in onCreate before the layout is built. onCreateView binds the views and shows either the
 * dealer-only fields or the referral field. The sign-up click runs validate, builds dash-joined
 * codes from the dealer checkboxes, stores the location in SharedPreferenceUtils and calls one of
 * two ApiClient sign-up methods when the network is up. Two EventBus onEvent overloads handle the
 * outcome: a CommonModel opens OtpVerificationFragment and a String is shown as a toast. The
 * fragment registers on the default bus in onCreate and unregisters in onDestroy, and its host
 * activity must implement OnFragmentInteractionListener.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.ValidationChecker;

/**
 * Sign Up Screen
 */
public class SignUpFragment extends Fragment {
    public static final String TAG = SignUpFragment.class.getCanonicalName();
    /**
     * Dealer and Customer are the deviceType values; only the customer request actually sends
     * deviceType.
     */
    public static final String Dealer = "Dealer";
    public static final String Customer = "Customer";
    @BindView(R.id.nameInputLyt)
    TextInputLayout nameInputLyt;
    @BindView(R.id.phoneInputLyt)
    TextInputLayout phoneInputLyt;
    @BindView(R.id.emailInputLyt)
    TextInputLayout emailInputLyt;
    @BindView(R.id.passwordInputLyt)
    TextInputLayout pwsdInputLyt;
    @BindView(R.id.confirmpasswordInputLyt)
    TextInputLayout cnfrpswdInputLyt;
    @BindView(R.id.addressInputLyt)
    TextInputLayout addressInputLyt;
    @BindView(R.id.referralInputLyt)
    TextInputLayout referralInputLyt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cityInputLyt)
    TextInputLayout cityInputLyt;
    @BindView(R.id.centernameInputLyt)
    TextInputLayout centerNameInputLyt;
    @BindView(R.id.twCB)
    CheckBox twCB;
    @BindView(R.id.carCB)
    CheckBox carCB;
    @BindView(R.id.lcvCB)
    CheckBox lcvCB;
    @BindView(R.id.hcvCB)
    CheckBox hcvCB;
    @BindView(R.id.errorServiceCat)
    TextView errorServiceCat;
    @BindView(R.id.cat1)
    CheckBox cat1;
    @BindView(R.id.cat2)
    CheckBox cat2;
    @BindView(R.id.cat3)
    CheckBox cat3;
    @BindView(R.id.cat4)
    CheckBox cat4;
    @BindView(R.id.cat5)
    CheckBox cat5;
    @BindView(R.id.cat6)
    CheckBox cat6;
    @BindView(R.id.erroroptionCat)
    TextView errorOptionCat;
    @BindView(R.id.serviceCategoryLyt)
    LinearLayout dealerServiceLayout;
    private View view;
    private OnFragmentInteractionListener mListener;
    /**
     * Default list for the city dialog, used when no cities are cached.
     */
    private String[] strSingle = {"Udaipur, Rajasthan"};
    /**
     * Set from the arguments in onCreate; it selects the layout variant, the validation steps and
     * which API call is made.
     */
    private boolean isFromDealer = false;
    /**
     * Filled only on the dealer path of onSignUpClicked, and sent only with the dealer request.
     */
    private String serviceCategory = null, serviceProviding = null;
    /**
     * Shared by validate, which resets it to true at the start of every call so an earlier failure
     * does not stick.
     */
    boolean flag = true;


    public SignUpFragment() {
        // Required empty public constructor
    }


    /**
     * Bound to the city text field; it opens a single-choice list of city names.
     */
    @OnClick(R.id.cityET)
    void onAddressClick() {

        // Falls back to the single default city when no cities are cached
        String[] strSingle = this.strSingle;
        // With a cached list the array is sized to its message list and filled with each city name
        // in order, so three cached cities give three entries; an empty cached list gives an empty
        // dialog rather than the default.
        if (SharedPreferenceUtils.getInstance(getActivity()).getCities() != null) {
            strSingle = new String[SharedPreferenceUtils.getInstance(getActivity()).getCities().getMessage().size()];
            for (int i = 0; i < SharedPreferenceUtils.getInstance(getActivity()).getCities().getMessage().size(); i++) {
                strSingle[i] = SharedPreferenceUtils.getInstance(getActivity()).getCities().getMessage().get(i).getCityname();
            }
        }

        DialogUtils.listDialog(getActivity(), "Select Address", strSingle, true, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // The chosen city fills the city field that was clicked.
                cityInputLyt.getEditText().setText(text.toString());
                return false;
            }
        }, -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.signup_button)
    void onSignUpClicked() {


        // centerName stays empty for customers and is used only by the dealer request.
        String deviceType = "", centerName = "";

        if (validate()) {
            // Clears a password-mismatch error left on the confirm field by an earlier failed
            // attempt.
            ValidationChecker.removeErrorMsg(cnfrpswdInputLyt);
            ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading", false);
            final String email = emailInputLyt.getEditText().getText().toString();
            final String phno = phoneInputLyt.getEditText().getText().toString();
            final String name = nameInputLyt.getEditText().getText().toString();
            final String password = pwsdInputLyt.getEditText().getText().toString();
            final String city = cityInputLyt.getEditText().getText().toString();
            final String address = addressInputLyt.getEditText().getText().toString();
            // Dealer path: the chosen checkboxes become two dash-separated code strings.
            if (isFromDealer) {
                deviceType = Dealer;
                centerName = centerNameInputLyt.getEditText().getText().toString();

                // Each checked vehicle box appends its code, with a dash only when something is
                // already collected; for example, car and HCV checked gives "" then "Car",
                // unchanged for LCV, then "Car-HCV".
                serviceCategory = "";
                if (twCB.isChecked())
                    serviceCategory = "2w";

                // The empty test decides whether a separator is needed before the next code; an
                // unchecked box leaves the string as it is.
                if (serviceCategory.equalsIgnoreCase(""))
                    if (carCB.isChecked())
                        serviceCategory = serviceCategory + "Car";
                    else
                        serviceCategory = serviceCategory;
                else if (!serviceCategory.equalsIgnoreCase("")) {
                    if (carCB.isChecked())
                        serviceCategory = serviceCategory + "-" + "Car";
                    else
                        serviceCategory = serviceCategory;
                }

                if (serviceCategory.equalsIgnoreCase(""))
                    if (lcvCB.isChecked())
                        serviceCategory = serviceCategory + "LCV";
                    else
                        serviceCategory = serviceCategory;
                else if (!serviceCategory.equalsIgnoreCase("")) {
                    if (lcvCB.isChecked())
                        serviceCategory = serviceCategory + "-" + "LCV";
                    else
                        serviceCategory = serviceCategory;
                }

                if (serviceCategory.equalsIgnoreCase(""))
                    if (hcvCB.isChecked())
                        serviceCategory = serviceCategory + "HCV";
                    else
                        serviceCategory = serviceCategory;
                else if (!serviceCategory.equalsIgnoreCase("")) {
                    if (hcvCB.isChecked())
                        serviceCategory = serviceCategory + "-" + "HCV";
                    else
                        serviceCategory = serviceCategory;
                }


                // Same scheme for the six option boxes using digits, so cat1, cat4 and cat6
                // checked give "1-4-6".
                serviceProviding = "";
                if (cat1.isChecked())
                    serviceProviding = "1";

                if (serviceProviding.equalsIgnoreCase(""))
                    if (cat2.isChecked())
                        serviceProviding = serviceProviding + "2";
                    else
                        serviceProviding = serviceProviding;
                else if (!serviceProviding.equalsIgnoreCase("")) {
                    if (cat2.isChecked())
                        serviceProviding = serviceProviding + "-" + "2";
                    else
                        serviceProviding = serviceProviding;
                }

                if (serviceProviding.equalsIgnoreCase(""))
                    if (cat3.isChecked())
                        serviceProviding = serviceProviding + "3";
                    else
                        serviceProviding = serviceProviding;
                else if (!serviceProviding.equalsIgnoreCase("")) {
                    if (cat3.isChecked())
                        serviceProviding = serviceProviding + "-" + "3";
                    else
                        serviceProviding = serviceProviding;
                }

                if (serviceProviding.equalsIgnoreCase(""))
                    if (cat4.isChecked())
                        serviceProviding = serviceProviding + "4";
                    else
                        serviceProviding = serviceProviding;
                else if (!serviceProviding.equalsIgnoreCase("")) {
                    if (cat4.isChecked())
                        serviceProviding = serviceProviding + "-" + "4";
                    else
                        serviceProviding = serviceProviding;
                }

                if (serviceProviding.equalsIgnoreCase(""))
                    if (cat5.isChecked())
                        serviceProviding = serviceProviding + "5";
                    else
                        serviceProviding = serviceProviding;
                else if (!serviceProviding.equalsIgnoreCase("")) {
                    if (cat5.isChecked())
                        serviceProviding = serviceProviding + "-" + "5";
                    else
                        serviceProviding = serviceProviding;
                }

                if (serviceProviding.equalsIgnoreCase(""))
                    if (cat6.isChecked())
                        serviceProviding = serviceProviding + "6";
                    else
                        serviceProviding = serviceProviding;
                else if (!serviceProviding.equalsIgnoreCase("")) {
                    if (cat6.isChecked())
                        serviceProviding = serviceProviding + "-" + "6";
                    else
                        serviceProviding = serviceProviding;
                }

                // An empty option string shows a toast and ends the attempt before any preference
                // write or request.
                if (serviceProviding.equalsIgnoreCase("")) {
                    DialogUtils.displayToast(getActivity(), getString(R.string.error_selection));
                    return;
                }

            } else {
                // Customer path: only deviceType is set; no codes are built.
                deviceType = Customer;
            }


            // Address and city are joined by a newline and saved before the network check, so they
            // are stored even when the request is never sent.
            final String loc = address + "\n" + city;
            SharedPreferenceUtils.getInstance(getActivity()).setLocation(loc);
            SharedPreferenceUtils.getInstance(getActivity()).setLocationCityOnly(city);
            // The stored device token goes with both the dealer and the customer request.
            String deviceId = SharedPreferenceUtils.getInstance(getActivity()).getDeviceToken();
            // Stays empty unless the user typed a code; only the customer request carries it.
            String referralCode = "";
            if (!referralInputLyt.getEditText().getText().toString().isEmpty())
                referralCode = referralInputLyt.getEditText().getText().toString();
            // The dealer request sends the center name and both code strings but no deviceType or
            // referral code; the customer request sends deviceType and the referral code instead.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (isFromDealer)
                    ApiClient.getInstance(getActivity()).getSignUpDetailsApiDealer(email, centerName, phno, password, address, name, serviceCategory, serviceProviding, city, deviceId);
                else
                    ApiClient.getInstance(getActivity()).getSignUpDetailsApi(email, deviceType, phno, password, address, name, city, referralCode, deviceId);
            } else {
                // Offline, Constants.NETWORK_UNAVAILABLE goes straight to the matching onEvent
                // overload; both overloads cancel the progress dialog.
                onEvent(Constants.NETWORK_UNAVAILABLE);
            }
        }

    }

    /**
     * Ticking any vehicle box hides the error label that validateServiceCategory shows.
     */
    @OnClick({R.id.twCB, R.id.carCB, R.id.lcvCB, R.id.hcvCB})
    void onServiceCatClicked() {
        errorServiceCat.setVisibility(View.GONE);
    }

    /**
     * Ticking any option box hides the error label that validateServiceProvided shows.
     */
    @OnClick({R.id.cat1, R.id.cat2, R.id.cat3, R.id.cat4, R.id.cat5, R.id.cat6})
    void onOptionCatClicked() {
        errorOptionCat.setVisibility(View.GONE);
    }

    /**
     * Bus handler for a CommonModel: the model's contents are not read, and the OTP screen always
     * opens after the progress dialog is cancelled.
     */
    public void onEvent(CommonModel commonModel) {
        ProgressDialogUtils.cancelProgressDialog();
        String msg = null;
        OtpVerificationFragment fragment = new OtpVerificationFragment();
        Bundle flagBundle = new Bundle();
        // Both branches pass the same message under "issendotp" and differ only in the boolean
        // under "isDelaer"; these key strings must match what the OTP screen reads.
        if (!isFromDealer) {
            flagBundle.putBoolean("isDelaer", false);
            msg = "OTP send to Your Number";
            flagBundle.putString("issendotp", msg);
            fragment.setArguments(flagBundle);
        } else {
            flagBundle.putBoolean("isDelaer", true);
            msg = "OTP send to Your Number";
            flagBundle.putString("issendotp", msg);
            fragment.setArguments(flagBundle);
        }
        // Replacing content_frame on the back stack lets Back return to this form.
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    /**
     * Bus handler for a String: the text is shown to the user as a toast after the progress dialog
     * is cancelled.
     */
    public void onEvent(String error) {
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(getActivity(), error);
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one field error
     * appears at a time. A true result from nullCheck or validateMobile counts as a failure, and
     * so does a false result from validateEmail.
     */
    private boolean validate() {

        flag = true;

        if (ValidationChecker.nullCheck(nameInputLyt, "Name")) {
            flag = false;
        } else if (ValidationChecker.nullCheck(phoneInputLyt, "Phone no")) {
            flag = false;
        } else if (ValidationChecker.validateMobile(phoneInputLyt)) {
            flag = false;
        } else if (ValidationChecker.nullCheck(emailInputLyt, "Email")) {
            flag = false;
        } else if (!ValidationChecker.validateEmail(emailInputLyt)) {
            flag = false;
        } else if (ValidationChecker.nullCheck(pwsdInputLyt, "Password")) {
            flag = false;
        } else if (ValidationChecker.nullCheck(cnfrpswdInputLyt, "Confirm Password")) {
            flag = false;
        } else if (pwsdInputLyt.getEditText().getText() != null && !pwsdInputLyt.getEditText().getText().toString().equals(cnfrpswdInputLyt.getEditText().getText().toString())) {
            flag = false;
            cnfrpswdInputLyt.setError("Password do not match.");
            ValidationChecker.showErrorMsg(cnfrpswdInputLyt);
        } else if (ValidationChecker.nullCheck(addressInputLyt, "Address")) {
            flag = false;
        } else if (ValidationChecker.nullCheck(cityInputLyt, "City/State")) {
            flag = false;
        } else {
            // Dealer-only checks run only after every common field has passed.
            if (isFromDealer) {
                if (ValidationChecker.nullCheck(centerNameInputLyt, "Center Name")) {
                    flag = false;
                } else if (!validateServiceCategory())
                    flag = false;
                else if (!validateServiceProvided())
                    flag = false;
            }

        }

        return flag;


    }

    /**
     * Returns true when at least one of the four vehicle boxes is checked; otherwise it shows
     * errorServiceCat. The local flag shadows the field.
     */
    private boolean validateServiceCategory() {
        boolean flag = true;
        flag = twCB.isChecked();

        if (carCB.isChecked())
            flag = true;

        if (lcvCB.isChecked())
            flag = true;

        if (hcvCB.isChecked())
            flag = true;

        // This final all-unchecked test alone settles the result, whatever the earlier assignments
        // set.
        if (!twCB.isChecked() && !carCB.isChecked() && !lcvCB.isChecked() && !hcvCB.isChecked())
            flag = false;

        if (!flag)
            errorServiceCat.setVisibility(View.VISIBLE);


        return flag;
    }

    /**
     * Same rule for the six option boxes: at least one must be checked, or errorOptionCat is
     * shown.
     */
    private boolean validateServiceProvided() {
        boolean flag = true;
        flag = cat1.isChecked();

        if (cat2.isChecked())
            flag = true;

        if (cat3.isChecked())
            flag = true;

        if (cat4.isChecked())
            flag = true;

        if (cat5.isChecked())
            flag = true;

        if (cat6.isChecked())
            flag = true;

        // The all-unchecked test decides the result, so the earlier assignments do not change the
        // outcome.
        if (!cat1.isChecked() && !cat2.isChecked() && !cat3.isChecked() && !cat4.isChecked() && !cat5.isChecked() && !cat6.isChecked())
            flag = false;

        if (!flag)
            errorOptionCat.setVisibility(View.VISIBLE);


        return flag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Needs an arguments bundle; without setArguments getArguments() is null and this line
        // throws. A missing key falls back to customer mode.
        isFromDealer = this.getArguments().getBoolean(Constants.key_isfromdealer, false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_signup, container, false);
        // Views are bound only after inflation; isFromDealer is already set because onCreate runs
        // before onCreateView.
        ButterKnife.bind(this, view);
        // Dealers see the center-name field and the service checkboxes; customers see the referral
        // field instead.
        if (isFromDealer) {
            title.setText(getString(R.string.dealsignuptitle));
            centerNameInputLyt.setVisibility(View.VISIBLE);
            dealerServiceLayout.setVisibility(View.VISIBLE);
            referralInputLyt.setVisibility(View.GONE);
        } else {
            title.setText(getString(R.string.custsignuptitle));
            centerNameInputLyt.setVisibility(View.GONE);
            dealerServiceLayout.setVisibility(View.GONE);
            referralInputLyt.setVisibility(View.VISIBLE);
        }


        return view;

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On newer platforms this overload receives the attach and passes it to onAttachToContext.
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
        // The version check limits this deprecated path to platforms below M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /*
     * Called when the fragment attaches to the context
     */
    protected void onAttachToContext(Context context) {
        // The context must be an Activity; anything that does not implement the listener is
        // reported by a rethrown ClassCastException naming the activity.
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
        // Drops the activity reference once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onLoginClick();
    }

}
