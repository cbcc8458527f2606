/*
 * A movable, rotatable, scalable text sticker drawn over a blank bitmap that is sized to its text.
 * Text edits, fonts, spacing and colours go into two TextPaints; refreshLayout then rebuilds the
 * fill and outline StaticLayouts over bitmapRect and textRect. A single Matrix holds position,
 * rotation, scale and flip. onDraw maps the bitmap corners through it, draws bitmap and text, and
 * rebuilds the handle rects that onTouchEvent hit-tests to delete, resize-rotate, flip, bring to
 * front, drag or pinch. A bitmap must exist (setText or createTextBitmap) before setup,
 * refreshLayout or drawing, and refreshLayout must have run before the first draw.
 */
package x7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.math.MathUtils;

import com.beldetra.ninecutforinstagram.R;

import listeners.StickerListener;
import me.AppConstants;
import xh.AppLog;

public final class BubbleTextView extends AppCompatImageView {
    /**
     * Pivot for the resize-rotate and pinch gestures, set when each gesture starts.
     * distanceToCenter measures from it.
     */
    public final PointF center = new PointF();
    public final Paint borderPaint;
    public final TextPaint textPaint;
    public final TextPaint strokePaint;
    public final int textPadding;
    public final float minTextSize;
    public float textSize;
    /**
     * deleteRect, resizeRect and rotateRect are rebuilt in onDraw around the mapped box corners,
     * so touch hit tests use where the handles were last drawn.
     */
    public final Rect deleteRect;
    public final Rect resizeRect;
    public final Rect flipRect;
    public final Rect rotateRect;
    public final Context context;
    public Bitmap rotateBitmap, deleteBitmap, flipBitmap, resizeBitmap, bitmap;
    public int deleteIconWidth, deleteIconHeight;
    public int resizeIconWidth, resizeIconHeight;
    public int rotateIconWidth, rotateIconHeight;
    /**
     * Running translation applied through setup, setXValue, setYValue and dragging. Rotation,
     * scaling and flipping change only the matrix.
     */
    public float x = 0F, y = 0F;
    /**
     * Gesture modes. ACTION_UP and ACTION_CANCEL clear all three, and a second finger clears
     * dragging and rotating.
     */
    public boolean dragging, scaling, rotating = false;
    /**
     * Maps bitmap space to view space. onDraw, the hit tests and both sliders all read this
     * matrix.
     */
    public Matrix matrix = new Matrix();
    public boolean isEdit = true, moved;
    public float lastAngle, lastPinchDistance, lastDistance;
    public float lastX, lastY;
    /**
     * Half the bitmap's diagonal in pixels. The resize handle divides the finger distance by it to
     * compare against minScale and maxScale.
     */
    public double halfDiagonal;
    /**
     * Defaults until setup derives both limits from the bitmap and screen widths.
     */
    public float minScale = 0.5f;
    public float maxScale = 1.5f;
    public String text = "";
    public Drawable drawable;
    /**
     * Percent, 0 to 100, turned into a 0 to 255 paint alpha by setTextOpacity.
     */
    public int textOpacity = 100;
    public float lineSpacingMultiplier = 1.0f;
    public Layout.Alignment textAlign;
    public float textStrokeWidth = 0.0f;
    public int textColor, textStrokeColor;
    public float letterSpacing = 0.0f;
    public String fontName = "";
    public StaticLayout strokeLayout;
    public StaticLayout textLayout;
    public StickerListener stickerListener = null;
    /**
     * Both rects span the whole bitmap from origin, set by refreshLayout. onDraw needs them
     * non-null once a bitmap exists.
     */
    public Rect bitmapRect;
    public Rect textRect;
    /**
     * Time of the tap that opened the current double-tap window. It only moves when a tap comes
     * more than 200 ms after it.
     */
    public long lastTapTime;
    /**
     * While true, ACTION_DOWN no longer sends onStickerSelect. A delete tap in edit mode with a
     * listener sets it.
     */
    public boolean tapHandled = false;

    /**
     * Sets up the paints, the default 32 sp text size and the 6 sp floor, the handle rects and the
     * default text. No bitmap is created here, so setText or createTextBitmap must run before
     * setup.
     */
    public BubbleTextView(final Context context, int textPadding, Drawable drawable) {
        super(context);
        this.context = context;
        this.drawable = drawable;
        this.textPadding = textPadding;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textAlign = Layout.Alignment.ALIGN_CENTER;
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);

