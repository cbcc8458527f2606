package unnamed;

import android.os.Build;

/**
 * Holds the mutable PendingIntent flag from API 31 on, and 0 on older releases, where it does not
 * exist.
 */
public abstract class PendingIntentFlags {
    public static final int MUTABLE_FLAG_COMPAT;

    static {
        int i;
        if (Build.VERSION.SDK_INT >= 31) {
            i = 33554432;
        } else {
            i = 0;
        }
        MUTABLE_FLAG_COMPAT = i;
    }
}
