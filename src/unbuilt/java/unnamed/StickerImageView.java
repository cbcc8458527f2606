/*
 * Shows one bitmap as a movable sticker whose position, rotation and uniform scale all live in a
 * single Matrix, changed either by touch gestures or by slider setters. A down touch selects the
 * sticker only when it lands inside the transformed bitmap. After that, one finger drags it, and a
 * second finger far enough away starts a pinch that rotates and scales around the midpoint of the
 * two fingers; the listener hears of selection and of each pinch step. onDraw paints an optional
 * blurred shadow, a gradient border, then the bitmap clipped to rounded corners. setViewSize must
 * come first, since the scale limits and the centring offset come from the view size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public final class StickerImageView extends AppCompatImageView {
    /**
     * Midpoint of the two fingers at pinch start; rotation and scaling pivot around it for the
     * whole pinch.
     */
    public final PointF pivot = new PointF();
    /**
     * Minimum finger span in pixels: a closer second finger does not start a pinch, and a closer
     * span during a pinch leaves the scale alone.
     */
    public final float pinchThreshold = 20.0f;
    public final RectF borderRect = new RectF();
    /**
     * Blur radius in bitmap pixels, set by setBlurRadius.
     */
    public float amount = 10.0f;
    /**
     * Scale limits, recomputed from bitmap and view size by setMinMaxValue; these defaults only
     * hold until then.
     */
    public float mMaxValue = 1.2f;
    public float mMinValue = 0.5f;
    /**
     * Border thickness in bitmap pixels, derived by setBorderWidth from a percentage.
     */
    public float mBorderWidth;
    public float mCornerRadius;
    public Path mClipPath;
    public Paint paintBorder;
    public final Paint paintShadow;
    /**
     * Maps bitmap coordinates to view coordinates and holds every translation, rotation and scale
     * applied to the sticker.
     */
    public Matrix matrix = new Matrix();
    public float lastX;
    public float lastY;
    /**
     * Finger angle in degrees and finger span in pixels from the previous pinch event, so each
     * move applies only the change since then.
     */
    public float lastRotation;
    public float lastSpan;
    /**
     * Translation kept alongside the matrix; setScaleFromSlider rebuilds the matrix from it, so
     * every move must update both.
     */
    public float offsetX;
    public float offsetY;

    public boolean dragging;
    public boolean rotating;
    public final RectF mRect = new RectF();
    public RectF mSimilarityRectF;
    public int viewWidth;
    /**
     * Larger side of the bitmap; the shadow offsets are fractions of it.
     */
    public int mSiz2;
    public BlurMaskFilter mBlurFilter;
    /**
     * Border gradient colors, reapplied when the border width changes.
     */
    public int[] mIntValues;
    /**
     * Shadow gradient colors.
     */
    public int[] mIgnoredArg;
    public Bitmap bitmap1;
    public final GradientDrawable.Orientation shadowDirection = GradientDrawable.Orientation.TOP_BOTTOM;
    public final Paint bitmapPaint;
    public GradientDrawable.Orientation borderDirection = GradientDrawable.Orientation.TOP_BOTTOM;
    /**
     * Shadow offsets as fractions of mSiz2.
     */
    public float mShadowX = 0.01f;
    public float mShadowY = 0.01f;
    public StickerListener mListener;
    public int viewHeight;

    /**
     * Masked actions: 0 down, 1 up, 2 move, 3 cancel, 5 second pointer down. Up and cancel end any
     * drag or pinch. Other actions, such as a pointer going up, are consumed without any state
     * change, so a pinch stays active with one finger left.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent p0) {
        int actionMasked = p0.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // During a pinch with one finger left, angleBetween and distanceBetween both
                    // give 0, so rotation is skipped and the scale factor stays 1.
                    if (this.rotating) {
                        float angleBetween = angleBetween(p0);
                        if (angleBetween != 0.0f) {
                            // The finger rotation is doubled: fingers turning 5 degrees turn the
                            // sticker 10. An angle of exactly 0 also skips this step and leaves
                            // lastRotation as it was.
                            this.matrix.postRotate((angleBetween - this.lastRotation) * 2.0f, this.pivot.x, this.pivot.y);
                            DebugLog.trace(new Object[0]);
                            this.lastRotation = angleBetween;
                        }
                        float distanceBetween = distanceBetween(p0);
                        DebugLog.trace(new Object[0]);
                        float appliedScale = 1.0f;
                        float f2;
                        // The ratio is taken against the previous move, not the pinch start: spans
                        // of 200 and then 220 give 1.1.
                        if (distanceBetween == 0.0f || distanceBetween < this.pinchThreshold) {
                            f2 = 1.0f;
                        } else {
                            f2 = distanceBetween / this.lastSpan;
                        }
                        float newScale = getCurrentScale() * f2;
                        // A step that would pass a limit is dropped whole rather than clamped. At
                        // scale 1.15 with a max of 1.2, a ratio of 1.1 gives 1.265, so 1 is
                        // applied instead. Growth is also refused once the slider percentage
                        // reaches 100.
                        if (newScale <= this.mMinValue && f2 < 1.0f || newScale >= this.mMaxValue && f2 > 1.0f
                                || distanceBetween >= this.lastSpan && getCurrentScaleFromMatrix() == 100.0f) {
                            DebugLog.debug();
                        } else {
                            Math.hypot(p0.getX(0) - this.pivot.x, p0.getY(0) - this.pivot.y);
                            DebugLog.debug();
                            appliedScale = f2;
                        }
                        this.matrix.postScale(appliedScale, appliedScale, this.pivot.x, this.pivot.y);
                        // Stored even when below the threshold, so the next ratio starts from this
                        // span.
                        this.lastSpan = distanceBetween;
                        getCurrentDegreeFromMatrix();
                        DebugLog.debug();
                        StickerListener stickerListener = this.mListener;
                        if (stickerListener != null) {
                            stickerListener.onTransformChanged(getCurrentDegreeFromMatrix(), getCurrentScaleFromMatrix());
                        }
                        invalidate();
                    } else if (this.dragging) {
                        DebugLog.trace(new Object[0]);
                        // Translation follows finger 0 relative to its last position.
                        float x = p0.getX(0);
                        float y = p0.getY(0);
                        this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                        int i;
                        if ((actionMasked & 0xff) == 6) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                        int actionIndex = i != 0 ? p0.getActionIndex() : -1;
                        int pointerCount = p0.getPointerCount();
                        float f11 = 0.0f;
                        float f12 = 0.0f;
                        for (int i2 = 0; i2 < pointerCount; i2++) {
                            if (actionIndex != i2) {
                                f11 += p0.getX(i2);
                                f12 += p0.getY(i2);
                            }
                        }
                        float count = i != 0 ? pointerCount - 1 : pointerCount;
                        float f13 = f11 / count;
                        float f14 = f12 / count;
                        // The offset moves by the pointer average minus the last position. With
                        // the single finger a drag has, this equals the matrix translation, which
                        // keeps the two in step.
                        this.offsetX -= this.lastX - f13;
                        this.offsetY -= this.lastY - f14;
                        this.lastX = x;
                        this.lastY = y;
                        invalidate();
                    }
                    DebugLog.trace(new Object[0]);
                    return true;
                }
                if (actionMasked != 3) {
                    if (actionMasked != 5) {
                        return true;
                    }
                    distanceBetween(p0);
                    DebugLog.trace(new Object[0]);
                    // Only a span above 20 pixels starts a pinch, with its pivot fixed at the
                    // midpoint. Otherwise the gesture neither drags nor pinches until the next
                    // down touch.
                    if (distanceBetween(p0) > this.pinchThreshold) {
                        distanceBetween(p0);
                        DebugLog.debug();
                        DebugLog.debug();
                        this.lastSpan = distanceBetween(p0);
                        this.rotating = true;
                        this.lastRotation = angleBetween(p0);
                        float x0 = p0.getX(0);
                        float sumX = p0.getX(1) + x0;
                        float y0 = p0.getY(0);
                        this.pivot.set(sumX / 2.0f, (p0.getY(1) + y0) / 2.0f);
                    } else {
                        this.rotating = false;
                    }
                    // A second finger always ends dragging, and nothing restarts it until the next
                    // down touch.
                    this.dragging = false;
                    return true;
                }
            }
            this.dragging = false;
            this.rotating = false;
            return true;
        }
        // Corners of the transformed bitmap: top-left, top-right, bottom-right, bottom-left
        float[] fArr = new float[9];
        // Values come in Matrix order: scale x, skew x, translate x, skew y, scale y, translate y.
        // Each corner maps as x' = sx*x + kx*y + tx and y' = ky*x + sy*y + ty.
        this.matrix.getValues(fArr);
        float f18 = fArr[1] * 0.0f + fArr[0] * 0.0f + fArr[2];
        float f19 = fArr[4] * 0.0f + fArr[3] * 0.0f + fArr[5];
        float f23 = fArr[1] * 0.0f + fArr[0] * getMBitmap().getWidth() + fArr[2];
        float f27 = fArr[4] * 0.0f + fArr[3] * getMBitmap().getWidth() + fArr[5];
        float f31 = fArr[1] * getMBitmap().getHeight() + fArr[0] * 0.0f + fArr[2];
        float f33 = fArr[4] * getMBitmap().getHeight() + fArr[3] * 0.0f + fArr[5];
        float f37 = fArr[1] * getMBitmap().getHeight() + fArr[0] * getMBitmap().getWidth() + fArr[2];
        float f41 = fArr[4] * getMBitmap().getHeight() + fArr[3] * getMBitmap().getWidth() + fArr[5];
        float[] fArr2 = {f18, f23, f37, f31};
        float[] fArr3 = {f19, f27, f41, f33};
        float x2 = p0.getX(0);
        float y2 = p0.getY(0);
        // Side lengths top, right, bottom and left, then the distances from the touch to each
        // corner.
        double sqrt = Math.hypot(fArr2[0] - fArr2[1], fArr3[0] - fArr3[1]);
        double sqrt2 = Math.hypot(fArr2[1] - fArr2[2], fArr3[1] - fArr3[2]);
        double sqrt3 = Math.hypot(fArr2[3] - fArr2[2], fArr3[3] - fArr3[2]);
        double sqrt4 = Math.hypot(fArr2[0] - fArr2[3], fArr3[0] - fArr3[3]);
        double sqrt5 = Math.hypot(x2 - fArr2[0], y2 - fArr3[0]);
        double sqrt6 = Math.hypot(x2 - fArr2[1], y2 - fArr3[1]);
        double sqrt7 = Math.hypot(x2 - fArr2[2], y2 - fArr3[2]);
        double sqrt8 = Math.hypot(x2 - fArr2[3], y2 - fArr3[3]);
        // Semi-perimeters of the triangles the touch forms with each side.
        double d = (sqrt + sqrt5 + sqrt6) / 2.0d;
        double d2 = (sqrt2 + sqrt6 + sqrt7) / 2.0d;
        double d3 = (sqrt3 + sqrt7 + sqrt8) / 2.0d;
        double d4 = (sqrt4 + sqrt8 + sqrt5) / 2.0d;
        // The touch lies inside when the four triangles it forms with the sides (Heron's formula) add up to the bitmap's area
        double area0 = Math.sqrt((d - sqrt6) * ((d - sqrt5) * ((d - sqrt) * d)));
        double area01 = Math.sqrt((d2 - sqrt7) * ((d2 - sqrt6) * ((d2 - sqrt2) * d2))) + area0;
        double area012 = Math.sqrt((d3 - sqrt8) * ((d3 - sqrt7) * ((d3 - sqrt3) * d3))) + area01;
        // The matrix only ever gets translations, rotations and uniform scales, so the mapped
        // bitmap stays a rectangle and top times right side is its area. For a 100 by 100 bitmap
        // under identity, a touch at (50, 50) makes four triangles of 2500 each, summing to 10000,
        // so it passes; at (150, 50) the sum is 15000. The tolerance is 0.5 square pixels. A Heron
        // product that rounds below zero gives NaN, which fails the test.
        if (!(Math.abs(sqrt * sqrt2 - (Math.sqrt((d4 - sqrt5) * ((d4 - sqrt8) * ((d4 - sqrt4) * d4))) + area012)) < 0.5d)) {
            // Returning false on the down event leaves the gesture to other views, so this one
            // gets no move events for it.
            return false;
        }
        this.dragging = true;
        this.lastX = p0.getX(0);
        this.lastY = p0.getY(0);
        StickerListener stickerListener3 = this.mListener;
        if (stickerListener3 != null) {
            stickerListener3.onStickerSelected(this);
        }
        StickerListener stickerListener4 = this.mListener;
        if (stickerListener4 != null) {
            stickerListener4.onTransformChanged(getCurrentDegreeFromMatrix(), getCurrentScaleFromMatrix());
            return true;
        }
        return true;
    }

    /**
     * Stores the view size and refits the sticker; f is a margin taken off both view dimensions
     * when the scale limits are computed.
     */
    public final void setViewSize(int i, float f, int i2) {
        LogHolder.logger.tag("onViewSizeChanged");
        DebugLog.debug();
        this.viewWidth = i;
        this.viewHeight = i2;
        resetToFit(f);
    }

    /**
     * Undoes every gesture and slider change. It rebuilds the clip path and limits and sets the
     * offset so the bitmap center lands on the view center. It then sets the scale to half the
     * maximum, which exactly fits the bitmap's tighter side to the view minus the margin.
     */
    public final void resetToFit(float f) {
        this.matrix.reset();
        updateClipPath();
        setMinMaxValue(f);
        int width = getMBitmap().getWidth();
        int height = getMBitmap().getHeight();
        DebugLog.trace(new Object[0]);
        DebugLog.debug();
        // With a view 1000 wide and a bitmap 500 wide, offsetX is 250; the bitmap half size uses
        // integer division.
        this.offsetX = (this.viewWidth / 2.0f) - (width / 2);
        this.offsetY = (this.viewHeight / 2.0f) - (height / 2);
        setScaleFromSlider(50.0f);
    }

    /**
     * The slider value is a percentage of the maximum scale, clamped to the limits. With max 4 and
     * min 0.4, a value of 50 gives 2, and 5 gives 0.2, which is raised to 0.4. A value of 0 is
     * treated as 1 percent.
     */
    public final void setScaleFromSlider(float f) {
        DebugLog.trace(new Object[0]);
        float f1 = f / 100.0f;
        float f2 = f1 == 0.0f ? f1 + 0.01f : f1;
        float maxValue = this.mMaxValue;
        float coerceIn = MathUtils.coerceIn(f2 * maxValue, this.mMinValue, maxValue);
        // The matrix is rebuilt rather than edited: the current rotation rounded to whole degrees,
        // then the new scale, then offsetX and offsetY. Any translation not mirrored in the offset
        // is lost.
        Matrix matrix = new Matrix();
        float[] center = {getMBitmap().getWidth() / 2, getMBitmap().getHeight() / 2};
        float[] fArr = new float[2];
        // Mapping through the fresh identity matrix returns the center unchanged, so the pivot is
        // the bitmap center in bitmap coordinates.
        matrix.mapPoints(fArr, center);
        float pivotX = fArr[0];
        float pivotY = fArr[1];
        matrix.postRotate(getCurrentDegreeFromMatrix(), pivotX, pivotY);
        matrix.postScale(coerceIn, coerceIn, pivotX, pivotY);
        DebugLog.debug();
        matrix.postTranslate(this.offsetX, this.offsetY);
        getCurrentDegreeFromMatrix();
        DebugLog.debug();
        this.matrix = matrix;
        invalidate();
        LogHolder.logger.tag("invalidate");
        DebugLog.debug();
    }

    /**
     * The larger ratio of bitmap (plus border) to view (minus margin) marks the tighter side, and
     * a scale of 1/max fits it exactly. A 500 by 250 bitmap in a 1000 by 1000 view, with no border
     * or margin, gives ratios 0.5 and 0.25, so the max is 4 and the min 0.4. While the view size
     * is still 0, the ratios are infinite and both limits become 0.
     */
    private final void setMinMaxValue(float f) {
        float max = Math.max((getMBitmap().getWidth() + this.mBorderWidth) / (this.viewWidth - f), (getMBitmap().getHeight() + this.mBorderWidth) / (this.viewHeight - f));
        this.mMaxValue = 2.0f / max;
        this.mMinValue = 0.2f / max;
    }

    /**
     * Scale as a percentage of the maximum, capped at 100: scale 2 with a max of 4 gives 50, the
     * inverse of setScaleFromSlider.
     */
    public final float getCurrentScaleFromMatrix() {
        float currentScale = (getCurrentScale() / this.mMaxValue) * 100.0f;
        return currentScale > 100.0f ? 100.0f : currentScale;
    }

    /**
     * Rotates by the difference from the current whole-degree angle, around the bitmap center as
     * now mapped on screen: going from 30 to 45 applies 15. It edits the matrix in place, so the
     * translation is kept.
     */
    public final void setRotationFromSlider(float f) {
        float currentDegreeFromMatrix = f - getCurrentDegreeFromMatrix();
        DebugLog.trace(new Object[0]);
        if (currentDegreeFromMatrix == 0.0f) {
            return;
        }
        float[] center = {getMBitmap().getWidth() / 2, getMBitmap().getHeight() / 2};
        float[] fArr = new float[2];
        this.matrix.mapPoints(fArr, center);
        float pivotX = fArr[0];
        float pivotY = fArr[1];
        this.matrix.postRotate(currentDegreeFromMatrix, pivotX, pivotY);
        invalidate();
    }

    public final void setStickerListener(StickerListener stickerListener) {
        this.mListener = stickerListener;
    }

    /**
     * Moves by f pixels and updates the offset and the matrix together, so a later
     * setScaleFromSlider keeps the move.
     */
    public final void setXValue(float f) {
        this.offsetX = this.offsetX + f;
        this.matrix.postTranslate(f, 0.0f);
        invalidate();
    }

    public final void setYValue(float f) {
        this.offsetY = this.offsetY + f;
        this.matrix.postTranslate(0.0f, f);
        invalidate();
    }

    /**
     * The shadow gradient spans the bitmap bounds, always top to bottom, and replaces any flat
     * color until setShadowColor clears the shader.
     */
    public final void setShadowGradient(int[] iArr) {
        this.mIgnoredArg = iArr;
        applyGradient(new RectF(0.0f, 0.0f, getMBitmap().getWidth(), getMBitmap().getHeight()), this.shadowDirection, iArr, this.paintShadow);
    }

    public final void setGradientBg(int[] iArr) {
        updateBorderGradient(borderDirection, iArr);
        this.mIntValues = iArr;
    }

    /**
     * Percentage of the bitmap's larger side: 10 with a 400 pixel side shifts the shadow 40 pixels
     * on the next onDraw.
     */
    public final void setXShadow(float f) {
        this.mShadowX = f / 100.0f;
        LogHolder.logger.tag("invalidate");
        DebugLog.debug();
    }

    public final void setYShadow(float f) {
        this.mShadowY = f / 100.0f;
        LogHolder.logger.tag("invalidate");
        DebugLog.debug();
    }

    public final void setShadowColor(int i) {
        Paint paint = this.paintShadow;
        paint.setShader(null);
        paint.setColor(i);
    }

    public final void setShadowAlpha(int i) {
        // Maps a percentage from 0 to 100 onto alpha 0 to 255; 50 gives 127 after truncation.
        this.paintShadow.setAlpha((int) (i * 2.55f));
    }

    /**
     * Percentage of half the smaller bitmap side, with integer halving: a smaller side of 400 and
     * a value of 50 give 100. Zero clears the filter, and onDraw draws the shadow only while a
     * filter exists. Negative input is ignored.
     */
    public final void setBlurRadius(float f) {
        if (f >= 0.0f) {
            int min = Math.min(getMBitmap().getWidth(), getMBitmap().getHeight());
            float f2;
            if (f == 0.0f) {
                f2 = 0.0f;
            } else {
                f2 = min / 2 * f / 100.0f;
            }
            this.amount = f2;
            this.mBlurFilter = f2 > 0.0f ? new BlurMaskFilter(this.amount, BlurMaskFilter.Blur.NORMAL) : null;
        }
    }

    public final void setBorderColorOpacity(int i) {
        // Same 0 to 100 percentage scale as the shadow alpha.
        this.paintBorder.setAlpha((int) (i * 2.55f));
        LogHolder.logger.tag("invalidate");
        DebugLog.debug();
        invalidate();
    }

    /**
     * Percentage of 35 percent of the smaller side, with that part computed in integers first: a
     * side of 400 gives 140, and a value of 50 then gives 70. The border gradient is rebuilt
     * because its rectangle depends on the width; the clip path is not rebuilt.
     */
    public final void setBorderWidth(float f) {
        if (f >= 0.0f) {
            int min = Math.min(getMBitmap().getWidth(), getMBitmap().getHeight());
            this.mBorderWidth = f != 0.0f ? min * 35 / 100 * f / 100.0f : 0.0f;
            LogHolder.logger.tag("invalidate");
            DebugLog.debug();
            int[] iArr = this.mIntValues;
            if (iArr != null) {
                setGradientBg(iArr);
            }
        }
        DebugLog.trace(new Object[]{this.mBorderWidth});
    }

    /**
     * Percentage of half the larger side, border included: a 500 by 300 bitmap with no border and
     * a value of 100 gives 250. The clip path is rebuilt to match.
     */
    public final void setCornerRadius(float f) {
        if (f >= 0.0f) {
            float max = Math.max(getMBitmap().getWidth() + this.mBorderWidth, getMBitmap().getHeight() + this.mBorderWidth);
            this.mCornerRadius = f != 0.0f ? (f / 100.0f) * (max / 2.0f) : 0.0f;
            updateClipPath();
            DebugLog.trace(new Object[0]);
            LogHolder.logger.tag("invalidate");
            DebugLog.debug();
        }
    }

    public final void setHueValue(float f) {
        DebugLog.trace(new Object[0]);
        this.paintBorder.setColorFilter(GridMakerUtils.createHueRotateFilter(f));
    }

    /**
     * Length of the matrix's first column. This equals the uniform scale whatever the rotation,
     * since s·cos and s·sin combine to s.
     */
    public final float getCurrentScale() {
        float[] fArr = new float[9];
        this.matrix.getValues(fArr);
        float f = fArr[0];
        float f2 = fArr[3];
        return (float) Math.sqrt((f2 * f2) + (f * f));
    }

    /**
     * Rotation in whole degrees, from −180 to 180. atan2 of skew x over scale x gives the negated
     * angle, hence the sign flip.
     */
    public final float getCurrentDegreeFromMatrix() {
        float[] fArr = new float[9];
        this.matrix.getValues(fArr);
        return -Math.round(Math.atan2(fArr[1], fArr[0]) * 57.29577951308232d);
    }

    /**
     * Nudges the sticker 2 pixels: ordinals 0 and 1 move x by −2 and +2, and 2 and 3 move y the
     * same way. Any other ordinal is reported and ignored.
     */
    public final void setXORYValue(Direction direction) {
        int ordinal = direction.ordinal();
        if (ordinal == 0) {
            setXValue(-2.0f);
        } else if (ordinal == 1) {
            setXValue(2.0f);
        } else if (ordinal == 2) {
            setYValue(-2.0f);
        } else if (ordinal == 3) {
            setYValue(2.0f);
        } else {
            ErrorLog.report();
        }
    }

    /**
     * Paint flag 2 filters the bitmap when it is scaled, and flag 1 antialiases the shadow and
     * border edges. The view size starts at 0, so setViewSize must follow before any scaling.
     */
    public StickerImageView(Context context, Bitmap bitmap) {
        super(context);
        setMBitmap(bitmap);
        this.mSiz2 = Math.max(bitmap.getWidth(), bitmap.getHeight());
        this.bitmapPaint = new Paint(2);
        this.paintShadow = new Paint(1);
        this.paintBorder = new Paint(1);
    }

    /**
     * An empty array, never null, stands for no gradient set; the shadow getter below follows the
     * same rule.
     */
    public final int[] getGradientColorArray() {
        int[] iArr = this.mIntValues;
        return iArr == null ? new int[0] : iArr;
    }

    public final int[] getShadowGradientColorArray() {
        int[] iArr = this.mIgnoredArg;
        return iArr == null ? new int[0] : iArr;
    }

    public final Bitmap getMBitmap() {
        return this.bitmap1;
    }

    public final GradientDrawable.Orientation getOrientation() {
        return this.borderDirection;
    }

    public final GradientDrawable.Orientation getShadowOrientation() {
        return this.shadowDirection;
    }

    /**
     * Drawing happens in bitmap coordinates after concatenating the matrix, in the order shadow,
     * border, bitmap, so the bitmap sits on top.
     */
    @Override
    public final void onDraw(Canvas p0) {
        p0.concat(this.matrix);
        // The shadow rectangle is the border rectangle shifted by the shadow fractions of the
        // larger side: a side of 400 and a fraction of 0.1 give a 40 pixel shift.
        float f = this.mSiz2;
        float f2 = this.mShadowX * f;
        float f6 = this.mBorderWidth / 2.0f;
        float f3 = f * this.mShadowY - f6;
        float width = this.mSiz2 * this.mShadowX + getMBitmap().getWidth() + (this.mBorderWidth / 2.0f);
        float height = this.mSiz2 * this.mShadowY + getMBitmap().getHeight() + (this.mBorderWidth / 2.0f);
        RectF rectF = this.mRect;
        rectF.set(f2 - f6, f3, width, height);
        DebugLog.trace(new Object[0]);
        BlurMaskFilter blurMaskFilter = this.mBlurFilter;
        if (blurMaskFilter != null) {
            Paint paint = this.paintShadow;
            paint.setMaskFilter(blurMaskFilter);
            float f7 = this.mCornerRadius;
            p0.drawRoundRect(rectF, f7, f7, paint);
        }
        if (this.mBorderWidth > 0.0f) {
            getMBitmap().getWidth();
            getMBitmap().getHeight();
            DebugLog.debug();
            // The border is a filled rectangle reaching half the border width beyond each bitmap
            // edge; the bitmap drawn afterwards covers its inside.
            float f8 = -this.mBorderWidth / 2.0f;
            float width2 = getMBitmap().getWidth() + this.mBorderWidth / 2.0f;
            float height2 = getMBitmap().getHeight() + this.mBorderWidth / 2.0f;
            RectF rectF2 = this.borderRect;
            rectF2.set(f8, f8, width2, height2);
            float f9 = this.mCornerRadius;
            p0.drawRoundRect(rectF2, f9, f9, this.paintBorder);
        }
        // Clipping comes after the shadow and border, so only the bitmap is cut to rounded
        // corners.
        p0.clipPath(this.mClipPath);
        p0.drawBitmap(getMBitmap(), 0.0f, 0.0f, this.bitmapPaint);
    }

    /**
     * Swaps the bitmap and recomputes its larger side, the clip path and the limits, with no
     * margin. The matrix, offsets and border width are kept.
     */
    public final void setBitmap(Bitmap bitmap) {
        setMBitmap(bitmap);
        this.mSiz2 = Math.max(bitmap.getWidth(), bitmap.getHeight());
        updateClipPath();
        setMinMaxValue(0.0f);
        getMBitmap().getWidth();
        getMBitmap().getHeight();
        DebugLog.trace(new Object[0]);
        DebugLog.debug();
        invalidate();
    }

    public final void setMBitmap(Bitmap bitmap) {
        this.bitmap1 = bitmap;
    }

    /**
     * Builds a new path on each call. The clip radius is the corner radius scaled by width over
     * width plus border: a width of 400, a border of 40 and a radius of 100 give about 90.9.
     */
    public final void updateClipPath() {
        this.mClipPath = new Path();
        this.mSimilarityRectF = new RectF(0.0f, 0.0f, getMBitmap().getWidth(), getMBitmap().getHeight());
        DebugLog.trace(new Object[0]);
        float width = getMBitmap().getWidth() * this.mCornerRadius / (getMBitmap().getWidth() + this.mBorderWidth);
        this.mClipPath.addRoundRect(this.mSimilarityRectF, width, width, Path.Direction.CW);
    }

    /**
     * The gradient rectangle runs from minus the border width to the bitmap size plus twice the
     * border width. The given direction is stored, and getOrientation reports it.
     */
    public final void updateBorderGradient(GradientDrawable.Orientation direction, int[] iArr) {
        this.borderDirection = direction;
        float right = this.mBorderWidth * 2.0f + getMBitmap().getWidth();
        float bottom = this.mBorderWidth * 2.0f + getMBitmap().getHeight();
        float start = 0.0f - this.mBorderWidth;
        RectF rectF = new RectF(start, start, right, bottom);
        applyGradient(rectF, this.borderDirection, iArr, this.paintBorder);
    }

    /**
     * Each orientation picks start and end points on the rectangle; any orientation not listed
     * takes the default case. Colors are spaced evenly (no positions) and repeat beyond the ends.
     */
    public static void applyGradient(RectF rectF, GradientDrawable.Orientation direction, int[] iArr, Paint paint) {
        float startX;
        float startY;
        float endX;
        float endY;
        switch (direction) {
            case TOP_BOTTOM:
                startX = rectF.left;
                startY = rectF.top;
                endX = rectF.left;
                endY = rectF.bottom;
                break;
            case TR_BL:
                startX = rectF.right;
                startY = rectF.top;
                endX = rectF.left;
                endY = rectF.bottom;
                break;
            case RIGHT_LEFT:
                startX = rectF.right;
                startY = rectF.top;
                endX = rectF.left;
                endY = startY;
                break;
            case BR_TL:
                startX = rectF.right;
                startY = rectF.bottom;
                endX = rectF.left;
                endY = rectF.top;
                break;
            case BOTTOM_TOP:
                startX = rectF.left;
                startY = rectF.bottom;
                endX = rectF.left;
                endY = rectF.top;
                break;
            case BL_TR:
                startX = rectF.left;
                startY = rectF.bottom;
                endX = rectF.right;
                endY = rectF.top;
                break;
            case LEFT_RIGHT:
                startX = rectF.left;
                startY = rectF.top;
                endX = rectF.right;
                endY = startY;
                break;
            default:
                // top-left to bottom-right
                startX = rectF.left;
                startY = rectF.top;
                endX = rectF.right;
                endY = rectF.bottom;
                break;
        }
        LinearGradient linearGradient = new LinearGradient(startX, startY, endX, endY, iArr, null, Shader.TileMode.REPEAT);
        paint.setShader(null);
        paint.setShader(linearGradient);
    }

    /**
     * Span between fingers 0 and 1 in pixels. It is 0 unless exactly two pointers are down, so
     * with a third finger a pinch step leaves the scale alone.
     */
    public static float distanceBetween(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() == 2) {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            DebugLog.trace(new Object[0]);
            return (float) Math.sqrt((y * y) + (x * x));
        }
        return 0.0f;
    }

    /**
     * Direction from finger 1 to finger 0 in degrees, from −180 to 180; 0 with fewer than two
     * pointers.
     */
    public static float angleBetween(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2) {
            return 0.0f;
        }
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }
}
