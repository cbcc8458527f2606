/*
 * Callback that applies a float-array transform to a view.
 */
package unnamed;

import android.view.View;

public interface ImageTransform {
    void applyTransform(View targetView, float[] matrix);
}
