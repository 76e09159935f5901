/*
 * Keeps app state in one private preferences file: plain strings for locations and the device
 * token, a first-login flag, and model objects stored as Gson JSON strings and parsed back into
 * new objects. One instance is shared across the process through getInstance. Every setter writes
 * with apply, so later getters see the value at once while the disk write happens in the
 * background. Saving a user or a dealer also overwrites the stored location with that record's
 * address, and clearSharedPref wipes everything except the device token.
 */
package learn.dj.android.lap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import learn.dj.android.lap.model.CityResponseModel;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.model.LapCashResponseModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.model.VendorDetailsResponseModel;

public class SharedPreferenceUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process; later calls
     * ignore their context argument.
     */
    private static SharedPreferenceUtils sInstance;

    private final String SHARED_PREF = "shared_pref";
    private final String SKey_location = "location_shared_pref";
    private final String SKey_geolocation = "geolocation_shared_pref";
    private final String SKey_citylocation = "citylocation_shared_pref";
    private final String SKey_isFirstLogin = "isFirstLogin_shared_pref";
    private final String SKey_lapcash = "lapcash_shared_pref";
    private String SKey_userinfo = "userinfo_shared_pref";
    private String SKey_dealersdetails ="venderlist_shared_pref";
    private String SKey_dealerinfo = "dealerinfo_shared_pref";
    private String SKey_city = "cities";


    private String sKey_token_device ="device_token";
    private SharedPreferences mPrefs;

    private SharedPreferenceUtils(Context context) {
        mPrefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferenceUtils(context);
        }

        return sInstance;
    }
    @Nullable
    public String getLocation() {
        // Returns null when no location has been saved, whereas getLocationCityOnly and
        // getDeviceToken return an empty string instead.
        return mPrefs.getString(SKey_location, null);
    }

    public void setLocation(String location) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(SKey_location, location);
        editor.apply();
    }
    @Nullable
    public String getLocationCityOnly() {
        return mPrefs.getString(SKey_citylocation, "");
    }

    public void setDeviceToken(String token) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(sKey_token_device, token);
        editor.apply();
    }

    /**
     * Empty string, not null, when no token has been stored.
     */
    public String getDeviceToken() {
        return mPrefs.getString(sKey_token_device, "");
    }

    public void setLocationCityOnly(String location) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(SKey_citylocation, location);
        editor.apply();
    }
    @Nullable
    public String getAddressFromGeo() {
        return mPrefs.getString(SKey_geolocation, null);
    }

    public void setAddressToGeo(String address) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(SKey_geolocation, address);
        editor.apply();
    }

    /**
     * Passing null stores a null string, which the preferences editor treats as removing the key,
     * so getUserInfo then returns null. The non-null path first writes the address, or an empty
     * string when there is none, to the location key and then saves the JSON.
     */
    public void setUserInfo(SignInResponseModel.Response.Userinfo userinfoResponse) {
        if(userinfoResponse == null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_userinfo, null);
            editor.apply();
        } else {
            setLocation(userinfoResponse.getAddress() != null ? userinfoResponse.getAddress() : "");
            Gson gson = new Gson();
            String valueObject = gson.toJson(userinfoResponse);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_userinfo, valueObject);
            editor.apply();
        }
    }

    /**
     * A new object is parsed on every call, so changes to the returned object are kept only if it
     * is passed back to setUserInfo.
     */
    public SignInResponseModel.Response.Userinfo getUserInfo() {
        Gson gson = new Gson();
        String jsonObject = mPrefs.getString(SKey_userinfo, null);
        if(jsonObject == null) {
            return null;
        } else {
            return gson.fromJson(jsonObject, SignInResponseModel.Response.Userinfo.class);
        }
    }


    /**
     * Works like setUserInfo for the dealer record; whichever of the two was saved last decides
     * the stored location.
     */
    public void setDealerinfo(DealerSignInResponseModel.Response.Dealer dealer) {
        if(dealer == null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_dealerinfo, null);
            editor.apply();
        } else {
            setLocation(dealer.getAddress() != null ? dealer.getAddress() : "");
            Gson gson = new Gson();
            String valueObject = gson.toJson(dealer);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_dealerinfo, valueObject);
            editor.apply();
        }
    }

    public DealerSignInResponseModel.Response.Dealer getDealerInfo() {
        Gson gson = new Gson();
        String jsonObject = mPrefs.getString(SKey_dealerinfo, null);
        if(jsonObject == null) {
            return null;
        } else {
            return gson.fromJson(jsonObject, DealerSignInResponseModel.Response.Dealer.class);
        }
    }


    /**
     * Stores the city list without touching the location key, and null removes it.
     */
    public void setCities(CityResponseModel.Response response) {
        if(response == null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_city, null);
            editor.apply();
        } else {
            Gson gson = new Gson();
            String valueObject = gson.toJson(response);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_city, valueObject);
            editor.apply();
        }
    }

    /**
     * Returns null when nothing is stored; otherwise a new object is parsed from the JSON on each
     * call.
     */
    public CityResponseModel.Response getCities() {
        Gson gson = new Gson();
        String jsonObject = mPrefs.getString(SKey_city, null);
        if(jsonObject == null) {
            return null;
        } else {
            return gson.fromJson(jsonObject, CityResponseModel.Response.class);
        }
    }


    /**
     * Unlike the other object setters there is no null branch, so the argument is always handed to
     * Gson.
     */
    public void setDelearsDetails(VendorDetailsResponseModel vendorDetailsResponse){
            Gson gson = new Gson();
            String valueObject = gson.toJson(vendorDetailsResponse);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_dealersdetails, valueObject);
            editor.apply();
    }

    public VendorDetailsResponseModel getVendorList(){
        Gson gson = new Gson();
        String jsonObject = mPrefs.getString(SKey_dealersdetails, null);
        if(jsonObject == null) {
            return null;
        } else {
            return gson.fromJson(jsonObject, VendorDetailsResponseModel.class);
        }
    }


    /**
     * Scans the stored vendor list in order with a case-insensitive id match. The loop doesn't
     * stop on a hit, so with duplicate ids the last match wins: ids "a1" then "A1" both match "A1"
     * and the second name is returned. Returns null when no list is stored or nothing matches, and
     * a null vendorId matches nothing because equalsIgnoreCase(null) is false.
     */
    public String getVendorNameById(String vendorId) {
        String vendorName=null;
        VendorDetailsResponseModel vendorDetailsResponseModel =  getVendorList() ;
        if(vendorDetailsResponseModel != null){
            for(int i=0; i<vendorDetailsResponseModel.getResponse().getVendorinfo().size(); i++){
                if(vendorDetailsResponseModel.getResponse().getVendorinfo().get(i).getId().equalsIgnoreCase(vendorId))
                    vendorName =  vendorDetailsResponseModel.getResponse().getVendorinfo().get(i).getVendorname();
            }
        }

        return vendorName;

    }


    public void clearSharedPref() {
        // Uses commit rather than apply, so everything is cleared before this returns. The device
        // token is kept: only onNewToken stores it, and the next account registers it.
        String token = mPrefs.getString(sKey_token_device, null);
        // If no token was ever stored, putting null leaves the key absent rather than storing a
        // value.
        mPrefs.edit().clear().putString(sKey_token_device, token).commit();
    }

    public void setLoginFirstTime(boolean isFirstTime) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(SKey_isFirstLogin, isFirstTime);
        editor.apply();
    }

    public boolean isLoginFirstTime() {
        // Defaults to false when the flag was never written, including right after
        // clearSharedPref.
        return mPrefs.getBoolean(SKey_isFirstLogin, false);
    }

    /**
     * Same pattern as setCities, under the cash key: null removes the entry, anything else is
     * stored as JSON.
     */
    public void setLapCashRelatedDetails(LapCashResponseModel lapCashResponseModel) {
        if(lapCashResponseModel == null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_lapcash, null);
            editor.apply();
        } else {
            Gson gson = new Gson();
            String valueObject = gson.toJson(lapCashResponseModel);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(SKey_lapcash, valueObject);
            editor.apply();
        }
    }

    public LapCashResponseModel getLapCashRelatedDetails() {
        Gson gson = new Gson();
        String jsonObject = mPrefs.getString(SKey_lapcash, null);
        if(jsonObject == null) {
            return null;
        } else {
            return gson.fromJson(jsonObject, LapCashResponseModel.class);
        }
    }

}
