package learn.dj.android.lap;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import lapbackend.LapBackend;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.api.LoggingInterceptor;
import learn.dj.android.lap.model.DealerSignInResponseModel;
import learn.dj.android.lap.model.SignInResponseModel;
import learn.dj.android.lap.utils.ProgressDialogUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free port of
 * this machine; the app finds it through the lap.base.url setting. The app's singletons keep
 * their first Context, so they are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase {

    protected static LapBackend backend;
    private static int count;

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

    protected static String unique(String name) {
        return name + (++count) + "@example.com";
    }

    /** Signs a customer up and verifies it at the backend through the app's API, then stores it as the app does. */
    protected static SignInResponseModel.Response.Userinfo signedInCustomer(String name) throws IOException {
        String email = unique(name);
        api().signup(email, "Customer", "9876543210", "secret1", "MG Road", name, "Pune, Maharashtra", "", "").execute();
        SignInResponseModel.Response.Userinfo user = api().otpUserVerify(backend.lastOtp(email)).execute().body().getResponse().getUserinfo();
        user.setUsertype("Customer");
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        return user;
    }

    /** A verified dealer of the given city, categories (e.g. "Car-HCV") and services (e.g. "2-5"), stored as the app does. */
    protected static DealerSignInResponseModel.Response.Dealer signedInDealer(String centre, String city, String categories, String services) throws IOException {
        String email = unique("dealer");
        api().dealerSignUp("Owner", centre, email, "9123456789", centre + " Road", "secret1", categories, services, city, "").execute();
        DealerSignInResponseModel.Response.Dealer dealer = api().otpDealerVerify(backend.lastOtp(email)).execute().body().getResponse().getDealer();
        dealer.setUserType("Dealer");
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setDealerinfo(dealer);
        return dealer;
    }

    private static ApiClient.APIService api() {
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getAPIServiceEndPoint();
    }

    /** Whether a request that the app's logging interceptor wrote down (method and URL) holds the text. */
    protected static boolean loggedRequest(String text) {
        return ShadowLog.getLogsForTag(LoggingInterceptor.TAG).stream().anyMatch(log -> log.msg.contains(text));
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
