package unnamed;

public abstract class FlexLayoutBase extends BaseView {
    public int left = 0, top = 0, right = 0, bottom = 0;

    public boolean needsLayout = false;

    public int measuredWidth = 0;
    public int measuredHeight = 0;

    /**
     * Reused to pass sizes to the strategy and to read back its results
     */
    public final LayoutResult tempResult = new LayoutResult();
    public LayoutStrategy cachedLayout = null;

    public abstract void onLayout(int index, int top, int left, int right);

    public final void layoutItem(int x, int y, int maxWidth, int maxHeight, ChildView child) {
        // Take the strategy from the parent the first time it is needed
        while (cachedLayout == null && parent != null) {
            cachedLayout = parent.strategy;
        }
        LayoutStrategy p = cachedLayout;
        LayoutResult res = tempResult;
        res.x = x;
        res.maxWidth = maxWidth;
        res.y = y;
        res.maxHeight = maxHeight;
        p.measure(child, res);
        child.setWidth(res.width);
        child.setHeight(res.height);
        child.hasBaseline = res.hasBaseline;
        child.setBaseline(res.baseline);
    }
}
