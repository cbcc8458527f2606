package grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import w6.CollageLayout;

/**
 * The collage: the areas of a CollageLayout laid over the view, each cell showing one picture
 * cropped to fill it, with a gap of collagePadding pixels between cells and corners rounded by
 * collageRadian pixels. A tap selects the cell under it.
 */
public class NsGridView extends View {

    /** Called when a tap selects a cell. */
    public interface OnNsSelectedListener {
        void onNsSelected(NsGrid grid, int index);
    }

    /** Called when a tap lands outside every cell and the selection is cleared. */
    public interface OnNsUnSelectedListener {
        void onNsUnSelected();
    }

    private CollageLayout nsLayout;
    private final ArrayList<NsGrid> nsGrids = new ArrayList<>();
    private NsGrid nsGrid;
    private NsGrid prevHandlingNsGrid;
    private float collagePadding;
    private float collageRadian;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.BLUE;
    private int handleBarColor = Color.BLUE;
    private int animateDuration = 300;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    /** The view's own placeholder; placeholderDrawable is what empty cells show now. */
    private final Drawable placeHolderDrawable = new ColorDrawable(Color.LTGRAY);
    private Drawable placeholderDrawable = placeHolderDrawable;
    private OnNsSelectedListener onNsSelectedListener;
    private OnNsUnSelectedListener onNsUnSelectedListener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public NsGridView(Context context) {
        this(context, null);
    }

    public NsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public CollageLayout getNsLayout() {
        return nsLayout;
    }

    /**
     * Sets the layout. The pictures already in the collage go into its cells in order; cells left
     * over are placeholders and pictures left over are dropped.
     */
    public void setNsLayout(CollageLayout layout) {
        ArrayList<NsGrid> old = new ArrayList<>(nsGrids);
        nsGrids.clear();
        nsGrid = null;
        prevHandlingNsGrid = null;
        nsLayout = layout;
        if (layout != null) {
            int next = 0;
            for (RectF area : layout.getAreas()) {
                NsGrid cell = new NsGrid(area);
                while (next < old.size() && old.get(next).getGridIsPlaceHolder()) next++;
                if (next < old.size()) {
                    NsGrid from = old.get(next++);
                    cell.setPicture(from.getOriginDrawable(), from.getPath());
                    cell.setFilteredDrawable(from.getDrawable());
                }
                nsGrids.add(cell);
            }
        }
        layoutCells();
        invalidate();
    }

    public List<NsGrid> getNsGrids() {
        return nsGrids;
    }

    /** The selected cell, or null. */
    public NsGrid getNsGrid() {
        return nsGrid;
    }

    public void setNsGrid(NsGrid grid) {
        nsGrid = grid;
        invalidate();
    }

    public NsGrid getPrevHandlingNsGrid() {
        return prevHandlingNsGrid;
    }

    public void setPrevHandlingNsGrid(NsGrid grid) {
        prevHandlingNsGrid = grid;
    }

    /** The number of cells that hold a picture. */
    public int getCountCurrentGridsInNsView() {
        int count = 0;
        for (NsGrid cell : nsGrids) if (!cell.getGridIsPlaceHolder()) count++;
        return count;
    }

    /** Puts the pictures into the cells in order, each with its path. */
    public void setBitmaps(List<Bitmap> bitmaps, List<String> paths) {
        for (int i = 0; i < nsGrids.size() && i < bitmaps.size(); i++) {
            nsGrids.get(i).setPicture(toDrawable(bitmaps.get(i)), i < paths.size() ? paths.get(i) : "");
        }
        invalidate();
    }

    /** Puts the picture into the first empty cell. */
    public void setBitmapWithPath(Bitmap bitmap, String path) {
        for (NsGrid cell : nsGrids) {
            if (cell.getGridIsPlaceHolder()) {
                cell.setPicture(toDrawable(bitmap), path);
                break;
            }
        }
        invalidate();
    }

    /** Replaces the picture of the selected cell, or fills the first empty cell if none is selected. */
    public void replaceImage(Bitmap bitmap, String path) {
        if (nsGrid != null) {
            nsGrid.setPicture(toDrawable(bitmap), path);
            invalidate();
        } else {
            setBitmapWithPath(bitmap, path);
        }
    }

    /** Shows bitmap in the selected cell, keeping its original picture and path. */
    public void setCurrentBitmap(Bitmap bitmap) {
        if (nsGrid == null) return;
        nsGrid.setFilteredDrawable(toDrawable(bitmap));
        invalidate();
    }

    /** Takes the selected cell out of the collage. */
    public void removeCurrentGrid() {
        if (nsGrid == null) return;
        nsGrids.remove(nsGrid);
        nsGrid = null;
        invalidate();
    }

    public void flipHorizontally() {
        if (nsGrid == null) return;
        nsGrid.flipHorizontal = !nsGrid.flipHorizontal;
        invalidate();
    }

