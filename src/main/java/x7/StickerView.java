/*
 * A movable image sticker: one bitmap drawn through a single Matrix, which touch gestures, sliders
 * and nudge calls all edit by post-concatenating rotations, scales and translations. centerBitmap,
 * setupBitmap or setBitmap must run before the view draws or takes a touch, since they set
 * mainBitmap, derive minScale and maxScale from it and decode the handle icons that onDraw and
 * onTouchEvent dereference. Each onDraw maps the bitmap's corners through the matrix, draws it and
 * stores the corner handle rectangles that the next ACTION_DOWN hit-tests. Gestures set the
 * isPinching, isResizing or isDragging flags on DOWN or POINTER_DOWN; MOVE applies the matching
 * change and reports the rounded angle and the scale percentage to the StickerListener.
 */
package x7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.math.MathUtils;

import listeners.StickerListener;
import me.AppConstants;
import xh.AppLog;

public final class StickerView extends AppCompatImageView {
    public int deleteIconWidth;
    public int deleteIconHeight;
    public int resizeIconWidth;
    public int resizeIconHeight;
    public int flipIconWidth;
    public int flipIconHeight;
    public int topIconWidth;
    public int topIconHeight;
    /**
     * Angle in degrees from the last applied rotation step: the two-finger angle while pinching,
     * or the touch angle around the mapped top-left while resizing.
     */
    public float previousAngle;
    public boolean isPinching;
    /**
     * Finger distance from midPoint at the last accepted resize step; resize scales by the ratio
     * of the new distance to this one.
     */
    public float previousDistance;
    public boolean isResizing;
    public boolean isDragging;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Half the bitmap's unscaled diagonal; finger distance divided by it gives the scale the
     * resize handle would set.
     */
    public double halfDiagonal;
    /**
     * Two-finger span from the previous pinch event; it is updated every MOVE, so each ratio is
     * relative to the last event, not to the gesture start.
     */
    public float previousSpan;
    /**
     * Translation applied after scaling about the bitmap centre; setScaleFromSlider recomputes
     * these from the matrix, and the nudge setters and drag keep them moving with it.
     */
    public float offsetX;
    public float offsetY;
    public StickerListener stickerListener;
    /**
     * Set by centerBitmap; onSizeChanged clears it, and it leaves the flag false in every case.
     */
    public boolean bitmapPending;
    public Bitmap deleteBitmap;
    public Bitmap flipVBitmap;
    public Bitmap topBitmap;
    public Bitmap resizeBitmap;
    public Bitmap mainBitmap;
    /**
     * Pivot for gesture rotation and scaling: the midpoint of two fingers on POINTER_DOWN, or the
     * midpoint of the touch and the mapped top-left on DOWN in the resize handle.
     */
    public final PointF midPoint = new PointF();
    public final float minSpan;
    public Matrix matrix;
    public boolean inEdit;
    public float minScale;
    /**
     * With 1, maxScale lets the longer bitmap side reach exactly the screen width.
     */
    public final float maxScaleFactor;
    public float maxScale;
    public final boolean resizeEnabled;
    public int viewWidth;
    public int viewHeight;
    /**
     * Handle rectangles in view pixels, rebuilt on every onDraw and read by the ACTION_DOWN hit
     * tests, so taps match the last drawn positions.
     */
    public final Rect deleteRect;
    public final Rect resizeRect;
    public final Rect flipRect;
    public final Rect topRect;
    public final Paint linePaint;
    public final Paint bitmapPaint;

    /**
     * Starts in edit mode with provisional scale bounds 0.5 to 1.2, which initScaleAndIcons
     * replaces once a bitmap is set.
     */
    public StickerView(Context context, int viewWidth, int viewHeight) {
        super(context);
        this.minSpan = 20.0f;
        this.matrix = new Matrix();
        this.inEdit = true;
        this.minScale = 0.5f;
        this.maxScaleFactor = 1.0f;
        this.maxScale = 1.2f;
        this.resizeEnabled = true;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.deleteRect = new Rect();
        this.resizeRect = new Rect();
        this.flipRect = new Rect();
        this.topRect = new Rect();
        this.linePaint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, so the scaled and rotated sticker is sampled
        // smoothly.
        this.bitmapPaint = new Paint(2);
        this.bitmapPaint.setFilterBitmap(true);
        this.linePaint.setColor(getContext().getColor(com.beldetra.ninecutforinstagram.R.color.red_e73a3d));
        this.linePaint.setAntiAlias(true);
        this.linePaint.setDither(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2.0f);
    }

