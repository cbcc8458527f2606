/*
 * Builds one collage arrangement for a given collage type. collageType picks a family of
 * arrangements, and the inherited layoutIndex picks one arrangement within that family.
 * getLayoutCount and getPhotoCount report how many arrangements each type has and how many photos
 * each holds. setupLayout builds the chosen arrangement by calling the inherited split and ratio
 * helpers in a fixed order, and for most indices it also sets drawableRes to a preview icon. All
 * three methods switch on the same collageType values 0 to 6 and have a default for anything else,
 * so a new type or layout has to be added to all three together.
 */
package unnamed;

import android.util.Log;

import com.beldetra.ninecutforinstagram.R;

import w6.CollageLayout;

public final class CollageLayout2 extends CollageLayout {
    /**
     * Selects the layout family for the life of the object. Values 0 to 6 each have their own
     * branch in every method here; any other value, including a negative one, takes the default
     * branches, which give 6 layouts of 3 photos.
     */
    public final int collageType;

    /**
     * The first argument is handed unchanged to the CollageLayout constructor; only collageType is
     * stored here.
     */
    public CollageLayout2(int i, int collageType) {
        super(i);
        this.collageType = collageType;
    }

    @Override
    public final int getLayoutCount() {
        // Type 0 has 11 layouts, type 1 has 17, types 2 and 3 have 8 each, type 4 has 6, type 5
        // has 9, type 6 has 13 and any other type has 6. For every type except 4, the indices 0 to
        // count minus 1 are exactly the setupLayout branches that set a preview icon. Type 4 sets
        // no icon at all.
        switch (this.collageType) {
            case 0:
                return 11;
            case 1:
                return 17;
            case 2:
            case 3:
                return 8;
            case 4:
                return 6;
            case 5:
                return 9;
            case 6:
                return 13;
            default:
                return 6;
        }
    }

