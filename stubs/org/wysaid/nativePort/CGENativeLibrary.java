// Stand-in for the CGE image filter engine (org.wysaid.nativePort.CGENativeLibrary, not served
// here): a small working replacement in plain Java. It applies to a Bitmap, pixel by pixel, the
// rules that the app's filters use ("@adjust brightness|contrast|saturation|hue|sharpen v" and
// "@curve RGB(x,y)...R(x,y)...G(x,y)...B(x,y)..."), and mixes the result with the source by the
// intensity. Rules it does not know are skipped.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CGENativeLibrary {

    /** Loads the images that rules name (textures); none of the app's filter rules names one. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object loadImageCallbackArg;

    /**
     * The callback and its argument are only stored here: this stub never calls loadImage or
     * loadImageOK. The real CGE library calls this callback to load a texture when a filter rule
     * names an image.
     */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageCallbackArg = arg;
    }

    private static final Pattern CURVE = Pattern.compile("(RGB|R|G|B)((?:\\s*\\(\\s*[-\\d.]+\\s*,\\s*[-\\d.]+\\s*\\))+)");
    private static final Pattern POINT = Pattern.compile("\\(\\s*([-\\d.]+)\\s*,\\s*([-\\d.]+)\\s*\\)");

    /**
     * Returns a new bitmap: bmp with the rules of config applied, mixed with bmp by intensity
     * (0 gives bmp, 1 the full effect).
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        // This stub does all the work in plain Java on the calling thread, one float per channel
        // per pixel. The real library filters through native code with OpenGL ES, so its rounding
        // may differ slightly from this stub's.
        int w = bmp.getWidth(), h = bmp.getHeight(), n = w * h;
        int[] px = new int[n];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        float[][] c = new float[3][n];
        for (int i = 0; i < n; i++) {
            c[0][i] = ((px[i] >> 16) & 0xff) / 255f;
            c[1][i] = ((px[i] >> 8) & 0xff) / 255f;
            c[2][i] = (px[i] & 0xff) / 255f;
        }
        for (String clause : config == null ? new String[0] : config.split("@")) {
            String rule = clause.trim();
            if (rule.startsWith("adjust")) {
                String[] t = rule.split("\\s+");
                if (t.length >= 3) adjust(t[1].toLowerCase(Locale.ROOT), Float.parseFloat(t[2]), c, w, h);
            } else if (rule.startsWith("curve")) {
                curve(rule.substring(5), c);
            }
        }
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            int argb = px[i];
            int v = argb & 0xff000000;
            for (int k = 0; k < 3; k++) {
                float src = ((argb >> (16 - 8 * k)) & 0xff) / 255f;
                float mixed = src + (c[k][i] - src) * intensity;
                v |= Math.round(clamp(mixed) * 255f) << (16 - 8 * k);
            }
            out[i] = v;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static void adjust(String function, float v, float[][] c, int w, int h) {
        int n = w * h;
        switch (function) {
            case "brightness":
                if (v == 0f) return;
                for (float[] ch : c) for (int i = 0; i < n; i++) ch[i] = clamp(ch[i] + v);
                return;
            case "contrast":
                if (v == 1f) return;
                for (float[] ch : c) for (int i = 0; i < n; i++) ch[i] = clamp((ch[i] - 0.5f) * v + 0.5f);
                return;
            case "saturation":
                if (v == 1f) return;
                for (int i = 0; i < n; i++) {
                    float lum = 0.299f * c[0][i] + 0.587f * c[1][i] + 0.114f * c[2][i];
                    for (float[] ch : c) ch[i] = clamp(lum + (ch[i] - lum) * v);
                }
                return;
            case "hue": {
                // Turns the colour about the grey axis by v radians.
                if (v == 0f) return;
                float cos = (float) Math.cos(v), sin = (float) Math.sin(v);
                float a = cos + (1f - cos) / 3f;
                float b = (1f - cos) / 3f - (float) Math.sqrt(1f / 3f) * sin;
                float d = (1f - cos) / 3f + (float) Math.sqrt(1f / 3f) * sin;
                for (int i = 0; i < n; i++) {
                    float r = c[0][i], g = c[1][i], bl = c[2][i];
                    c[0][i] = clamp(a * r + b * g + d * bl);
                    c[1][i] = clamp(d * r + a * g + b * bl);
                    c[2][i] = clamp(b * r + d * g + a * bl);
                }
                return;
            }
            case "sharpen": {
                // Unsharp mask against the 3x3 mean; a negative value blurs, down to the mean.
                if (v == 0f) return;
                float k = Math.max(v, -1f);
                for (int ch = 0; ch < 3; ch++) {
                    float[] src = c[ch].clone();
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            float sum = 0f;
                            for (int dy = -1; dy <= 1; dy++) {
                                int yy = Math.min(h - 1, Math.max(0, y + dy));
                                for (int dx = -1; dx <= 1; dx++) {
                                    sum += src[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                                }
                            }
                            int i = y * w + x;
                            c[ch][i] = clamp(src[i] + k * (src[i] - sum / 9f));
                        }
                    }
                }
                return;
            }
            // An adjust function other than these five leaves the colours unchanged in this stub,
            // while the real library knows further adjust functions.
            default:
        }
    }

    private static void curve(String spec, float[][] c) {
        Matcher m = CURVE.matcher(spec);
        while (m.find()) {
            float[] lut = lut(m.group(2));
            String channels = m.group(1);
            for (int k = 0; k < 3; k++) {
                if (!channels.equals("RGB") && channels.charAt(0) != "RGB".charAt(k)) continue;
                float[] ch = c[k];
                for (int i = 0; i < ch.length; i++) ch[i] = lut[Math.round(ch[i] * 255f)];
            }
        }
    }

    /** A 256-entry table through the points (0..255 each), straight between them, flat outside. */
    private static float[] lut(String points) {
        List<float[]> pts = new ArrayList<>();
        Matcher m = POINT.matcher(points);
        while (m.find()) pts.add(new float[]{Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2))});
        pts.sort((p, q) -> Float.compare(p[0], q[0]));
        float[] lut = new float[256];
        for (int x = 0; x < 256; x++) {
            float y;
            if (x <= pts.get(0)[0]) {
                y = pts.get(0)[1];
            } else if (x >= pts.get(pts.size() - 1)[0]) {
                y = pts.get(pts.size() - 1)[1];
            } else {
                int j = 1;
                while (pts.get(j)[0] < x) j++;
                float[] p = pts.get(j - 1), q = pts.get(j);
                y = p[1] + (q[1] - p[1]) * (x - p[0]) / (q[0] - p[0]);
            }
            lut[x] = clamp(y / 255f);
        }
        return lut;
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : Math.min(v, 1f);
    }
}
