package learn.dj.android.lap;

import android.app.Application;

import com.shamanland.fonticon.FontIconTypefaceHolder;

/**
 * Loads the icon font once for the whole app; every FontIconView needs it before it is inflated.
 */
public class LapApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FontIconTypefaceHolder.init(getAssets(), "icons.ttf");
    }
}