    // Splits the areas for the chosen layout of this collage type and sets its preview icon.
    @Override
    public final void setupLayout() {
        // Later calls in a branch name areas by indices such as 3, 4 or 5, which only exist after
        // earlier calls in the same branch have divided area 0. The order of calls within a branch
        // therefore has to be kept as written.
        int type = this.collageType;
        int index = this.layoutIndex;
        // Type 0 has eight photos and covers indices 0 to 10. Any other index returns without
        // touching the areas or drawableRes.
        if (type == 0) {
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                if (index != 5) {
                                    if (index != 6) {
                                        if (index != 7) {
                                            if (index != 8) {
                                                if (index != 9) {
                                                    if (index != 10) {
                                                        return;
                                                    }
                                                    // Index 10 divides area 0 with splitEqually and then
                                                    // halves areas 5 and 4, taking the higher index
                                                    // first as the other multi-step branches here do.
                                                    splitEqually(0, 2, 1);
                                                    splitAt(5, 0.5f, 2);
                                                    splitAt(4, 0.5f, 2);
                                                    this.drawableRes = R.drawable.ic_collage_8_11;
                                                    return;
                                                }
                                                // The 0.75 cut followed by a one-third cut on the
                                                // same area also recurs in type 3 layouts 1 to 6.
                                                // The constants 0.33333334f and 0.6666667f are the
                                                // floats nearest to one third and two thirds.
                                                splitGrid(0, 3, 1);
                                                splitGrid(2, 2, 2);
                                                splitGrid(1, 3, 2);
                                                splitAt(0, 0.75f, 2);
                                                splitAt(0, 0.33333334f, 2);
                                                this.drawableRes = R.drawable.ic_collage_8_10;
                                                return;
                                            }
                                            // These first two calls match the start of type 6
                                            // index 6; this branch then goes on to halve areas 0
                                            // and 1.
                                            splitAt(0, 0.8f, 1);
                                            splitGrid(1, 5, 2);
                                            splitAt(0, 0.5f, 1);
                                            splitAt(1, 0.5f, 2);
                                            this.drawableRes = R.drawable.ic_collage_8_9;
                                            return;
                                        }
                                        // Index 7 has the same grid steps as index 6 with the
                                        // direction arguments 1 and 2 swapped. In both, area 2 is
                                        // regridded before area 1, and area 0 is regridded last.
                                        splitGrid(0, 3, 2);
                                        splitGrid(2, 3, 1);
                                        splitGrid(1, 2, 1);
                                        splitGrid(0, 3, 1);
                                        this.drawableRes = R.drawable.ic_collage_8_8;
                                        return;
                                    }
                                    splitGrid(0, 3, 1);
                                    splitGrid(2, 3, 2);
                                    splitGrid(1, 2, 2);
                                    splitGrid(0, 3, 2);
                                    this.drawableRes = R.drawable.ic_collage_8_7;
                                    return;
                                }
                                // The fractions rise as the area index falls: area 3 is cut at
                                // 0.2, area 2 at 0.4, area 1 at 0.6 and area 0 at 0.8. Index 3
                                // uses the reverse sequence, 0.8 down to 0.2.
                                splitGrid(0, 4, 1);
                                splitAt(3, 0.2f, 2);
                                splitAt(2, 0.4f, 2);
                                splitAt(1, 0.6f, 2);
                                splitAt(0, 0.8f, 2);
                                this.drawableRes = R.drawable.ic_collage_8_6;
                                return;
                            }
                            splitGrid(0, 4, 2);
                            splitAt(3, 0.2f, 1);
                            splitAt(2, 0.4f, 1);
                            splitAt(1, 0.6f, 1);
                            splitAt(0, 0.8f, 1);
                            this.drawableRes = R.drawable.ic_collage_8_5;
                            return;
                        }
                        splitGrid(0, 4, 1);
                        splitAt(3, 0.8f, 2);
                        splitAt(2, 0.6f, 2);
                        splitAt(1, 0.4f, 2);
                        splitAt(0, 0.2f, 2);
                        this.drawableRes = R.drawable.ic_collage_8_4;
                        return;
                    }
                    // Indices 2 to 5 share one pattern: a four-way splitGrid of area 0, then one
                    // splitAt on each of areas 3, 2, 1 and 0, in that order. Index 2 uses grid
                    // direction 2 and split direction 1 with fractions 0.8, 0.6, 0.4 and 0.2.
                    // Index 3 swaps the two directions, and indices 4 and 5 repeat 2 and 3 with
                    // the fractions reversed.
                    splitGrid(0, 4, 2);
                    splitAt(3, 0.8f, 1);
                    splitAt(2, 0.6f, 1);
                    splitAt(1, 0.4f, 1);
                    splitAt(0, 0.2f, 1);
                    this.drawableRes = R.drawable.ic_collage_8_3;
                    return;
                }
                // Indices 0 and 1 are each a single splitEqually of area 0, with the last two
                // arguments swapped between them.
                splitEqually(0, 1, 3);
                this.drawableRes = R.drawable.ic_collage_8_2;
                return;
            }
            splitEqually(0, 3, 1);
            this.drawableRes = R.drawable.ic_collage_8_1;
            return;
        }
        if (type != 1) {
            // Type 2 has four photos and covers indices 0 to 7. Index 0 is a lone setRatio at one
            // half by one half, the same call type 4 index 2 makes.
            if (type == 2) {
                if (index == 0) {
                    setRatio(0.5f, 0.5f, 0);
                    this.drawableRes = R.drawable.ic_collage_4_8;
                    return;
                } else if (index == 1) {
                    // Indices 1 to 4 cut area 0 at one third or two thirds and then split one of
                    // the results three ways. Index 1 grids area 0 and index 2 grids area 1.
                    // Indices 3 and 4 repeat 1 and 2 with the direction arguments swapped.
                    splitAt(0, 0.33333334f, 1);
                    splitGrid(0, 3, 2);
                    this.drawableRes = R.drawable.ic_collage_4_9;
                    return;
                } else if (index == 2) {
                    splitAt(0, 0.6666667f, 1);
                    splitGrid(1, 3, 2);
                    this.drawableRes = R.drawable.ic_collage_4_10;
                    return;
                } else if (index == 3) {
                    splitAt(0, 0.33333334f, 2);
                    splitGrid(0, 3, 1);
                    this.drawableRes = R.drawable.ic_collage_4_11;
                    return;
                } else if (index == 4) {
                    splitAt(0, 0.6666667f, 2);
                    splitGrid(1, 3, 1);
                    this.drawableRes = R.drawable.ic_collage_4_12;
                    return;
                } else if (index == 5) {
                    splitAt(0, 0.5f, 2);
                    // Area 1 is cut at two thirds before one third, the same higher-fraction-first
                    // order the 0.75 and one-third pairs follow elsewhere.
                    splitAt(1, 0.6666667f, 1);
                    splitAt(1, 0.33333334f, 1);
                    this.drawableRes = R.drawable.ic_collage_4_13;
                    return;
                } else if (index != 6) {
                    if (index != 7) {
                        splitGrid(0, 4, 1);
                        return;
                    } else {
                        splitGrid(0, 4, 2);
                        this.drawableRes = R.drawable.ic_collage_4_15;
                        return;
                    }
                } else {
                    splitGrid(0, 4, 1);
                    this.drawableRes = R.drawable.ic_collage_4_14;
                    return;
                }
            } else if (type != 3) {
                // Type 4 holds a single photo and is the only type that never sets drawableRes.
                // Each call logs the index at error level, as the default type also does.
                if (type == 4) {
                    Log.e("Collages", "Collage 1 Layout => " + index);
                    switch (index) {
                        case 0:
                            splitAt(0, 0.5f, 1);
                            return;
                        case 1:
                            splitAt(0, 0.5f, 2);
                            return;
                        case 2:
                            setRatio(0.5f, 0.5f, 0);
                            return;
                        case 3:
                            splitEqually(0, 2, 1);
                            return;
                        case 4:
                            splitEqually(0, 1, 2);
                            return;
                        case 5:
                            splitEqually(0, 2, 2);
                            return;
                        // Any index outside 0 to 5 repeats index 0's half split.
                        default:
                            splitAt(0, 0.5f, 1);
                            return;
                    }
                } else if (type != 5) {
                    if (type != 6) {
                        // Reached for any collageType other than 0 to 6; getPhotoCount gives such
                        // types 3 photos.
                        Log.e("Collages", "Collage 3 Layout => " + index);
                        // Indices 0 to 3 each use two half splits, differing in direction order
                        // and in whether the second split targets area 0 or area 1.
                        if (index == 0) {
                            splitAt(0, 0.5f, 1);
                            splitAt(0, 0.5f, 2);
                            this.drawableRes = R.drawable.ic_collage_3_7;
                            return;
                        } else if (index == 1) {
                            splitAt(0, 0.5f, 1);
                            splitAt(1, 0.5f, 2);
                            this.drawableRes = R.drawable.ic_collage_3_8;
                            return;
                        } else if (index == 2) {
                            splitAt(0, 0.5f, 2);
                            splitAt(0, 0.5f, 1);
                            this.drawableRes = R.drawable.ic_collage_3_9;
                            return;
                        } else if (index != 3) {
                            if (index != 4) {
                                if (index != 5) {
                                    splitGrid(0, 3, 1);
                                    return;
                                } else {
                                    splitGrid(0, 3, 2);
                                    this.drawableRes = R.drawable.ic_collage_3_11;
                                    return;
                                }
                            }
                            splitGrid(0, 3, 1);
                            this.drawableRes = R.drawable.ic_collage_3_12;
                            return;
                        } else {
                            splitAt(0, 0.5f, 2);
                            splitAt(1, 0.5f, 1);
                            this.drawableRes = R.drawable.ic_collage_3_10;
                            return;
                        }
                    }
                    // Type 6 has six photos and covers indices 0 to 12. Index 2 takes the last
                    // else branch, and any index of 13 or more runs index 2's calls without
                    // setting an icon.
                    if (index == 0) {
                        splitEqually(0, 2, 1);
                        this.drawableRes = R.drawable.ic_collage_6_3;
                        return;
                    } else if (index == 1) {
                        splitEqually(0, 1, 2);
                        this.drawableRes = R.drawable.ic_collage_6_4;
                        return;
                    } else if (index != 2) {
                        if (index == 3) {
                            // Indices 3 to 5 and 8 to 12 start with setRatio at some mix of one
                            // third, one half and two thirds, and then halve two areas. setRatio
                            // has to run first, because those splits target areas numbered up to
                            // 4.
                            setRatio(0.5f, 0.6666667f, 0);
                            splitAt(3, 0.5f, 1);
                            splitAt(1, 0.5f, 1);
                            this.drawableRes = R.drawable.ic_collage_6_6;
                            return;
                        } else if (index == 4) {
                            setRatio(0.5f, 0.33333334f, 0);
                            splitAt(2, 0.5f, 1);
                            splitAt(0, 0.5f, 1);
                            this.drawableRes = R.drawable.ic_collage_6_7;
                            return;
                        } else if (index == 5) {
                            setRatio(0.33333334f, 0.5f, 0);
                            splitAt(1, 0.5f, 2);
                            splitAt(0, 0.5f, 2);
                            this.drawableRes = R.drawable.ic_collage_6_8;
                            return;
                        } else if (index == 6) {
                            // Identical to the first two calls of type 0 index 8, without that
                            // layout's two extra halvings.
                            splitAt(0, 0.8f, 1);
                            splitGrid(1, 5, 2);
                            this.drawableRes = R.drawable.ic_collage_6_9;
                            return;
                        } else if (index == 7) {
                            // Uses splitAt alone: a quarter, two thirds, a quarter, two thirds,
                            // and then a half on area 4, which only exists after the four earlier
                            // cuts.
                            splitAt(0, 0.25f, 1);
                            splitAt(1, 0.6666667f, 1);
                            splitAt(1, 0.25f, 2);
                            splitAt(2, 0.6666667f, 2);
                            splitAt(4, 0.5f, 2);
                            this.drawableRes = R.drawable.ic_collage_6_10;
                            return;
                        } else if (index == 8) {
                            setRatio(0.33333334f, 0.33333334f, 0);
                            splitAt(1, 0.5f, 2);
                            splitAt(4, 0.5f, 1);
                            this.drawableRes = R.drawable.ic_collage_6_11;
                            return;
                        } else if (index == 9) {
                            setRatio(0.6666667f, 0.33333334f, 0);
                            splitAt(3, 0.5f, 2);
                            splitAt(0, 0.5f, 1);
                            this.drawableRes = R.drawable.ic_collage_6_12;
                            return;
                        } else if (index == 10) {
                            setRatio(0.6666667f, 0.6666667f, 0);
                            splitAt(2, 0.5f, 2);
                            splitAt(1, 0.5f, 1);
                            this.drawableRes = R.drawable.ic_collage_6_13;
                            return;
                        } else if (index == 11) {
                            setRatio(0.33333334f, 0.6666667f, 0);
                            splitAt(3, 0.5f, 1);
                            splitAt(0, 0.5f, 2);
                            this.drawableRes = R.drawable.ic_collage_6_14;
                            return;
                        } else if (index == 12) {
                            setRatio(0.33333334f, 0.33333334f, 0);
                            splitAt(2, 0.5f, 1);
                            splitAt(1, 0.5f, 2);
                            this.drawableRes = R.drawable.ic_collage_6_15;
                            return;
                        } else {
                            setRatio(0.6666667f, 0.5f, 0);
                            splitAt(3, 0.5f, 2);
                            splitAt(2, 0.5f, 2);
                            return;
                        }
                    } else {
                        setRatio(0.6666667f, 0.5f, 0);
                        splitAt(3, 0.5f, 2);
                        splitAt(2, 0.5f, 2);
                        this.drawableRes = R.drawable.ic_collage_6_5;
                        return;
                    }
                } else if (index == 0) {
                    splitAt(0, 0.5f, 1);
                    splitGrid(1, 4, 2);
                    splitGrid(0, 3, 2);
                    this.drawableRes = R.drawable.ic_collage_7_2;
                    return;
                } else if (index == 1) {
                    splitAt(0, 0.5f, 2);
                    splitGrid(1, 4, 1);
                    splitGrid(0, 3, 1);
                    this.drawableRes = R.drawable.ic_collage_7_3;
                    return;
                } else if (index == 2) {
                    splitAt(0, 0.5f, 1);
                    splitEqually(1, 1, 2);
                    this.drawableRes = R.drawable.ic_collage_7_4;
                    // The inherited flagged field is set only here, in type 3 indices 6 and 7, and
                    // in type 1 indices 4 to 7 and 14. This class only ever sets it to true and
                    // never clears it.
                    flagged = true;
                    return;
                } else if (index == 3) {
                    splitAt(0, 0.6666667f, 1);
                    splitGrid(1, 3, 2);
                    // This is the only branch where setRatio runs after splits rather than first
                    // or alone.
                    setRatio(0.5f, 0.5f, 0);
                    this.drawableRes = R.drawable.ic_collage_7_5;
                    return;
                } else if (index == 4) {
                    // Matches type 0 index 7 without that layout's splitGrid(1, 2, 1) step.
                    splitGrid(0, 3, 2);
                    splitGrid(2, 3, 1);
                    splitGrid(0, 3, 1);
                    this.drawableRes = R.drawable.ic_collage_7_6;
                    return;
                } else if (index == 5) {
                    splitAt(0, 0.6666667f, 1);
                    splitAt(1, 0.75f, 2);
                    splitAt(0, 0.5f, 1);
                    splitAt(1, 0.4f, 2);
                    splitGrid(0, 3, 2);
                    this.drawableRes = R.drawable.ic_collage_7_7;
                    return;
                } else if (index == 6) {
                    // Same sequence as index 5 with every direction argument swapped between 1 and
                    // 2.
                    splitAt(0, 0.6666667f, 2);
                    splitAt(1, 0.75f, 1);
                    splitAt(0, 0.5f, 2);
                    splitAt(1, 0.4f, 1);
                    splitGrid(0, 3, 1);
                    this.drawableRes = R.drawable.ic_collage_7_8;
                    return;
                } else if (index == 7) {
                    // Area indices 1 and 2 are used repeatedly as earlier cuts renumber what lies
                    // after them, so these six calls cannot be reordered.
                    splitAt(0, 0.25f, 2);
                    splitAt(1, 0.6666667f, 2);
                    splitAt(2, 0.5f, 1);
                    splitAt(1, 0.75f, 1);
                    splitAt(1, 0.33333334f, 1);
                    splitAt(0, 0.5f, 1);
                    this.drawableRes = R.drawable.ic_collage_7_9;
                    return;
                } else if (index == 8) {
                    splitAt(0, 0.25f, 1);
                    splitAt(1, 0.6666667f, 1);
                    splitGrid(2, 3, 2);
                    splitGrid(0, 3, 2);
                    this.drawableRes = R.drawable.ic_collage_7_10;
                    return;
                } else {
                    return;
                }
            } else {
                // Type 3 has nine photos and covers indices 0 to 7; any other index returns with
                // nothing set. Cases 1 and 2, 3 and 4, and 5 and 6 are mirrored pairs that differ
                // only in the direction arguments.
                switch (index) {
                    case 0:
                        splitEqually(0, 2, 2);
                        this.drawableRes = R.drawable.ic_collage_9_1;
                        return;
                    case 1:
                        splitAt(0, 0.75f, 2);
                        splitAt(0, 0.33333334f, 2);
                        splitGrid(2, 4, 1);
                        splitGrid(0, 4, 1);
                        this.drawableRes = R.drawable.ic_collage_9_2;
                        return;
                    case 2:
                        splitAt(0, 0.75f, 1);
                        splitAt(0, 0.33333334f, 1);
                        splitGrid(2, 4, 2);
                        splitGrid(0, 4, 2);
                        this.drawableRes = R.drawable.ic_collage_9_3;
                        return;
                    case 3:
                        splitAt(0, 0.75f, 1);
                        splitAt(0, 0.33333334f, 1);
                        splitGrid(2, 3, 2);
                        splitAt(1, 0.75f, 2);
                        splitAt(1, 0.33333334f, 2);
                        splitGrid(0, 3, 2);
                        this.drawableRes = R.drawable.ic_collage_9_4;
                        return;
                    case 4:
                        splitAt(0, 0.75f, 2);
                        splitAt(0, 0.33333334f, 2);
                        splitGrid(2, 3, 1);
                        splitAt(1, 0.75f, 1);
                        splitAt(1, 0.33333334f, 1);
                        splitGrid(0, 3, 1);
                        this.drawableRes = R.drawable.ic_collage_9_5;
                        return;
                    case 5:
                        // Areas are regridded from the highest index down: area 2 first, then area
                        // 1, then area 0.
                        splitGrid(0, 3, 2);
                        splitAt(2, 0.75f, 1);
                        splitAt(2, 0.33333334f, 1);
                        splitGrid(1, 3, 1);
                        splitAt(0, 0.75f, 1);
                        splitAt(0, 0.33333334f, 1);
                        this.drawableRes = R.drawable.ic_collage_9_6;
                        return;
                    case 6:
                        splitGrid(0, 3, 1);
                        splitAt(2, 0.75f, 2);
                        splitAt(2, 0.33333334f, 2);
                        splitGrid(1, 3, 2);
                        splitAt(0, 0.75f, 2);
                        splitAt(0, 0.33333334f, 2);
                        this.drawableRes = R.drawable.ic_collage_9_7;
                        flagged = true;
                        return;
                    case 7:
                        splitAt(0, 0.5f, 1);
                        // Same first cut as type 5 index 2, with a three-way splitEqually on area
                        // 1 instead of a two-way one.
                        splitEqually(1, 1, 3);
                        this.drawableRes = R.drawable.ic_collage_9_8;
                        flagged = true;
                        return;
                    default:
                        return;
                }
            }
        }
        // Reached only for type 1, which has five photos and covers cases 0 to 16. Any other index
        // repeats case 15's five-way grid without an icon.
        switch (index) {
            case 0:
                splitAt(0, 0.25f, 2);
                splitAt(1, 0.6666667f, 2);
                splitAt(0, 0.5f, 1);
                splitAt(2, 0.5f, 1);
                this.drawableRes = R.drawable.ic_collage_5_1;
                return;
            case 1:
                splitAt(0, 0.6f, 1);
                splitGrid(0, 3, 2);
                splitAt(3, 0.5f, 2);
                this.drawableRes = R.drawable.ic_collage_5_2;
                return;
            case 2:
                splitAt(0, 0.4f, 2);
                splitGrid(0, 3, 1);
                splitAt(1, 0.5f, 1);
                this.drawableRes = R.drawable.ic_collage_5_3;
                return;
            case 3:
                splitAt(0, 0.4f, 2);
                splitGrid(1, 3, 1);
                splitAt(0, 0.5f, 1);
                this.drawableRes = R.drawable.ic_collage_5_4;
                return;
            case 4:
                // Cases 4 to 7 pair a 0.75 or 0.25 cut with a four-way grid on area 1 or area 0
                // respectively. Cases 6 and 7 repeat 4 and 5 with the directions swapped.
                splitAt(0, 0.75f, 1);
                splitGrid(1, 4, 2);
                this.drawableRes = R.drawable.ic_collage_5_5;
                flagged = true;
                return;
            case 5:
                splitAt(0, 0.25f, 1);
                splitGrid(0, 4, 2);
                this.drawableRes = R.drawable.ic_collage_5_6;
                flagged = true;
                return;
            case 6:
                splitAt(0, 0.75f, 2);
                splitGrid(1, 4, 1);
                this.drawableRes = R.drawable.ic_collage_5_7;
                flagged = true;
                return;
            case 7:
                splitAt(0, 0.25f, 2);
                splitGrid(0, 4, 1);
                this.drawableRes = R.drawable.ic_collage_5_8;
                flagged = true;
                return;
            case 8:
                splitAt(0, 0.25f, 1);
                splitAt(1, 0.6666667f, 1);
                splitAt(0, 0.5f, 2);
                splitAt(3, 0.5f, 2);
                this.drawableRes = R.drawable.ic_collage_5_9;
                return;
            case 9:
                splitAt(0, 0.4f, 1);
                splitAt(0, 0.5f, 2);
                splitGrid(2, 3, 2);
                this.drawableRes = R.drawable.ic_collage_5_10;
                return;
            case 10:
                // Cases 10 to 13 set the ratio at the four combinations of one third and two
                // thirds, then halve one area: area 2, 1, 3 or 0 respectively.
                setRatio(0.33333334f, 0.33333334f, 0);
                splitAt(2, 0.5f, 1);
                this.drawableRes = R.drawable.ic_collage_5_11;
                return;
            case 11:
                setRatio(0.6666667f, 0.6666667f, 0);
                splitAt(1, 0.5f, 1);
                this.drawableRes = R.drawable.ic_collage_5_12;
                return;
            case 12:
                setRatio(0.33333334f, 0.6666667f, 0);
                splitAt(3, 0.5f, 1);
                this.drawableRes = R.drawable.ic_collage_5_13;
                return;
            case 13:
                setRatio(0.6666667f, 0.33333334f, 0);
                splitAt(0, 0.5f, 1);
                this.drawableRes = R.drawable.ic_collage_5_14;
                return;
            case 14:
                // This is the only call to splitIntoFive in this class.
                splitIntoFive(0);
                this.drawableRes = R.drawable.ic_collage_5_15;
                flagged = true;
                return;
            case 15:
                splitGrid(0, 5, 1);
                this.drawableRes = R.drawable.ic_collage_5_16;
                return;
            case 16:
                splitGrid(0, 5, 2);
                this.drawableRes = R.drawable.ic_collage_5_17;
                return;
            default:
                splitGrid(0, 5, 1);
                return;
        }
    }

    @Override
    public final int getPhotoCount() {
        // Types 0 to 6 hold 8, 5, 4, 9, 1, 7 and 6 photos, and any other type holds 3. For each
        // type that sets icons, the digit after ic_collage_ in its icon names equals this count.
        switch (this.collageType) {
            case 0:
                return 8;
            case 1:
                return 5;
            case 2:
                return 4;
            case 3:
                return 9;
            case 4:
                return 1;
            case 5:
                return 7;
            case 6:
                return 6;
            default:
                return 3;
        }
    }
}
