/*
 * Tests how the app's Firebase messaging service and home screen give the device's push token to
 * the backend, and how incoming messages become notifications. Each test signs an account up
 * through the shared helpers and drives the service or HomeActivity under Robolectric.
 * Registration replies arrive on other threads, so each test polls the backend's account records
 * with waitFor. The token is kept in shared preferences, apart from the signed-in account.
 */
package learn.dj.android.lap.FirebaseConfig;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;

import com.google.firebase.messaging.RemoteMessage;

import learn.dj.android.lap.PaymentCase;
import learn.dj.android.lap.R;
import learn.dj.android.lap.model.SignInResponseModel.Response.Userinfo;
import learn.dj.android.lap.structure.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends PaymentCase {

    @Test
    public void newTokenIsStoredAndRegisteredAndAMessageIsNotified() throws Exception {
        Userinfo user = signedInCustomer("pushed");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // onNewToken stores the token locally, which is checked at once, and sends it to the
        // backend, which is checked by polling.
        service.onNewToken("token-1");
        assertEquals("token-1", prefs().getDeviceToken());
        waitFor(() -> "token-1".equals(backend.customer(user.getEmailid()).fcmToken));

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A bundle without notification keys has no title or body, so no notification may be
        // posted.
        service.onMessageReceived(new RemoteMessage(new Bundle())); // data only: nothing to show
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        Bundle message = new Bundle();
        // These gcm.n. keys make up the notification part that RemoteMessage reads the title and
        // body from.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Service done");
        message.putString("gcm.n.body", "Your Swift is ready");
        service.onMessageReceived(new RemoteMessage(message));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Service done", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your Swift is ready", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aDealersNewTokenIsRegisteredForTheDealer() throws Exception {
        // Dealers are found by id among all backend accounts, because the customer lookup works by
        // email.
        String id = signedInDealer("Quick Fix", "Pune, Maharashtra", "Car", "1").getId();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-3");
        waitFor(() -> backend.accounts.stream().anyMatch(a -> a.id.equals(id) && "token-3".equals(a.fcmToken)));
    }

    @Test
    public void homeReRegistersADifferentTokenAndStoresTheAnswer() throws Exception {
        Userinfo user = signedInCustomer("returning");
        // The token is stored before HomeActivity starts, so the activity finds it on create and
        // sends it; the test then waits until the stored user info carries the backend's answer.
        prefs().setDeviceToken("token-2");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "token-2".equals(prefs().getUserInfo().getFcm_token()));
        assertEquals("token-2", backend.customer(user.getEmailid()).fcmToken);
        controller.pause().stop().destroy();
    }

    @Test
    public void theDeviceTokenOutlivesALogoutAndIsRegisteredForTheNextAccount() throws Exception {
        // The token arrives before any account is signed in, and it must still be kept for later
        // use.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-4");
        signedInCustomer("leaving");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> "token-4".equals(prefs().getUserInfo().getFcm_token()));
        ((NavigationView) home.findViewById(R.id.navview)).getMenu().performIdentifierAction(R.id.login_logout, 0);
        String id = signedInDealer("Quick Fix", "Pune, Maharashtra", "Car", "1").getId();
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> backend.accounts.stream().anyMatch(a -> a.id.equals(id) && "token-4".equals(a.fcmToken)));
    }
}
