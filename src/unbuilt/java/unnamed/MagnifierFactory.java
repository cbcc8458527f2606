/*
 * Two shared factories selected by mode. Mode 0 (LEGACY) reports not ready and wraps a new
 * Magnifier in LegacyMagnifierHandle; any other mode reports ready and uses ModernMagnifierHandle.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierFactory implements ViewBinder
{
    public static final MagnifierFactory LEGACY = new MagnifierFactory(0);

    public static final MagnifierFactory MODERN = new MagnifierFactory(1);

    private final int mode;

    public MagnifierFactory(final int mode)
    {
        this.mode = mode;
    }

    @Override
    public boolean isReady() {
        // Any mode value other than 0 behaves like MODERN.
        switch (this.mode)
        {
            case 0: return false;
            default: return true;
        }
    }

    @Override
    public MagnifierHandle bindView(View view, DensityInfo density) {
        // The density argument is not used; each call creates a new Magnifier for the view.
        switch (this.mode) {
            case 0: return new LegacyMagnifierHandle(new Magnifier(view));
            default: return new ModernMagnifierHandle(new Magnifier(view));
        }
    }
}
