/*
 * Delivers device locations to a LocationCallback using Google Play services. The caller runs
 * connect(). Once the client connects, onConnected asks the fused provider for the last known fix
 * and passes it on if there is one. Otherwise it starts high-accuracy updates through
 * mLocatioHandle, and each update forwards its latest fix. disconnect() stops those updates and
 * the client, and a connection failure that has a resolution is shown to the user when the context
 * is an Activity.
 */
package learn.dj.android.lap.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener , LocationListener {
    public static final String TAG = "LocationProvider";

    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code for the resolution screen; its result comes back to the Activity's
     * onActivityResult under this value.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    private LocationCallback mLocationCallback;

    private LocationRequest mLocationRequest;

    private Context mContext;
    public LocationProvider(Context context, LocationCallback callback) {

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        mLocationCallback = callback;

        // Updates are wanted every 10 seconds, but are accepted as often as once a second when
        // fixes become available sooner.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(1000);
        mContext = context;
    }

    public void connect() {
        mGoogleApiClient.connect();
    }

    public void disconnect() {
        // Updates are removed only while the client is connected; a connection still under way
        // is cancelled.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.getFusedLocationProviderClient(mContext).removeLocationUpdates(mLocatioHandle);
        }
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        Log.i(TAG, "Location services connected.");
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // without a location permission nothing can be requested
            return;
        }

        // A cached fix, when present, is delivered once and no updates are started. Only a null
        // result leads to continuous updates.
        LocationServices.getFusedLocationProviderClient(mContext).getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(location != null)
                    mLocationCallback.handleNewLocation(location);
                else{
                    // Permission is checked again here, so updates start only if it still holds
                    // when the last-location result arrives.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Looper.myLooper() is the looper of the thread running this listener, which
                    // for a listener added without an executor is the main thread, so fixes are
                    // delivered there.
                    LocationServices.getFusedLocationProviderClient(mContext)
                            .requestLocationUpdates(mLocationRequest, mLocatioHandle,
                                    Looper.myLooper());
                }
            }
        });

    }

    /**
     * Field initializers run before the constructor body, so this handle exists before any method
     * is called. The same instance is passed to removeLocationUpdates, which is what lets
     * disconnect stop these updates.
     */
    com.google.android.gms.location.LocationCallback mLocatioHandle = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            mLocationCallback.handleNewLocation(locationResult.getLastLocation());
        }
    };

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Starting a resolution needs an Activity. With any other context, or when no resolution
        // exists, the error code is only logged.
        if (connectionResult.hasResolution() && mContext instanceof Activity) {
            try {
                connectionResult.startResolutionForResult(
                        (Activity) mContext,
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        }
        else {

            Log.i(TAG, "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }


    @Override
    public void onLocationChanged(Location location) {
        mLocationCallback.handleNewLocation(location);
    }

    public interface LocationCallback {
        public void handleNewLocation(Location location);
    }
}
