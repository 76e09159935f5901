/*
 * Holds string keys shared between screens and stored data, a network-failure message, distinct
 * integer codes 1 to 8 naming which account section to open, and a production flag. The keys that
 * are not final can be reassigned at run time by any caller.
 */
package learn.dj.android.lap.utils;

public class Constants {
    public static String key_midlogin = "MID_LOGIN";
    public static String key_dealerid = "DEALER_ID";
    public static String key_isfromdealer = "DEALER_SIGNUP";
    public static String key_dealerinfo = "DEALER_INFO";
    public static String key_openid = "OPEN_ID";
    public static String key_selectedoption = "selected_option";
    public static final String NETWORK_UNAVAILABLE = "Can't reach Network.";
    public static final String key_vehicletype = "VEHICLE_TYPE";

    public static final int key_openid_mydoc = 1;
    public static final int key_openid_myprofile = 2;
    public static final int key_openid_mybooking = 3;
    public static final int key_openid_myinsurance = 4;
    public static final int key_openid_lapcash = 5;
    public static final int key_openid_contactus = 6;
    public static final int key_openid_subscription = 7;
    public static final int key_openid_pur_subscription = 8;


    /**
     * Compile-time constant false, so any branch testing it is fixed when the app is built.
     */
    public static final boolean isInProduction = false;
}
