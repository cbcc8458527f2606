/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications. onMessageReceived reads
 * the title and body from the message's notification part and a JSON string stored under the data
 * key "data". It picks an action from that JSON's actionId and may call sendNotification.
 * sendNotification builds a tap target: either SplashActivity carrying the raw payload, or a store
 * page for a given package. It registers the "All Notification" channel on Android 8+ and posts
 * under the fixed id 1000. onNewToken logs the refresh and hands the token to
 * sendRegistrationToServer.
 */
package com.beldetra.ninecut.services.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.beldetra.ninecut.core.ui.common.activity.SplashActivity;
import com.beldetra.ninecutforinstagram.R;

import rd.AppPreferences;

import xh.AppLog;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static void sendNotification(Context context, String messageBody, String title, String packageName, String data) {
        PendingIntent activity;
        AppLog.INSTANCE.log("MyFirebaseMessaging-----sendNotification--" + messageBody);
        if (TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(context, SplashActivity.class);
            // An existing SplashActivity is reused and the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The payload goes with the tap, so SplashActivity acts on it.
            intent.putExtra("data", data);
            // The intent can be sent only once.
            activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            activity = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This channel id must equal the one created below, because from Android 8 a notification
        // posted to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "All Notification");
        builder.setSmallIcon(R.drawable.ic_app_icon);
        builder.setContentTitle(title);
        builder.setContentText(messageBody);
        builder.setAutoCancel(true);
        builder.setSound(defaultUri);
        // The pattern alternates off and on times in milliseconds, starting with a delay: wait
        // 1000, vibrate 1000, wait 1000, vibrate 1000, wait 1000. This pattern, the sound and the
        // priority below apply only before Android 8; from 8 on, the channel's settings govern.
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setContentIntent(activity);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, lights or
            // vibration, so only the first call made on a device sets them. IMPORTANCE_HIGH lets
            // the notification appear as a heads-up.
            NotificationChannel channel = new NotificationChannel("All Notification", "All Categories", NotificationManager.IMPORTANCE_HIGH);
            // The full content shows on the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableLights(true);
            channel.enableVibration(true);
            // Wait 100, vibrate 200, wait 300, vibrate 400, wait 500, vibrate 400, wait 300,
            // vibrate 200, wait 400.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Because the id is fixed, each new notification replaces any earlier one still showing
        // rather than stacking.
        notificationManager.notify(1000, builder.build());
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Work is done only when the data map is non-empty and a notification part is present. The
     * "data" entry must parse as JSON containing actionId; otherwise the exception is printed and
     * nothing is posted.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String packageName;
        super.onMessageReceived(message);
        AppLog.INSTANCE.log("MyFirebaseMessaging From: " + message.getFrom() + " ");
        AppLog.INSTANCE.log("MyFirebaseMessagingMessage data payload: " + message.getData());
        if (message.getData().size() > 0) {
            AppLog.INSTANCE.log("MyFirebaseMessagingMessage data payload: " + message.getData());
            try {
                if (message.getNotification() != null) {
                    JSONObject json = new JSONObject(message.getData().get("data"));
                    String title = message.getNotification().getTitle();
                    String body = message.getNotification().getBody();
                    String actionId = json.getString("actionId");
                    // Only "goToMarket" yields a package, whose tap opens the store; "goToLink"
                    // posts one whose tap opens SplashActivity with the payload.
                    if (!TextUtils.isEmpty(actionId) && actionId.contentEquals("goToMarket")) {
                        packageName = json.getString("package");
                    } else {
                        if (!TextUtils.isEmpty(actionId) && actionId.contentEquals("getRemoteConfig")) {
                            // Records in AppPreferences that a remote-config fetch was requested;
                            // this action posts no notification.
                            AppPreferences.Companion.getInstance(getApplicationContext()).setRemoteConfigRequested(true);
                            AppLog.INSTANCE.log("%sValue set", "MyFirebaseMessaging");
                        }
                        packageName = null;
                    }
                    // Outcomes: goToMarket with a non-empty package posts a store notification,
                    // and goToLink posts one that opens SplashActivity. getRemoteConfig only sets
                    // the flag. Any other actionId, or goToMarket with an empty package, posts
                    // nothing.
                    if (!TextUtils.isEmpty(packageName) || actionId.contentEquals("goToLink")) {
                        // The raw JSON string is passed on, not the parsed object.
                        sendNotification(this, body, title, packageName, message.getData().get("data"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs whether or not anything was posted above, so any notification body is logged.
        if (message.getNotification() != null) {
            AppLog.INSTANCE.log("MyFirebaseMessagingMessage Notification Body: " + message.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        AppLog.INSTANCE.log("MyFirebaseMessaging Refreshed token received");
        sendRegistrationToServer(token);
    }
}
