/*
 * Wraps the app's backend web API: a single lazily built instance owns a Retrofit client whose
 * APIService interface declares every endpoint, and each public request method here builds one
 * call, enqueues it asynchronously and returns the Call so the caller can cancel it. Results leave
 * the class in three ways: as objects posted on the default EventBus, where subscribers are chosen
 * by the posted object's type; as messages handed to DialogUtils.displayToast with the stored
 * context; or as writes through SharedPreferenceUtils. Many callbacks also call
 * ProgressDialogUtils.cancelProgressDialog, so that step is tied to the response arriving rather
 * than to the request being sent. getInstance must run before any request method, because the
 * service proxy and the context live only in the singleton.
 */
package learn.dj.android.lap.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import learn.dj.android.lap.R;
import learn.dj.android.lap.model.BookingDetailResponseModel;
import learn.dj.android.lap.model.BoughtInsuranceModel;
import learn.dj.android.lap.model.CityResponseModel;
import learn.dj.android.lap.model.CommonModel;
import learn.dj.android.lap.model.CompanyVehicleListResponse;
import learn.dj.android.lap.model.CompnayListResponse;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.model.DocumentDetailsResponseModel;
import learn.dj.android.lap.model.FirebaseCommonModel;
import learn.dj.android.lap.model.InsuranceApproveResponseData;
import learn.dj.android.lap.model.LapCashResponseModel;
import learn.dj.android.lap.model.OfferResponseModel;
import learn.dj.android.lap.model.PurchanseSubscriptionModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.model.SubscriptionModel;
import learn.dj.android.lap.model.VechileCompanyDataModel;
import learn.dj.android.lap.model.VendorDetailsResponseModel;
import learn.dj.android.lap.model.hashModel;
import learn.dj.android.lap.structure.myactivity.DealerProfileFragment;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.Logger;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Holds one shared Retrofit setup. All request methods read mApiService and mContext, and the
 * constructor is private, so they only work on the object returned by getInstance.
 */
public class ApiClient {

    public static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Read once when the class loads: the lap.base.url system property wins, otherwise the
     * built-in default is used. Retrofit resolves each endpoint path, such as sign_in.php, against
     * this value. The value must end with a slash, or Retrofit's builder rejects it when the
     * client is first built.
     */
    public static final String BASE_URL = System.getProperty("lap.base.url", "https://lap-backend.example/AndroidWebapi/");

    /**
     * Process-wide singleton, created on the first getInstance call and never replaced or cleared
     * afterwards.
     */
    private static ApiClient instance;
    private Retrofit retrofit;
    /**
     * Context from the first getInstance call. It is used for every displayToast call and by
     * getLapCash for SharedPreferenceUtils. Later getInstance calls with other contexts never
     * change it.
     */
    private Context mContext;
    /**
     * Generated endpoint proxy, filled in by the constructor. Every request method dereferences it
     * directly instead of going through getAPIServiceEndPoint.
     */
    private APIService mApiService;

    /**
     * Builds the whole networking stack once: Gson for JSON, an OkHttp client, the Retrofit
     * instance over both, and finally the endpoint proxy. The order matters because
     * getAPIServiceEndPoint reads retrofit, which must already be assigned.
     */
    private ApiClient(Context context) {
        mContext = context;
        // The date pattern applies to Date fields in the response models. With Z, the offset must
        // be written like +0000, without a colon, or conversion of that field fails.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Only the read timeout is raised to 30 seconds, so a response may stall that long between
        // bytes; connect and write timeouts keep OkHttp's defaults. LoggingInterceptor is added as
        // an application interceptor, so it sees each call once, not each redirect or retry.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor())
                .build();

        // The Gson converter turns each JSON response body into the model type named in the
        // matching APIService method. A body that does not match throws during conversion, which
        // Retrofit reports through the callback's onFailure rather than onResponse.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // mApiService is still null at this point, so this call takes the create branch and caches
        // the proxy.
        mApiService = getAPIServiceEndPoint();
    }

    /**
     * Lazy creation without locking. Whatever context the first caller passes is held for as long
     * as the class stays loaded, so its lifetime matters; the argument of every later call is
     * ignored.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Returns the cached proxy, creating it from retrofit on first use. retrofit.create builds a
     * dynamic proxy whose methods turn each annotated declaration into an HTTP request.
     */
    public APIService getAPIServiceEndPoint() {
        if (mApiService == null) {
            mApiService = retrofit.create(APIService.class);
        }
        return mApiService;
    }

    /**
     * Common handler for non-2xx HTTP responses in most methods below. The error text it receives
     * is not used; the same fixed message goes to displayToast every time.
     */
    public void onApiFailure(String error) {

        DialogUtils.displayToast(mContext, "Something wrong happen, please try again later");
    }

