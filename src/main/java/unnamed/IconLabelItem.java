/*
 * Immutable record pairing a text label with icon, title and tint resource ids; the three-argument
 * constructor takes no tint and stores -1 in tintRes instead.
 */
package unnamed;

public final class IconLabelItem {
    public final String label;
    public final int iconRes;
    public final int titleRes;
    public final int tintRes;

    public IconLabelItem(int iconRes, int titleRes, int tintRes, String label) {
        this.label = label;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.tintRes = tintRes;
    }
    public IconLabelItem(String label, int iconRes, int titleRes) {
        this.label = label;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.tintRes = -1;
    }
}
