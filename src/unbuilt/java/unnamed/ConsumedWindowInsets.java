/*
 * Wraps a platform WindowInsets and caches the stable insets read from it. The cache is filled on
 * the first read, can be replaced through setStableInsets and is carried over by the copy
 * constructor. The consume methods return new snapshots around the platform's consumed insets.
 */
package unnamed;

import android.view.WindowInsets;

public class ConsumedWindowInsets extends WindowInsetsBase {

    public EdgeInsets cachedStableInsets = null;

    public ConsumedWindowInsets(InsetsSnapshot host, WindowInsets windowInsets) {
        super(host, windowInsets);
    }

    public ConsumedWindowInsets(InsetsSnapshot host, ConsumedWindowInsets other) {
        super(host, other);
        // The copy shares the source's cached value, so an override set on the source survives the
        // copy.
        this.cachedStableInsets = other.cachedStableInsets;
    }

    @Override
    public InsetsSnapshot consumeStableInsets() {
        // The returned snapshot wraps the platform's result with a null host, so it starts with an
        // empty stable-insets cache.
        return InsetsSnapshot.wrap(this.platformInsets.consumeStableInsets(), null);
    }

    @Override
    public InsetsSnapshot consumeSystemWindowInsets() {
        return InsetsSnapshot.wrap(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final EdgeInsets getStableInsets() {
        // Built from the four platform edges on the first read; later reads return the cache,
        // including any value set through setStableInsets.
        if (this.cachedStableInsets == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.cachedStableInsets = EdgeInsets.fromEdges(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.cachedStableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
        this.cachedStableInsets = insets;
    }
}