    /**
     * Fetches vendors for a type and location. As in the methods after it, the request runs on
     * OkHttp's threads and the callback is delivered on Android's main thread, which is why
     * callbacks here can touch dialogs and fragments directly.
     */
    public Call getVendorDetailsApi(String type, String location) {

        Call<VendorDetailsResponseModel> call = mApiService.getVendorDetails(type, location);

        // Only onResponse is overridden, so LAPCallback must supply onFailure. That covers network
        // errors, timeouts and conversion errors, and none of them reach the code in this block.
        call.enqueue(new LAPCallback<VendorDetailsResponseModel>() {
            @Override
            public void onResponse(Call<VendorDetailsResponseModel> call, Response<VendorDetailsResponseModel> response) {

                // isSuccessful means an HTTP code from 200 to 299. The body is then the parsed
                // model; Retrofit leaves it null for a 204 or 205 reply.
                if (response.isSuccessful()) {

                    Logger.i(TAG, "getVendorDetails Success: " + response.code());
                    // Subscribers receive this as a VendorDetailsResponseModel, since EventBus
                    // dispatches on the posted object's class.
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "getVendorDetails Failure: " + response.code());
                    // Unlike most methods, an HTTP error here produces no toast. A String goes to
                    // the bus instead, so only String subscribers see it.
                    EventBus.getDefault().post(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Deletes a document by id for the given user type. Both the success and the HTTP-error cases
     * go to the bus, as in getVendorDetailsApi.
     */
    public Call deleteDocument(String id, String UserType) {

        Call<CommonModel> call = mApiService.deleteDocument(id, UserType);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "Document Delete Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "Document Delete Failure: " + response.code());
                    EventBus.getDefault().post(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Posts the parsed SignInResponseModel whatever its inner status, so the subscriber decides
     * whether the credentials were accepted. Only an HTTP error goes to onApiFailure, and then
     * nothing reaches the bus.
     */
    public Call getSignInDetailsApi(String email, String Pwd) {

        Call<SignInResponseModel> call = mApiService.getSignin(email, Pwd);

        call.enqueue(new LAPCallback<SignInResponseModel>() {
            @Override
            public void onResponse(Call<SignInResponseModel> call, Response<SignInResponseModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "getSignIn Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "getSignIn Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Arguments pass positionally to signup, which maps them to form fields: email to emailid,
     * type to usertype, city to city_state, refReferralCode to refer_referral_code and token to
     * firebase_token.
     */
    public Call getSignUpDetailsApi(String email, String type, String phone, String Pwd, String address, String name, String city, String refReferralCode, String token) {

        Call<CommonModel> call = mApiService.signup(email, type, phone, Pwd, address, name, city, refReferralCode, token);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    // The server reports its own status string inside the body, separate from the
                    // HTTP code. Only the exact text 200 counts as success here. A body status of
                    // 409, for example, posts the message String instead, so one subscriber type
                    // never receives both outcomes.
                    if (response.body().getResponse().getStatus().equals("200")) {

                        Logger.i(TAG, "getSignUpDetailsApi Success: " + response.code());
                        EventBus.getDefault().post(response.body());
                    }else{
                        // Posting the bare message means a screen must subscribe to String events
                        // to learn why sign-up was refused.
                        EventBus.getDefault().post(response.body().getResponse().getMessage());
                    }

                } else {
                    Logger.e(TAG, "getSignUpDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    public Call getDocumentDetailsApi(String userid, String usertype) {

        Call<DocumentDetailsResponseModel> call = mApiService.getDocumentDetails(userid, usertype);

        call.enqueue(new LAPCallback<DocumentDetailsResponseModel>() {
            @Override
            public void onResponse(Call<DocumentDetailsResponseModel> call, Response<DocumentDetailsResponseModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "getDocumentDetailsApi Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "getDocumentDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Reports only through displayToast. A body status of 200 gives a fixed confirmation, and any
     * other status shows the server's message. Nothing is posted to the bus, so no screen gets a
     * completion event.
     */
    public Call updatePassword(String userid, String password, String oldpassword, String userType) {

        Call<CommonModel> call = mApiService.updatepassword(userid, password, oldpassword,userType);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "updatePassword Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {

                        DialogUtils.displayToast(mContext, "Password Updated Successfully");
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }
                } else {
                    Logger.e(TAG, "updatePassword Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Starts password recovery for a customer email. cancelProgressDialog runs first, before any
     * branch, so it also runs for HTTP errors. The outcome is only shown through displayToast.
     */
    public Call forgotPassword(String email) {

        Call<CommonModel> call = mApiService.recoverEmailID(email);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    Logger.i(TAG, "updatePassword Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {

                        DialogUtils.displayToast(mContext, "We have sent you mail to recover your password.");
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }
                } else {
                    Logger.e(TAG, "updatePassword Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Same flow as forgotPassword, differing only in the endpoint, forgot_pass_dealer.php, used
     * for dealer accounts.
     */
    public Call forgotPasswordDealer(String email) {

        Call<CommonModel> call = mApiService.recoverDealerEmailID(email);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    Logger.i(TAG, "updatePassword Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {

                        DialogUtils.displayToast(mContext, "We have sent you mail to recover your password.");
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }
                } else {
                    Logger.e(TAG, "updatePassword Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Sends a contact message. The arguments map in order to the name, userid, emailid, phone and
     * message query parameters.
     */
    public Call contactus(String name, String userid, String emailid, String phone, String message) {

        Call<CommonModel> call = mApiService.callContactUs(name, userid, emailid, phone, message);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    // cancelProgressDialog is called only inside the HTTP-success branch. An HTTP
                    // error goes straight to onApiFailure without it.
                    ProgressDialogUtils.cancelProgressDialog();

                    // Success needs both a body status of exactly 200 and a message equal to
                    // success, ignoring case. So SUCCESS passes, but a 200 with the message ok
                    // goes to displayToast instead of the bus.
                    if (response.body().getResponse().getStatus().equals("200")
                            && response.body().getResponse().getMessage().equalsIgnoreCase("success")) {

                        EventBus.getDefault().post(response.body());
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Loads bookings for a user or dealer. It applies the same two-part check as contactus before
     * posting, and a failed check produces only the server's message through displayToast.
     */
    public Call getBookingDetails(String userid, String usertype) {

        Call<BookingDetailResponseModel> call = mApiService.getBookingDetails(userid, usertype);

        call.enqueue(new LAPCallback<BookingDetailResponseModel>() {
            @Override
            public void onResponse(Call<BookingDetailResponseModel> call, Response<BookingDetailResponseModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")
                            && response.body().getResponse().getMessage().equalsIgnoreCase("success")) {

                        EventBus.getDefault().post(response.body());
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }
                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * The eleven arguments map positionally to bookService's query parameters, with vehicle going
     * to vehiclemodel and agentRefNumber to agent_ref_number.
     */
    public Call bookService(String userid, String dealerid, String date, String time, String phone, String vehicle, String vehicleno, String vehicletype, String status, String serviceopt, String agentRefNumber) {

        // the vehicle type is also sent as the service category
        Call<CommonModel> call = mApiService.bookService(userid, dealerid, date, time, phone, vehicle, vehicleno, vehicletype, status,vehicletype,serviceopt,agentRefNumber);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "bookService Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {
                        EventBus.getDefault().post(response.body());
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                        // A refused booking is shown through displayToast and also posted as the
                        // inner response object. Subscribers wanting the refusal must listen for
                        // the type that getResponse returns, not for CommonModel.
                        EventBus.getDefault().post(response.body().getResponse());
                    }
                } else {
                    Logger.e(TAG, "bookService Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Records an uploaded document's name, image name and type for a user. Only the names travel
     * as query parameters; this request carries no file content.
     */
    public Call uploadDocumentDetails(String userid, String documentName, String documentImageName, String documentType, String usertype) {

        Call<CommonModel> call = mApiService.putDocumentDetails(userid, documentName, documentImageName, documentType, usertype);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "bookService Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                        // A refusal is both shown through displayToast and posted as a String, so
                        // the screen can react to the failure as well.
                        EventBus.getDefault().post(response.body().getResponse().getMessage());
                    }
                } else {
                    Logger.e(TAG, "bookService Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * The argument order differs from dealerSignUp's; the call reorders them to name, centerName,
     * email, phone, address, Pwd, serviceCat, subcategory, city, token. Every parameter is a
     * String, so the compiler cannot catch a swap, and changing either signature means rechecking
     * this mapping by name.
     */
    public Call getSignUpDetailsApiDealer(String email, String centerName, String phone, String Pwd, String address, String name, String serviceCat, String subcategory, String city, String token) {

        Call<CommonModel> call = mApiService.dealerSignUp(name, centerName, email, phone, address, Pwd, serviceCat, subcategory, city, token);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                        EventBus.getDefault().post(response.body().getResponse().getMessage());
                    }

                } else {
                    Logger.e(TAG, "getSignUpDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Asks the server to compute a payment hash. The call reorders the arguments to txid, amount,
     * key, productinfo, firstname, email and then udf1 to udf5, matching getHashFromServer. All of
     * them are Strings, so a swap would compile and only the returned hash would differ.
     */
    public Call getHash(String email, String key, String amount, String txid, String udf1, String udf2, String udf3, String udf4, String udf5, String productinfo, String firstname) {

        Call<CommonModel> call = mApiService.getHashFromServer(txid, amount, key, productinfo, firstname, email, udf1, udf2, udf3, udf4, udf5);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (response.isSuccessful()) {
                    // cancelProgressDialog runs only after an HTTP success. The body is then
                    // posted regardless of its inner status.
                    ProgressDialogUtils.cancelProgressDialog();
                    Logger.i(TAG, "getSignUpDetailsApi Success: " + response.code());
                    EventBus.getDefault().post(response.body());
                } else {
                    Logger.e(TAG, "getSignUpDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Dealer sign-in, parallel to getSignInDetailsApi but parsed as DealerSignInResponseModel, so
     * customer and dealer screens can subscribe separately.
     */
    public Call getSignInDetailsApiDealer(String email, String password) {

        Call<DealerSignInResponseModel> call = mApiService.dealerSignIn(email, password);

        call.enqueue(new LAPCallback<DealerSignInResponseModel>() {
            @Override
            public void onResponse(Call<DealerSignInResponseModel> call, Response<DealerSignInResponseModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "getSignUpDetailsApi Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "getSignUpDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Fetches the city list. The raw Response is logged through android.util.Log before any check,
     * not through Logger.
     */
    public Call getCities() {

        Call<CityResponseModel> call = mApiService.getCityList();

        call.enqueue(new LAPCallback<CityResponseModel>() {
            @Override
            public void onResponse(Call<CityResponseModel> call, Response<CityResponseModel> response) {

                Log.i("Data City", response.toString());
                // The && short-circuits, so the body is read only when the HTTP code is 2xx. The
                // status comparison here ignores case, unlike most methods.
                if (response.isSuccessful() && response.body().getResponse().getStatus().equalsIgnoreCase("200")) {
                    Logger.i(TAG, "CityResponseModel Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "CityResponseModel Failure: " + response.code());
                    // a successful HTTP response with a non-200 status has no error body
                    onApiFailure(String.valueOf(response.errorBody()));

                    // Every failure, whether HTTP or inner status, also posts this fixed String,
                    // so a waiting subscriber hears back even when nothing was parsed.
                    EventBus.getDefault().post("Something went wrong, try again later");
                }
            }
        });
        return call;
    }

    /**
     * Sets a booking's status and its auto and labour charges. It shares
     * update_booking_details.php with updatebookingDetails2, and the two differ only in which
     * query parameters they send.
     */
    public Call updatebookingDetails(String bookingid, String status, String autoC, String labourC, String type) {

        Call<CommonModel> call = mApiService.updatteBookingDetails(bookingid, status, autoC, labourC, type);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    Logger.i(TAG, "update booking detail Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());
                        // The fixed confirmation appears only on a 200 body status; any other
                        // status shows the server's message and posts nothing.
                        DialogUtils.displayToast(mContext, "Price Updated for customer.");
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }

                } else {
                    Logger.e(TAG, "update booking detail Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Records payment for a booking: txnid goes to txn_id, mode to txn_mode and lapCashUsed to
     * lap_cash_used. A refusal is only shown through displayToast, and nothing is posted.
     */
    public Call updatebookingDetails2(String bookingid, String status, String txnid, String mode, String lapCashUsed, String type) {

        Call<CommonModel> call = mApiService.updatteBookingDetails2(bookingid, status, txnid, mode, lapCashUsed, type);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    Logger.i(TAG, "update booking detail Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }

                } else {
                    Logger.e(TAG, "update booking detail Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Updates a dealer's profile on the server. On a 200 body status it mirrors the change into
     * the stored dealer record and redraws the profile screen. The activity argument is needed
     * both for SharedPreferenceUtils and for its fragment manager.
     */
    public Call updateprofiledelarDetails(final FragmentActivity ac, String profileid, final String name, final String contactno, final String address) {

        Call<CommonModel> call = mApiService.updatteProfiledelarDetails(profileid, name, contactno, address);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    Logger.i(TAG, "update profile detail Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {
                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());

                        // Reads the dealer record held by SharedPreferenceUtils and edits it in
                        // place. The name argument is written to the centre-name field, while the
                        // server received it under the key name.
                        DealerSignInResponseModel.Response.Dealer data = SharedPreferenceUtils.getInstance(ac).getDealerInfo();

                        data.setCentrename(name);
                        data.setPhoneno(contactno);
                        data.setAddress(address);

                        // Writing the record back keeps the saved copy in step with what the
                        // server just accepted.
                        SharedPreferenceUtils.getInstance(ac).setDealerinfo(data);

                        // Swaps a fresh DealerProfileFragment into the R.id.details container.
                        // commitAllowingStateLoss lets the transaction go through even after the
                        // activity has saved its state, for example when the response arrives
                        // while the app is in the background; the change may then be lost on
                        // restore.
                        ac.getSupportFragmentManager().beginTransaction().replace(R.id.details, new DealerProfileFragment()).commitAllowingStateLoss();
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }

                } else {
                    Logger.e(TAG, "update booking detail Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Fetches the user's cash balance details. On a 200 body status they are always stored through
     * SharedPreferenceUtils, and they are posted only when isResponseNeeded is true. A refresh
     * with false therefore updates the stored copy silently.
     */
    public Call getLapCash(String userid, final boolean isResponseNeeded) {

        Call<LapCashResponseModel> call = mApiService.getLapCash(userid);

        call.enqueue(new LAPCallback<LapCashResponseModel>() {
            @Override
            public void onResponse(Call<LapCashResponseModel> call, Response<LapCashResponseModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    // Any other body status is dropped, with no toast, no event and no stored
                    // change.
                    if (response.body().getResponse().getStatus().equals("200")) {

                        SharedPreferenceUtils.getInstance(mContext).setLapCashRelatedDetails(response.body());

                        if (isResponseNeeded) {
                            EventBus.getDefault().post(response.body());
                        }
                    }

                } else {
                    Logger.e(TAG, "update booking detail Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Sends new cash values for a user, with lapCash going to lap_cash and lapCashUsed to
     * lap_cash_used. The body is posted only on a 200 status; otherwise the server's message goes
     * to displayToast.
     */
    public Call updateLapCash(String userid, String lapCash, String lapCashUsed) {

        Call<CommonModel> call = mApiService.updateLapCash(userid, lapCash, lapCashUsed);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    Logger.i(TAG, "update booking detail Success: " + response.code());

                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());
                    } else {

                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }

                } else {
                    Logger.e(TAG, "update booking detail Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    public Call getOffers() {

        Call<OfferResponseModel> call = mApiService.getOffers();

        call.enqueue(new LAPCallback<OfferResponseModel>() {
            @Override
            public void onResponse(Call<OfferResponseModel> call, Response<OfferResponseModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    // Both branches post the same body, so the status check does not change what
                    // is delivered. Subscribers to OfferResponseModel must read the inner status
                    // themselves.
                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());

                    } else {

                        EventBus.getDefault().post(response.body());
                    }

                } else {
                    Logger.e(TAG, "get offers Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Verifies a customer's one-time code through verify_otp.php and posts the result as
     * SignInResponseModel. That is the same type sign-in posts, so a subscriber for it receives
     * both.
     */
    public Call VerifyUserOtp(String otp) {

        Call<SignInResponseModel> call = mApiService.otpUserVerify(otp);

        call.enqueue(new LAPCallback<SignInResponseModel>() {
            @Override
            public void onResponse(Call<SignInResponseModel> call, Response<SignInResponseModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "getSignUpDetailsApi Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "getSignUpDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Lists vehicle companies for a vehicle type and posts CompnayListResponse without an inner
     * status check.
     */
    public Call getCompanyList(String vType) {

        Call<CompnayListResponse> call = mApiService.getCompanyCalls(vType);

        call.enqueue(new LAPCallback<CompnayListResponse>() {
            @Override
            public void onResponse(Call<CompnayListResponse> call, Response<CompnayListResponse> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "getSignUpDetailsApi Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "getSignUpDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Dealer counterpart of VerifyUserOtp. Its result shares DealerSignInResponseModel with
     * getSignInDetailsApiDealer.
     */
    public Call VerifyDealerOtp(String otp) {

        Call<DealerSignInResponseModel> call = mApiService.otpDealerVerify(otp);

        call.enqueue(new LAPCallback<DealerSignInResponseModel>() {
            @Override
            public void onResponse(Call<DealerSignInResponseModel> call, Response<DealerSignInResponseModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "getSignUpDetailsApi Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "getSignUpDetailsApi Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Loads the vehicle company list from get_vechile_company.php, a different endpoint and model
     * from getCompanyList. As in getOffers, both status branches post the body.
     */
    public Call getVechileCompany() {

        Call<VechileCompanyDataModel> call = mApiService.getVechileCompany();

        call.enqueue(new LAPCallback<VechileCompanyDataModel>() {
            @Override
            public void onResponse(Call<VechileCompanyDataModel> call, Response<VechileCompanyDataModel> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());

                    } else {

                        EventBus.getDefault().post(response.body());
                    }

                } else {
                    Logger.e(TAG, "get vechile company list Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Lists the models for one company and type, sent as the form fields type and company_id. The
     * body is posted whatever its status.
     */
    public Call getVechileCompanyModelList(String type, String companyId) {

        Call<CompanyVehicleListResponse> call = mApiService.getCompanyModelList(type, companyId);

        call.enqueue(new LAPCallback<CompanyVehicleListResponse>() {
            @Override
            public void onResponse(Call<CompanyVehicleListResponse> call, Response<CompanyVehicleListResponse> response) {

                ProgressDialogUtils.cancelProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());

                    } else {

                        EventBus.getDefault().post(response.body());
                    }

                } else {
                    Logger.e(TAG, "get vechile company list Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });

        return call;
    }

    /**
     * Sends the device token with a user id and type. The body is posted in both status branches,
     * and an HTTP error goes to onApiFailure without a log line.
     */
    public Call getFirebaseResponse(String token, String id, String type) {

        Call<FirebaseCommonModel> call = mApiService.firebaseCloudMessage(token, id,type);

        call.enqueue(new LAPCallback<FirebaseCommonModel>() {
            @Override
            public void onResponse(Call<FirebaseCommonModel> call, Response<FirebaseCommonModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getResponse().getStatus().equals("200")) {

                        EventBus.getDefault().post(response.body());
                    } else {
                        EventBus.getDefault().post(response.body());
                    }
                } else {
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Asks about the user's documents on file. The CommonModel is posted without checking its
     * inner status.
     */
    public Call checkDocument(String userid) {

        Call<CommonModel> call = mApiService.checkDocumentDetails(userid);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Checks the state of a user's quotation request and posts InsuranceApproveResponseData for
     * the subscriber to inspect.
     */
    public Call checkRequestApprove(String userid) {

        Call<InsuranceApproveResponseData> call = mApiService.checkRequestApprove(userid);

        call.enqueue(new LAPCallback<InsuranceApproveResponseData>() {
            @Override
            public void onResponse(Call<InsuranceApproveResponseData> call, Response<InsuranceApproveResponseData> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }


    /**
     * Submits a quotation request. The result is only shown: both status branches call
     * cancelProgressDialog and pass the server's message to displayToast, so a 200 and a refusal
     * differ only in wording. Nothing is posted.
     */
    public Call AddInsuranceRequset(String userid) {

        Call<CommonModel> call = mApiService.addInsuranceRequest(userid);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    if (response.body().getResponse().getStatus().equals("200")) {

                        ProgressDialogUtils.cancelProgressDialog();
                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());

                    } else {
                        ProgressDialogUtils.cancelProgressDialog();
                        DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    }
                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Records a bought policy. Its arguments map to the form fields userid, paymentid,
     * insuarnceid, updatelapcash, lapcashused and agent_ref, in that order.
     */
    public Call AddBoughtInsurance(String userid, String paymentId, String insuranceId, String updateLapCash, String lapcashUsed, String AgentRef) {

        Call<BoughtInsuranceModel> call = mApiService.BoughtInsurance(userid, paymentId, insuranceId, updateLapCash, lapcashUsed,AgentRef);

        call.enqueue(new LAPCallback<BoughtInsuranceModel>() {
            @Override
            public void onResponse(Call<BoughtInsuranceModel> call, Response<BoughtInsuranceModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Fetches the available subscription packages and posts them as SubscriptionModel.
     */
    public Call getSubscriptionPackage() {

        Call<SubscriptionModel> call = mApiService.getSubscriptionpackage();

        call.enqueue(new LAPCallback<SubscriptionModel>() {
            @Override
            public void onResponse(Call<SubscriptionModel> call, Response<SubscriptionModel> response) {

                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }


    /**
     * Fetches the packages a user has bought, sending userId as a form field.
     */
    public Call getPurchaseSubscriptionPackage(String userId) {

        Call<PurchanseSubscriptionModel> call = mApiService.getPurchaseSubModel(userId);

        call.enqueue(new LAPCallback<PurchanseSubscriptionModel>() {
            @Override
            public void onResponse(Call<PurchanseSubscriptionModel> call, Response<PurchanseSubscriptionModel> response) {
                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;

    }

    /**
     * Buys a subscription package. The twelve arguments map in order to putPurchaseSubscription's
     * fields. The body's message is always passed to displayToast and the body posted, whatever
     * its status.
     */
    public Call PutPurchaseSubscriptionPackage(String userId, String subId, String username, String usrEmail, String userMob, String carCompany, String carModel, String carNumber, String finalAmountPay, String lapCashBackamount, Double finalLapUpdateAmount, String agentRefNo) {

        // finalLapUpdateAmount is the only non-String argument. String.valueOf turns 150.5 into
        // 150.5 and 150 into 150.0, and it turns a null Double into the text null, which is then
        // sent rather than omitted.
        Call<CommonModel> call = mApiService.putPurchaseSubscription(userId, subId, username, usrEmail, userMob, carCompany, carModel, carNumber, finalAmountPay, lapCashBackamount, String.valueOf(finalLapUpdateAmount),agentRefNo);

        call.enqueue(new LAPCallback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (response.isSuccessful()) {

                    Logger.i(TAG, "contactus Success: " + response.code());
                    DialogUtils.displayToast(mContext, response.body().getResponse().getMessage());
                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }


    /**
     * Requests a payment hash from hash_payu.php using txid, amount, firstname, phone, email and
     * productInfo, then posts hashModel. Unlike getHash, no key or udf fields are sent.
     */
    public Call genHash(String txid, String amount, String firstname, String phone, String email, String productInfo) {

        Call<hashModel> call = mApiService.hashCodeGen(txid, amount, firstname, phone, email, productInfo);

        call.enqueue(new LAPCallback<hashModel>() {
            @Override
            public void onResponse(Call<hashModel> call, Response<hashModel> response) {
                if (response.isSuccessful()) {

                    EventBus.getDefault().post(response.body());

                } else {
                    Logger.e(TAG, "contactus Failure: " + response.code());
                    onApiFailure(response.errorBody().toString());
                }
            }
        });
        return call;
    }

    /**
     * Declares each endpoint for Retrofit. Methods marked FormUrlEncoded send their Field values
     * as an application/x-www-form-urlencoded POST body, while Query values are appended to the
     * URL. Retrofit skips a Field or Query whose value is null, so a null argument removes that
     * parameter instead of sending it empty.
     */
    public interface APIService {

        /**
         * Both values go in the query string, and the reply is parsed as
         * VendorDetailsResponseModel.
         */
        @GET("get_vendor_details.php")
        Call<VendorDetailsResponseModel> getVendorDetails(
                @Query("type") String type,
                @Query("location") String location
        );

        /**
         * Credentials travel in the POST body under the keys emailid and password.
         */
        @FormUrlEncoded
        @POST("sign_in.php")
        Call<SignInResponseModel> getSignin(
                @Field("emailid") String emailID,
                @Field("password") String password
        );

        /**
         * The Java parameter names differ from the keys in several places; only the annotation
         * values decide what is sent.
         */
        @FormUrlEncoded
        @POST("sign_up.php")
        Call<CommonModel> signup(
                @Field("emailid") String emailID,
                @Field("usertype") String userType,
                @Field("phone") String phone,
                @Field("password") String password,
                @Field("address") String address,
                @Field("name") String name,
                @Field("city_state") String cityState,
                @Field("refer_referral_code") String referCode,
                @Field("firebase_token") String firebaseToken
        );

        /**
         * Uses user_id with an underscore here, while other endpoints use userid or userId; each
         * key must match its script exactly.
         */
        @GET("get_document_details.php")
        Call<DocumentDetailsResponseModel> getDocumentDetails(
                @Query("user_id") String userId,
                @Query("usertype") String userType
        );

        /**
         * The form body carries the new password under password and the current one under
         * oldpassword.
         */
        @FormUrlEncoded
        @POST("update_password.php")
        Call<CommonModel> updatepassword(
                @Field("userid") String userId,
                @Field("password") String password,
                @Field("oldpassword") String oldPassword,
                @Field("usertype") String userType
        );

        /**
         * Customer recovery is a GET with the email in the query string.
         */
        @GET("forgetpassword.php")
        Call<CommonModel> recoverEmailID(
                @Query("emailid") String emailID
        );

        /**
         * Dealer recovery uses the same emailid key on a separate script.
         */
        @GET("forgot_pass_dealer.php")
        Call<CommonModel> recoverDealerEmailID(
                @Query("emailid") String emailID
        );

        /**
         * All five contact fields, including the free-text message, are URL-encoded into the query
         * string.
         */
        @GET("contact_us.php")
        Call<CommonModel> callContactUs(
                @Query("name") String name,
                @Query("userid") String userid,
                @Query("emailid") String emailID,
                @Query("phone") String phone,
                @Query("message") String message
        );

        /**
         * Same two values as getDocumentDetails, but the user key is spelled userid, without an
         * underscore.
         */
        @GET("get_bookservices.php")
        Call<BookingDetailResponseModel> getBookingDetails(
                @Query("userid") String userid,
                @Query("usertype") String usertype
        );

        /**
         * The declaration order fixes which positional argument becomes which key, so reordering
         * these parameters changes what the server receives.
         */
        @GET("bookservice.php")
        Call<CommonModel> bookService(
                @Query("userid") String userid,
                @Query("dealerid") String dealerid,
                @Query("date") String date,
                @Query("time") String time,
                @Query("phone") String phone,
                @Query("vehiclemodel") String vehiclemodel,
                @Query("vehicleno") String vehicleno,
                @Query("vehicletype") String vehicletype,
                @Query("status") String status,
                @Query("servicecategory") String servicecategory,
                @Query("serviceopt") String serviceopt,
                @Query("agent_ref_number") String agentRefNumber
        );

        /**
         * Only metadata is sent; the names and the type all go in the query string.
         */
        @GET("put_document_details.php")
        Call<CommonModel> putDocumentDetails(
                @Query("user_id") String userId,
                @Query("document_name") String documentName,
                @Query("document_image_name") String imageName,
                @Query("document_type") String documentType,
                @Query("usertype") String usertype
        );

        /**
         * Dealer sign-up uses the keys mailid and phoneno, not the emailid and phone of the
         * customer form.
         */
        @FormUrlEncoded
        @POST("dealer_sign_up.php")
        Call<CommonModel> dealerSignUp(
                @Field("name") String name,
                @Field("centrename") String centerName,
                @Field("mailid") String emailID,
                @Field("phoneno") String phone,
                @Field("address") String address,
                @Field("password") String password,
                @Field("servicecategory") String servicecategory,
                @Field("subcategory") String subcategory,
                @Field("city_state") String city,
                @Field("firebase_token") String firebaseToken
        );

        /**
         * Eleven form fields. The udf fields are sent even when empty, but any null value is
         * dropped.
         */
        @FormUrlEncoded
        @POST("payuhashgenrator.php")
        Call<CommonModel> getHashFromServer(
                @Field("txnid") String txd,
                @Field("amount") String amount,
                @Field("key") String key,
                @Field("productInfo") String productinfo,
                @Field("firstName") String firstname,
                @Field("email") String email,
                @Field("udf1") String udf1,
                @Field("udf2") String udf2,
                @Field("udf3") String udf3,
                @Field("udf4") String udf4,
                @Field("udf5") String udf5

        );

        /**
         * Dealer sign-in uses mailid where customer sign-in uses emailid.
         */
        @FormUrlEncoded
        @POST("dealer_sign_in.php")
        Call<DealerSignInResponseModel> dealerSignIn(
                @Field("mailid") String emailID,
                @Field("password") String password
        );

        /**
         * No parameters; the reply carries the whole city list.
         */
        @GET("getCityList.php")
        Call<CityResponseModel> getCityList();

        /**
         * Charge variant of the booking update. updatteBookingDetails2 is the payment variant on
         * the same script.
         */
        @GET("update_booking_details.php")
        Call<CommonModel> updatteBookingDetails(
                @Query("bookingid") String bookingid,
                @Query("status") String status,
                @Query("autocharges") String autocharges,
                @Query("labourcharges") String labourcharges,
                @Query("type") String type
        );

        /**
         * Payment variant, with the same bookingid, status and type keys plus the transaction
         * fields.
         */
        @GET("update_booking_details.php")
        Call<CommonModel> updatteBookingDetails2(
                @Query("bookingid") String bookingid,
                @Query("status") String status,
                @Query("txn_id") String txnId,
                @Query("txn_mode") String txnMode,
                @Query("lap_cash_used") String lapCashUsed,
                @Query("type") String type
        );

        /**
         * The script name contains a double underscore, and the path must match it character for
         * character.
         */
        @GET("update_delar__profile_details.php")
        Call<CommonModel> updatteProfiledelarDetails(
                @Query("profileid") String profileid,
                @Query("name") String name,
                @Query("contactno") String contactno,
                @Query("address") String address);

        /**
         * A single query key, user_id.
         */
        @GET("get_lap_cash.php")
        Call<LapCashResponseModel> getLapCash(@Query("user_id") String userid);

        /**
         * Both cash amounts are sent as strings, so any number formatting is up to the caller.
         */
        @GET("update_lap_cash.php")
        Call<CommonModel> updateLapCash(
                @Query("user_id") String userId,
                @Query("lap_cash") String lap_cash,
                @Query("lap_cash_used") String lap_cash_used
        );

        /**
         * No parameters; the reply is parsed as OfferResponseModel.
         */
        @GET("get_offer.php")
        Call<OfferResponseModel> getOffers();

        /**
         * Document id and user type are sent as query parameters.
         */
        @GET("delete_document.php")
        Call<CommonModel> deleteDocument(
                @Query("document_id") String document_id,
                @Query("usertype") String user_type
        );

        /**
         * The code is sent under otp_v, with no user id alongside it.
         */
        @FormUrlEncoded
        @POST("verify_otp.php")
        Call<SignInResponseModel> otpUserVerify(@Field("otp_v") String otp);

        /**
         * Same otp_v field as the customer check, sent to the dealer script.
         */
        @FormUrlEncoded
        @POST("verify_otp_dealer.php")
        Call<DealerSignInResponseModel> otpDealerVerify(@Field("otp_v") String otp);

        /**
         * A POST used for a lookup; type goes in the form body.
         */
        @FormUrlEncoded
        @POST("get_vehicle_company.php")
        Call<CompnayListResponse> getCompanyCalls(@Field("type") String type);

        /**
         * A GET with no parameters, on a script whose name is spelled differently from
         * get_vehicle_company.php above.
         */
        @GET("get_vechile_company.php")
        Call<VechileCompanyDataModel> getVechileCompany();

        /**
         * Sends the form fields type and company_id.
         */
        @FormUrlEncoded
        @POST("get_company_model.php")
        Call<CompanyVehicleListResponse> getCompanyModelList(
                @Field("type") String type,
                @Field("company_id") String company_id
        );

        /**
         * Sends token, id and type as form fields; the parameter's Java name has no effect on the
         * key id.
         */
        @FormUrlEncoded
        @POST("firebase_token.php")
        Call<FirebaseCommonModel> firebaseCloudMessage(
                @Field("token_id") String tokenId,
                @Field("id") String usreId,
                @Field("type") String type
        );

        /**
         * Uses camel-case userId as the query key.
         */
        @GET("check_document.php")
        Call<CommonModel> checkDocumentDetails(
                @Query("userId") String userId
        );

        /**
         * Same camel-case userId key as check_document.php.
         */
        @GET("check_qutattion_request.php")
        Call<InsuranceApproveResponseData> checkRequestApprove(
                @Query("userId") String userId
        );

        /**
         * One userId query key; the reply is a CommonModel.
         */
        @GET("request_qutation.php")
        Call<CommonModel> addInsuranceRequest(
                @Query("userId") String userId
        );

        /**
         * The key insuarnceid is sent exactly as spelled in the annotation, whatever the Java
         * name.
         */
        @FormUrlEncoded
        @POST("bought_insurance.php")
        Call<BoughtInsuranceModel> BoughtInsurance(
                @Field("userid") String userId,
                @Field("paymentid") String paymentId,
                @Field("insuarnceid") String insId,
                @Field("updatelapcash") String lapCashUpdate,
                @Field("lapcashused") String lapCashused,
                @Field("agent_ref") String AgentRef
        );

        /**
         * Empty parameter list; the reply is a SubscriptionModel.
         */
        @GET("get_package_subscription.php")
        Call<SubscriptionModel> getSubscriptionpackage(
        );

        /**
         * userId is sent in the form body.
         */
        @FormUrlEncoded
        @POST("get_purchase_package_subscription.php")
        Call<PurchanseSubscriptionModel> getPurchaseSubModel(
                @Field("userId") String userId
        );

        /**
         * Twelve form fields. finalAmount, lapcashback and lap_cash_update_amount all carry
         * amounts as strings.
         */
        @FormUrlEncoded
        @POST("purchase_package_subscription_add.php")
        Call<CommonModel> putPurchaseSubscription(
                @Field("userId") String useriD,
                @Field("subId") String subId,
                @Field("username") String userName,
                @Field("useremail") String userEmail,
                @Field("usermobile") String userMobile,
                @Field("carcompany") String carCompany,
                @Field("carmodel") String carmodel,
                @Field("carnumber") String carnumber,
                @Field("finalAmount") String finalAmount,
                @Field("lapcashback") String lapCashBack,
                @Field("lap_cash_update_amount") String lapCashUpdate,
                @Field("agent_ref_no") String agentRefNo
        );

        /**
         * Six form fields for the hash. The keys are lower-case, unlike getHashFromServer's
         * productInfo and firstName.
         */
        @FormUrlEncoded
        @POST("hash_payu.php")
        Call<hashModel> hashCodeGen(
                @Field("txid") String txid,
                @Field("amount") String amount,
                @Field("firstname") String firstname,
                @Field("phone") String phone,
                @Field("email") String email,
                @Field("productinfo") String productInfo
        );
    }
}
