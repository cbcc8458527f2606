/*
 * Describes each preset collage layout as a list of straight or slanted cuts, chosen by a theme
 * number and an index within that theme. The constructor stores both and logs when the index
 * reaches getThemeCount(). applyLayout then issues addLine, addCross or cutEqualParts calls for
 * the chosen preset and may replace the default icon or set the flag. getChildCount reports the
 * piece count those cuts yield, and getIconRes and isFlagged report what applyLayout left behind,
 * so they should be read after it has run.
 */
package unnamed;

import android.util.Log;

import com.beldetra.ninecutforinstagram.R;

public final class NumberSlantLayout extends CollageLayout {
    /**
     * Selects the group of presets; values outside 0 to 4, negatives included, all use the default
     * branch, which gives two-piece layouts.
     */
    public final int theme;

    /**
     * Position within the theme; a negative or unmatched value reaches a branch that returns
     * without adding any cut.
     */
    public final int index;

    /**
     * Stays false unless applyLayout runs for theme 0 with index 6; nothing in this class sets it
     * back to false.
     */
    public boolean flagged;

    /**
     * Changed only by applyLayout, so getIconRes returns the default until that method has run.
     */
    public int iconRes;

    public NumberSlantLayout(int index, int theme) {
        super(0);
        this.flagged = false;
        // Must be assigned before the range check, because getThemeCount switches on this field;
        // read earlier, the field would still hold 0 and the check would use theme 0's count.
        this.theme = theme;
        // An out-of-range index is only logged; construction still goes on and applyLayout then
        // adds no lines for it.
        if (index >= getThemeCount()) {
            Log.e(
                    "NumberSlantLayout",
                    "NumberSlantLayout: the most theme count is " + getThemeCount() + " ,you should let theme from 0 to " + (getThemeCount() - 1) + " .");
        }
        // Default icon used until applyLayout picks a layout-specific one.
        this.iconRes = R.drawable.ic_app_icon;
        // The range check above reads the parameter, so index can be stored after it.
        this.index = index;
    }

    @Override
    public final int getChildCount() {
        // Must stay consistent with the theme branches in applyLayout and with getThemeCount.
        switch (this.theme){
            case 0:
                return 4;
            // The cross used for index 2 makes four pieces, and every other theme 1 preset makes
            // two, for example a single slant at 0.56/0.44.
            case 1: return this.index == 2 ? 4 : 2;
            case 2:
                return 7;
            case 3:
                return 6;
            case 4:
                return 3;
            default:
                return 2;
        }
    }

    @Override
    public final int getIconRes() {
        // Returns the drawable chosen by the most recent applyLayout, or the default icon if none
        // was chosen.
        return iconRes;
    }

    @Override
    public final boolean isFlagged() {
        return flagged;
    }

