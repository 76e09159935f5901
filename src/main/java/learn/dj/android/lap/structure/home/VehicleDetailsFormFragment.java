/*
 * Collects a service booking from the user and sends it through ApiClient.bookService. Once the
 * activity is created, it requests the company list for the vehicle type. Choosing a company
 * clears any earlier model and requests that company's models, and choosing a model completes the
 * vehicle description. EventBus is registered in onResume and unregistered in onDestroy, and it
 * delivers posted objects to the onEvent overload whose parameter type matches. Those overloads
 * fill the spinners, show messages, or, for a CommonModel, thank the user and notify the host.
 * submitClick sends only when a user is stored in preferences and validate passes, and it reads
 * its inputs from the bound layouts.
 */
package learn.dj.android.lap.structure.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.model.CompanyVehicleListResponse;
import learn.dj.android.lap.model.CompnayListResponse;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.Utilities;
import learn.dj.android.lap.utils.ValidationChecker;

/**
 * Booking form. The company and model spinners are filled by the onEvent overloads; the other
 * inputs are vehicle number, phone, date, time and agent reference. It reads the dealer id,
 * vehicle type and the selected option from its arguments. The host Activity must implement
 * OnFragmentInteractionListener.
 */
public class VehicleDetailsFormFragment extends Fragment {

    /**
     * Company picker. Position 0 holds a disabled hint, so spinner position n maps to company n -
     * 1 of the response that filled it.
     */
    @BindView(R.id.vehicleEdt)
    AppCompatSpinner vCompanySpinner;
    /**
     * Model picker; it is hidden when the chosen company has no models.
     */
    @BindView(R.id.vehiclemodelEdt)
    AppCompatSpinner vCompanyModelSpinner;
    @BindView(R.id.vehiclenoInputLyt)
    TextInputLayout vehiclenoInputLyt;
    @BindView(R.id.phonenoInputLyt)
    TextInputLayout phonenoInputLyt;
    @BindView(R.id.setDateInputLyt)
    TextInputLayout setDateInputLyt;
    @BindView(R.id.setTimeInputLyt)
    TextInputLayout setTimeInputLyt;
    @BindView(R.id.agent_ref_inupttxt)
    TextInputLayout agentRefInputLAyout;
    /**
     * Sent with each booking. It stays empty when no arguments arrive, and Bundle.getString yields
     * null if arguments exist without this key.
     */
    String selectedOption = "";

