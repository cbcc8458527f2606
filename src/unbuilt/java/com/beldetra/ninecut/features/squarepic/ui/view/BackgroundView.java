/*
 * Custom view that paints a background in one of two modes chosen by showBitmap: a bitmap drawn at
 * the origin, or a full-canvas fill with bgPaint, which carries a color, a linear gradient shader,
 * a hue filter and an alpha. A stroked border is drawn on top with borderPaint when its width is
 * positive. Setters change the paints and record gradient colors and orientations, which the
 * getters expose. Setters that change visible state call invalidate, except setHueValue,
 * applyGradient and setBorderHueValue.
 */
package com.beldetra.ninecut.features.squarepic.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.beldetra.ninecutforinstagram.R;

import unnamed.DebugLog;
import unnamed.GridMakerUtils;
import unnamed.LogHolder;
import unnamed.Preconditions2;

public final class BackgroundView extends View {
    /**
     * True draws backgroundBitmap with bitmapPaint; false fills the canvas with bgPaint. The
     * bitmap setters set it true; the hue and background-gradient setters set it false.
     */
    public boolean showBitmap = true;
    public final Paint bgPaint;
    /**
     * Null until applyGradient stores a background gradient; the getter returns an empty array in
     * that case.
     */
    public int[] bgGradientColors;
    public int[] borderGradientColors;
    /**
     * Zero by default, so no border is drawn until setBgBorder gives a positive width.
     */
    public float borderStrokeWidth;
    public Bitmap backgroundBitmap;
    public GradientDrawable.Orientation bgGradientOrientation;
    public GradientDrawable.Orientation borderGradientOrientation;
    public final Paint bitmapPaint;
    public final Paint borderPaint;

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both orientations start as TOP_BOTTOM, and the getters report that until a gradient is
        // applied.
        bgGradientOrientation = borderGradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // The view starts in bitmap mode with a blank placeholder, so the white bgPaint color only
        // shows after a switch to paint mode.
        backgroundBitmap = getBitmapBlack();
        bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bgPaint.setColor(Color.parseColor("#FFFFFF"));
        final RectF bgRect = new RectF();
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void resetBackground() {
        showBitmap = true;
        backgroundBitmap = getBitmapBlack();
        bgPaint.setColorFilter(null);
        bgPaint.setShader(null);
        // setColor also sets alpha, so any opacity from setBgColorOpacity is replaced by the
        // resource color's alpha; border state is left unchanged.
        bgPaint.setColor(getContext().getColor(R.color.transparent));
        LogHolder.logger.tag("invalidate");
        DebugLog.log();
        invalidate();
    }

    // Square placeholder bitmap sized by the shared default dimension.
    private Bitmap getBitmapBlack() {
        int size = Preconditions2.bitmapSize;
        // A newly created ARGB_8888 bitmap starts fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null)
            throw new NullPointerException();
        return bitmap;
    }

    public final int[] getBgGradientColorArray() {
        int[] bgGradientColors = this.bgGradientColors;
        // Returns the array that was passed to applyGradient, not a copy, so changes to it also
        // change the stored colors.
        if (bgGradientColors == null)
            bgGradientColors = new int[0];
        return bgGradientColors;
    }

    public final int[] getBorderGradientColorArray() {
        int[] borderGradientColors = this.borderGradientColors;
        if (borderGradientColors == null)
            borderGradientColors = new int[0];
        return borderGradientColors;
    }

    public final GradientDrawable.Orientation getBgGradientOrientation() {
        return this.bgGradientOrientation;
    }

    public final void setHueValue(float f) {
        // Switches to paint mode and tints bgPaint, but does not invalidate, so the change appears
        // at the next redraw.
        this.showBitmap = false;
        this.bgPaint.setColorFilter(GridMakerUtils.createHueRotateFilter(f));
    }

    public final GradientDrawable.Orientation getBorderGradientOrientation() {
        return this.borderGradientOrientation;
    }

