/*
 * Holds one CollageActivity reference in a final field so it can be passed around as a single
 * value.
 */
package unnamed;

import com.beldetra.collage.ui.activity.CollageActivity;

public final class CollageActivityHolder {
    public final CollageActivity activity;

    public CollageActivityHolder(CollageActivity activity) {
        this.activity = activity;
    }
}
