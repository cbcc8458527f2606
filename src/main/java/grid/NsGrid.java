package grid;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One cell of the collage: its area of the layout, the picture it shows and where that picture
 * came from. A cell without a picture is a placeholder.
 */
public class NsGrid {
    /** The cell's area of the layout, in unit coordinates. */
    final RectF area;
    /** The cell's place in the view, in pixels, set on each layout pass. */
    final RectF bounds = new RectF();

    private Drawable drawable;
    private Drawable originDrawable;
    private String path = "";
    private boolean placeholder = true;
    private boolean editable;
    float rotation;
    boolean flipHorizontal;
    boolean flipVertical;

    NsGrid(RectF area) {
        this.area = area;
    }

    /** The picture shown, filtered if a filter was applied. */
    public Drawable getDrawable() {
        return drawable;
    }

    /** The picture as it was given, before any filter. */
    public Drawable getOriginDrawable() {
        return originDrawable;
    }

    public Drawable currentDrawable() {
        return drawable;
    }

    public String getPath() {
        return path;
    }

    public boolean getGridIsPlaceHolder() {
        return placeholder;
    }

    public boolean hasImage() {
        return !placeholder;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Shows a filtered copy of the picture; the original stays for the next filter. */
    public void setFilteredDrawable(Drawable filtered) {
        this.drawable = filtered;
    }

    void setPicture(Drawable picture, String path) {
        this.drawable = picture;
        this.originDrawable = picture;
        this.path = path == null ? "" : path;
        this.placeholder = picture == null;
        this.rotation = 0f;
        this.flipHorizontal = false;
        this.flipVertical = false;
    }
}