    private OnFragmentInteractionListener mListener;
    private View view;
    private String dealerid;
    /**
     * Null means no company has been chosen yet; validate blocks submission on it.
     */
    private String companyName = null;
    /**
     * Null until a model is picked, and reset to null whenever a company is picked, which clears
     * any model chosen under the previous company.
     */
    private String companyModel = null;
    /**
     * Formats the picked date as a two-digit day, a short month name from the default locale and a
     * four-digit year, joined by dashes.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

    private String vehicleType;

    @OnClick(R.id.dateEdt)
    void setDateClick() {
        // Opens the picker at the current date; the chosen date replaces the field text.
        DialogUtils.datePicker(getActivity(), new Date(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The Date constructor counts years from 1900 and months from zero, so subtracting
                // 1900 and passing the picker's zero-based month unchanged rebuilds the picked
                // day.
                setDateInputLyt.getEditText().setText(sdf.format(new Date(year - 1900, monthOfYear, dayOfMonth)));
            }
        });
    }

    @OnClick(R.id.timeEdt)
    void setTimeClick() {
        DialogUtils.timeDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Each part is padded to two digits, and values of 10 and above are used as they
                // are. For example, 9:05 gives "09" and "05".
                String mn = null;
                String hr = null;
                if (minute < 10) {
                    mn = "0" + minute;
                } else if (minute == 10 || minute == 20 || minute == 30 || minute == 40 || minute == 50) {
                    mn = "" + minute;
                } else {
                    mn = "" + minute;
                }
                if (hourOfDay < 10) {
                    hr = "0" + hourOfDay;
                } else if (hourOfDay == 10 || hourOfDay == 20) {
                    hr = "" + hourOfDay;
                } else {
                    hr = "" + hourOfDay;
                }
                // Bookings are only accepted between 09:00 and 18:59
                if (Integer.parseInt(hr) >= 9 && Integer.parseInt(hr) <= 18) {
                    // This text is sent to bookService unchanged. For example, 14:05 becomes
                    // "14:05:00".
                    setTimeInputLyt.getEditText().setText(hr + ":" + mn + ":00");
                } else {
                    // Outside the window the field keeps its previous text. For example, 07:30
                    // parses to hour 7, and only this toast is shown.
                    DialogUtils.displayToast(getActivity(), "Booking Time 09AM to 06PM Only");
                }
            }
        });
    }

    @OnClick(R.id.submitButton)
    void submitClick() {
        // A login is detected by stored user info; without it the form is neither validated nor
        // sent.
        if (SharedPreferenceUtils.getInstance(getActivity()).getUserInfo() != null) {
            if (validate()) {
                String vehicleNo = vehiclenoInputLyt.getEditText().getText().toString();
                String phoneNo = phonenoInputLyt.getEditText().getText().toString();
                String date = setDateInputLyt.getEditText().getText().toString();
                String time = setTimeInputLyt.getEditText().getText().toString();
                String agentref=agentRefInputLAyout.getEditText().getText().toString();
                String userId = SharedPreferenceUtils.getInstance(getActivity()).getUserInfo().getId();
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // The vehicle description joins company and model with a space, so "Acme" and
                    // "X1" give "Acme X1". The status sent is the pending string resource.
                    ApiClient.getInstance(getActivity()).bookService(userId, dealerid, date, time, phoneNo,
                            companyName + " " + companyModel, vehicleNo, vehicleType, getString(R.string.pending),selectedOption,agentref);
                } else {
                    // With no network nothing is sent; the offline constant is passed directly to
                    // the matching onEvent overload.
                    onEvent(Constants.NETWORK_UNAVAILABLE);
                }
            }

        } else {
            DialogUtils.displayToast(getActivity(), "Please login.");
        }
    }


    /**
     * Receives any CommonModel posted while registered, shows the thank-you toast and lets the
     * host move on through onSubmitClick. mListener must be attached when this runs.
     */
    public void onEvent(CommonModel commonModel) {
        DialogUtils.displayToast(getActivity(), "Thank you for Enquiry! We will contact you for confirmation.");
        mListener.onSubmitClick();
    }