    public void flipVertically() {
        if (nsGrid == null) return;
        nsGrid.flipVertical = !nsGrid.flipVertical;
        invalidate();
    }

    public void rotate(float degrees) {
        if (nsGrid == null) return;
        nsGrid.rotation = (nsGrid.rotation + degrees) % 360f;
        invalidate();
    }

    public float getCollagePadding() {
        return collagePadding;
    }

    public void setCollagePadding(float padding) {
        collagePadding = padding;
        layoutCells();
        invalidate();
    }

    public float getCollageRadian() {
        return collageRadian;
    }

    public void setCollageRadian(float radian) {
        collageRadian = radian;
        invalidate();
    }

    /** The margin around the whole collage, in pixels. */
    public void setPaddingCollageView(int padding) {
        setPadding(padding, padding, padding, padding);
        layoutCells();
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int size) {
        lineSize = size;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getSelectedLineColor() {
        return selectedLineColor;
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
    }

    public int getHandleBarColor() {
        return handleBarColor;
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
    }

    public int getAnimateDuration() {
        return animateDuration;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public boolean isNeedDrawOuterLine() {
        return needDrawOuterLine;
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public void setPlaceholderDrawable(Drawable drawable) {
        placeholderDrawable = drawable;
        invalidate();
    }

    public void setOnNsSelectedListener(OnNsSelectedListener listener) {
        onNsSelectedListener = listener;
    }

    public void setOnNsUnSelectedListener(OnNsUnSelectedListener listener) {
        onNsUnSelectedListener = listener;
    }

    /** Lets go of the pictures and the listeners. */
    public void release() {
        nsGrids.clear();
        nsGrid = null;
        prevHandlingNsGrid = null;
        onNsSelectedListener = null;
        onNsUnSelectedListener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCells();
    }

    private void layoutCells() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float half = collagePadding / 2f;
        for (NsGrid cell : nsGrids) {
            cell.bounds.set(
                    left + cell.area.left * width + half,
                    top + cell.area.top * height + half,
                    left + cell.area.right * width - half,
                    top + cell.area.bottom * height - half);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (NsGrid cell : nsGrids) {
            RectF b = cell.bounds;
            if (b.width() <= 0 || b.height() <= 0) continue;
            canvas.save();
            clip.reset();
            clip.addRoundRect(b, collageRadian, collageRadian, Path.Direction.CW);
            canvas.clipPath(clip);
            Drawable picture = cell.getDrawable();
            if (cell.getGridIsPlaceHolder() || picture == null) {
                if (placeholderDrawable != null) {
                    placeholderDrawable.setBounds((int) b.left, (int) b.top, (int) b.right, (int) b.bottom);
                    placeholderDrawable.draw(canvas);
                }
            } else {
                drawPicture(canvas, cell, picture);
            }
            canvas.restore();
            if (needDrawLine && cell == nsGrid) {
                linePaint.setStrokeWidth(lineSize);
                linePaint.setColor(selectedLineColor);
                canvas.drawRoundRect(b, collageRadian, collageRadian, linePaint);
            } else if (needDrawOuterLine) {
                linePaint.setStrokeWidth(lineSize);
                linePaint.setColor(lineColor);
                canvas.drawRoundRect(b, collageRadian, collageRadian, linePaint);
            }
        }
    }

    // The picture is scaled to cover the cell and centred on it (a centre crop), after its flips
    // and rotation.
    private void drawPicture(Canvas canvas, NsGrid cell, Drawable picture) {
        RectF b = cell.bounds;
        boolean quarterTurn = Math.round(cell.rotation / 90f) % 2 != 0;
        float pw = picture.getIntrinsicWidth() > 0 ? picture.getIntrinsicWidth() : b.width();
        float ph = picture.getIntrinsicHeight() > 0 ? picture.getIntrinsicHeight() : b.height();
        float coverW = quarterTurn ? b.height() : b.width();
        float coverH = quarterTurn ? b.width() : b.height();
        float scale = Math.max(coverW / pw, coverH / ph);
        canvas.translate(b.centerX(), b.centerY());
        canvas.rotate(cell.rotation);
        canvas.scale(cell.flipHorizontal ? -scale : scale, cell.flipVertical ? -scale : scale);
        picture.setBounds(Math.round(-pw / 2f), Math.round(-ph / 2f), Math.round(pw / 2f), Math.round(ph / 2f));
        picture.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < nsGrids.size(); i++) {
                NsGrid cell = nsGrids.get(i);
                if (cell.bounds.contains(event.getX(), event.getY())) {
                    prevHandlingNsGrid = nsGrid;
                    nsGrid = cell;
                    invalidate();
                    if (onNsSelectedListener != null) onNsSelectedListener.onNsSelected(cell, i);
                    return true;
                }
            }
            prevHandlingNsGrid = nsGrid;
            nsGrid = null;
            invalidate();
            if (onNsUnSelectedListener != null) onNsUnSelectedListener.onNsUnSelected();
        }
        return true;
    }

    private Drawable toDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
    }
}