    /**
     * Inclusive test on the first pointer only; a touch exactly on an edge counts as inside.
     */
    public static boolean isPointInRect(MotionEvent motionEvent, Rect rect) {
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        return motionEvent.getX(0) >= left && motionEvent.getX(0) <= right && motionEvent.getY(0) >= top && motionEvent.getY(0) <= bottom;
    }

    /**
     * Distance between the first two pointers, or 0 unless exactly two are down, so a third finger
     * yields 0. Example: pointers at (100, 100) and (130, 140) give 50.
     */
    public static float getPointerSpan(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() != 2) {
            return 0.0f;
        }
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        AppLog.INSTANCE.log("StickerView");
        return (float) Math.sqrt((y * y) + (x * x));
    }

    /**
     * Angle of the vector from pointer 1 to pointer 0 in degrees, from -180 to 180; with fewer
     * than two pointers it returns 0.
     */
    public final float getPointerAngle(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2) {
            return 0.0f;
        }
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * Uses the first pointer only; both gesture branches compare this distance with
     * previousDistance.
     */
    public final float getDistanceFromMid(MotionEvent motionEvent) {
        return (float) Math.hypot(motionEvent.getX(0) - this.midPoint.x, motionEvent.getY(0) - this.midPoint.y);
    }

    /**
     * Bounds come from the longer side. minScale shrinks that side to the screen width / 8, or stays 1
     * when the side is already smaller. maxScale stretches it to maxScaleFactor * the screen width.
     * Example: if the screen width were 1080 and the side 540, that gives 0.25 and 2.
     */
    public final void initScaleAndIcons() {
        int width = this.mainBitmap.getWidth();
        int height = this.mainBitmap.getHeight();
        float scale = 1.0f;
        if (width >= height) {
            float minSize = AppConstants.INSTANCE.getScreenWidth() / 8;
            if (!(this.mainBitmap.getWidth() < minSize)) {
                scale = (minSize * 1.0f) / this.mainBitmap.getWidth();
            }
            this.minScale = scale;
            this.maxScale = (this.maxScaleFactor * AppConstants.INSTANCE.getScreenWidth()) / this.mainBitmap.getWidth();
        } else {
            float minSize = AppConstants.INSTANCE.getScreenWidth() / 8;
            if (!(this.mainBitmap.getHeight() < minSize)) {
                scale = (minSize * 1.0f) / this.mainBitmap.getHeight();
            }
            this.minScale = scale;
            this.maxScale = (this.maxScaleFactor * AppConstants.INSTANCE.getScreenWidth()) / this.mainBitmap.getHeight();
        }
        // The icons are decoded again on each placement and drawn at 70% of their decoded size;
        // these sizes set the handle rectangles in onDraw.
        this.topBitmap = BitmapFactory.decodeResource(getResources(), com.beldetra.ninecutforinstagram.R.drawable.icon_top_enable);
        this.deleteBitmap = BitmapFactory.decodeResource(getResources(), com.beldetra.ninecutforinstagram.R.drawable.icon_delete);
        this.flipVBitmap = BitmapFactory.decodeResource(getResources(), com.beldetra.ninecutforinstagram.R.drawable.icon_flip);
        this.resizeBitmap = BitmapFactory.decodeResource(getResources(), com.beldetra.ninecutforinstagram.R.drawable.icon_resize);
        this.deleteIconWidth = (int) (this.deleteBitmap.getWidth() * 0.7f);
        this.deleteIconHeight = (int) (this.deleteBitmap.getHeight() * 0.7f);
        this.resizeIconWidth = (int) (this.resizeBitmap.getWidth() * 0.7f);
        this.resizeIconHeight = (int) (this.resizeBitmap.getHeight() * 0.7f);
        this.flipIconWidth = (int) (this.flipVBitmap.getWidth() * 0.7f);
        this.flipIconHeight = (int) (this.flipVBitmap.getHeight() * 0.7f);
        this.topIconWidth = (int) (this.topBitmap.getWidth() * 0.7f);
        this.topIconHeight = (int) (this.topBitmap.getHeight() * 0.7f);
    }

    public final boolean isInResizeRect(MotionEvent motionEvent) {
        Rect rect = this.resizeRect;
        // Resize handle with a 20px touch margin on every side
        int left = rect.left - 20;
        int top = -20 + rect.top;
        int right = rect.right + 20;
        int bottom = 20 + rect.bottom;
        return motionEvent.getX(0) >= left && motionEvent.getX(0) <= right && motionEvent.getY(0) >= top && motionEvent.getY(0) <= bottom;
    }

    /**
     * Angle from the bitmap's mapped top-left corner, which is the matrix translation, to the
     * first pointer; the resize gesture rotates by changes in this angle.
     */
    public final float getTouchAngle(MotionEvent motionEvent) {
        AppLog.INSTANCE.log("StickerView");
        float[] values = new float[9];
        this.matrix.getValues(values);
        float originX = (values[1] * 0.0f) + (values[0] * 0.0f) + values[2];
        float originY = (values[4] * 0.0f) + (values[3] * 0.0f) + values[5];
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - originY, motionEvent.getX(0) - originX));
    }

    /**
     * Resets any earlier transform, so the new bitmap starts unrotated and centred in the view.
     */
    public final void centerBitmap(Bitmap bitmap) {
        this.matrix.reset();
        this.bitmapPending = true;
        this.mainBitmap = bitmap;
        updateHalfDiagonal();
        initScaleAndIcons();
        int width = this.mainBitmap.getWidth();
        int height = this.mainBitmap.getHeight();
        AppLog.INSTANCE.log("StickerView");
        AppLog.INSTANCE.log("StickerView");
        this.offsetX = (this.viewWidth / 2.0f) - (width / 2);
        this.offsetY = (this.viewHeight / 2.0f) - (height / 2);
        // Starting scale is half the gap between the bounds, not their midpoint. Example: bounds
        // 0.25 and 2 give 0.875.
        float scale = (this.maxScale - this.minScale) / 2.0f;
        AppLog.INSTANCE.log("StickerView");
        // An identity matrix maps the centre to itself, so centerX and centerY are the
        // integer-halved bitmap centre. Scaling about it leaves the centre fixed, and the offsets
        // then move it to the view centre: view 1080x1920 and bitmap 540x300 give offsets 270 and
        // 810, putting (270, 150) at (540, 960).
        Matrix matrix = new Matrix();
        float halfWidth = this.mainBitmap.getWidth() / 2;
        float[] src = {halfWidth, this.mainBitmap.getHeight() / 2};
        float[] dst = new float[2];
        matrix.mapPoints(dst, src);
        float centerX = dst[0];
        float centerY = dst[1];
        this.matrix.postScale(scale, scale, centerX, centerY);
        this.matrix.postTranslate(this.offsetX, this.offsetY);
    }

    /**
     * For a matrix built from rotation, uniform scale and translation, index 1 holds -sin times
     * scale and index 0 holds cos times scale. The atan2 gives minus the angle, and the sign flip
     * returns postRotate's angle in whole degrees; 57.29577951308232 converts radians to degrees.
     * Example: postRotate(30) gives 30.
     */
    public final float getCurrentDegreeFromMatrix() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return -Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232d);
    }

    /**
     * Length of the first column: with rotation and uniform scale, cos and sin times s, it is s
     * whatever the angle. Example: scale 2 rotated 90 degrees has 0 and 2 there, giving 2.
     */
    public final float getCurrentScale() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        float scaleX = values[0];
        float skewY = values[3];
        return (float) Math.sqrt((skewY * skewY) + (scaleX * scaleX));
    }

    /**
     * Current scale as a percentage of maxScale, capped at 100. Example: scale 0.6 with maxScale
     * 1.2 gives 50.
     */
    public final float getCurrentScaleFromMatrix() {
        return Math.min((getCurrentScale() / this.maxScale) * 100.0f, 100.0f);
    }

    public final boolean getInEdit() {
        return this.inEdit;
    }

    public final void updateHalfDiagonal() {
        double width = this.mainBitmap.getWidth();
        this.halfDiagonal = Math.hypot(width, this.mainBitmap.getHeight()) / 2.0d;
    }

    /**
     * Handle rectangles are recomputed before the inEdit check, so handle taps still register
     * while the frame and icons are hidden.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        AppLog.INSTANCE.log("StickerView");
        float[] values = new float[9];
        this.matrix.getValues(values);
        // Corners of the bitmap mapped through the matrix
        float topLeftX = (values[1] * 0.0f) + (values[0] * 0.0f) + values[2];
        float topLeftY = (values[4] * 0.0f) + (values[3] * 0.0f) + values[5];
        float topRightX = (values[1] * 0.0f) + (values[0] * this.mainBitmap.getWidth()) + values[2];
        float topRightY = (values[4] * 0.0f) + (values[3] * this.mainBitmap.getWidth()) + values[5];
        float bottomLeftX = (values[1] * this.mainBitmap.getHeight()) + (values[0] * 0.0f) + values[2];
        float bottomLeftY = (values[4] * this.mainBitmap.getHeight()) + (values[3] * 0.0f) + values[5];
        float bottomRightX = (values[1] * this.mainBitmap.getHeight()) + (values[0] * this.mainBitmap.getWidth()) + values[2];
        float bottomRightY = (values[4] * this.mainBitmap.getHeight()) + (values[3] * this.mainBitmap.getWidth()) + values[5];
        canvas.save();
        canvas.drawBitmap(this.mainBitmap, this.matrix, this.bitmapPaint);
        // Each handle is centred on a mapped corner: delete at top-right, resize at bottom-right,
        // topRect at top-left, flipRect at bottom-left.
        Rect rect = this.deleteRect;
        float halfDeleteWidth = this.deleteIconWidth / 2;
        rect.left = (int) (topRightX - halfDeleteWidth);
        rect.right = (int) (halfDeleteWidth + topRightX);
        float halfDeleteHeight = this.deleteIconHeight / 2;
        rect.top = (int) (topRightY - halfDeleteHeight);
        rect.bottom = (int) (halfDeleteHeight + topRightY);
        Rect rect2 = this.resizeRect;
        float halfResizeWidth = this.resizeIconWidth / 2;
        rect2.left = (int) (bottomRightX - halfResizeWidth);
        rect2.right = (int) (halfResizeWidth + bottomRightX);
        float halfResizeHeight = this.resizeIconHeight / 2;
        rect2.top = (int) (bottomRightY - halfResizeHeight);
        rect2.bottom = (int) (halfResizeHeight + bottomRightY);
        Rect rect3 = this.topRect;
        float halfFlipWidth = this.flipIconWidth / 2;
        rect3.left = (int) (topLeftX - halfFlipWidth);
        rect3.right = (int) (halfFlipWidth + topLeftX);
        float halfFlipHeight = this.flipIconHeight / 2;
        rect3.top = (int) (topLeftY - halfFlipHeight);
        rect3.bottom = (int) (halfFlipHeight + topLeftY);
        Rect rect4 = this.flipRect;
        float halfTopWidth = this.topIconWidth / 2;
        rect4.left = (int) (bottomLeftX - halfTopWidth);
        rect4.right = (int) (bottomLeftX + halfTopWidth);
        float halfTopHeight = this.topIconHeight / 2;
        rect4.top = (int) (bottomLeftY - halfTopHeight);
        rect4.bottom = (int) (halfTopHeight + bottomLeftY);
        // The frame joins the four mapped corners, so it rotates with the sticker; only three
        // icons are drawn.
        if (this.inEdit) {
            canvas.drawLine(topLeftX, topLeftY, topRightX, topRightY, this.linePaint);
            canvas.drawLine(topRightX, topRightY, bottomRightX, bottomRightY, this.linePaint);
            canvas.drawLine(bottomLeftX, bottomLeftY, bottomRightX, bottomRightY, this.linePaint);
            canvas.drawLine(bottomLeftX, bottomLeftY, topLeftX, topLeftY, this.linePaint);
            canvas.drawBitmap(this.deleteBitmap, (Rect) null, rect, (Paint) null);
            canvas.drawBitmap(this.resizeBitmap, (Rect) null, rect2, (Paint) null);
            canvas.drawBitmap(this.topBitmap, (Rect) null, rect3, (Paint) null);
        }
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        if (this.mainBitmap == null || this.bitmapPending) {
            this.bitmapPending = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        int actionMasked = motionEvent.getActionMasked();
        AppLog.INSTANCE.log("StickerView %d", actionMasked);
        AppLog.INSTANCE.log("StickerView");
        PointF pointF = this.midPoint;
        // DOWN, UP, MOVE, CANCEL and POINTER_DOWN are handled. Any other action is consumed and
        // does nothing.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    float scaleFactor = 1.0f;
                    // Pinch takes priority over resize and drag. After lifting one of two fingers
                    // isPinching stays set: later MOVEs read angle 0 and span 0 and change nothing
                    // until UP or CANCEL.
                    if (this.isPinching) {
                        float pointerAngle = getPointerAngle(motionEvent);
                        // Rotation is doubled relative to finger movement, and a reading of
                        // exactly 0 degrees is skipped, just like the no-second-pointer case.
                        if (pointerAngle != 0.0f) {
                            this.matrix.postRotate((pointerAngle - this.previousAngle) * 2.0f, pointF.x, pointF.y);
                            AppLog.INSTANCE.log("StickerView");
                            this.previousAngle = pointerAngle;
                        }
                        float pointerSpan = getPointerSpan(motionEvent);
                        AppLog.INSTANCE.log("StickerView");
                        // A span of 0 or under minSpan (20 px) gives ratio 1. Example:
                        // previousSpan 200 and span 220 give 1.1.
                        float spanRatio = (pointerSpan == 0.0f || pointerSpan < this.minSpan) ? 1.0f : pointerSpan / this.previousSpan;
                        float currentScale = getCurrentScale() * spanRatio;
                        AppLog.INSTANCE.log("StickerView");
                        // The step is refused when it would shrink at or below minScale, grow at
                        // or above maxScale, or widen the span while the scale already reads 100%.
                        // Example: scale 1.15 times 1.1 is 1.265, which meets maxScale 1.2 while
                        // growing, so the factor stays 1.
                        if ((currentScale <= this.minScale && spanRatio < 1.0f) || (currentScale >= this.maxScale && spanRatio > 1.0f)
                                || (pointerSpan >= this.previousSpan && getCurrentScaleFromMatrix() == 100.0f)) {
                            AppLog.INSTANCE.log("StickerView");
                        } else {
                            this.previousDistance = getDistanceFromMid(motionEvent);
                            AppLog.INSTANCE.log("StickerView");
                            scaleFactor = spanRatio;
                        }
                        // Runs even when the step is refused, with factor 1, so the listener still
                        // gets the current angle and scale.
                        this.matrix.postScale(scaleFactor, scaleFactor, pointF.x, pointF.y);
                        this.previousSpan = pointerSpan;
                        StickerListener stickerListener = this.stickerListener;
                        if (stickerListener != null) {
                            stickerListener.onStickerRotate(getCurrentDegreeFromMatrix(), getCurrentScaleFromMatrix());
                        }
                        invalidate();
                        return true;
                    }
                    // The resize handle rotates and scales around midPoint: rotation follows the
                    // finger's angle around the mapped top-left, doubled, and scale follows its
                    // distance from midPoint.
                    if (this.isResizing) {
                        AppLog.INSTANCE.log("StickerView");
                        this.matrix.postRotate((getTouchAngle(motionEvent) - this.previousAngle) * 2.0f, pointF.x, pointF.y);
                        this.previousAngle = getTouchAngle(motionEvent);
                        getTouchAngle(motionEvent);
                        AppLog.INSTANCE.log("StickerView");
                        float distanceRatio = getDistanceFromMid(motionEvent) / this.previousDistance;
                        // Bounds compare the finger's distance over halfDiagonal with minScale and
                        // maxScale. When refused, previousDistance stays put, so scaling resumes
                        // relative to the last accepted distance.
                        if ((getDistanceFromMid(motionEvent) / this.halfDiagonal <= this.minScale && distanceRatio < 1.0f)
                                || (getDistanceFromMid(motionEvent) / this.halfDiagonal >= this.maxScale && distanceRatio > 1.0f)) {
                            // Resizing ends only when a refused step also finds the finger outside
                            // the handle's 20 px enlarged area.
                            if (!isInResizeRect(motionEvent)) {
                                this.isResizing = false;
                            }
                        } else {
                            this.previousDistance = getDistanceFromMid(motionEvent);
                            scaleFactor = distanceRatio;
                        }
                        this.matrix.postScale(scaleFactor, scaleFactor, pointF.x, pointF.y);
                        if (this.stickerListener != null) {
                            getCurrentDegreeFromMatrix();
                            getCurrentScaleFromMatrix();
                            AppLog.INSTANCE.log("StickerView");
                            StickerListener stickerListener2 = this.stickerListener;
                            if (stickerListener2 != null) {
                                stickerListener2.onStickerRotate(getCurrentDegreeFromMatrix(), getCurrentScaleFromMatrix());
                            }
                        }
                        invalidate();
                        return true;
                    }
                    // Translates by the first pointer's movement since the last event, then moves
                    // the offsets by the change of the pointers' average position.
                    if (this.isDragging) {
                        AppLog.INSTANCE.log("StickerView");
                        float x = motionEvent.getX(0);
                        float y = motionEvent.getY(0);
                        this.matrix.postTranslate(x - this.lastTouchX, y - this.lastTouchY);
                        // This branch runs only for ACTION_MOVE, so no pointer is skipped and all
                        // are averaged; with one finger the average equals (x, y) and the offsets
                        // move by the same delta as the matrix.
                        boolean pointerUp = actionMasked == MotionEvent.ACTION_POINTER_UP;
                        int skipIndex = pointerUp ? motionEvent.getActionIndex() : -1;
                        int pointerCount = motionEvent.getPointerCount();
                        float sumX = 0.0f;
                        float sumY = 0.0f;
                        for (int i = 0; i < pointerCount; i++) {
                            if (skipIndex != i) {
                                sumX += motionEvent.getX(i);
                                sumY += motionEvent.getY(i);
                            }
                        }
                        float count = pointerUp ? pointerCount - 1 : pointerCount;
                        float focusX = sumX / count;
                        float focusY = sumY / count;
                        this.offsetX -= this.lastTouchX - focusX;
                        this.offsetY -= this.lastTouchY - focusY;
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                        invalidate();
                    }
                    return true;
                }
                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                    if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                        return true;
                    }
                    // A second finger more than 20 px from the first starts a pinch, recording
                    // span, angle and their midpoint; otherwise, including with three or more
                    // fingers where the span reads 0, pinching stops. Either way, drag and resize
                    // end.
                    getPointerSpan(motionEvent);
                    AppLog.INSTANCE.log("StickerView");
                    if (getPointerSpan(motionEvent) > this.minSpan) {
                        getPointerSpan(motionEvent);
                        AppLog.INSTANCE.log("StickerView");
                        AppLog.INSTANCE.log("StickerView");
                        this.previousSpan = getPointerSpan(motionEvent);
                        this.isPinching = true;
                        this.previousAngle = getPointerAngle(motionEvent);
                        pointF.set((motionEvent.getX(1) + motionEvent.getX(0)) / 2.0f, (motionEvent.getY(1) + motionEvent.getY(0)) / 2.0f);
                    } else {
                        this.isPinching = false;
                    }
                    this.isDragging = false;
                    this.isResizing = false;
                    return true;
                }
            }
            // UP and CANCEL fall through here and clear every gesture flag.
            this.isResizing = false;
            this.isDragging = false;
            this.isPinching = false;
            return true;
        }
        // Hit tests run in order delete, resize, bring-to-front, then body, so overlapping handles
        // resolve to the earlier one. Delete still counts as handled, so onStickerSelect follows
        // onStickerRemove.
        if (isPointInRect(motionEvent, this.deleteRect)) {
            StickerListener stickerListener3 = this.stickerListener;
            if (stickerListener3 != null) {
                stickerListener3.onStickerRemove();
            }
            handled = true;
        } else if (isInResizeRect(motionEvent)) {
            AppLog.INSTANCE.log("StickerView");
            if (this.resizeEnabled) {
                // The pivot is half-way between the touch and the mapped top-left, so
                // previousDistance starts at half their separation.
                this.isResizing = true;
                this.previousAngle = getTouchAngle(motionEvent);
                float[] values = new float[9];
                this.matrix.getValues(values);
                float originX = (values[1] * 0.0f) + (values[0] * 0.0f) + values[2];
                float originY = (values[4] * 0.0f) + (values[3] * 0.0f) + values[5];
                pointF.set((motionEvent.getX(0) + originX) / 2.0f, (motionEvent.getY(0) + originY) / 2.0f);
                this.previousDistance = getDistanceFromMid(motionEvent);
            }
            handled = true;
        } else if (isPointInRect(motionEvent, this.topRect)) {
            // Raises this view among its parent's children, then tells the listener.
            bringToFront();
            StickerListener stickerListener4 = this.stickerListener;
            if (stickerListener4 != null) {
                stickerListener4.onStickerMoveToFront(this);
            }
            handled = true;
        } else {
            // Tests the first pointer against the rotated quadrilateral of mapped corners, listed
            // clockwise from top-left.
            float[] values = new float[9];
            this.matrix.getValues(values);
            float topLeftX = (values[1] * 0.0f) + (values[0] * 0.0f) + values[2];
            float topLeftY = (values[4] * 0.0f) + (values[3] * 0.0f) + values[5];
            float topRightX = (values[1] * 0.0f) + (values[0] * this.mainBitmap.getWidth()) + values[2];
            float topRightY = (values[4] * 0.0f) + (values[3] * this.mainBitmap.getWidth()) + values[5];
            float bottomLeftX = (values[1] * this.mainBitmap.getHeight()) + (values[0] * 0.0f) + values[2];
            float bottomLeftY = (values[4] * this.mainBitmap.getHeight()) + (values[3] * 0.0f) + values[5];
            float bottomRightX = (values[1] * this.mainBitmap.getHeight()) + (values[0] * this.mainBitmap.getWidth()) + values[2];
            float bottomRightY = (values[4] * this.mainBitmap.getHeight()) + (values[3] * this.mainBitmap.getWidth()) + values[5];
            float[] xs = {topLeftX, topRightX, bottomRightX, bottomLeftX};
            float[] ys = {topLeftY, topRightY, bottomRightY, bottomLeftY};
            float x2 = motionEvent.getX(0);
            float y2 = motionEvent.getY(0);
            double edgeTop = Math.hypot(xs[0] - xs[1], ys[0] - ys[1]);
            double edgeRight = Math.hypot(xs[1] - xs[2], ys[1] - ys[2]);
            double edgeBottom = Math.hypot(xs[3] - xs[2], ys[3] - ys[2]);
            double edgeLeft = Math.hypot(xs[0] - xs[3], ys[0] - ys[3]);
            double dist0 = Math.hypot(x2 - xs[0], y2 - ys[0]);
            double dist1 = Math.hypot(x2 - xs[1], y2 - ys[1]);
            double dist2 = Math.hypot(x2 - xs[2], y2 - ys[2]);
            double dist3 = Math.hypot(x2 - xs[3], y2 - ys[3]);
            // Heron's formula: the touch is inside when the four triangles to the corners add up to the sticker's area
            double s1 = (edgeTop + dist0 + dist1) / 2.0d;
            double s2 = (edgeRight + dist1 + dist2) / 2.0d;
            double s3 = (edgeBottom + dist2 + dist3) / 2.0d;
            double s4 = (edgeLeft + dist3 + dist0) / 2.0d;
            double area = Math.sqrt((s1 - dist1) * ((s1 - dist0) * ((s1 - edgeTop) * s1)));
            area = Math.sqrt((s2 - dist2) * ((s2 - dist1) * ((s2 - edgeRight) * s2))) + area;
            area = Math.sqrt((s3 - dist3) * ((s3 - dist2) * ((s3 - edgeBottom) * s3))) + area;
            // The sticker's area is edgeTop times edgeRight because rotation, uniform scale and
            // translation keep the mapped shape a rectangle. A point outside makes the triangle
            // sum exceed it; a sum within 0.5 square px counts as inside and starts a drag.
            if (!(Math.abs((edgeTop * edgeRight) - (Math.sqrt((s4 - dist0) * ((s4 - dist3) * ((s4 - edgeLeft) * s4))) + area)) < 0.5d)) {
                handled = false;
            } else {
                this.isDragging = true;
                this.lastTouchX = motionEvent.getX(0);
                this.lastTouchY = motionEvent.getY(0);
                handled = true;
            }
        }
        // Every accepted DOWN selects this sticker through the listener, whichever hit it was.
        if (handled) {
            StickerListener stickerListener5 = this.stickerListener;
            if (stickerListener5 != null) {
                stickerListener5.onStickerSelect(this);
            }
        }
        return handled;
    }

    /**
     * Swaps the bitmap and recomputes bounds and icons but keeps the current matrix, so the new
     * image takes the old position, angle and scale.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.mainBitmap = bitmap;
        updateHalfDiagonal();
        initScaleAndIcons();
        this.mainBitmap.getWidth();
        this.mainBitmap.getHeight();
        AppLog.INSTANCE.log("StickerView");
        AppLog.INSTANCE.log("StickerView");
        invalidate();
    }

    /**
     * Redraws only when the mode actually changes.
     */
    public final void setInEdit(boolean inEdit) {
        if (this.inEdit != inEdit) {
            this.inEdit = inEdit;
            invalidate();
        }
    }

    /**
     * Rotates about where the matrix currently puts the bitmap centre, so the centre stays put.
     * The current angle is rounded, so the delta is measured from whole degrees. Example: 30 now
     * and a slider value of 45 rotate by 15.
     */
    public final void setRotationFromSlider(float degree) {
        float rotationDelta = degree - getCurrentDegreeFromMatrix();
        AppLog.INSTANCE.log("StickerView");
        if (rotationDelta == 0.0f) {
            return;
        }
        float halfWidth = this.mainBitmap.getWidth() / 2;
        float[] src = {halfWidth, this.mainBitmap.getHeight() / 2};
        float[] dst = new float[2];
        this.matrix.mapPoints(dst, src);
        float centerX = dst[0];
        float centerY = dst[1];
        this.matrix.postRotate(rotationDelta, centerX, centerY);
        invalidate();
    }

    /**
     * Maps a 0 to 100 percentage onto maxScale. Zero becomes 0.01 so the scale never collapses,
     * and the result is clamped to [minScale, maxScale]. Example: maxScale 2 and minScale 0.25
     * give 1.0 at 50% and 0.25 at 0%.
     */
    public final void setScaleFromSlider(float percent) {
        AppLog.INSTANCE.log("StickerView");
        float fraction = percent / 100.0f;
        float adjusted = fraction == 0.0f ? fraction + 0.01f : fraction;
        float maxScale = this.maxScale;
        float scale = MathUtils.clamp(adjusted * maxScale, this.minScale, maxScale);
        Matrix matrix = new Matrix();
        float halfWidth = this.mainBitmap.getWidth() / 2;
        float[] src = {halfWidth, this.mainBitmap.getHeight() / 2};
        float[] dst = new float[2];
        matrix.mapPoints(dst, src);
        float centerX = dst[0];
        float centerY = dst[1];
        // The matrix is rebuilt from scratch: rotation, then scale about the bitmap center, then
        // the offset, which is first taken from where the current matrix puts the bitmap center.
        float[] current = new float[2];
        this.matrix.mapPoints(current, src);
        this.offsetX = current[0] - centerX;
        this.offsetY = current[1] - centerY;
        // The rotation is read from the old matrix before it is replaced. Any skew or flip it held
        // is dropped, because the rebuilt matrix has only rotation, scale and translation.
        matrix.postRotate(getCurrentDegreeFromMatrix(), centerX, centerY);
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postTranslate(this.offsetX, this.offsetY);
        this.matrix = matrix;
        AppLog.INSTANCE.log("invalidate");
        AppLog.INSTANCE.log("StickerView");
        invalidate();
    }

    public final void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    /**
     * Nudges 2 px by the enum's declaration order: ordinal 0 negative x, 1 positive x, 2 negative
     * y, 3 positive y; any other ordinal does nothing.
     */
    public final void setXORYValue(Direction dir) {
        int ordinal = dir.ordinal();
        if (ordinal == 0) {
            setXValue(-2.0f);
            return;
        }
        if (ordinal == 1) {
            setXValue(2.0f);
        } else if (ordinal == 2) {
            setYValue(-2.0f);
        } else {
            if (ordinal != 3) {
                return;
            }
            setYValue(2.0f);
        }
    }

    /**
     * Moves the offset and the matrix together, so a later setScaleFromSlider sees the same
     * placement.
     */
    public final void setXValue(float dx) {
        this.offsetX += dx;
        this.matrix.postTranslate(dx, 0.0f);
        invalidate();
    }

    public final void setYValue(float dy) {
        this.offsetY += dy;
        this.matrix.postTranslate(0.0f, dy);
        invalidate();
    }

    /**
     * With no placement the bitmap is centred (centerBitmap). Otherwise x, y, w and h are fractions
     * of the view: the bitmap's top-left goes to (x, y) and it is scaled, keeping its shape, to fit
     * w by h.
     */
    public final void setupBitmap(Bitmap bitmap, Float x, Float y, Float w, Float h) {
        // Any missing value falls back to centring; the Float values are unboxed below.
        if (x == null || y == null || w == null || h == null) {
            centerBitmap(bitmap);
            return;
        }
        this.matrix.reset();
        this.mainBitmap = bitmap;
        updateHalfDiagonal();
        initScaleAndIcons();
        // The smaller ratio keeps the aspect ratio inside the w by h box and is not clamped to the
        // scale bounds. Example: view 1000x1000, bitmap 500x250, x 0.1, w 0.25, h 0.5 give
        // min(0.5, 2) = 0.5 and offsetX = 100 - 250 * 0.5 = -25. The top-left then lands at 125 -
        // 25 = 100.
        float scale = Math.min(w * this.viewWidth / bitmap.getWidth(), h * this.viewHeight / bitmap.getHeight());
        float centerX = bitmap.getWidth() / 2f;
        float centerY = bitmap.getHeight() / 2f;
        // Scaled about the centre as setScaleFromSlider does, so the offsets keep the top-left at
        // (x, y) when the slider rebuilds the matrix.
        this.offsetX = x * this.viewWidth - centerX * (1 - scale);
        this.offsetY = y * this.viewHeight - centerY * (1 - scale);
        this.matrix.postScale(scale, scale, centerX, centerY);
        this.matrix.postTranslate(this.offsetX, this.offsetY);
    }
}
