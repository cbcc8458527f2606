/*
 * Two bitmap format choices, with PREFER_ARGB_8888 as the default.
 */
package unnamed;

public enum BitmapPreference {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final BitmapPreference DEFAULT = BitmapPreference.PREFER_ARGB_8888;
}