    public void onEvent(final CompnayListResponse companyListResponse) {
        // Closes the dialog opened by initCompanyCalls.
        ProgressDialogUtils.cancelProgressDialog();
        // One extra slot holds the hint. For example, three companies give four entries, with the
        // names at positions 1 to 3. An empty list leaves only the hint, so no company can be
        // chosen and validate keeps rejecting the form.
        String[] strList = new String[companyListResponse.getResponse().getComapny().size() + 1];

        for (int i = 0; i <= companyListResponse.getResponse().getComapny().size(); i++) {
            if (i == 0) {
                strList[i] = "Choose Company..";
            } else {
                strList[i] = companyListResponse.getResponse().getComapny().get(i - 1).getName();
            }
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_custom, strList) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 cannot be picked from the dropdown, so the hint is never chosen as a
                // company.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // The cast relies on spinner_item_custom having a TextView as its root.
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_custom);
        vCompanySpinner.setAdapter(spinnerArrayAdapter);
        // The spinner reports its initial position 0 when the adapter is set; the position check
        // below ignores that and any other hint selection.
        vCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If user change the default selection
                // First item is disable and it is used for hint
                if (position > 0) {
                    // position - 1 undoes the hint offset. The chosen company's id is what the
                    // model request uses.
                    companyName = companyListResponse.getResponse().getComapny().get(position - 1).getName().trim();
                    // the model of another company no longer applies
                    companyModel = null;
                    initCallsCompanyModels(companyListResponse.getResponse().getComapny().get(position - 1).getId());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void onEvent(final CompanyVehicleListResponse companyVehicleListResponse) {
        // Both branches close the dialog from initCallsCompanyModels. With an empty list the
        // spinner is hidden and companyModel stays null after the company change, so validate asks
        // for a model.
        if (companyVehicleListResponse.getResponse().getModel().size() > 0) {
            ProgressDialogUtils.cancelProgressDialog();
            String[] strList = new String[companyVehicleListResponse.getResponse().getModel().size() + 1];
            for (int i = 0; i <= companyVehicleListResponse.getResponse().getModel().size(); i++) {
                if (i == 0) {
                    strList[i] = "Choose Company Model";
                } else {
                    strList[i] = companyVehicleListResponse.getResponse().getModel().get(i - 1).getModelName();
                }
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_custom, strList) {
                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        // Set the hint text color gray
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }
            };
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_custom);
            vCompanyModelSpinner.setVisibility(View.VISIBLE);
            vCompanyModelSpinner.setAdapter(spinnerArrayAdapter);
        } else {
            ProgressDialogUtils.cancelProgressDialog();
            vCompanyModelSpinner.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No Model Found", Toast.LENGTH_LONG).show();
        }
        // The listener is set in both branches and reads from the response passed to this call.
        // While the spinner is hidden, no selection can arrive.
        vCompanyModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // First item is disable and it is used for hint
                if (position > 0) {
                    // Index position - 1 skips the hint, matching the array built above.
                    companyModel = companyVehicleListResponse.getResponse().getModel().get(position - 1).getModelName().trim();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows a progress dialog that the model-list handler closes; when offline, the onEvent call
     * below closes it at once.
     */
    private void initCallsCompanyModels(String coId) {
        ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading data...", false);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ApiClient.getInstance(getActivity()).getVechileCompanyModelList(vehicleType, coId);
        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Handles plain messages, including the offline constant passed in directly, and closes any
     * progress dialog still showing.
     */
    public void onEvent(String message) {
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(getActivity(), message);
    }

    /**
     * The checks run in order, and the first failure stops the rest; a checker returning true
     * marks a failure. The spinner choices come first, then the vehicle number and phone, which
     * reopen the keyboard. Date and time come last; they are filled by dialogs, so no keyboard is
     * opened for them.
     */
    private boolean validate() {
        boolean isValidate = false;
        if (companyName == null) {
            ValidationChecker.isSpinnerError("Please choose company name", getActivity());
        } else if (companyModel == null) {
            ValidationChecker.isSpinnerError("Please choose company model", getActivity());
        } else if (ValidationChecker.validateVehicleNo(vehiclenoInputLyt)) {
            Utilities.showKeyboard(getActivity());
        } else if (ValidationChecker.nullCheck(phonenoInputLyt, getString(R.string.phoneno))) {
            Utilities.showKeyboard(getActivity());
        } else if (ValidationChecker.nullCheck(setDateInputLyt, getString(R.string.setDate))) {
        } else if (ValidationChecker.nullCheck(setTimeInputLyt, getString(R.string.setTime))) {
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    public VehicleDetailsFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, dealerid and vehicleType stay null and are passed to the API calls as
        // null.
        if (getArguments() != null) {
            dealerid = getArguments().getString(Constants.key_dealerid);
            vehicleType = getArguments().getString(Constants.key_vehicletype);
            selectedOption = getArguments().getString(Constants.key_selectedoption);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_vehicledetailsform, container, false);
        // Binding must come before onSetToolbarText and any click, because the handlers read the
        // bound fields.
        ButterKnife.bind(this, view);

        // mListener was set during attach, which the fragment lifecycle runs before view creation.
        mListener.onSetToolbarText("Information Form");
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on each return to the foreground, and EventBus throws when a subscriber
        // that is already registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        onAttachToContext(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The company request starts here, once the view and its spinners exist for the response
        // handler to fill.
        initCompanyCalls();
    }

    /*
     * Deprecated on API 23
     * Use onAttachToContext instead
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the onAttach(Context) override assigns the listener, so this older path
        // assigns it only on earlier releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // A Context that is not an Activity fails at this cast, which sits outside the try. The
        // try turns a host that lacks the interface into an exception naming that host.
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
        // Cleared so the fragment holds no reference to a detached Activity. onEvent(CommonModel)
        // and onCreateView depend on it being set.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows a progress dialog that the company-list handler closes; when offline, the onEvent call
     * closes it.
     */
    private void initCompanyCalls() {
        ProgressDialogUtils.displayProgressDialog(getActivity(), "Loading data...", false);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ApiClient.getInstance(getActivity()).getCompanyList(vehicleType);
        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }


    /**
     * Sends the same request as initCompanyCalls but without a progress dialog.
     */
    private void intCalls() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ApiClient.getInstance(getActivity()).getCompanyList(vehicleType);
        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }


    /**
     * Host callbacks: onSubmitClick runs when a CommonModel event arrives, and onSetToolbarText
     * runs once the view is created.
     */
    public interface OnFragmentInteractionListener {
        public void onSubmitClick();

        public void onSetToolbarText(String title);

    }
}
