package learn.dj.android.lap;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import lapbackend.LapBackend;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free port of
 * this machine; the app finds it through the lap.base.url setting. The app's singletons keep
 * their first Context, so they are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase {

    protected static LapBackend backend;

    @Before
    public void startFresh() throws Exception {
        if (backend == null) {
            backend = LapBackend.start(0);
            System.setProperty("lap.base.url", backend.baseUrl());
        }
        clear(ApiClient.class, "instance");
        clear(SharedPreferenceUtils.class, "sInstance");
        clear(ProgressDialogUtils.class, "mProgressDialog");
        clear(EventBus.class, "defaultInstance");
        // ButterKnife ignores clicks until the main looper re-enables them; a test may end before that
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, as replies arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
