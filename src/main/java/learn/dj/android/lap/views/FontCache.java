package learn.dj.android.lap.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from assets, each loaded once and kept by its asset name.
 */
public class FontCache {
    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(Context context, String assetName) {
        Typeface typeface = fontCache.get(assetName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            fontCache.put(assetName, typeface);
        }
        return typeface;
    }
}
