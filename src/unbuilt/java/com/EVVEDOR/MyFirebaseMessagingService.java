/*
 * Receives push messages and, for those that carry a JSON "data" entry whose actionId is
 * goToMarket with a non-empty package, posts a local notification that opens that package's store
 * page. onMessageReceived parses the payload and passes two strings from the notification payload,
 * plus the package, to the static sendNotification. sendNotification builds the tap intent,
 * registers the channel on Android O and later, and posts the notification under a fixed id.
 * Because that id is always 1000, a new notification replaces the previous one rather than
 * stacking beside it.
 */
package com.EVVEDOR;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.beldetra.ninecut.activity.SplashActivity;
import com.beldetra.ninecutforinstagram.R;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static void sendNotification(Context pContext, String pTitle, String pDescription, String pPackage) {
        Log.e("-------", "-----sendNotification--" + pTitle);

        Intent intent = null;
        if (TextUtils.isEmpty(pPackage)) {
            intent = new Intent(pContext, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pPackage));
        }

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(pContext, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The same id is passed to the NotificationChannel below. On Android O and later a
        // notification posted to a channel that was never created is not shown.
        String NOTIFICATION_CHANNEL_ID = "All Notification";
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(pContext, NOTIFICATION_CHANNEL_ID);

        notificationBuilder
                .u(R.drawable.ic_launcher)
                .k(pDescription)
                .j(pTitle)
                .f(true)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .s(NotificationCompat.PRIORITY_MAX)
                .l(-1)
                .i(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);


        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset its importance or any settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "All Categories", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        // With the fixed id 1000, a notification still on screen from an earlier call is replaced.
        notificationManager.notify(1000, notificationBuilder.b());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e("MyFirebaseMessaging", "From: " + remoteMessage.e() + " ");

        // Check if message contains a data payload.
        Log.e("MyFirebaseMessaging", "Message data payload: " + remoteMessage.getData());
        // A message reaches sendNotification only if every condition holds: the data map is
        // non-empty, a notification payload is present, the "data" entry parses as JSON, and
        // actionId is goToMarket with a non-empty package.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMessaging", "Message data payload: " + remoteMessage.getData());
            try {
                if (remoteMessage.getNotification() != null) {
                    // If the "data" entry is missing or malformed, or a required key is absent, an
                    // exception is thrown here or below. The catch only prints it, so no
                    // notification is posted for that message.
                    JSONObject data = new JSONObject(remoteMessage.getData().get("data"));
                    String description = remoteMessage.getNotification().b();
                    String title = remoteMessage.getNotification().a();
                    String actionId = data.getString("actionId");
                    String packageName = null;
                    if (!TextUtils.isEmpty(actionId) && actionId.contentEquals("goToMarket")) {
                        packageName = data.getString("package");
                    }

                    // Any other actionId leaves packageName null and the message is dropped here.
                    // As a result, this method never reaches the SplashActivity branch of
                    // sendNotification.
                    if (!TextUtils.isEmpty(packageName)) {
                        sendNotification(this, title, description, packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e("MyFirebaseMessaging", "Message Notification Body: " + remoteMessage.getNotification().a());
        }


    }

    @Override
    public void k(String token) {
        Log.e("MyFirebaseMessaging", "Refreshed token");

        // The token string received here is handed on unchanged.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }
}