        String defaultText = getContext().getString(R.string.double_click_input_text);
        this.textColor = Color.BLACK;
        deleteRect = new Rect();
        resizeRect = new Rect();
        flipRect = new Rect();
        rotateRect = new Rect();

        borderPaint = new Paint();
        borderPaint.setColor(getContext().getColor(R.color.red_e73a3d));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        this.text = defaultText;
    }

    public static StaticLayout buildLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align, float lineSpacingMultiplier, boolean includePad) {
        // Clamps the width to at least 1 so an empty or collapsed rect still yields a layout.
        width = Math.max(1, width);
        return StaticLayout.Builder
                .obtain(text, 0, text.length(), paint, width)
                .setAlignment(align)
                .setLineSpacing(0f, lineSpacingMultiplier)
                .setIncludePad(includePad)
                .build();
    }

    /**
     * Checks the first pointer only, with edges inclusive.
     */
    public static boolean isTouchInRect(MotionEvent event, Rect rect) {
        return event.getX(0) >= rect.left && event.getX(0) <= rect.right && event.getY(0) >= rect.top && event.getY(0) <= rect.bottom;
    }

    /**
     * Picks by character count, not measured width. On a tie the earliest line wins because the
     * comparison is strict.
     */
    public static String longestLine(String[] lines) {
        int maxLength = lines[0].length(), maxIndex = 0;

        for (int i = 0; i < lines.length; i++) {
            if (lines[i].length() > maxLength) {
                maxLength = lines[i].length();
                maxIndex = i;
            }
        }

        return lines[maxIndex];
    }

    /**
     * Returns 0 unless exactly two pointers are down. Callers treat 0 and anything under 20 px as
     * no pinch.
     */
    public static float pointerDistance(final MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
        return 0f;
    }

    /**
     * Keeps x in step with the matrix translation for keyboard-style nudges.
     */
    private void setXValue(Float bias) {
        x += bias;
        matrix.postTranslate(bias, 0f);
        invalidate();
    }

    private void setYValue(Float deltaY) {
        y += deltaY;
        matrix.postTranslate(0f, deltaY);
        invalidate();
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, or 0 with fewer than two
     * pointers.
     */
    public float angleBetweenPointers(final MotionEvent event) {
        if (event.getPointerCount() < 2) return 0;
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Uses the first pointer and the current center field, so the result depends on which gesture
     * last set center.
     */
    public float distanceToCenter(final MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    public void setup(float x, float y) {
        // For example, a 300 by 400 bitmap gives a diagonal of 500, so halfDiagonal is 250.
        halfDiagonal = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2;

        // The scale limits depend on the bitmap width. For example, a 200 px wide bitmap gives
        // minScale = (the screen width / 8) / 200, and maxScale = 2 * the screen width / 200 when
        // the screen width is at least 200. Integer division in the screen width / 8 truncates.
        if (bitmap.getWidth() < (AppConstants.INSTANCE.getScreenWidth() / 8)) {
            minScale = 1;
        } else {
            minScale = ((float) (AppConstants.INSTANCE.getScreenWidth() / 8) * 1f) / ((float) bitmap.getWidth());
        }

        if (bitmap.getWidth() > AppConstants.INSTANCE.getScreenWidth()) {
            maxScale = 2;
        } else {
            maxScale = ((float) AppConstants.INSTANCE.getScreenWidth() * 2) / (float) bitmap.getWidth();
        }

        // The four handle icons are drawn at 70 percent of their decoded size. That size also
        // fixes each handle's hit area.
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_top_enable);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
        flipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flip);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_resize);

        deleteIconWidth = (int) ((float) deleteBitmap.getWidth() * 0.7f);
        deleteIconHeight = (int) ((float) deleteBitmap.getHeight() * 0.7f);

        resizeIconWidth = (int) ((float) resizeBitmap.getWidth() * 0.7f);
        resizeIconHeight = (int) ((float) resizeBitmap.getHeight() * 0.7f);

        flipBitmap.getWidth();
        flipBitmap.getHeight();

        rotateIconWidth = (int) ((float) rotateBitmap.getWidth() * 0.7f);
        rotateIconHeight = (int) ((float) rotateBitmap.getHeight() * 0.7f);

        this.x = x;
        this.y = y;
        // The matrix starts at the requested position. x and y track that translation.
        matrix.postTranslate(x, y);
    }

    public int getBitmapHeight() {
        return bitmap.getHeight();
    }

    public int getBitmapWidth() {
        return bitmap.getWidth();
    }

    /**
     * For a rotation by t and uniform scale s, mv[1] is -s sin t and mv[0] is s cos t. atan2 then
     * yields -t, and the negation returns t in whole degrees.
     */
    public float getCurrentDegreeFromMatrix() {
        float[] mv = new float[9];
        matrix.getValues(mv);
        return -Math.round(Math.atan2(mv[1], mv[0]) * (180 / Math.PI));
    }

    /**
     * mv[0] and mv[3] are s cos t and s sin t for a similarity matrix, so the root gives s
     * whatever the rotation.
     */
    public float getCurrentScale() {
        float[] mv = new float[9];
        matrix.getValues(mv);
        float scaleX = mv[0];
        float scaleY = mv[3];
        return (float) Math.sqrt(scaleX * scaleX + scaleY * scaleY);
    }

    public float getCurrentScaleFromMatrix() {
        // Scale as a percent of maxScale, capped at 100. For example, scale 0.75 with maxScale 1.5
        // gives 50.
        return Math.min(getCurrentScale() / maxScale * 100.0F, 100F);
    }

    public boolean isOnResizeHandle(MotionEvent event) {
        // Widens the resize hit area by 20 px on every side. A 100 to 140 rect accepts touches
        // from 80 to 160.
        int padding = 20;
        int left = resizeRect.left - padding;
        int right = resizeRect.right + padding;
        int top = resizeRect.top - padding;
        int bottom = resizeRect.bottom + padding;
        return event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom;
    }

    public String getFontName() {
        return fontName;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public int getTextOpacity() {
        return textOpacity;
    }

    public int getTextStrokeColor() {
        return textStrokeColor;
    }

    public float getTextStrokeWidth() {
        return textStrokeWidth;
    }

    public int getTxtColor() {
        return textColor;
    }

    public String getmStr() {
        return text;
    }

    /**
     * Rebuilds bitmapRect and textRect from the bitmap size, optionally truncates the text with an
     * ellipsis, then builds the fill and outline layouts that onDraw paints.
     */
    public void refreshLayout() {
        AppLog.INSTANCE.log("BubbleTextView", new Object[0]);
        bitmapRect = new Rect(0, 0, getBitmapWidth(), getBitmapHeight());
        textRect = new Rect(0, 0, getBitmapWidth(), getBitmapHeight());
        int w = textRect.width();
        int h = textRect.height();
        String text = longestLine(getmStr().split("\n"));
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{text});

        // On empty text, a zero-sized bitmap or a zero text size, the layouts keep their previous
        // values. They are null until the first call that gets past this check.
        if (text == null || text.length() <= 0 || h <= 0 || w <= 0 || textSize <= 0) {
            return;
        }

        textPaint.setTextSize(textSize);
        // Height of the longest line laid out at the bitmap width, with font padding, to test
        // whether it overflows the bitmap height.
        int textHeight = buildLayout(text, textPaint, w, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, true).getHeight();

        AppLog.INSTANCE.log("BubbleTextView", textSize);
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{minTextSize});
        AppLog.INSTANCE.log("BubbleTextView");
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{textHeight});
        AppLog.INSTANCE.log("BubbleTextView", h);
        AppLog.INSTANCE.log("BubbleTextView", w);
        AppLog.INSTANCE.log("BubbleTextView", textSize);
        AppLog.INSTANCE.log("BubbleTextView", minTextSize);
        AppLog.INSTANCE.log("BubbleTextView");

        // Truncation runs only when textSize is exactly minTextSize and the text is still taller
        // than the bitmap.
        if (textSize == minTextSize && textHeight > h) {
            TextPaint paint = new TextPaint(textPaint);
            paint.setTextSize(textSize);
            StaticLayout layout = buildLayout(text, paint, w, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, false);

            if (layout.getLineCount() > 0) {
                // getLineForVertical(h) is the line cut by the bottom edge, so one less is the
                // last line that fits fully. If that is negative, nothing is truncated.
                int lastLine = layout.getLineForVertical(h) - 1;
                if (lastLine >= 0) {
                    int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = paint.measureText("\u2026");

                    // Shorten the last visible line until it fits together with the ellipsis
                    while (w < lineWidth + ellipseWidth) {
                        lineWidth = paint.measureText(text.subSequence(start, --end + 1).toString());
                    }

                    // The replacement is built from the longest line only. setText then recreates
                    // the bitmap, while textRect keeps the size taken above.
                    setText(text.subSequence(0, end) + "\u2026");
                }
            }
        }

        textPaint.setTextSize(textSize);

        AppLog.INSTANCE.log("BubbleTextView", new Object[]{textPaint.getTextSize()});

        if (textLayout != null) {
            AppLog.INSTANCE.log("BubbleTextView", textLayout.getWidth(), textLayout.getHeight());
        }

        // The stroke layout is built from the same text and width so the outline lines up glyph
        // for glyph under the fill.
        textLayout = buildLayout(this.text, textPaint, textRect.width(), textAlign, lineSpacingMultiplier, false);
        AppLog.INSTANCE.log("BubbleTextView", textLayout.getWidth(), textLayout.getHeight());

        strokePaint.setTextSize(textSize);
        strokeLayout = buildLayout(getmStr(), strokePaint, textRect.width(), textAlign, lineSpacingMultiplier, false);
    }

    public float angleFromCenter(MotionEvent event) {
        float[] mv = new float[9];
        matrix.getValues(mv);
        // With zero inputs this is just the matrix translation, the mapped top-left corner of the
        // box, which is the point angles are measured from.
        float boxCenterX = mv[0] * 0f + mv[1] * 0f + mv[2];
        float boxCenterY = mv[3] * 0f + mv[4] * 0f + mv[5];
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - boxCenterY, event.getX(0) - boxCenterX));
    }

    /**
     * Creates a blank transparent bitmap just big enough for the text. Its width is the longest
     * line's measured width plus textPadding, and its height is one font height per line.
     */
    public void createTextBitmap() {
        if (text != null) {
            String longestText = longestLine(text.split("\n"));
            AppLog.INSTANCE.log("BubbleTextView", new Object[]{longestText, longestText.length()});
            int width = (int) textPaint.measureText(longestText) + textPadding;
            AppLog.INSTANCE.log("BubbleTextView", new Object[]{width});
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // For example, ascent -30.4 and descent 8.9 give (int)8.9 + 30.4 = 38.4, cast to 38.
            // Three lines then make a 114 px bitmap.
            int fontHeight = (int) ((int) fm.descent - fm.ascent);
            int height = fontHeight * text.split("\n").length;
            AppLog.INSTANCE.log("BubbleTextView", new Object[]{height});
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        }
    }

    /**
     * Loads the typeface from the assets folder fonts/ and applies it to both paints. Layouts are
     * not rebuilt here.
     */
    public void setFont(Context context, String fontName) {
        Typeface typeface = Typeface.createFromAsset(
                context.getAssets(),
                "fonts/".concat(fontName)
        );
        this.fontName = fontName;
        textPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
    }

    public void setTextStrokeWidth(float strokeWidth) {
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{strokeWidth});
        this.textStrokeWidth = strokeWidth;
        // FILL_AND_STROKE thickens the outline glyphs outward, so the fill layout drawn over them
        // leaves a visible border.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        refreshLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            AppLog.INSTANCE.log("BubbleTextView", new Object[0]);

            float[] f = new float[9];
            matrix.getValues(f);
            // Maps the bitmap corners: point 0 is top-left, 1 is top-right, 2 is bottom-left and 3
            // is bottom-right. x is f[0]*u+f[1]*v+f[2] and y is f[3]*u+f[4]*v+f[5].
            float x0 = f[0] * 0 + f[1] * 0 + f[2];
            float y0 = f[3] * 0 + f[4] * 0 + f[5];
            float x1 = f[0] * bitmap.getWidth() + f[1] * 0 + f[2];
            float y1 = f[3] * bitmap.getWidth() + f[4] * 0 + f[5];
            float x2 = f[0] * 0 + f[1] * bitmap.getHeight() + f[2];
            float y2 = f[3] * 0 + f[4] * bitmap.getHeight() + f[5];
            float x3 = f[0] * bitmap.getWidth() + f[1] * bitmap.getHeight() + f[2];
            float y3 = f[3] * bitmap.getWidth() + f[4] * bitmap.getHeight() + f[5];
            Matrix m = matrix;

            canvas.save();
            canvas.concat(m);
            if (drawable != null) {
                drawable.setBounds(bitmapRect);
                drawable.draw(canvas);
            }
            canvas.restore();

            canvas.save();
            canvas.concat(m);
            // When textRect spans the view's full width, the text is centred in the view height.
            // Otherwise it is centred in textRect.
            if (textRect.width() == getWidth()) {
                canvas.translate(0, getHeight() / 2 - textLayout.getHeight() / 2);
            } else {
                canvas.translate(textRect.left, textRect.top + textRect.height() / 2 - textLayout.getHeight() / 2);
            }
            // The outline is drawn first so the fill layout sits on top of it.
            strokeLayout.draw(canvas);
            textLayout.draw(canvas);
            canvas.restore();

            // Handles are centred on their corners: delete on top-right, resize on bottom-right,
            // and the bring-to-front handle on top-left. They are recomputed even when isEdit is
            // false.
            deleteRect.left = (int) (x1 - (float) (deleteIconWidth / 2));
            deleteRect.right = (int) (x1 + (float) (deleteIconWidth / 2));
            deleteRect.top = (int) (y1 - (float) (deleteIconHeight / 2));
            deleteRect.bottom = (int) (y1 + (float) (deleteIconHeight / 2));

            resizeRect.left = (int) (x3 - (float) (resizeIconWidth / 2));
            resizeRect.right = (int) (x3 + (float) (resizeIconWidth / 2));
            resizeRect.top = (int) (y3 - (float) (resizeIconHeight / 2));
            resizeRect.bottom = (int) (y3 + (float) (resizeIconHeight / 2));

            rotateRect.left = (int) (x0 - (float) (rotateIconWidth / 2));
            rotateRect.right = (int) (x0 + (float) (rotateIconWidth / 2));
            rotateRect.top = (int) (y0 - (float) (rotateIconHeight / 2));
            rotateRect.bottom = (int) (y0 + (float) (rotateIconHeight / 2));

            AppLog.INSTANCE.log("BubbleTextView", isEdit);
            if (isEdit) {
                canvas.drawLine(x0, y0, x1, y1, borderPaint);
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x0, y0, borderPaint);

                canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
                canvas.drawBitmap(resizeBitmap, null, resizeRect, null);
                canvas.drawBitmap(rotateBitmap, null, rotateRect, null);
            }

            canvas.save();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        final int action = event.getActionMasked();
        AppLog.INSTANCE.log("BubbleTextView", new Object[0]);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Hit tests run in a fixed order: delete, padded resize, flip, top-left handle,
                // then the box body. The first match wins.
                if (isTouchInRect(event, deleteRect)) {
                    if (stickerListener != null && isEdit) {
                        tapHandled = true;
                        stickerListener.onStickerRemove();
                    }
                    isHandled = true;
                } else if (isOnResizeHandle(event)) {
                    rotating = true;
                    lastAngle = angleFromCenter(event);
                    float[] mv = new float[9];
                    matrix.getValues(mv);
                    float boxCenterX = mv[0] * 0f + mv[1] * 0f + mv[2];
                    float boxCenterY = mv[3] * 0f + mv[4] * 0f + mv[5];
                    // The pivot is the midpoint between the touch and the mapped top-left corner.
                    // For a touch on the bottom-right handle, that is roughly the box centre.
                    center.set((event.getX(0) + boxCenterX) / 2F, (event.getY(0) + boxCenterY) / 2f);
                    lastDistance = distanceToCenter(event);
                    isHandled = true;
                } else if (isTouchInRect(event, flipRect)) {
                    PointF center = new PointF();
                    float[] f = new float[9];
                    matrix.getValues(f);
                    float x0 = f[0] * 0 + f[1] * 0 + f[2];
                    float y0 = f[3] * 0 + f[4] * 0 + f[5];
                    float x3 = f[0] * bitmap.getWidth() + f[1] * bitmap.getHeight() + f[2];
                    float y3 = f[3] * bitmap.getWidth() + f[4] * bitmap.getHeight() + f[5];
                    center.set((x0 + x3) / 2, (y0 + y3) / 2);
                    // Mirrors horizontally about the midpoint of the top-left and bottom-right
                    // mapped corners, so the box flips in place.
                    matrix.postScale(-1, 1, center.x, center.y);
                    invalidate();
                    isHandled = true;
                } else if (isTouchInRect(event, rotateRect)) {
                    bringToFront();

                    if (stickerListener != null) {
                        stickerListener.onStickerMoveToFront(this);
                    }
                    isHandled = true;
                } else {
                    float[] f = new float[9];
                    matrix.getValues(f);
                    float x0 = f[0] * 0 + f[1] * 0 + f[2];
                    float y0 = f[3] * 0 + f[4] * 0 + f[5];
                    float x1 = f[0] * bitmap.getWidth() + f[1] * 0 + f[2];
                    float y1 = f[3] * bitmap.getWidth() + f[4] * 0 + f[5];
                    float x2 = f[0] * 0 + f[1] * bitmap.getHeight() + f[2];
                    float y2 = f[3] * 0 + f[4] * bitmap.getHeight() + f[5];
                    float x3 = f[0] * bitmap.getWidth() + f[1] * bitmap.getHeight() + f[2];
                    float y3 = f[3] * bitmap.getWidth() + f[4] * bitmap.getHeight() + f[5];

                    // Corners are listed in ring order around the box (top-left, top-right,
                    // bottom-right, bottom-left), so each Heron triangle below uses one side and
                    // the touch point.
                    float X[] = {x0, x1, x3, x2};
                    float Y[] = {y0, y1, y3, y2};

                    float x = event.getX(0);
                    float y = event.getY(0);

                    double a = Math.hypot(X[0] - X[1], Y[0] - Y[1]);
                    double b = Math.hypot(X[1] - X[2], Y[1] - Y[2]);
                    double c = Math.hypot(X[3] - X[2], Y[3] - Y[2]);
                    double d = Math.hypot(X[0] - X[3], Y[0] - Y[3]);

                    double e = Math.hypot(x - X[0], y - Y[0]);
                    double f1 = Math.hypot(x - X[1], y - Y[1]);
                    double g1 = Math.hypot(x - X[2], y - Y[2]);
                    double h = Math.hypot(x - X[3], y - Y[3]);

                    double u1 = (a + e + f1) / 2;
                    double u2 = (b + f1 + g1) / 2;
                    double u3 = (c + g1 + h) / 2;
                    double u4 = (d + h + e) / 2;

                    double S1 = Math.sqrt(u1 * (u1 - a) * (u1 - e) * (u1 - f1));
                    double S2 = Math.sqrt(u2 * (u2 - b) * (u2 - f1) * (u2 - g1));
                    double S3 = Math.sqrt(u3 * (u3 - c) * (u3 - g1) * (u3 - h));
                    double S4 = Math.sqrt(u4 * (u4 - d) * (u4 - h) * (u4 - e));

                    // The box area is one side times the next. The matrix only translates,
                    // rotates, scales uniformly and flips, so the mapped box stays a rectangle.
                    double S = a * b;

                    // The touch is inside the box when the four triangle areas (Heron) add up to the box area
                    if (Math.abs(S - (S1 + S2 + S3 + S4)) < 0.5) {
                        dragging = true;
                        lastX = event.getX(0);
                        lastY = event.getY(0);
                        moved = false;
                        scaling = false;
                        isHandled = true;

                        long currentTime = System.currentTimeMillis();
                        Log.d("BubbleTextView", currentTime - lastTapTime + "");
                        // A body tap within 200 ms of lastTapTime counts as a double tap and calls
                        // onStickerTap in edit mode. Otherwise it opens a new window.
                        if (currentTime - lastTapTime > 200L) {
                            lastTapTime = currentTime;
                        } else {
                            if (isEdit && stickerListener != null) {
                                stickerListener.onStickerTap(this);
                            }
                        }
                    }
                }

                if (isHandled && stickerListener != null && !tapHandled) {
                    stickerListener.onStickerSelect(this);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only when the two are more than 20 px apart. In
                // both cases a drag or handle rotate stops.
                if (pointerDistance(event) > 20f) {
                    lastPinchDistance = pointerDistance(event);
                    lastAngle = angleBetweenPointers(event);
                    scaling = true;
                    center.set((event.getX(0) + event.getX(1)) / 2F, (event.getY(0) + event.getY(1)) / 2f);
                } else {
                    scaling = false;
                }

                dragging = rotating = false;
                isHandled = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = scaling = rotating = false;
                isHandled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    angleBetweenPointers(event);
                    AppLog.INSTANCE.log("BubbleTextView");
                    float angle = angleBetweenPointers(event);
                    if (angle != 0F) {
                        // Rotates about the pinch midpoint by twice the change in finger angle
                        // since the last move.
                        matrix.postRotate(2 * (angle - lastAngle), center.x, center.y);
                        lastAngle = angle;
                    }
                    float scale = 1f;
                    float pinchDistance = pointerDistance(event);
                    if (pinchDistance != 0f && pinchDistance >= 20f) {
                        scale = pinchDistance / lastPinchDistance;
                    }
                    float mCurrentScale = getCurrentScale() * scale;
                    // The scale step is kept only if it stays above minScale or grows, stays below
                    // maxScale or shrinks, and is not spreading at the 100 percent cap. For
                    // example, at scale 1.5 with maxScale 1.5, spreading is blocked.
                    if ((mCurrentScale > minScale || scale >= 1f) && (mCurrentScale < maxScale || scale <= 1f)
                            && (pinchDistance < lastPinchDistance || getCurrentScaleFromMatrix() != 100f)) {
                        lastDistance = distanceToCenter(event);
                    } else {
                        scale = 1f;
                    }
                    matrix.postScale(scale, scale, center.x, center.y);
                    // Updated even when the step was rejected, so the next ratio is measured from
                    // this move.
                    lastPinchDistance = pinchDistance;
                    if (stickerListener != null) {
                        stickerListener.onStickerRotate(getCurrentDegreeFromMatrix(), getCurrentScaleFromMatrix());
                    }
                    invalidate();
                    isHandled = true;
                } else if (rotating) {
                    // Rotates about the pivot by twice the change in angle measured from the
                    // mapped top-left corner.
                    matrix.postRotate(2 * (angleFromCenter(event) - lastAngle), center.x, center.y);
                    lastAngle = angleFromCenter(event);
                    float scale = 1f;
                    float ratio = distanceToCenter(event) / lastDistance;
                    // For example, with halfDiagonal 250 and minScale 0.675, a finger 160 px from
                    // the pivot gives 0.64. Shrinking further is refused, and if the finger has
                    // also left the padded handle the gesture ends.
                    if (distanceToCenter(event) / halfDiagonal <= minScale && ratio < 1f
                            || distanceToCenter(event) / halfDiagonal >= maxScale && ratio > 1f) {
                        if (!isOnResizeHandle(event)) {
                            rotating = false;
                        }
                    } else {
                        lastDistance = distanceToCenter(event);
                        scale = ratio;
                    }
                    matrix.postScale(scale, scale, center.x, center.y);
                    if (stickerListener != null) {
                        stickerListener.onStickerRotate(getCurrentDegreeFromMatrix(), getCurrentScaleFromMatrix());
                    }
                    invalidate();
                    isHandled = true;
                } else if (dragging) {
                    float currentX = event.getX(0);
                    float currentY = event.getY(0);
                    if (moved || Math.abs(currentX - lastX) >= 0.5f || Math.abs(currentY - lastY) >= 0.5f) {
                        moved = true;
                    } else {
                        moved = false;
                    }
                    // Moves the box by the pointer's delta since the last move event.
                    matrix.postTranslate(currentX - lastX, currentY - lastY);
                    final boolean pointerUp = (action == MotionEvent.ACTION_POINTER_UP);
                    final int skipIndex = pointerUp ? event.getActionIndex() : -1;
                    float sumX = 0.0f;
                    float sumY = 0.0f;
                    final int count = event.getPointerCount();
                    for (int i = 0; i < count; i++) {
                        if (skipIndex == i) {
                            continue;
                        }
                        sumX += event.getX(i);
                        sumY += event.getY(i);
                    }
                    final float div = pointerUp ? count - 1 : count;
                    final float focusX = sumX / div;
                    final float focusY = sumY / div;
                    // x and y follow the pointer focus.
                    x -= lastX - focusX;
                    y -= lastY - focusY;
                    lastX = currentX;
                    lastY = currentY;
                    invalidate();
                }
                isHandled = true;
                break;
            default:
                isHandled = true;
                break;
        }

        return isHandled;
    }

    /**
     * Resizes the current bitmap to the given height, keeping its width. drawable must be a
     * BitmapDrawable or the cast fails.
     */
    public void setHeightFromLetterSpacing(int height) {
        if (drawable == null || height <= 0) {
            return;
        }

        int width = getBitmapWidth();

        bitmap =
                Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(),
                        width,
                        height,
                        true
                );

        drawable = new BitmapDrawable(getContext().getResources(), bitmap);
    }

    public void setIsEdit(boolean isEdit) {
        if (this.isEdit != isEdit) {
            this.isEdit = isEdit;
            AppLog.INSTANCE.log("BubbleTextView", new Object[0]);
            AppLog.INSTANCE.log("BubbleTextView");
            invalidate();
        }
    }

    public void setLetterSpacing(float letterSpacing) {
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{letterSpacing});
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{letterSpacing - this.letterSpacing});
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{letterSpacing - this.letterSpacing});

        // The paints take the new spacing before setWidthFromLetterSpacing measures, so the new
        // width includes it. refreshLayout runs last so the layouts use the resized bitmap.
        textPaint.setLetterSpacing(letterSpacing);
        strokePaint.setLetterSpacing(letterSpacing);
        setWidthFromLetterSpacing(letterSpacing);
        this.letterSpacing = letterSpacing;
        refreshLayout();
    }

    /**
     * Sizes the bitmap height to the full text laid out with padding at the new multiplier.
     * textRect must already exist from refreshLayout, and layouts are not rebuilt here.
     */
    public void setLineSpacing(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        String str = getmStr();
        int w = textRect.width();

        setHeightFromLetterSpacing(
                buildLayout(str, textPaint, w, textAlign, this.lineSpacingMultiplier, true)
                        .getHeight()
        );
    }

    public void setMaxTextSize(float maxTextSizeSp) {
        // Converts sp to pixels. Reading the size back keeps textSize equal to what the paint
        // stores.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSizeSp, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textSize = textPaint.getTextSize();
    }

    public void setRotationFromSlider(Float fromProgress) {
        // Rotates by the difference from the current angle. For example, at 30 degrees a slider
        // value of 45 rotates by 15 about the mapped bitmap centre.
        final float degree = fromProgress - getCurrentDegreeFromMatrix();

        if (degree != 0f) {
            float[] src = new float[]{bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f};
            float[] dst = new float[2];
            matrix.mapPoints(dst, src);
            matrix.postRotate(degree, dst[0], dst[1]);
            invalidate();
        }
    }

    public void setScaleFromSlider(Float fromProgress) {
        // Zero progress becomes 0.01 so the target scale is never 0. For example, 50 with maxScale
        // 1.5 gives 0.75, then clamped to the scale limits.
        final float fraction = fromProgress / 100f;
        final float progress = (fraction == 0f) ? fraction + 0.01f : fraction;
        final float scale = MathUtils.clamp(progress * maxScale, minScale, maxScale);
        Matrix newMatrix = new Matrix(matrix);
        float[] src = new float[]{bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f};
        float[] dst = new float[2];
        newMatrix.mapPoints(dst, src);
        // Ratio of target to current scale, so a single postScale lands exactly on the target.
        final float factor = scale / getCurrentScale();
        newMatrix.postScale(factor, factor, dst[0], dst[1]);
        // The new matrix keeps the current rotation, flip and position. Only its scale changes,
        // about the mapped centre of the box.
        matrix = newMatrix;
        invalidate();
    }

    public void setStickerListener(StickerListener tOnDrawableEventListener) {
        stickerListener = tOnDrawableEventListener;
    }

    /**
     * Replaces the text and recreates a blank bitmap sized to it. Layouts are only rebuilt by
     * refreshLayout.
     */
    public void setText(String text) {
        AppLog.INSTANCE.log("BubbleTextView", new Object[]{text});

        this.text = text;
        AppLog.INSTANCE.log("BubbleTextView", textPaint.getTextSize());

        createTextBitmap();
    }

    public void setTextAlign(Layout.Alignment align) {
        textAlign = align;
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
    }

    public void setTextOpacity(int opacityPercent) {
        textOpacity = opacityPercent;
        // Maps a percent to alpha. 100 gives 255 and 50 gives 127 after truncation.
        int alphaValue = (int) (opacityPercent * 2.55f);
        textPaint.setAlpha(alphaValue);
        strokePaint.setAlpha(alphaValue);
    }

    public void setTextStrokeColor(int color) {
        textStrokeColor = color;
        strokePaint.setColor(color);
    }

    /**
     * Widens or narrows the bitmap to the longest line's measured width plus letterSpacing and
     * textPadding, keeping its height. A width of zero or less leaves the bitmap unchanged.
     */
    public void setWidthFromLetterSpacing(float letterSpacing) {
        if (drawable == null) {
            return;
        }

        String longestText = longestLine(getmStr().split("\n"));

        int width =
                (int) (textPaint.measureText(longestText)
                        + letterSpacing
                        + textPadding);

        if (width <= 0) {
            return;
        }

        int height =
                getBitmapHeight();

        bitmap =
                Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(),
                        width,
                        height,
                        true
                );

        drawable = new BitmapDrawable(getContext().getResources(), bitmap);
    }

    /**
     * Nudges the sticker 2 px in the given direction through both the matrix and x or y.
     */
    public void setXORYValue(Direction mDirection) {
        switch (mDirection) {
            case UP:
                setYValue(-2F);
                return;
            case DOWN:
                setYValue(2F);
                return;
            case LEFT:
                setXValue(-2F);
                return;
            case RIGHT:
                setXValue(2F);
                return;
            default:
                return;
        }
    }
}
