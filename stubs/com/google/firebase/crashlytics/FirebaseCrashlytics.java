// Stand-in for Firebase Crashlytics (not served here): only the members the app calls.
// No crash service is reachable, so a recorded exception goes to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal exception", throwable);
    }

    /**
     * Goes to the device log, not kept for crash reports.
     */
    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
