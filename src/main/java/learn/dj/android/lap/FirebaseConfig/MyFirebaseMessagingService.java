/*
 * Shows incoming push notifications and keeps the device's messaging token in sync with the
 * backend. When a message with a notification part arrives, onMessageReceived logs its title and
 * body and hands them to sendNotification, which builds and posts a system notification. When the
 * token changes, onNewToken saves it in shared preferences and then, only if a network is
 * available, sends it to the server under the logged-in user or dealer id.
 */
package learn.dj.android.lap.FirebaseConfig;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import learn.dj.android.lap.R;
import learn.dj.android.lap.api.ApiClient;
import learn.dj.android.lap.utils.Logger;
import learn.dj.android.lap.utils.NetworkUtils;
import learn.dj.android.lap.utils.SharedPreferenceUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the notification part of a message is handled here; a data-only message produces
        // nothing.
        if (remoteMessage.getNotification() != null) {
            Logger.i("notification", remoteMessage.getNotification().getBody());
            Logger.i("notification", remoteMessage.getNotification().getTitle());
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("Token service refresh", token);
        SharedPreferenceUtils.getInstance(getApplicationContext()).setDeviceToken(token);
        // The token goes to the server only when exactly one of user info or dealer info is
        // stored. With both present or both missing, neither branch runs and the token is only
        // saved locally.
        if (SharedPreferenceUtils.getInstance(getApplicationContext()).getUserInfo() != null && SharedPreferenceUtils.getInstance(getApplicationContext()).getDealerInfo() == null) {
            sendRegistrationToServer(token, SharedPreferenceUtils.getInstance(getApplicationContext()).getUserInfo().getId(), "User");
        }else if(SharedPreferenceUtils.getInstance(getApplicationContext()).getDealerInfo() != null && SharedPreferenceUtils.getInstance(getApplicationContext()).getUserInfo() == null){
            sendRegistrationToServer(token, SharedPreferenceUtils.getInstance(getApplicationContext()).getDealerInfo().getId(), "Dealer");
        }

    }

    private void sendRegistrationToServer(String token, String id, String userType) {
        // With no network the call is skipped. The token stays in preferences from the step above.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ApiClient.getInstance(getApplicationContext()).getFirebaseResponse(token, id, userType);
        }
    }


    private void sendNotification(String messageBody, String title) {
        String default_notification_id = getString(R.string.default_notification_channel_id);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, default_notification_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 on. Creating a channel that already
        // exists keeps the settings the user has changed, so repeating this call on every message
        // does not reset them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(default_notification_id, "LAP Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId(default_notification_id);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id means each new message replaces the previous notification instead of
        // stacking a new one.
        notificationManager.notify(101 /* ID of notification */, notificationBuilder.build());
    }
}
