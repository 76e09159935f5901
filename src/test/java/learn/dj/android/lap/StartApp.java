/*
 * Builds the launcher activity and polls until the city list has been stored. It then walks the
 * visible view tree, printing each non-empty text, and draws the decor view into an ARGB bitmap
 * that is written out as a PNG. Native graphics mode is what makes the drawing produce real
 * pixels.
 */
package learn.dj.android.lap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import learn.dj.android.lap.structure.loginRegister.LoginRegisterActivity;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part only. Launches the launcher activity against the backend stand-in,
 * waits for its first screen and the cities, prints the texts on screen and saves a picture of it
 * to target/start-screen.png. Run with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendCase {

    @Test
    public void start() throws Exception {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // The cities come from the backend on another thread; until the reply is stored,
        // getCities() returns null.
        waitFor(() -> SharedPreferenceUtils.getInstance(activity).getCities() != null);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " (backend " + backend.baseUrl() + "):");
        print(root);
        System.out.println("Cities: " + SharedPreferenceUtils.getInstance(activity).getCities().getMessage().size());

        // The bitmap takes the decor view's size, which setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-screen.png");
        // Creates the target directory when it is missing; an existing one is fine, so the result
        // is not checked.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children, so hidden parts
        // of the screen are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
