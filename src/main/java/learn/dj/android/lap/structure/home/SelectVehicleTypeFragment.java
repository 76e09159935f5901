/*
 * Shows the vehicle-type tiles and a horizontal list of offers, and works out the device's city so
 * a vehicle type can be chosen. On first creation it asks Play services whether location settings
 * suit a high-accuracy request, checks fine-location permission, and then connects a
 * LocationProvider whose callback, handleNewLocation, reverse-geocodes the fix and stores
 * "locality, admin area" through SharedPreferenceUtils. Offers requested through ApiClient come
 * back over the default EventBus to onEvent(OfferResponseModel), and String events become toasts.
 * Tapping a tile forwards a type string to the host only once a non-empty city is stored. The host
 * activity must implement OnFragmentInteractionListener, and EventBus registration lasts from
 * onCreate to onDestroy.
 */
package learn.dj.android.lap.structure.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.NestedActivityResultFragment;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import learn.dj.android.lap.R;
import learn.dj.android.lap.adapter.OfferCustomAdapter;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.model.OfferResponseModel;
import learn.dj.android.lap.utils.Constants;
import learn.dj.android.lap.utils.DialogUtils;
import learn.dj.android.lap.utils.GravitySnapHelper;
import learn.dj.android.lap.utils.LocationProvider;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

/**
 * Implements LocationProvider.LocationCallback so that fetchLocation can pass this fragment as the
 * receiver of handleNewLocation.
 */
public class SelectVehicleTypeFragment extends NestedActivityResultFragment implements LocationProvider.LocationCallback {

    private static final String TAG = "SelectVehicleTypeFragme";
    /**
     * Filled by the generated binding during ButterKnife.bind in onCreateView, and set to null
     * again by its unbind.
     */
    @BindView(R.id.view_pager_lap)
    RecyclerView recyclerView;
    /**
     * Assigned in onAttachToContext and cleared in onDetach, so every callback that uses it
     * assumes the fragment is still attached.
     */
    private OnFragmentInteractionListener mListener;
    private LocationManager mLocationManager;
    /**
     * At most one provider is kept, because fetchLocation disconnects the old one before replacing
     * it.
     */
    private LocationProvider mLocationProvider;
    private View view;
    /**
     * Request codes that route results: GPS_PERMISSION_ACCESS_CODE is matched in
     * onRequestPermissionsResult, and the others are matched in onActivityResult.
     */
    private Integer GPS_ENABLE_REQUEST_CODE = 1, GPS_PERMISSION_ACCESS_CODE = 2;
    private Integer PLAY_SERVICES_REQUEST_CODE = 111;
    private Integer PLAY_SERVICES_RESULT_CODE = PLAY_SERVICES_REQUEST_CODE;
    /**
     * Passed to startResolutionForResult, so the outcome of the location-settings dialog comes
     * back with this code.
     */
    private Integer REQUEST_CHECK_SETTINGS = 20001;

