/*
 * Replaces a span of text with one glyph from a Rasterizer, scaled to the surrounding line.
 * getSize derives a scale from the paint's line height and the metadata height, then stores the
 * scaled width. draw uses that width for any background box, so it depends on getSize having run
 * first. draw then merges the text's other styling spans into a paint and draws the glyph in the
 * rasterizer's typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class SpanMarker extends ReplacementSpan {
    public final Rasterizer rasterizer;
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Cached paint, reused across draw calls and refilled with set() each time styling must be
     * merged.
     */
    public TextPaint textPaint;
    public float scale;
    /**
     * Holds -1 until getSize first runs, then the scaled glyph width, truncated.
     */
    public short glyphWidth;

    public SpanMarker(Rasterizer rasterizer) {
        this.fontMetrics = new Paint.FontMetricsInt();
        this.glyphWidth = -1;
        this.scale = 1.0F;
        Preconditions2.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt defaultMetrics = this.fontMetrics;
        paint.getFontMetricsInt(defaultMetrics);
        int height = Math.abs(defaultMetrics.descent - defaultMetrics.ascent);
        Rasterizer rasterizer = this.rasterizer;
        float defaultSize = (float)height * 1.0F;
        FlatTable flatTable = rasterizer.metadata();
        int targetOffset = flatTable.offset(14);
        short targetHeight = 0;

        //14번 필드 데이터 유무 확인
        if (targetOffset != 0) {
            targetHeight = ((ByteBuffer) flatTable.buffer).getShort(targetOffset + flatTable.position);
        }

        // Scale maps the stored field 14 height onto the line: ascent -40 and descent 10 give 50,
        // so a stored 100 gives 0.5.
        this.scale = defaultSize / (float)targetHeight;
        FlatTable flatTabl2 = rasterizer.metadata();
        int offset2 = flatTabl2.offset(14);
        if (offset2 != 0) {
            ((ByteBuffer) flatTabl2.buffer).getShort(offset2 + flatTabl2.position);
        }

        FlatTable flatTabl3 = rasterizer.metadata();
        int offset3 = flatTabl3.offset(12);
        short defaultWidht = 0;

        //오프셋이 0이 아니면 데이터가 있다는 의미
        if (offset3 != 0) {
            defaultWidht = ((ByteBuffer) flatTabl3.buffer).getShort(offset3 + flatTabl3.position);
        }

        // Width is the stored field 12 value times the scale, e.g. 80 × 0.5 = 40, cut to int and
        // then to short.
        this.glyphWidth = (short)((int)((float)defaultWidht * this.scale));
        // The caller's metrics get the paint's own ascent, descent, top and bottom, so the glyph
        // leaves the line height unchanged.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = defaultMetrics.ascent;
            fontMetricsInt.descent = defaultMetrics.descent;
            fontMetricsInt.top = defaultMetrics.top;
            fontMetricsInt.bottom = defaultMetrics.bottom;
        }

        return this.glyphWidth;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        TextPaint textPaint = null;
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned)charSequence;
            CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
            // Styling is merged only when the range has spans other than this one; otherwise the
            // given paint is used if it is a TextPaint.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                TextPaint textPaint1 = this.textPaint;

                if (textPaint1 == null) {
                    textPaint1 = new TextPaint();
                    this.textPaint = textPaint1;
                }

                textPaint1.set(paint);
                int i = 0;

                for(int length = spans.length; i < length; ++i) {
                    CharacterStyle characterStyle = spans[i];

                    // Metric-affecting spans, this one included, are skipped, so only draw-state
                    // styles such as color change the copied paint.
                    if (!(characterStyle instanceof MetricAffectingSpan)) {
                        characterStyle.updateDrawState(textPaint1);
                    }
                }

                textPaint = textPaint1;
            } else if (paint instanceof TextPaint) {
                textPaint = (TextPaint)paint;
            }
        } else if (paint instanceof TextPaint) {
            textPaint = (TextPaint)paint;
        }

        float w;
        int color;
        Paint.Style style;
        if (textPaint != null) {
            // A nonzero bgColor is filled as a box as wide as the glyph from getSize, then the
            // color and style are restored for the glyph itself.
            if (textPaint.bgColor != 0) {
                w = x + (float)this.glyphWidth;
                color = textPaint.getColor();
                style = textPaint.getStyle();
                textPaint.setColor(textPaint.bgColor);
                textPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, (float)top, w, (float)bottom, textPaint);
                textPaint.setStyle(style);
                textPaint.setColor(color);
            }
        }

        Tracer.get().getClass();
        w = (float)baseline;
        Paint drawPaint = textPaint;
        if (drawPaint == null) {
            drawPaint = paint;
        }

        Rasterizer rasterizer = this.rasterizer;
        GlyphBuffer buffer = rasterizer.glyphBuffer;
        Typeface typeface = (Typeface)buffer.typeface;
        Typeface previousTypeface = drawPaint.getTypeface();
        // The typeface is swapped in only for this drawText and put back afterwards, since the
        // paint may be shared with the rest of the line.
        drawPaint.setTypeface(typeface);
        // Each glyph takes two chars in the buffer, so index 3 draws chars 6 and 7.
        int charIndex = rasterizer.index * 2;
        canvas.drawText((char[])buffer.chars, charIndex, 2, x, w, drawPaint);
        drawPaint.setTypeface(previousTypeface);
    }
}
