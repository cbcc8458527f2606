/*
 * Builds six shared palettes, each holding three 3-element float arrays. The constructor fills
 * every array with the same defaults, and the static block then overwrites selected entries for
 * each palette. The palettes fall into pairs by secondary range: default and dim, warm and muted,
 * cool and mutedCool. They split by primary range too: the first three use {0.35, 1.0, 1.0} and
 * the last three use {0, 0.3, 0.4}. No palette changes accentRange. The array fields are final,
 * but their elements can still be written, so a change to a shared palette is seen by every
 * reader.
 */
package unnamed;

public final class ColorPalette {

    public static final ColorPalette defaultPalette;

    public static final ColorPalette warmPalette;

    public static final ColorPalette coolPalette;

    public static final ColorPalette dimPalette;

    public static final ColorPalette mutedPalette;

    public static final ColorPalette mutedCoolPalette;
    /**
     * Each instance gets its own arrays, so overwriting an entry in one palette never affects
     * another.
     */
    public final float[] primaryRange;
    public final float[] secondaryRange;
    public final float[] accentRange;

    static {
        // Each palette overwrites only some slots and keeps the constructor defaults for the rest.
        // For example, default ends with secondary {0.55, 0.74, 1.0}, where the last slot keeps
        // the default 1.0.
        ColorPalette palette = new ColorPalette();
        defaultPalette = palette;
        palette.secondaryRange[0] = 0.55f;
        palette.secondaryRange[1] = 0.74f;
        palette.primaryRange[0] = 0.35f;
        palette.primaryRange[1] = 1.0f;
        ColorPalette palette2 = new ColorPalette();
        warmPalette = palette2;
        palette2.secondaryRange[0] = 0.3f;
        palette2.secondaryRange[1] = 0.5f;
        palette2.secondaryRange[2] = 0.7f;
        palette2.primaryRange[0] = 0.35f;
        palette2.primaryRange[1] = 1.0f;
        ColorPalette palette3 = new ColorPalette();
        coolPalette = palette3;
        // Slot 0 is left at its default of 0, so cool's secondary range is {0, 0.26, 0.45}.
        palette3.secondaryRange[1] = 0.26f;
        palette3.secondaryRange[2] = 0.45f;
        palette3.primaryRange[0] = 0.35f;
        palette3.primaryRange[1] = 1.0f;
        ColorPalette palette4 = new ColorPalette();
        dimPalette = palette4;
        palette4.secondaryRange[0] = 0.55f;
        palette4.secondaryRange[1] = 0.74f;
        // Slot 0 keeps its default of 0, giving dim a primary range of {0, 0.3, 0.4}.
        palette4.primaryRange[1] = 0.3f;
        palette4.primaryRange[2] = 0.4f;
        ColorPalette palette5 = new ColorPalette();
        mutedPalette = palette5;
        palette5.secondaryRange[0] = 0.3f;
        palette5.secondaryRange[1] = 0.5f;
        palette5.secondaryRange[2] = 0.7f;
        palette5.primaryRange[1] = 0.3f;
        palette5.primaryRange[2] = 0.4f;
        ColorPalette palette6 = new ColorPalette();
        mutedCoolPalette = palette6;
        palette6.secondaryRange[1] = 0.26f;
        palette6.secondaryRange[2] = 0.45f;
        palette6.primaryRange[1] = 0.3f;
        palette6.primaryRange[2] = 0.4f;
    }

    /**
     * Starts every array at its default, with primary and secondary both {0, 0.5, 1}.
     */
    public ColorPalette() {
        float[] primary = new float[3];
        primary[0] = 0.0f;
        primary[1] = 0.5f;
        primary[2] = 1.0f;
        this.primaryRange = primary;
        float[] secondary = new float[3];
        secondary[0] = 0.0f;
        secondary[1] = 0.5f;
        secondary[2] = 1.0f;
        this.secondaryRange = secondary;
        // Unlike the other two arrays, accent is not ascending: its first and last values are
        // equal.
        float[] accent = new float[3];
        accent[0] = 0.24f;
        accent[1] = 0.52f;
        accent[2] = 0.24f;
        this.accentRange = accent;
    }
}
