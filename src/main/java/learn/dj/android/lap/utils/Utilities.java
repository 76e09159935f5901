/*
 * Small stateless helpers: resource string lookup, forcing the soft keyboard open, loading one of
 * three asset fonts by style number, mapping category ids to names, hex digests and float
 * rounding.
 */
package learn.dj.android.lap.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import learn.dj.android.lap.R;

public class Utilities {
    public static String getString(Context context, int resID) {
        return context.getResources().getString(resID);
    }

    public static void showKeyboard(Context context) {
        if (context == null || context.getSystemService(Context.INPUT_METHOD_SERVICE) == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any failure here is swallowed, so a missing keyboard never reaches the caller.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            // ignored
        }
    }



    /**
     * 1 gives medium, 2 gives bold, and any other value gives regular. A new Typeface is loaded
     * from assets on every call.
     */
    public static Typeface getTypeFace(Context context, int style) {
        Typeface typeFace;
        if (style == 1) { // medium
            typeFace = Typeface.createFromAsset(context.getAssets(), "SohoGothicPro-Medium.otf");
        } else if ( style == 2 ) { // bold
            typeFace = Typeface.createFromAsset(context.getAssets(), "SohoGothicPro-Bold.otf");
        } else {
          typeFace = Typeface.createFromAsset(context.getAssets(), "SohoGothicPro-Regular.otf");
        }

        return typeFace;

    }

    /**
     * Only the ids "1" to "6" map to string resources, matched case-insensitively. Any other id
     * gives an empty string, and a null id throws.
     */
    public static String getCatName(Context context, String cat_id){
        if(cat_id.equalsIgnoreCase("1"))
            return context.getString(R.string.cat1);
        else if(cat_id.equalsIgnoreCase("2"))
            return context.getString(R.string.cat2);
        else if(cat_id.equalsIgnoreCase("3"))
            return context.getString(R.string.cat3);
        else if(cat_id.equalsIgnoreCase("4"))
            return context.getString(R.string.cat4);
        else if(cat_id.equalsIgnoreCase("5"))
            return context.getString(R.string.cat5);
        else if(cat_id.equalsIgnoreCase("6"))
            return context.getString(R.string.cat6);
        else
            return "";
    }

    /**
     * type is a MessageDigest algorithm name; if it is unknown, the stack trace is printed and an
     * empty string is returned. getBytes uses the platform default charset.
     */
    public static String hashCal(String type, String str){
        StringBuilder result = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.update(str.getBytes());
            byte[] hashBytes = algorithm.digest();



            // two lowercase hex digits per byte
            for (byte hashByte : hashBytes) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                // keeping any leading zero: byte 0x0a gives 266, "10a", then "0a", and byte -1
                // gives 511, "1ff", then "ff".
                result.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }



        return result.toString();
    }



    public static float round(float d, int decimal) {
        // Rounds half up on the exact binary value of d: round(1.25f, 1) gives 1.3 and
        // round(1.24f, 1) gives 1.2.
        return new BigDecimal(d).setScale(decimal, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
