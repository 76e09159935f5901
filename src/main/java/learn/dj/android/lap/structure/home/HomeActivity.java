/*
 * Hosts one container, frame_layout_base, and moves between screens by replacing the fragment in
 * it, pushing each step onto the back stack. onCreate picks the start screen from stored sign-in
 * data: the vehicle type screen when no user or dealer is stored, the dealer home when only a
 * dealer is stored, and the vehicle type screen again when a user is stored. If the stored device
 * token differs from the token on the signed-in record, the token is sent to the server, and
 * onEvent writes the returned token back into preferences. Fragment callbacks chain vehicle type,
 * service center list, center details and vehicle form, passing each choice as Bundle arguments.
 */
package learn.dj.android.lap.structure.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;

import de.greenrobot.event.EventBus;

import learn.dj.android.lap.BaseActivity;
import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.model.FirebaseCommonModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.model.VendorDetailsResponseModel;
import learn.dj.android.lap.structure.home.dealer.SlidingPageFragment;
import learn.dj.android.lap.structure.myactivity.DealerProfileFragment;
import learn.dj.android.lap.structure.myactivity.MyBookingFragment;
import learn.dj.android.lap.structure.myactivity.MyDocumentFragment;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

public class HomeActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        SelectVehicleTypeFragment.OnFragmentInteractionListener, SelectServiceCenterFragment.OnFragmentInteractionListener,
        ServiceCenterDetailsFragment.OnFragmentInteractionListener, VehicleDetailsFormFragment.OnFragmentInteractionListener,
        MyBookingFragment.OnFragmentInteractionListener, MyDocumentFragment.OnFragmentInteractionListener,
        DealerProfileFragment.OnFragmentInteractionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Integer REQUEST_CHECK_SETTINGS = 20001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Registering here lets the onEvent methods receive events posted on the default bus for
        // the activity's whole life. onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // Binding must run before setSupportActionBar, because HomeActivity_ViewBinding is what
        // fills the toolbar field.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The first branch covers the case where neither record is stored. The else-if is reached
        // only when a dealer record exists and no user record does. The else branch covers any
        // stored user, whether or not a dealer is also stored.
        if (SharedPreferenceUtils.getInstance(this).getUserInfo() == null && SharedPreferenceUtils.getInstance(this).getDealerInfo() == null) {
            callVehicleSelectFragemt();
            initDrawerLyt();
        } else if (SharedPreferenceUtils.getInstance(this).getUserInfo() == null) {
            setToolbarIcon(false);
            // getDealerInfo cannot be null here, because the first condition failed while the user
            // record is null.
            if (!(SharedPreferenceUtils.getInstance(this).getDeviceToken()).equals(SharedPreferenceUtils.getInstance(this).getDealerInfo().getFcm_token_dealer())) {
                sendRegistrationToServer(SharedPreferenceUtils.getInstance(this).getDeviceToken(),
                        SharedPreferenceUtils.getInstance(getApplicationContext()).getDealerInfo().getId(), "Dealer");
            }
            SlidingPageFragment dealerHome = new SlidingPageFragment();
            // The dealer home is added without the back-stack listener, so the toolbar icon keeps
            // the value set just above. A recreated activity keeps the screens it restored.
            if (getSupportFragmentManager().findFragmentById(R.id.frame_layout_base) == null) {
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.frame_layout_base, dealerHome)
                        .commit();
            }
        } else {
            // A token mismatch leads to a new registration. A matching token skips the network
            // call.
            if (!(SharedPreferenceUtils.getInstance(this).getDeviceToken()).equals(SharedPreferenceUtils.getInstance(this).getUserInfo().getFcm_token())) {
                sendRegistrationToServer(SharedPreferenceUtils.getInstance(this).getDeviceToken(),
                        SharedPreferenceUtils.getInstance(getApplicationContext()).getUserInfo().getId(), "User");
            }
            callVehicleSelectFragemt();
            initDrawerLyt();
        }
    }

    /**
     * Used by both the guest path and the user path. The first replace leaves one back-stack
     * entry, and onBackPressed treats that count as the root screen.
     */
    private void callVehicleSelectFragemt() {
        Fragment fragment = new SelectVehicleTypeFragment();
        // The listener is attached only in the vehicle type flow. From here on, the toolbar icon
        // follows the back-stack depth. A recreated activity keeps the screens it restored.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout_base) == null) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.frame_layout_base, fragment)
                    .commit();
        }
    }

    /**
     * When offline, nothing is sent. The stored token stays unchanged, so the next onCreate finds
     * the mismatch again and retries.
     */
    private void sendRegistrationToServer(String token, String id, String type) {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ApiClient.getInstance(getApplicationContext()).getFirebaseResponse(token, id, type);
        }
    }

    /**
     * A response type of "User" stores the new token on the user record. Any other type stores it
     * on the dealer record. Either way, the comparison in onCreate matches next time.
     */
    public void onEvent(FirebaseCommonModel firebaseModel) {
        Log.i("firebase model", firebaseModel.getResponse().getType());
        if (firebaseModel.getResponse().getType().equals("User")) {
            SignInResponseModel.Response.Userinfo userinfo = SharedPreferenceUtils.getInstance(this).getUserInfo();
            userinfo.setFcm_token(firebaseModel.getResponse().getToken_response());
            SharedPreferenceUtils.getInstance(this).setUserInfo(userinfo);
        } else {
            DealerSignInResponseModel.Response.Dealer userinfo = SharedPreferenceUtils.getInstance(this).getDealerInfo();
            userinfo.setFcm_token_dealer(firebaseModel.getResponse().getToken_response());
            SharedPreferenceUtils.getInstance(this).setDealerinfo(userinfo);
        }

    }

    /**
     * Any String posted on the bus while this activity is registered is shown as a toast.
     */
    public void onEvent(String errorMessage) {
        DialogUtils.displayToast(this, errorMessage);
    }


    @Override
    public void onBackPressed() {
        // One entry means only the root screen is left, so back finishes the activity instead of
        // popping into an empty container. Example: vehicle type (1) then service center (2); back
        // pops to 1, and back again finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * On back stack changed.
     */
    @Override
    public void onBackStackChanged() {
        // Uses the same threshold of one as onBackPressed. It runs only after
        // callVehicleSelectFragemt has registered the listener.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            setToolbarIcon(false);
        } else {
            setToolbarIcon(true);
        }
    }
    @Override
    public void onSelectType(String selectedType) {
        // The chosen type travels under key_vehicletype, and SelectServiceCenterFragment reads it
        // in its onCreate.
        Fragment fragment = new SelectServiceCenterFragment();
        Bundle args = new Bundle();
        args.putString(Constants.key_vehicletype, selectedType);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.frame_layout_base, fragment)
                .commit();
    }

    @Override
    public void onSelectServiceCenter(String type, VendorDetailsResponseModel.Vendorinfo dealerinfo) {
        Fragment fragment = new ServiceCenterDetailsFragment();
        Bundle args = new Bundle();
        args.putString(Constants.key_vehicletype, type);
        // The vendor is passed whole as a Serializable, so ServiceCenterDetailsFragment gets the
        // object itself rather than an id.
        args.putSerializable(Constants.key_dealerinfo, dealerinfo);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.frame_layout_base, fragment)
                .commit();
    }

    @Override
    public void onConfirmServiceCenter(String type, String dealerinfo, String srvctype) {
        // Here dealerinfo is a plain String stored under key_dealerid, and srvctype goes under
        // key_selectedoption.
        Fragment fragment = new VehicleDetailsFormFragment();
        Bundle args = new Bundle();
        args.putString(Constants.key_vehicletype, type);
        args.putString(Constants.key_dealerid, dealerinfo);
        args.putString(Constants.key_selectedoption, srvctype);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.frame_layout_base, fragment)
                .commit();
    }

    @Override
    public void onSubmitClick() {
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomeActivity in the
        // task, which returns the user to the home flow after the form is submitted.
        Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSetToolbarText(String title) {
        setToolbarText(title);
    }

    @Override
    public void onLocationSet(String location) {
        setToolbarTextforLocation(location);
    }

    @Override
    public void OpenDialog() {
        setdialogbox();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to ActivityResultBus, so fragments listening there receive
        // results for activities they started.
        ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(requestCode, resultCode, data));
    }

}
