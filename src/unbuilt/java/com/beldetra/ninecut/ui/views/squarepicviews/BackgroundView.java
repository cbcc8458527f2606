package com.beldetra.ninecut.ui.views.squarepicviews;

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

import androidx.core.content.ContextCompat;

import com.beldetra.ninecutforinstagram.R;

import filters.HueFilter;

import logging.Logger;

import ads.AdsInitializer;

/**
 * Draws either a background bitmap or a colour/gradient fill, with an optional stroked border.
 */
public final class BackgroundView extends View {

  /**
   * Chooses what onDraw paints. True draws backgroundBitmap, and false fills the whole canvas with
   * bgPaint. setBgColor, a background applyGradient and setHueValue set it to false, while
   * resetBackground and a non-null setBackgroundBitmap set it back to true.
   */
  private boolean showBitmap = true;
  /**
   * Starts at 0, so no border is drawn until setBgBorder is given a positive size.
   */
  private float borderStrokeWidth;
  /**
   * The gradient colour arrays are only kept for the getters. They stay null until the first
   * applyGradient for that target, and the getters then return an empty array.
   */
  private int[] borderColorArray;
  private int[] bgColorArray;
  private GradientDrawable.Orientation bgGradientOrientation =
      GradientDrawable.Orientation.TOP_BOTTOM;
  private GradientDrawable.Orientation borderGradientOrientation =
      GradientDrawable.Orientation.TOP_BOTTOM;
  private Bitmap backgroundBitmap;
  private Paint bgPaint;
  private RectF bounds;
  private Paint bitmapPaint;
  private Paint borderPaint;

  public BackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    backgroundBitmap = getBitmapBlack();
    bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    bgPaint.setColor(Color.parseColor("#FFFFFF"));
    bounds = new RectF();
    bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  /**
   * Each call allocates a new square ARGB_8888 bitmap whose side is AdsInitializer.size, and
   * nothing is drawn into it.
   */
  private Bitmap getBitmapBlack() {
    int size = AdsInitializer.size;
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    return bitmap;
  }

  /**
   * The shader and colour filter are cleared so an earlier gradient or hue filter cannot cover the
   * solid colour. Opacity is applied after setColor because setColor also replaces the paint's
   * alpha with the colour's own alpha.
   */
  public final void setBorderColor(int colorInt, int opacity) {
    borderPaint.setColorFilter(null);
    borderPaint.setShader(null);
    borderPaint.setColor(colorInt);
    setBgBorderColorOpacity(opacity);
  }

  /**
   * Same order as setBorderColor, but it also switches onDraw from the bitmap to the bgPaint fill.
   */
  public final void setBgColor(int colorInt, int opacity) {
    showBitmap = false;
    bgPaint.setColorFilter(null);
    bgPaint.setShader(null);
    bgPaint.setColor(colorInt);
    setBgColorOpacity(opacity);
  }

  // Bit 16 of the mask means isBorder was omitted by the caller and defaults to true.
  public static void applyGradientDefault(
      BackgroundView backgroundView,
      GradientDrawable.Orientation orientation,
      int[] colorArray,
      int width,
      int height,
      boolean isBorder,
      int mask,
      Object marker) {
    // Bit 16 is the only mask bit read, and marker is unused.
    if ((mask & 16) != 0) {
      isBorder = true;
    }
    backgroundView.applyGradient(orientation, colorArray, width, height, isBorder);
  }

  public final void applyGradient(
      GradientDrawable.Orientation orientation,
      int[] colorArray,
      int width,
      int height,
      boolean isBorder) {

    // Gradient endpoints are computed in the width and height passed in, not from the view's
    // current size.
    RectF rect = new RectF(0.0f, 0.0f, (float) width, (float) height);
    float x0 = 0;
    float y0 = 0;
    float x1 = 0;
    float y1 = 0;
    // Each orientation picks a start and end corner or edge. For example, TR_BL with width 200 and
    // height 100 gives (200,0) to (0,100). Any orientation without a case, such as TL_BR, falls to
    // the default of (0,0) to (200,100).
    switch (orientation) {
      case TOP_BOTTOM:
        x0 = rect.left;
        y0 = rect.top;
        x1 = x0;
        y1 = rect.bottom;
        break;
      case TR_BL:
        x0 = rect.right;
        y0 = rect.top;
        x1 = rect.left;
        y1 = rect.bottom;
        break;
      case RIGHT_LEFT:
        x0 = rect.right;
        y0 = rect.top;
        x1 = rect.left;
        y1 = y0;
        break;
      case BR_TL:
        x0 = rect.right;
        y0 = rect.bottom;
        x1 = rect.left;
        y1 = rect.top;
        break;
      case BOTTOM_TOP:
        x0 = rect.left;
        y0 = rect.bottom;
        x1 = x0;
        y1 = rect.top;
        break;
      case BL_TR:
        x0 = rect.left;
        y0 = rect.bottom;
        x1 = rect.right;
        y1 = rect.top;
        break;
      case LEFT_RIGHT:
        x0 = rect.left;
        y0 = rect.top;
        x1 = rect.right;
        y1 = y0;
        break;
      default:
        x0 = rect.left;
        y0 = rect.top;
        x1 = rect.right;
        y1 = rect.bottom;
        break;
    }
    // Null positions spread the colours evenly. REPEAT tiles the gradient past its endpoints, so a
    // view larger than width by height shows it repeated.
    LinearGradient linearGradient =
        new LinearGradient(x0, y0, x1, y1, colorArray, null, Shader.TileMode.REPEAT);

    Logger.companion.log("GRAAAA>> x0 = " + x0 + ", y0 = " + y0 + ", x1 = " + x1 + ", y1 = " + y1);
    Logger.companion.log(
        "GRAAAA>> width = "
            + width
            + ", height ="
            + height
            + " , colorArray = "
            + colorArray);
    // The border branch leaves showBitmap alone, so a border gradient can sit over the bitmap. The
    // background branch switches to the fill.
    if (isBorder) {
      borderColorArray = colorArray;
      borderGradientOrientation = orientation;
      borderPaint.setShader(linearGradient);
    } else {
      bgColorArray = colorArray;
      showBitmap = false;
      bgGradientOrientation = orientation;
      bgPaint.setShader(null);
      bgPaint.setShader(linearGradient);
    }
  }

