/*
 * Implements TransitionViewSupport by calling the View's own methods for transition alpha, bounds
 * and matrix transforms, and ViewVisibility.setTransitionVisibility for visibility.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionViewUtils extends TransitionViewSupport {

    @Override
    public final void setTransitionAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }

    @Override
    public final void setVisibility(View view, int i) {
        // The helper takes the visibility value first and the view second.
        ViewVisibility.setTransitionVisibility(i, view);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        // Changes the given matrix in place, mapping view-local coordinates to screen coordinates.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
        viewGroup.transformMatrixToLocal(matrix);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