    /**
     * Each tile is gated on the stored city, which handleNewLocation resets to "" when no fix is
     * found; the stored value is read with isEmpty, so it is expected to be non-null.
     */
    @OnClick({R.id.twoWheelerlyt, R.id.threeWheelerlyt, R.id.truckslyt, R.id.fourWheelerlyt})
    void onClickSelected(View v) {
        switch (v.getId()) {
            // This tile sends the literal "2w", while the other three send string resources (car,
            // trucks, lcv).
            case R.id.twoWheelerlyt:
                if (!SharedPreferenceUtils.getInstance(getActivity()).getLocationCityOnly().isEmpty())
                    mListener.onSelectType("2w");
                else
                    DialogUtils.displayToast(getActivity(), "Please Select loaction Maunally");
                break;
            case R.id.threeWheelerlyt:
                if (!SharedPreferenceUtils.getInstance(getActivity()).getLocationCityOnly().isEmpty())
                    mListener.onSelectType(getString(R.string.car));
                else
                    DialogUtils.displayToast(getActivity(), "Please Select loaction Maunally");
                break;
            case R.id.truckslyt:
                if (!SharedPreferenceUtils.getInstance(getActivity()).getLocationCityOnly().isEmpty())
                    mListener.onSelectType(getString(R.string.trucks));
                else
                    DialogUtils.displayToast(getActivity(), "Please Select loaction Maunally");
                break;
            case R.id.fourWheelerlyt:
                if (!SharedPreferenceUtils.getInstance(getActivity()).getLocationCityOnly().isEmpty())
                    mListener.onSelectType(getString(R.string.lcv));
                else
                    DialogUtils.displayToast(getActivity(), "Please Select loaction Maunally");
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps offer events flowing across view
        // recreation; EventBus picks the onEvent overload by the posted object's type.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_vehicletype, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Location and offers are requested only on a fresh start, not when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            checkPlayServicesAvaibility();
            // Without a network, the message is passed straight to onEvent(String) as a toast
            // instead of going through the bus.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
                ApiClient.getInstance(getActivity()).getOffers();
            else
                onEvent(Constants.NETWORK_UNAVAILABLE);
        }

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerView);

