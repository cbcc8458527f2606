// Stand-in for Firebase Cloud Messaging's service (not served here): only the members the app
// calls. No messaging server is reached; a message reaches the app when something calls
// onMessageReceived, as the real service does when one arrives.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
