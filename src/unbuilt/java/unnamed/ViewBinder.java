/*
 * Contract for reporting availability and binding a view within a parent density scope.
 */
package unnamed;

import android.view.View;

public interface ViewBinder {
    boolean isAvailable();

    BoundView bind(View bindingView, DensityScope parentDensity);
}