        // Safe to call here because onAttach, which sets mListener, runs before onCreateView.
        mListener.onSetToolbarText("LAP");
        return view;
    }

    /**
     * Installs a new adapter only when the response holds a non-empty offer list. For example, 3
     * offers give a 3-item adapter, while a null response or an empty list hides the RecyclerView.
     */
    public void onEvent(OfferResponseModel responseModel) {


        if (responseModel.getResponse() != null && responseModel.getResponse().getOffers().size() > 0) {
            List<OfferResponseModel.Response.Offers> offerList = responseModel.getResponse().getOffers();
            OfferCustomAdapter customAdapter = new OfferCustomAdapter(getActivity(), offerList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(customAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Every String posted on the default bus ends up here as a toast, including
     * Constants.NETWORK_UNAVAILABLE.
     */
    public void onEvent(String message) {
        DialogUtils.displayToast(getActivity(), message);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * On M and later the Context overload assigns the listener; the SDK check in the Activity
     * overload keeps it from being assigned a second time when both overloads run.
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

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * A context that is not an Activity fails at the first cast, and an activity that lacks the
     * interface gets a ClassCastException naming it.
     */
    protected void onAttachToContext(Context context) {
        Activity activity = (Activity) context;
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onDetach() {

        super.onDetach();

        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreate and releases the current location provider.
        EventBus.getDefault().unregister(this);
        if (mLocationProvider != null) mLocationProvider.disconnect();
    }


    /**
     * Builds a high-accuracy request (10 s interval, 1 s fastest) and asks SettingsClient whether
     * the device settings satisfy it; setAlwaysShow(true) asks for the resolution dialog to be
     * shown. On success it checks permission and then fetches. A ResolvableApiException launches
     * the settings dialog, and any other failure does nothing.
     */
    private void checkPlayServicesAvaibility() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setFastestInterval(1000)
                .setInterval(10000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);


        builder.setAlwaysShow(true);


        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());


        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {


                // When permission is missing, checkLocationPermission has already launched the
                // request, and fetching waits for onRequestPermissionsResult.
                if (checkLocationPermission()) {
                    fetchLocation();
                }
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Started from the hosting activity, so the dialog's result is delivered
                        // to the activity first with REQUEST_CHECK_SETTINGS.
                        resolvable.startResolutionForResult(getActivity(),
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }


    /**
     * Each call disconnects the previous provider and creates a new one; the latest one is
     * disconnected in onDestroy.
     */
    private void fetchLocation() {
        if (mLocationProvider != null) mLocationProvider.disconnect();
        mLocationProvider = new LocationProvider(getActivity(), this);
        mLocationProvider.connect();
    }

    /**
     * Returns true only when fine location is already granted; otherwise it starts a request and
     * returns false, so the caller fetches right away only in the granted case.
     */
    private boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // The result of the request arrives in onRequestPermissionsResult().
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                GPS_PERMISSION_ACCESS_CODE);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When GPS is still off after this request, the top back-stack entry is popped
        // immediately.
        if (requestCode == GPS_ENABLE_REQUEST_CODE) {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                fetchLocation();
            } else {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                //Close current fragment
                fm.popBackStackImmediate();
            }
        }
        if (requestCode == PLAY_SERVICES_REQUEST_CODE) {
            if (PLAY_SERVICES_RESULT_CODE == Activity.RESULT_OK) {
                fetchLocation();
            }
        }

        // RESULT_OK blocks the calling thread for one second and then connects a new provider.
        // RESULT_CANCELED asks the host to open its dialog and shows a toast. Any other result
        // code is ignored.
        if (requestCode == REQUEST_CHECK_SETTINGS) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    fetchLocation();
                    break;
                case Activity.RESULT_CANCELED:
                    mListener.OpenDialog();
                    Toast.makeText(getActivity(), "Unable to find your location,Select location maunally!", Toast.LENGTH_LONG).show();

                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == GPS_PERMISSION_ACCESS_CODE) {

            // An empty grantResults array counts as a denial, so this screen's back-stack entry is
            // popped as well.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                //Close current fragment
                fm.popBackStackImmediate();
            }
        }
    }

    @Override
    public void handleNewLocation(Location location) {
        // Any progress dialog is cancelled first, whether or not a location arrived.
        ProgressDialogUtils.cancelProgressDialog();
        if (location == null) {
            // Clearing the stored city makes onClickSelected refuse every tile until a location is
            // set.
            SharedPreferenceUtils.getInstance(getActivity()).setLocationCityOnly("");
            DialogUtils.displayToast(getActivity(), "Please select manual location,as we are not able to find your location");
            return;
        }
        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        // Locale.ENGLISH makes the locality and admin-area names English regardless of the device
        // language.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
        try {

            // An IOException from the geocoder skips both writes below, so the stored values keep
            // whatever they held before.
            List<Address> addressList = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);

            if (addressList != null && !addressList.isEmpty()) {

                Address returnAddress = addressList.get(0);

                // The text starts with ":\n" and adds each address line followed by a newline.
                // Lines "A" and "B" give ":\nA\nB\n", and an address with no lines (max index -1)
                // leaves just ":\n".
                StringBuilder strAddress = new StringBuilder(":\n");

                for (int i = 0; i <= returnAddress.getMaxAddressLineIndex(); i++) {
                    strAddress.append(returnAddress.getAddressLine(i)).append("\n");
                }


                // A missing locality or admin area is concatenated as "null", for example "null,
                // Karnataka".
                SharedPreferenceUtils.getInstance(getActivity()).setLocationCityOnly(returnAddress.getLocality() + ", " + returnAddress.getAdminArea());
                SharedPreferenceUtils.getInstance(getActivity()).setAddressToGeo(strAddress.toString());
            }

        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        // The check reads the stored geo address, so the host can be given a city saved earlier
        // even when this lookup failed.
        if (SharedPreferenceUtils.getInstance(getActivity()).getAddressFromGeo() != null) {
            mListener.onLocationSet(SharedPreferenceUtils.getInstance(getActivity()).getLocationCityOnly());

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Adds the menu that holds the location_icon item handled below.
        inflater.inflate(R.menu.location_frag_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The location icon runs the whole chain again: settings check, then permission, then
        // fetch.
        if (id == R.id.location_icon) {
            checkPlayServicesAvaibility();

            return true;
        }
        // Returns true for every item, so every menu selection counts as consumed here.
        return true;
    }


    /**
     * Contract the host activity must implement: onSelectType gets the chosen type string,
     * OpenDialog runs when the settings dialog is cancelled, onLocationSet gets the stored city
     * text, and onSetToolbarText gets the title.
     */
    public interface OnFragmentInteractionListener {
        void onSelectType(String type);

        void OpenDialog();

        void onLocationSet(String location);

        void onSetToolbarText(String name);
    }
}
