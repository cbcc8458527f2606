package com.beldetra.ninecut.services.firebase;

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
import com.beldetra.ninecut.ui.activity.SplashActivity;
import com.beldetra.ninecutforinstagram.R;

import logging.Logger;

import utils.AdConfig;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * With an empty packageName the tap opens SplashActivity; otherwise it opens the store page
     * for that package.
     */
    public static void sendNotification(Context context, String messageBody, String title, String packageName) {
        PendingIntent activity;
        Logger.log("MyFirebaseMessaging-----sendNotification--" + messageBody);
        if (TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(context, (Class<?>) SplashActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing SplashActivity is reused
            // and the activities above it are cleared.
            intent.addFlags(67108864);
            // 1073741824 is PendingIntent.FLAG_ONE_SHOT, so the intent can be sent only once.
            activity = PendingIntent.getActivity(context, 0, intent, 1073741824);
        } else {
            activity = PendingIntent.getActivity(context, 0, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)), 1073741824);
        }
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION.
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        // The channel id must equal the one created below, or the notification does not show on
        // API 26 and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "All Notification");
        builder.u(R.drawable.ic_app_icon);
        builder.k(title);
        builder.j(messageBody);
        builder.f(true);
        builder.setSound(defaultUri);
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        builder.s(2);
        builder.l(-1);
        builder.i(activity);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // Channels exist only from API 26; creating the same id again does not reset the user's
        // settings.
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 4 is IMPORTANCE_HIGH.
            NotificationChannel channel = new NotificationChannel("All Notification", "All Categories", 4);
            // 1 is VISIBILITY_PUBLIC, so the full content shows on the lock screen.
            channel.setLockscreenVisibility(1);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Fixed id 1000, so each new notification replaces the previous one.
        notificationManager.notify(1000, builder.b());
    }

    private void sendRegistrationToServer(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String packageName;
        super.onMessageReceived(message);
        Logger.log("MyFirebaseMessaging From: " + message.k() + " ");
        Logger.log("MyFirebaseMessagingMessage data payload: " + message.getData());
        // Only messages with both a data payload and a notification part are handled; data-only
        // messages are just logged.
        if (message.getData().size() > 0) {
            Logger.log("MyFirebaseMessagingMessage data payload: " + message.getData());
            try {
                if (message.getNotification() != null) {
                    // The "data" entry must hold a JSON string; a missing entry or a missing
                    // actionId throws and is caught below.
                    JSONObject jSONObject = new JSONObject(message.getData().get("data"));
                    String title = message.getNotification().c();
                    String body = message.getNotification().a();
                    String string = jSONObject.getString("actionId");
                    // Only "goToMarket" yields a package, so only that action posts a
                    // notification.
                    if (!TextUtils.isEmpty(string) && string.contentEquals("goToMarket")) {
                        packageName = jSONObject.getString("package");
                    } else {
                        if (!TextUtils.isEmpty(string) && string.contentEquals("getRemoteConfig")) {
                            // "getRemoteConfig" only sets a flag and posts nothing.
                            AdConfig.companion.getInstance(getApplicationContext()).setFetchRemoteConfig(true);
                            Logger.log("%sValue set", "MyFirebaseMessaging");
                        }
                        packageName = null;
                    }
                    if (!TextUtils.isEmpty(packageName)) {
                        sendNotification(this, body, title, packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (message.getNotification() != null) {
            Logger.log("MyFirebaseMessagingMessage Notification Body: " + message.getNotification().a());
        }
    }

    /**
     * Called when the messaging token is refreshed.
     */
    @Override
    public void s(String token) {
        Logger.log("MyFirebaseMessaging Refreshed token received");
        sendRegistrationToServer(token);
    }
}
