/*
 * Holds a flag to OR into PendingIntent flags: FLAG_MUTABLE on Android S and later, otherwise 0,
 * which changes nothing.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int MUTABLE_FLAG_COMPAT;

    static {
        int i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            i = PendingIntent.FLAG_MUTABLE;
        } else {
            i = 0;
        }
        MUTABLE_FLAG_COMPAT = i;
    }
}
