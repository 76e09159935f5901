/*
 * Collects vehicle and buyer details for a subscription purchase, takes payment through the
 * PayUmoney SDK and then records the purchase. Control moves through EventBus events: onCreate
 * requests companies, their response fills the company spinner, a company choice requests its
 * models, and that response fills the model spinner. Pay validates the form, builds payment
 * parameters and requests a server hash; the hash event launches the payment screen and
 * onActivityResult sends the purchase on success. A CommonModel event then refreshes lap cash and
 * finishes the activity, while companyName, carModelName and mPaymentParams carry state between
 * these steps.
 */
package learn.dj.android.lap.structure.subscription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.model.CompanyVehicleListResponse;
import learn.dj.android.lap.model.CompnayListResponse;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.model.SubscriptionDatum;
import learn.dj.android.lap.model.hashModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.PayuEnviornmentMode;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;
import learn.dj.android.lap.utils.Utilities;
import learn.dj.android.lap.utils.ValidationChecker;

public class BuySubscriptionActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.user_name_edit_txt)
    TextInputLayout txName;

    @BindView(R.id.user_email_edit_txt)
    TextInputLayout txemail;

    @BindView(R.id.user_mobile_edit_tx)
    TextInputLayout txmobileNumber;

    @BindView(R.id.car_number_edit_txt)
    TextInputLayout txCarNumber;

    @BindView(R.id.agent_ref_inupttxt_sub)
    TextInputLayout agentRefInupttxtSub;

    @BindView(R.id.company_name)
    AppCompatSpinner spinnerCompany;

    @BindView(R.id.comapny_model)
    AppCompatSpinner spinnerModel;

    @BindView(R.id.pay_now_btn)
    Button payButton;

    /**
     * Subscription passed in by the caller through the "subscriptionData" extra; its price,
     * cash-back percent and id are used when the purchase is recorded.
     */
    private SubscriptionDatum mSubscriptionDatum;
    /**
     * Built in openPaymentActivity and completed with the merchant hash in onEvent(hashModel), so
     * the hash event must follow a successful build.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * Stays null until a model is picked at a position above 0; validate blocks payment while it
     * is null.
     */
    private String carModelName;
    /**
     * Stays null until a company is picked at a position above 0; validate checks it before
     * anything else.
     */
    private String companyName;
    /**
     * Read from the "lapupdateamount" extra (0 when absent) and sent unchanged with the purchase.
     */
    private Double finalLapwalletAmount;
    /**
     * Read from the "FinalAmountPay" extra (0 when absent); its String.valueOf form, e.g. 499.0
     * becoming "499.0", is the amount both charged and hashed.
     */
    private Double finalAmountPay;

    private static final String TAG = "BuySubscriptionActivity";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids registering twice, which EventBus rejects with an exception; in this
        // EventBus version each public method named onEvent subscribes to its parameter type.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSubscriptionDatum = (SubscriptionDatum) getIntent().getSerializableExtra("subscriptionData");
        finalLapwalletAmount = getIntent().getDoubleExtra("lapupdateamount", 0);
        finalAmountPay = getIntent().getDoubleExtra("FinalAmountPay", 0);

        Log.i("data", mSubscriptionDatum.getName());
        // The layout must be set before ButterKnife.bind, since binding looks up each annotated
        // view in the inflated content.
        setContentView(R.layout.custom_dialog_layout);
        ButterKnife.bind(this);

        // Name, email and phone come from the stored sign-in profile and are disabled so they
        // match the account; the payment and purchase steps read the same profile.
        txName.getEditText().setText(SharedPreferenceUtils.getInstance(this).getUserInfo().getName());
        txName.setEnabled(false);
        txemail.getEditText().setText(SharedPreferenceUtils.getInstance(this).getUserInfo().getEmailid());
        txemail.setEnabled(false);
        txmobileNumber.getEditText().setText(SharedPreferenceUtils.getInstance(this).getUserInfo().getPhoneno());
        txmobileNumber.setEnabled(false);
        payButton.setOnClickListener(this);

        // Starts the chain of requests; every later step waits on the company list response.
        loadCompanyList();

    }


    /**
     * Shows a progress dialog and asks the server for car companies; the dialog is cancelled when
     * the list response or an error message arrives.
     */
    private void loadCompanyList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            ProgressDialogUtils.displayProgressDialog(this, "Please Wait...", true);
            ApiClient.getInstance(this).getCompanyList("Car");
        } else {
            // Without network no request is made and the unavailable constant is handled directly
            // by the matching onEvent overload.
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }


    /**
     * Runs when a company list is posted on the bus. Slot 0 of the spinner is a hint, so spinner
     * position p maps to company p-1 of the response.
     */
    public void onEvent(CompnayListResponse companyListResponse) {
        ProgressDialogUtils.cancelProgressDialog();
        // One extra slot for the hint: with 3 companies the array has 4 entries and the loop runs
        // i = 0..3.
        final String[] comapnyList = new String[companyListResponse.getResponse().getComapny().size() + 1];

        for (int i = 0; i <= companyListResponse.getResponse().getComapny().size(); i++) {

            if (i == 0)
                comapnyList[i] = "Choose Company..";
            else
                comapnyList[i] = companyListResponse.getResponse().getComapny().get(i - 1).getName();
        }


        // Adapter subclass that makes the hint row unselectable in the drop-down and draws it
        // gray, other rows black.
        ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_custom, comapnyList) {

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
                // The base view is the TextView from spinner_item_custom, which makes the cast
                // hold.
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
        companyAdapter.setDropDownViewResource(R.layout.spinner_item_custom);
        spinnerCompany.setAdapter(companyAdapter);


        // Setting the adapter selects position 0 and may fire onItemSelected with it; the position
        // > 0 check ignores that initial call and the hint.
        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // If user change the default selection
                // First item is disable and it is used for hint
                if (position > 0) {
                    // Position 2, for example, reads company index 1; its trimmed name is kept for
                    // the purchase and its id drives the model request.
                    companyName = companyListResponse.getResponse().getComapny().get(position - 1).getName().trim();
                    initCallsCompanyModels(companyListResponse.getResponse().getComapny().get(position - 1).getId());

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Runs when a CommonModel is posted on the bus: starts the lap cash refresh, then closes the
     * screen.
     */
    public void onEvent(CommonModel purchaseSub) {
        onLapCashCall();
        finish();


    }

    /**
     * Runs when the model list for the chosen company is posted; the model spinner hides when the
     * list is empty and otherwise shows a hint row followed by the models.
     */
    public void onEvent(final CompanyVehicleListResponse companyVehicleListResponse) {




        if(companyVehicleListResponse.getResponse().getModel().size() > 0) {

            // The progress dialog from initCallsCompanyModels is cancelled on both branches.
            ProgressDialogUtils.cancelProgressDialog();
            // Same hint-plus-items layout as the company list: n models give n+1 entries.
            final String[] comapnyModelList = new String[companyVehicleListResponse.getResponse().getModel().size() + 1];
            for (int i = 0; i <= companyVehicleListResponse.getResponse().getModel().size(); i++) {

                if (i == 0)
                    comapnyModelList[i] = "Choose Company Model";
                else
                    comapnyModelList[i] = companyVehicleListResponse.getResponse().getModel().get(i - 1).getModelName();
            }


            ArrayAdapter<String> companyModelAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_custom, comapnyModelList) {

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

            companyModelAdapter.setDropDownViewResource(R.layout.spinner_item_custom);
            // Made visible again here because an earlier company with no models may have hidden
            // it.
            spinnerModel.setVisibility(View.VISIBLE);
            spinnerModel.setAdapter(companyModelAdapter);
        }else {

            ProgressDialogUtils.cancelProgressDialog();
            // Hidden with a toast when the company has no models, leaving carModelName as it was.
            spinnerModel.setVisibility(View.GONE);
            Toast.makeText(this,"No Model Found",Toast.LENGTH_LONG).show();

        }
        // The listener is attached on both branches; the position > 0 check skips the initial hint
        // selection.
        spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // If user change the default selection
                // First item is disable and it is used for hint
                if (position > 0) {
                    // Position p reads model p-1; the trimmed name is sent with the purchase.
                    carModelName = companyVehicleListResponse.getResponse().getModel().get(position - 1).getModelName().trim();


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Handles error messages posted on the bus as well as direct calls from the offline branches;
     * closes any progress dialog and shows the text.
     */
    public void onEvent(String error) {
        ProgressDialogUtils.cancelProgressDialog();
        DialogUtils.displayToast(this, error);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops bus events reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    @Override
    public void onClick(View v) {
        // Payment starts only when every check in validate passes.
        if (validate())
            openPaymentActivity();
    }


    /**
     * Builds payment parameters, then asks the server for a hash of them; the payment screen opens
     * only once the hash arrives in onEvent(hashModel).
     */
    private void openPaymentActivity() {
        // The current time in milliseconds, as a decimal string, is the transaction id; the same
        // value goes into both the parameters and the hash request.
        String txnId = System.currentTimeMillis() + "";
        String email = SharedPreferenceUtils.getInstance(this).getUserInfo().getEmailid();
        String name = SharedPreferenceUtils.getInstance(this).getUserInfo().getName();
        String phoneNumber = SharedPreferenceUtils.getInstance(this).getUserInfo().getPhoneno();

        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("DONE");
        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle("LAP Autocare Services");

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        // splitName is used only in the log line below.
        String[] splitName = name.split(" ");


        Log.e(TAG, "openPaymentActivity:finalAmountPay "+finalAmountPay );
        Log.e(TAG, "openPaymentActivity:txtId "+txnId );
        Log.e(TAG, "openPaymentActivity:phone "+phoneNumber );
        Log.e(TAG, "openPaymentActivity: product info"+txName.getEditText().getText().toString().toLowerCase() );
        Log.e(TAG, "openPaymentActivity:firstname "+splitName[0] );
        Log.e(TAG, "openPaymentActivity:email "+email );
        Log.e(TAG, "openPaymentActivity: surl"+ PayuEnviornmentMode.PRODUCTION.surl());
        Log.e(TAG, "openPaymentActivity:furl "+ PayuEnviornmentMode.PRODUCTION.furl());
        Log.e(TAG, "openPaymentActivity: debug"+ PayuEnviornmentMode.PRODUCTION.debug());
        Log.e(TAG, "openPaymentActivity: merchant id"+ PayuEnviornmentMode.PRODUCTION.merchant_ID());


        // Amount, transaction id, lowercased first name, phone, email and product name here must
        // equal the values given to genHash, since the returned hash is attached to these
        // parameters.
        builder.setAmount(String.valueOf(finalAmountPay))                          // Payment amount
                .setTxnId(txnId)                                                                          // Transaction ID
                .setPhone(phoneNumber)                                                                                // User Phone number
                .setProductName("carsubcription")                       // Product Name or description
                .setFirstName(txName.getEditText().getText().toString().toLowerCase())                                                              // User First name
                .setEmail(email)                                              // User Email ID
                .setsUrl(PayuEnviornmentMode.PRODUCTION.surl())                     // Success URL (surl)
                .setfUrl(PayuEnviornmentMode.PRODUCTION.furl())     //Failure URL (furl)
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
                .setIsDebug(PayuEnviornmentMode.PRODUCTION.debug())                              // Integration environment - true (Debug)/ false(Production)
                .setKey(PayuEnviornmentMode.PRODUCTION.merchant_Key())                        // Merchant key

                .setMerchantId(PayuEnviornmentMode.PRODUCTION.merchant_ID());                  // Merchant ID


        try {
            // build() runs first so mPaymentParams exists before any hash response; if it throws,
            // the catch logs it and neither the dialog nor the hash request starts.
            mPaymentParams = builder.build();
            ProgressDialogUtils.displayProgressDialog(this, "PLease Wait...", false);

            ApiClient.getInstance(this).genHash(txnId, String.valueOf(finalAmountPay), txName.getEditText().getText().toString().toLowerCase(), phoneNumber, email, "carsubcription");


        } catch (Exception e) {
            // some exception occurred
            Log.e("BuySubscriptionActivity", e.getMessage());
            e.printStackTrace();

        }
    }


    /**
     * Takes the server-computed hash, attaches it to the stored parameters and opens the PayUmoney
     * payment flow, whose result comes back in onActivityResult.
     */
    public void onEvent(hashModel data) {
        ProgressDialogUtils.cancelProgressDialog();
        String hashKey = data.getResponse().gethashKey();
        Log.e("BuySubscriptionActivity", "onEvent: "+data.getResponse().gethashKey() );
        mPaymentParams.setMerchantHash(hashKey);

        PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, this, R.style.AppTheme_default, false);

    }


    /**
     * init web service for company car models
     *
     * @param id is used here to get vehicle models of the selected company
     */

    private void initCallsCompanyModels(String id) {

        // The dialog is shown before the network check, so on the offline branch it stays up until
        // an onEvent handler cancels it.
        ProgressDialogUtils.displayProgressDialog(this, "Loading data...", false);
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiClient.getInstance(this).getVechileCompanyModelList("Car", id);

        } else {
            onEvent(Constants.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so one error shows per tap:
     * company, model, vehicle number, phone, then name.
     */
    private boolean validate() {
        boolean flag = true;
        if (companyName == null) {
            ValidationChecker.isSpinnerError("Please choose company name", this);
            flag = false;
        } else if (carModelName == null) {
            ValidationChecker.isSpinnerError("Please choose company model", this);
            flag = false;
        } else if (ValidationChecker.validateVehicleNo(txCarNumber)) {
            Utilities.showKeyboard(this);
            flag = false;
        } else if (ValidationChecker.nullCheck(txmobileNumber, getString(R.string.phoneno))) {
            Utilities.showKeyboard(this);
            flag = false;
        } else if (ValidationChecker.nullCheck(txName, "User Name")) {
            Utilities.showKeyboard(this);
            flag = false;
        }


        return flag;
    }

    /**
     * Requests the user's lap cash balance only when online and a stored profile exists; otherwise
     * it does nothing.
     */
    public void onLapCashCall() {
        SignInResponseModel.Response.Userinfo userData = SharedPreferenceUtils.getInstance(this).getUserInfo();
        if (NetworkUtils.isNetworkAvailable(this) && userData != null) {
            ApiClient.getInstance(this).getLapCash(userData.getId(), false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        // Handles only a PayUmoney payment result returned with RESULT_OK and data; other results
        // are ignored.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only SUCCESSFUL status records the purchase; any other status shows a failure
                // toast.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    String email = SharedPreferenceUtils.getInstance(this).getUserInfo().getEmailid();
                    String name = SharedPreferenceUtils.getInstance(this).getUserInfo().getName();
                    String phoneNumber = SharedPreferenceUtils.getInstance(this).getUserInfo().getPhoneno();
                    String userId = SharedPreferenceUtils.getInstance(this).getUserInfo().getId();
                     DialogUtils.displayToast(this, "Transaction Successfully");

                    // Cash-back uses int arithmetic on the subscription's price and percent
                    // strings, so the division truncates: price "999" and cash-back "10" give 9990
                    // / 100 = 99, stored as 99.0. Both fields must be integer strings for
                    // parseInt.
                    Double lapcashBackAmount = (double) (Integer.parseInt(mSubscriptionDatum.getSubPrice()) * Integer.parseInt(mSubscriptionDatum.getLapCashBack()) / 100);

                    // Sends the purchase with profile data, both spinner choices, vehicle number,
                    // paid amount, cash-back, wallet amount and agent reference.
                    ApiClient.getInstance(this).PutPurchaseSubscriptionPackage(userId, mSubscriptionDatum.getSubid(), name, email, phoneNumber, companyName, carModelName, txCarNumber.getEditText().getText().toString(), String.valueOf(finalAmountPay),String.valueOf(lapcashBackAmount),finalLapwalletAmount,agentRefInupttxtSub.getEditText().getText().toString());

                } else {
                    DialogUtils.displayToast(this, "Transaction failed");
                     Log.e(TAG, "onActivityResult: fails" );
                }
            } else {
                Log.d(TAG, "Both objects are null!");
            }
        }

    }
}