    @Override
    public final void applyLayout() {
        // Each branch returns as soon as its cuts are added; this method clears no earlier cuts
        // and resets neither the icon nor the flag, so the state it adds builds up over repeated
        // calls.
        switch (this.theme) {
            case 0:
                switch (this.index) {
                    case 0:
                        // Each addLine takes a target piece, a direction and two ratios; equal
                        // ratios give a straight cut and unequal ones a slant.
                        this.addLine(0, 1, 0.5f, 0.5f);
                        this.addLine(0, 2, 0.3f, 0.3f);
                        this.addLine(2, 2, 0.7f, 0.7f);
                        iconRes = R.drawable.ic_collage_4_1;
                        return;
                    case 1:
                        this.addLine(0, 2, 0.5f, 0.5f);
                        this.addLine(0, 1, 0.3f, 0.3f);
                        this.addLine(1, 1, 0.7f, 0.7f);
                        iconRes = R.drawable.ic_collage_4_2;
                        return;
                    case 2:
                        // About 0.667, so each cut leaves two thirds on the first side.
                        float f = 1 / 1.5f;
                        this.addLine(0, 1, f, f);
                        this.addLine(0, 2, f, f);
                        this.addLine(2, 2, f, f);
                        iconRes = R.drawable.ic_collage_4_3;
                        return;
                    case 3:
                        // One third, about 0.333, so here the first side of each cut takes a third
                        // instead of two thirds.
                        float f2 = 1 / 3f;
                        this.addLine(0, 1, f2, f2);
                        this.addLine(0, 2, f2, f2);
                        this.addLine(2, 2, f2, f2);
                        iconRes = R.drawable.ic_collage_4_4;
                        return;
                    case 4:
                        float f3 = 1 / 3f;
                        this.addLine(0, 1, f3, f3);
                        // After the first cut at one third, the two cuts at 0.5 halve piece 1 in
                        // both directions, which again makes four pieces from three cuts.
                        this.addLine(1, 1, 0.5f, 0.5f);
                        this.addLine(1, 2, 0.5f, 0.5f);
                        iconRes = R.drawable.ic_collage_4_5;
                        return;
                    case 5:
                        float f4 = 1 / 3f;
                        this.addLine(0, 2, f4, f4);
                        this.addLine(1, 2, 0.5f, 0.5f);
                        this.addLine(1, 1, 0.5f, 0.5f);
                        iconRes = R.drawable.ic_collage_4_6;
                        return;
                    case 6:
                        // Every cut in this preset has unequal ratios, so all three lines are
                        // slanted: 0.7 to 0.3, 0.3 to 0.5 and 0.5 to 0.7.
                        this.addLine(0, 1, 0.7f, 0.3f);
                        this.addLine(0, 2, 0.3f, 0.5f);
                        this.addLine(2, 2, 0.5f, 0.7f);
                        iconRes = R.drawable.ic_collage_4_7;
                        // Only this layout sets the flag reported by isFlagged.
                        flagged = true;
                        return;
                    default:
                        return;
                }
            case 1:
                // Theme 1 lays out its cuts but keeps the default icon.
                Log.e("Collages", "Collage 1 Layout Slant => " + this.index);
                switch (this.index) {
                    case 0:
                        // The ratios 0.56 and 0.44 differ by 0.12 and average 0.5, so the slanted
                        // cut crosses the middle of the piece.
                        this.addLine(0, 1, 0.56f, 0.44f);
                        return;
                    case 1:
                        this.addLine(0, 2, 0.56f, 0.44f);
                        return;
                    case 2:
                        // Divides the whole area with one slanted cross, producing four pieces.
                        this.addCross(0.56f, 0.44f, 0.56f, 0.44f, 0);
                        return;
                    case 3:
                        // Divides piece 0 into two equal parts.
                        this.cutEqualParts(0, 1, 2);
                        return;
                    default:
                        return;
                }
            case 2:
                // Only index 0 has a layout, even though getThemeCount reports 2 for this theme.
                if (this.index == 0) {
                    float f5 = 1 / 3F;
                    // Six cuts at thirds, halves and 0.33 give the seven pieces that getChildCount
                    // reports for this theme.
                    this.addLine(0, 2, f5, f5);
                    this.addLine(1, 2, 0.5f, 0.5f);
                    this.addLine(0, 1, 0.5f, 0.5f);
                    this.addLine(1, 1, 0.33f, 0.33f);
                    this.addLine(3, 1, 0.5f, 0.5f);
                    this.addLine(2, 1, 0.5f, 0.5f);
                    iconRes = R.drawable.ic_collage_7_1;
                    return;
                }
                return;
            case 3:
                int i = this.index;
                // Index 0 and index 1 each make five cuts, which yield six pieces.
                if (i != 0) {
                    if (i == 1) {
                        float f6 = 1 / 3F;
                        this.addLine(0, 1, f6, f6);
                        this.addLine(1, 1, 0.5f, 0.5f);
                        this.addLine(0, 2, 0.3f, 0.3f);
                        this.addLine(2, 2, 0.5f, 0.5f);
                        this.addLine(4, 2, 0.7f, 0.7f);
                        iconRes = R.drawable.ic_collage_6_2;
                        return;
                    }
                    return;
                } else {
                    float f7 = 1 / 3F;
                    this.addLine(0, 2, f7, f7);
                    this.addLine(1, 2, 0.5f, 0.5f);
                    this.addLine(0, 1, 0.7f, 0.7f);
                    this.addLine(1, 1, 0.5f, 0.5f);
                    this.addLine(2, 1, 0.3f, 0.3f);
                    iconRes = R.drawable.ic_collage_6_1;
                    return;
                }
            case 4:
                // Each preset in this theme makes one straight cut at 0.5 and one slanted cut,
                // which gives three pieces.
                Log.e("Collages", "Collage 3 Layout Slant => " + this.index);
                switch (this.index) {
                    case 0:
                        this.addLine(0, 1, 0.5f, 0.5f);
                        this.addLine(0, 2, 0.56f, 0.44f);
                        iconRes = R.drawable.ic_collage_3_1;
                        return;
                    case 1:
                        this.addLine(0, 1, 0.5f, 0.5f);
                        this.addLine(1, 2, 0.56f, 0.44f);
                        iconRes = R.drawable.ic_collage_3_2;
                        return;
                    case 2:
                        this.addLine(0, 2, 0.5f, 0.5f);
                        this.addLine(0, 1, 0.56f, 0.44f);
                        iconRes = R.drawable.ic_collage_3_3;
                        return;
                    case 3:
                        this.addLine(0, 2, 0.5f, 0.5f);
                        this.addLine(1, 1, 0.56f, 0.44f);
                        iconRes = R.drawable.ic_collage_3_4;
                        return;
                    case 4:
                        // Swapping the ratios to 0.44 then 0.56 tilts the slant the other way from
                        // the 0.56/0.44 cuts.
                        this.addLine(0, 1, 0.44f, 0.56f);
                        this.addLine(0, 2, 0.56f, 0.44f);
                        iconRes = R.drawable.ic_collage_3_5;
                        return;
                    case 5:
                        this.addLine(0, 2, 0.56f, 0.44f);
                        this.addLine(1, 1, 0.44f, 0.56f);
                        iconRes = R.drawable.ic_collage_3_6;
                        return;
                    default:
                        return;
                }
            default:
                // The fallback theme handles two-piece layouts with a single slanted cut.
                Log.e("Collages", "Collage 2 Layout Slant => " + this.index);
                // Index 1 cuts along direction 2; index 0 falls to the end of the branch and cuts
                // along direction 1.
                int i2 = this.index;
                if (i2 != 0) {
                    if (i2 == 1) {
                        this.addLine(0, 2, 0.56f, 0.44f);
                        iconRes = R.drawable.ic_collage_2_2;
                        return;
                    }
                    return;
                }
                // Reached only when the index is 0, through the i2 != 0 test above.
                this.addLine(0, 1, 0.56f, 0.44f);
                iconRes = R.drawable.ic_collage_2_1;
        }
    }

    /**
     * Presets per theme, which serves as the constructor's bound.
     */
    public final int getThemeCount() {
        // Layout count for each theme; this is the bound checked by the constructor.
        switch (this.theme){
            case 0:
                // applyLayout also builds index 6 of theme 0, so that index is logged by the
                // constructor yet still gets its three cuts and the flag.
                return 6;
            case 1: return 4;
            case 2:
                // The second preset counted here reaches no layout branch in applyLayout, so it
                // adds no cuts.
                return 2;
            case 3:
                return 2;
            case 4:
                return 6;
            default:
                return 2;
        }
    }
}