    public final float getBorderStrokeWidth() {
        return this.borderStrokeWidth;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas == null)
            throw new NullPointerException();
        super.onDraw(canvas);
        if (showBitmap) {
            // The bitmap is drawn unscaled at the top-left, so a bitmap smaller than the view
            // leaves the rest of the view uncovered.
            canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, bitmapPaint);
        } else {
            canvas.drawPaint(bgPaint);
        }
        // The border is drawn after the fill so it stays on top.
        if (borderStrokeWidth > 0.0F) {
            canvas.drawRect((float) -0.1, (float) -0.1, (float) (getWidth()), (float) (getHeight()), borderPaint);
        }
    }

    public final void applyGradient(GradientDrawable.Orientation orientation, int[] gradientColors, int w, int h, boolean isBorder) {
        if (orientation == null)
            throw new NullPointerException();
        if (gradientColors == null)
            throw new NullPointerException();
        // Gradient endpoints come from this w×h rectangle, not from the view's own size.
        RectF r = new RectF(0.0F, 0.0F, w, h);
        float or0 = 0F;
        float ort0 = 0F;
        float orm0 = 0F;
        float orm45 = 0F;
        // Picks the start point (orm0, ort0) and end point (orm45, or0). For example, TR_BL with
        // w=100 and h=50 runs from (100,0) to (0,50). The default case handles TL_BR, which runs
        // from (0,0) to (w,h).
        switch (orientation) {
            case LEFT_RIGHT:
                orm0 = r.left;
                ort0 = r.top;
                orm45 = r.right;
                or0 = r.top;
                break;
            case TR_BL:
                orm0 = r.right;
                ort0 = r.top;
                orm45 = r.left;
                or0 = r.bottom;
                break;
            case TOP_BOTTOM:
                or0 = r.bottom;
                ort0 = r.top;
                orm0 = r.left;
                orm45 = r.left;
                break;
            case BR_TL:
                orm0 = r.right;
                ort0 = r.bottom;
                orm45 = r.left;
                or0 = r.top;
                break;
            case RIGHT_LEFT:
                orm0 = r.right;
                ort0 = r.top;
                orm45 = r.left;
                or0 = r.top;
                break;
            case BL_TR:
                orm0 = r.left;
                ort0 = r.bottom;
                orm45 = r.right;
                or0 = r.top;
                break;
            case BOTTOM_TOP:
                or0 = r.top;
                ort0 = r.bottom;
                orm0 = r.left;
                orm45 = r.left;
                break;
            default:
                or0 = r.bottom;
                orm0 = r.left;
                orm45 = r.right;
                ort0 = r.top;
        }

        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        // Null positions spread the colors evenly along the line; REPEAT tiles the pattern beyond
        // the end point.
        LinearGradient gradient = new LinearGradient(orm0, ort0, orm45, or0, gradientColors, null, tileMode);


        DebugLog logger = LogHolder.logger;
        Object[] args = new Object[0];
        logger.getClass();
        DebugLog.log(args);
        gradientColors.toString();
        DebugLog.log();
        // A border gradient changes only borderPaint, while a background gradient also switches to
        // paint mode; neither path calls invalidate.
        if (isBorder) {
            borderGradientColors = gradientColors;
            borderGradientOrientation = orientation;
            borderPaint.setShader(gradient);
            return;
        }
        bgGradientColors = gradientColors;
        showBitmap = false;
        bgGradientOrientation = orientation;
        bgPaint.setShader(null);
        bgPaint.setShader(gradient);
    }

    public final void setBackgroundBitmap(Bitmap b) {
        // A null bitmap keeps the current bitmap and mode but still triggers a redraw.
        if (b != null) {
            showBitmap = true;
            backgroundBitmap = b;
            DebugLog logger = LogHolder.logger;
            backgroundBitmap.getHeight();
            backgroundBitmap.getWidth();
            Object[] args = new Object[0];
            logger.getClass();
            DebugLog.log(args);
        }
        LogHolder.logger.tag("invalidate");
        DebugLog.log();
        invalidate();
    }

    public final void setBgColorOpacity(int progress) {
        // Maps progress 0–100 to alpha 0–255, truncating the result: 40 gives 102 and 100 gives
        // 255. Only paint mode uses bgPaint, so opacity has no visible effect while a bitmap is
        // shown.
        bgPaint.setAlpha((int) ((((float) progress) * 2.55F)));
        LogHolder.logger.tag("invalidate");
        DebugLog.log();
        invalidate();
    }

    public final void setBgBorder(float width) {
        // Negative widths are ignored and cause no redraw; a width of zero keeps the stroke style,
        // but onDraw then skips the border.
        if (width >= 0.0F) {
            borderStrokeWidth = width;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderStrokeWidth);
            invalidate();
        }
    }

    public final void setBgBorderColorOpacity(int progress) {
        // Uses the same 0–100 to 0–255 mapping as the background opacity, applied here to the
        // border paint.
        borderPaint.setAlpha((int) ((((float) progress) * 2.55F)));
        LogHolder.logger.tag("invalidate");
        DebugLog.log();
        invalidate();
    }

    public final void setBorderHueValue(float v) {
        DebugLog logger = LogHolder.logger;
        Object[] args = new Object[0];
        logger.getClass();
        DebugLog.log(args);
        // Does not invalidate, so the border tint appears at the next redraw.
        borderPaint.setColorFilter(GridMakerUtils.createHueRotateFilter(v));
    }


}
