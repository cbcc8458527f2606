package w6;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A collage layout: the collage frame cut into rectangular areas, one picture per area. Areas are
 * kept in unit coordinates (the frame is 0..1 on both axes), ordered top to bottom, then left to
 * right, so an area's index is the cell a picture goes into. A subclass cuts the frame in
 * setupLayout; the cuts run once, the first time the areas are read.
 */
public abstract class CollageLayout {
    /** A cut along a horizontal line: the area becomes a top and a bottom part. */
    public static final int HORIZONTAL = 1;
    /** A cut along a vertical line: the area becomes a left and a right part. */
    public static final int VERTICAL = 2;

    public int layoutIndex;
    public int drawableRes;
    public boolean flagged;

    /**
     * Null until the first getAreas; after that, only the split methods change it.
     */
    private ArrayList<RectF> areas;

    protected CollageLayout(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    /** How many layouts the set of this layout holds. */
    public abstract int getLayoutCount();

    /** How many pictures the set of this layout is meant for. */
    public abstract int getPhotoCount();

    /** Cuts the frame for the layout at layoutIndex and sets its preview icon. */
    public abstract void setupLayout();

    public int getIconRes() {
        return drawableRes;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /** The areas of this layout, in unit coordinates, in picture order. */
    public List<RectF> getAreas() {
        // The cuts run here rather than in the constructor, because subclass fields are not yet
        // set while the base constructor runs.
        if (areas == null) {
            areas = new ArrayList<>();
            // The first area is the whole frame, index 0, which setupLayout's first cut starts
            // from.
            areas.add(new RectF(0f, 0f, 1f, 1f));
            setupLayout();
        }
        // A read-only view, so callers cannot change the areas.
        return Collections.unmodifiableList(areas);
    }

    /** The number of pictures this layout holds. */
    public int count() {
        return getAreas().size();
    }

    /** Cuts the area at index in two, at ratio of its height (HORIZONTAL) or width (VERTICAL). */
    protected void splitAt(int index, float ratio, int direction) {
        // The area leaves the list and its parts are appended. sortAreas then restores picture
        // order, so indexes can shift after every cut.
        RectF area = areas.remove(index);
        if (direction == HORIZONTAL) {
            // With ratio 0.25 on an area 0..1 tall, the line falls at 0.25: a quarter on top and
            // three quarters below.
            float y = area.top + area.height() * ratio;
            areas.add(new RectF(area.left, area.top, area.right, y));
            areas.add(new RectF(area.left, y, area.right, area.bottom));
        } else {
            // Any direction other than HORIZONTAL cuts vertically.
            float x = area.left + area.width() * ratio;
            areas.add(new RectF(area.left, area.top, x, area.bottom));
            areas.add(new RectF(x, area.top, area.right, area.bottom));
        }
        sortAreas();
    }

    /** Cuts the area at index into parts equal strips, stacked (HORIZONTAL) or side by side. */
    protected void splitGrid(int index, int parts, int direction) {
        RectF area = areas.remove(index);
        // With parts 0 the area is removed and nothing is added.
        for (int i = 0; i < parts; i++) {
            // Equal fractions: parts 3 gives edges 0, 1/3, 2/3 and 1.
            float from = (float) i / parts;
            float to = (float) (i + 1) / parts;
            if (direction == HORIZONTAL) {
                areas.add(new RectF(area.left, area.top + area.height() * from, area.right, area.top + area.height() * to));
            } else {
                areas.add(new RectF(area.left + area.width() * from, area.top, area.left + area.width() * to, area.bottom));
            }
        }
        sortAreas();
    }

    /**
     * Cuts the area at index into an equal grid by columnLines vertical and rowLines horizontal
     * lines, so (columnLines + 1) x (rowLines + 1) cells.
     */
    protected void splitEqually(int index, int columnLines, int rowLines) {
        RectF area = areas.remove(index);
        // columnLines 1 and rowLines 2 give 2 x 3 = 6 cells.
        int columns = columnLines + 1;
        int rows = rowLines + 1;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                // Shared edges come from the same expression, so neighbouring cells meet at
                // exactly the same float and no gap opens.
                areas.add(new RectF(
                        area.left + area.width() * c / columns,
                        area.top + area.height() * r / rows,
                        area.left + area.width() * (c + 1) / columns,
                        area.top + area.height() * (r + 1) / rows));
            }
        }
        sortAreas();
    }

    /**
     * Cuts the area at index into four by a cross: a vertical line at columnRatio of its width and
     * a horizontal line at rowRatio of its height.
     */
    protected void setRatio(float columnRatio, float rowRatio, int index) {
        RectF area = areas.remove(index);
        // columnRatio 0.5 and rowRatio 0.5 give four equal quarters.
        float x = area.left + area.width() * columnRatio;
        float y = area.top + area.height() * rowRatio;
        areas.add(new RectF(area.left, area.top, x, y));
        areas.add(new RectF(x, area.top, area.right, y));
        areas.add(new RectF(area.left, y, x, area.bottom));
        areas.add(new RectF(x, y, area.right, area.bottom));
        sortAreas();
    }

    /**
     * Cuts the area at index into five: four pieces wound around a centre square, each a third
     * thick and two thirds long.
     */
    protected void splitIntoFive(int index) {
        RectF area = areas.remove(index);
        // In a unit frame the lines fall at 1/3 and 2/3.
        float x1 = area.left + area.width() / 3f;
        float x2 = area.left + area.width() * 2f / 3f;
        float y1 = area.top + area.height() / 3f;
        float y2 = area.top + area.height() * 2f / 3f;
        areas.add(new RectF(area.left, area.top, x2, y1));
        areas.add(new RectF(x2, area.top, area.right, y2));
        areas.add(new RectF(x1, y2, area.right, area.bottom));
        areas.add(new RectF(area.left, y1, x1, area.bottom));
        // After sorting, the indexes are 0 top, 1 right, 2 left, 3 centre, 4 bottom, because rows
        // go by top and then by left.
        areas.add(new RectF(x1, y1, x2, y2));
        sortAreas();
    }

    private void sortAreas() {
        // Edges cut from the same ratios can differ in the last float bit, so tops that close
        // count as one row.
        Collections.sort(areas, (a, b) -> {
            // 1e-4 of the frame is far above float rounding yet far below any real cut: tops
            // 0.33333334 and 0.3333333 make one row.
            if (Math.abs(a.top - b.top) > 1e-4f) return Float.compare(a.top, b.top);
            return Float.compare(a.left, b.left);
        });
    }
}
