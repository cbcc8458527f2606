/*
 * Static pass-throughs to newer Android platform APIs for package checksums, render-node effects,
 * expedited jobs, text shaping and fonts, blur and offset effects, and scroll-capture targets.
 * Each wraps a single platform call, fixing some arguments, and keeps no state.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class RenderCompat {
    /**
     * Both checksum helpers make the identical call: false excludes split APKs, the required-types
     * mask is fixed, and l supplies the trusted installer certificates.
     */
    public static void requestChecksums(final PackageManager m, final String s, final ArrayList l, final ChecksumsListener c) throws PackageManager.NameNotFoundException, CertificateEncodingException{
        m.requestChecksums(s, false, 8, l, c);
    }

    public static void requestPackageChecksums(final PackageManager m, final String s, final ArrayList l, final ChecksumsListener c) throws PackageManager.NameNotFoundException, CertificateEncodingException{
        m.requestChecksums(s, false, 8, l, c);
    }

    public static void setRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    /**
     * Does the same as setRenderEffect.
     */
    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static PositionedGlyphs shapeTextRun(Paint paint) {
        // Shapes a single space (start 0, count 1, same context range) at the origin, left to
        // right, so the resulting glyphs reveal the font the paint resolves to.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static Font getFont(PositionedGlyphs positionedGlyphs) {
        // Returns the font of the first glyph in the run.
        return positionedGlyphs.getFont(0);
    }

    public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static RenderEffect createBlurEffect(final float n, final float n2) {
        // CLAMP extends edge pixels beyond the bounds while blurring.
        return RenderEffect.createBlurEffect(n, n2, Shader.TileMode.CLAMP);
    }

    public static RenderEffect createOffsetEffect() {
        // A zero offset, so content is left in place.
        return RenderEffect.createOffsetEffect(0f, 0f);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(
            final HostView e,
            final Rect r,
            final Point p,
            final ScrollCaptureCallback c
    ) {
        // HostView is passed as the target view, so it must be an android.view.View subclass.
        return new ScrollCaptureTarget(e, r, p, c);
    }
}