  /**
   * The paint is also reset to transparent, so a later switch to fill mode without a new colour
   * shows nothing rather than the old colour or gradient.
   */
  public final void resetBackground() {
    showBitmap = true;
    backgroundBitmap = getBitmapBlack();
    bgPaint.setColorFilter(null);
    bgPaint.setShader(null);
    bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
    Logger.companion.withTag("invalidate").log("set transparent bg");
    invalidate();
  }

  public final int[] getBgGradientColorArray() {
    return bgColorArray == null ? new int[0] : bgColorArray;
  }

  public final GradientDrawable.Orientation getBgGradientOrientation() {
    return bgGradientOrientation;
  }

  public final int[] getBorderGradientColorArray() {
    return borderColorArray == null ? new int[0] : borderColorArray;
  }

  public final GradientDrawable.Orientation getBorderGradientOrientation() {
    return borderGradientOrientation;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The bitmap is drawn at its own size from the top-left corner without scaling, so a bitmap
    // smaller than the view leaves the rest uncovered.
    if (showBitmap) {
      canvas.drawBitmap(backgroundBitmap, 0.f, 0.f, bitmapPaint);
    } else {
      canvas.drawPaint(bgPaint);
    }
    if (borderStrokeWidth > 0.0f) {
      // With STROKE style the stroke is centred on the rectangle's edges, so about half of
      // borderStrokeWidth falls outside the view and is clipped.
      canvas.drawRect(-0.1f, -0.1f, (float) getWidth(), (float) getHeight(), borderPaint);
    }
  }

  public final float getBorderStrokeWidth() {
    return borderStrokeWidth;
  }

  /**
   * A null bitmap is ignored. This setter does not call invalidate, so the new bitmap appears only
   * on the next redraw.
   */
  public final void setBackgroundBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      showBitmap = true;
      backgroundBitmap = bitmap;
      Logger.companion.log(
          "bg bitmap height: "
              + ((float) bitmap.getHeight())
              + " width : "
              + ((float) backgroundBitmap.getWidth()));
    }
    Logger.companion.withTag("invalidate").log("BGWITHRATIO >>>" + "set bg bitmap");
  }

  public final void setBgBorder(float size) {
    // Negative sizes are ignored, and 0 is accepted and hides the border in onDraw.
    if ((double) size >= 0.0) {
      borderStrokeWidth = size;
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(borderStrokeWidth);
      invalidate();
    }
  }

  public final void setBgBorderColorOpacity(int opacity) {
    // Opacity is a percentage scaled to an alpha value, for example 50 × 2.55 = 127.5, which
    // truncates to 127, and 100 gives 255.
    borderPaint.setAlpha((int) (opacity * 2.55f));
    Logger.companion.withTag("invalidate").log("set bg color opacity");
    invalidate();
  }

  public final void setBgColorOpacity(int opacity) {
    bgPaint.setAlpha((int) (opacity * 2.55f));
    Logger.companion.withTag("invalidate").log("set bg color opacity");
    invalidate();
  }

  /**
   * Neither hue setter calls invalidate. The filter stays until setBorderColor or setBgColor
   * clears it.
   */
  public final void setBorderHueValue(float value) {
    Logger.companion.log("AAA>>> setHueValue value : " + value);
    borderPaint.setColorFilter(HueFilter.create(value));
  }

  public final void setHueValue(float value) {

    // Fill mode is switched on because bitmapPaint has no filter, so the hue shift only shows on
    // the bgPaint colour or gradient.
    showBitmap = false;
    bgPaint.setColorFilter(HueFilter.create(value));

  }
}
