/*
 * Decodes image URIs into bitmaps, converts CIE lightness and sRGB channels, parses bit-level AAC
 * configuration headers, binary-searches sorted paragraph and line lists, and drives fragment
 * transactions, a paywall launcher and a composable block. Most helpers are static and stand
 * alone, with a few call chains. loadBitmapForEditing calls decodeBitmapFromUri twice, once for
 * bounds and once for pixels, then rotates from the orientation tag and shrinks through
 * scaleBitmap. loadScaledBitmap gets its sample size from calculateInSampleSize, which writes the
 * last seen image size into the shared SharedValues fields. parseAudioSpecificConfig reads rates
 * and channel counts through parseSamplingFrequencyIndex and the two static tables.
 * forEachLineInRange starts from the index that findParagraphIndex returns.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.ads.zzat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.beldetra.ninecutforinstagram.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.DispatchException;

/**
 * The static helpers need no instance; a subclass is needed only for the abstract future and
 * typeface hooks declared near the end.
 */
public abstract class BitmapLoader {

    public static final float[][] RGB_TO_LMS_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    public static final float[][] LMS_TO_RGB_MATRIX = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };

    /**
     * lstarToArgb multiplies the normalized x, y and z values by these three values before
     * converting them to ARGB.
     */
    public static final float[] D65_WHITE_POINT = {95.047f, 100.0f, 108.883f};

    public static final float[][] RGB_TO_XYZ_MATRIX = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

	public static final NamedToken NULL_TOKEN = new NamedToken("NULL", 4);
	/**
	 * parseSamplingFrequencyIndex indexes this table with a 4-bit field; indices 0 to 12 map here,
	 * for example 3 to 48000 and 4 to 44100.
	 */
	public static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
	/**
	 * Indexed by the 4-bit channel configuration, so all 16 values are covered; -1 marks a
	 * configuration that parseAudioSpecificConfig rejects.
	 */
	public static final int[] AAC_CHANNEL_CONFIGS = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    public static final CodedValue LE_SO_LINGER_S = new CodedValue(14);
    public static final CodedByteValue TITLE_PREFIX_LINGER_DEFAULT = new CodedByteValue(17, (byte) 0);

    public BitmapLoader() {
        new ConcurrentHashMap<>();
    }

    /**
     * Lightness below 1 clamps to opaque black and above 99 to opaque white; values in between are
     * turned into XYZ through the inverse of the CIE lightness curve.
     */
    public static int lstarToArgb(float lstar) {
        if (lstar < 1.0f) return 0xFF000000;
        if (lstar > 99.0f) return 0xFFFFFFFF;

        // fx and fz start from the same fy, so x, y and z all get the same normalized value before
        // the white-point scaling.
        float fy = (lstar + 16.0f) / 116.0f;
        float fx = fy;
        float fz = fy;

        float fy3 = fy * fy * fy;
        // Above lightness 8 the cube of fy is used, otherwise the linear segment; for L=5, y =
        // 5/903.2963 ≈ 0.00554, and for L=50, y = (66/116)^3 ≈ 0.1842.
        float y = (lstar > 8.0f) ? fy3 : (lstar / 903.2963f);

        float fx3 = fx * fx * fx;
        // The 0.008856452 threshold on the cube selects the same cube-or-linear choice for x and z
        // that the lightness test makes for y.
        float x = (fx3 > 0.008856452f) ? fx3 : ((fx * 116.0f - 16.0f) / 903.2963f);

        float fz3 = fz * fz * fz;
        float z = (fz3 > 0.008856452f) ? fz3 : ((fz * 116.0f - 16.0f) / 903.2963f);

        // For L=50 the Y passed on is about 18.42, since the normalized 0.1842 is scaled by the
        // white point's 100.
        return ColorConversions.xyzToArgb(x * D65_WHITE_POINT[0], y * D65_WHITE_POINT[1], z * D65_WHITE_POINT[2]);
    }

    /**
     * An 8-bit channel is mapped to 0..1, linearized with the sRGB piecewise curve and scaled to
     * 0..100; 255 gives 100, and 10 takes the linear branch, 0.0392/12.92*100 ≈ 0.30.
     */
    public static float channelToLinearLuminance(int channel) {
        float c = channel / 255.0f;
        float linear = (c <= 0.04045f) ? (c / 12.92f) : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
        return linear * 100.0f;
    }

    /**
     * Returns an unmodifiable list for each size: the shared empty list for no entries, a
     * singleton for one, and a fixed wrapper otherwise.
     */
    public static List listOf(Object... entries) {
        int n = entries.length;
        if (n == 0) return Collections.emptyList();
        // Arrays.asList is a view over the varargs array, so the list reflects later writes to an
        // array the caller passed in directly.
        if (n != 1) return Collections.unmodifiableList(Arrays.asList(entries));
        return Collections.singletonList(entries[0]);
    }

    /**
     * Zero or negative input throws IllegalArgumentException. Because mode is fixed to
     * UNNECESSARY, only the first case runs, and a value that is not a power of two throws
     * ArithmeticException.
     */
    public static int log2Ceil(int x) {
        RoundingMode mode = RoundingMode.UNNECESSARY;
        if ((x > 0 ? 1 : 0) == 0) {
            throw new IllegalArgumentException(new StringBuilder(27).append("x (").append(x).append(") must be > 0").toString());
        }
        switch (mode) {
            case UNNECESSARY:
                // Only exact powers of two are accepted
                if (((x > 0 ? 1 : 0) & ((x - 1 & x) != 0 ? 0 : 1)) == 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                // For a power of two this is the exponent: 8 has 28 leading zeros, so 31 - 28 = 3.
                return 31 - Integer.numberOfLeadingZeros(x);
            case DOWN:
            case FLOOR:
                return 31 - Integer.numberOfLeadingZeros(x);
            case UP:
            case CEILING:
                int i = x - 1;
                int leftShift = 32 - Integer.numberOfLeadingZeros(i);
                return leftShift;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int leadingZeros2 = Integer.numberOfLeadingZeros(x);
                int rightShift = -1257966797 >>> leadingZeros2;
                return 31 - leadingZeros2 + (~~((rightShift - x) >>> 31));
            default:
                throw new AssertionError();
        }
    }

    /**
     * Already wrapped providers come back unchanged, so repeated calls never stack wrappers.
     */
    public static Provider2 wrapForSerialization(Provider2 provider) {
        if (provider instanceof ProviderWrapper || provider instanceof SerializableProviderWrapper) {
            return provider;
        }
        // Serializable providers keep their serializable form through the dedicated wrapper; any
        // other provider is stored as the delegate of a plain ProviderWrapper.
        if (provider instanceof Serializable)
            return new SerializableProviderWrapper(provider);
        ProviderWrapper wrapper = new ProviderWrapper();
        wrapper.delegate = provider;
        return wrapper;
    }

    /**
     * Sizes the backing table so the expected count fits without a rehash under HashSet's default
     * load factor of 0.75.
     */
    public static HashSet newHashSetWithExpectedSize(int expectedSize) {
        int capacity;
        if (expectedSize < 3) {
            ArgumentChecks.checkNonnegative(expectedSize, "expectedSize");
            // Small sizes go through the non-negative check first, so a negative size never
            // reaches the HashSet constructor; 2 gives capacity 3.
            capacity = expectedSize + 1;
        } else {
            // For example 12 gives 12/0.75 + 1 = 17; from 2^30 upward the capacity is pinned to
            // Integer.MAX_VALUE, because the division would pass the int range.
            capacity = (expectedSize < 1073741824) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
        }
        return new HashSet(capacity);
    }

    /**
     * API 35 and API 30 devices each go through their own WindowInsetsApi path and return early;
     * only older devices reach the decor view flags below.
     */
    public static void setLightStatusBar(Window window, boolean isLight) {
        if (Build.VERSION.SDK_INT >= 35) {
            WindowInsetsApi.applyApi35(window, isLight);
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsApi.applyApi30(window, isLight);
            return;
        }
        // The current visibility bits are read first so that the update below changes only the
        // masked bits and keeps every other flag.
        View view = window.getDecorView();
        int flags = view.getSystemUiVisibility();
        // 0x700: layout-stable, layout-hide-navigation and layout-fullscreen flags
        view.setSystemUiVisibility(isLight ? flags & ~0x700 : flags | 0x700);
    }

    /**
     * Adjusts range a for the span of range b being cut out. Example with no overlap: a=[10,20)
     * and b=[2,5) shift by b's length 3 to [7,17).
     */
    public static final long intersectRanges(long a, long b) {
        int aStart = TextRanges.start(a);
        int aEnd = TextRanges.end(a);
        int bStart = TextRanges.start(b);
        int bEnd = TextRanges.end(a);
        // Overlap here means b starts before a ends and a starts before b ends; ranges that only
        // touch, such as [0,4) and [4,6), do not overlap.
        int overlaps = (bStart < bEnd ? 1 : 0) & (TextRanges.start(a) < TextRanges.end(b) ? 1 : 0);
        if (overlaps != 0) {
            // a inside b collapses to an empty range at b's start: a=[3,4) and b=[2,5) give [2,2).
            int isContained = (TextRanges.start(b) <= TextRanges.start(a) ? 1 : 0) & (TextRanges.end(a) <= TextRanges.end(b) ? 1 : 0);
            if (isContained != 0) {
                aStart = TextRanges.start(b);
                aEnd = aStart;
            } else if (((TextRanges.start(a) <= TextRanges.start(b) ? 1 : 0) & (TextRanges.end(b) <= TextRanges.end(a) ? 1 : 0)) != 0) {
                // b inside a keeps a's start and shortens its end by b's length: a=[0,10) and
                // b=[2,5) give [0,7).
                aEnd -= TextRanges.length(b);
            } else {
                // Partial overlap. If a starts first, its end is cut at b's start: a=[0,4),
                // b=[2,6) give [0,2). Otherwise a moves to b's start and loses b's length:
                // a=[4,8), b=[2,6) give [2,4).
                int bStart2 = TextRanges.start(b);
                if (aStart >= TextRanges.end(b) || bStart2 > aStart) {
                    aEnd = TextRanges.start(b);
                } else {
                    aStart = TextRanges.start(b);
                    aEnd -= TextRanges.length(b);
                }
            }
        } else if (aEnd > TextRanges.start(b)) {
            // a lies entirely after b, so both ends move left by b's length; a range ending at or
            // before b's start falls through unchanged.
            int bDiff = TextRanges.length(b);
            aStart -= bDiff;
            aEnd -= bDiff;
        }
        return SharedValues.packRange(aStart, aEnd);
    }

    /**
     * (66/116)^3 * 100 ≈ 18.42, which is the Y that lstarToArgb derives for lightness 50.
     */
    public static float cieEpsilonLuminance() {
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0f;
    }

    /**
     * The message is formatted only on failure, so passing arguments costs nothing when the check
     * holds.
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * toByteArray is big-endian two's complement, so values with the top bit set gain a leading
     * zero byte: 255 gives {0x00, 0xFF}. The null return follows the ErrorReporter call for
     * negative input.
     */
    public static byte[] toUnsignedBytes(BigInteger n) {
        if (n.signum() == -1) {
            ErrorReporter.illegalArgument("n must not be negative");
            return null;
        } else
            return n.toByteArray();
    }

    /**
     * Reads the object type, sampling rate and channel configuration from the bit stream in header
     * order. Only when forceReadToEnd is set does it also walk the type-specific fields, which
     * rejects unsupported types and error-protection configurations.
     */
    public static AacConfig parseAudioSpecificConfig(BitReader reader, boolean forceReadToEnd) throws zzat {
        int audioObjectType = reader.readBits(5);
        // Type 31 is an escape: the real type is 32 plus the next 6 bits, so types up to 95 can be
        // expressed.
        if (audioObjectType == 31) audioObjectType = 32 + reader.readBits(6);
        int sampleRate = parseSamplingFrequencyIndex(reader);
        int channelConfig = reader.readBits(4);
        // The codec string is built from the type read first, before the type-5/29 branch replaces
        // audioObjectType, so it keeps that first value.
        String codecs = HashUtils.buildWithPrefix(audioObjectType, "mp4a.40.", new StringBuilder(String.valueOf(audioObjectType).length() + 8));
        // For types 5 and 29 the next rate field overrides sampleRate, so the result reports this
        // second rate, and a second object type follows; only a type-22 follow-up carries its own
        // channel field.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = parseSamplingFrequencyIndex(reader);
            int extensionType = reader.readBits(5);
            audioObjectType = (extensionType == 31) ? 32 + reader.readBits(6) : extensionType;
            if (audioObjectType == 22) channelConfig = reader.readBits(4);
        }
        // The listed types share a common field layout; any other type throws when the rest of the
        // header must be read.
        if (forceReadToEnd) {
            switch (audioObjectType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // The first bit is only logged; a set second bit means 14 more bits follow and
                    // are skipped before the extension flag is read.
                    if (reader.readBit())
                        IntentUtils.warn("AacUtil", "Unexpected frameLengthFlag = 1");
                    if (reader.readBit()) reader.skipBits(14);
                    boolean extensionFlag = reader.readBit();
                    // Channel configuration 0 is not handled; it ends at LogUtil.unsupported() and
                    // null, before any remaining bits are read.
                    if (channelConfig == 0) {
                        LogUtil.unsupported();
                        return null;
                    }
                    if (audioObjectType == 6 || audioObjectType == 20) {
                        reader.skipBits(3);
                    }
                    // The extension block skips type-dependent widths: 16 bits for type 22, 3 bits
                    // for 17, 19, 20 or 23, and then one more bit for every type.
                    if (extensionFlag) {
                        int effectiveAudioObjectType = audioObjectType;
                        if (audioObjectType == 22) {
                            reader.skipBits(16);
                            effectiveAudioObjectType = 22;
                        }
                        if (effectiveAudioObjectType == 17 || effectiveAudioObjectType == 19 || effectiveAudioObjectType == 20 || effectiveAudioObjectType == 23) {
                            reader.skipBits(3);
                        }
                        reader.skipBits(1);
                    }
                    // Only these types carry the 2-bit error-protection field; values 2 and 3
                    // throw, while 0 and 1 pass.
                    if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 21 || audioObjectType == 22 || audioObjectType == 23) {
                        int epConfig = reader.readBits(2);
                        if (epConfig == 2 || epConfig == 3) {
                            int i = epConfig;
                            throw zzat.b(new StringBuilder(SizeUtils2.builderCapacity(i, 22)).append("Unsupported epConfig: ").append(i).toString());
                        }
                    }
                    break;
                default:
                    throw zzat.b(new StringBuilder(String.valueOf(audioObjectType).length() + 31).append("Unsupported audio object type: ").append(audioObjectType).toString());
            }
        }

        // channelConfig comes from 4 bits, so it always indexes the 16-entry table: 2 maps to 2
        // channels, 7 to 8 and 11 to 7, while 9 hits -1 and throws.
        int channelCount = AAC_CHANNEL_CONFIGS[channelConfig];
        if (channelCount == -1) throw zzat.a(null, null);
        AacConfig result = new AacConfig();
        result.sampleRateHz = sampleRate; result.channelCount = channelCount; result.codecs = codecs;
        return result;
    }

    /**
     * Produces exactly the requested number of big-endian bytes, padding on the left or dropping
     * BigInteger's sign byte as needed. Negative input is reported and yields null.
     */
    public static byte[] toFixedLengthBytes(BigInteger n, int bytes) {
        if (n.signum() == -1) {
            ErrorReporter.illegalArgument("integer must be nonnegative");
            return null;
        }
        byte[] original = n.toByteArray();
        int byteCount = original.length;
        if (byteCount != bytes) {
            if (byteCount <= bytes + 1) {
                // One extra byte is allowed only when it is the zero sign byte: with bytes=4, 2^31
                // encodes as 5 bytes starting with 0 and is trimmed, while 2^32 starts with 1 and
                // fails.
                if (byteCount == bytes + 1) {
                    if (original[0] != 0) {
                        FailureHelper.fail("integer too large");
                        return null;
                    }
                    return Arrays.copyOfRange(original, 1, byteCount);
                }
                // Shorter encodings are right-aligned into a zero-filled array: 255 with bytes=4
                // gives {0,0,0,0xFF}.
                byte[] result = new byte[bytes];
                System.arraycopy(original, 0, result, bytes - byteCount, byteCount);
                return result;
            }
            FailureHelper.fail("integer too large");
            return null;
        }
        return original;
    }

    /**
     * Consumes bits according to a 2-bit type: type 0 skips 6 bits, type 1 skips 7 bits per entry,
     * type 2 walks a loop of conditional fields, and type 3 reads nothing more.
     */
    public static void skipProgramConfigElement(BitReader reader) {
        int objectType = reader.readBits(2);
        if (objectType == 0) { reader.skipBits(6); return; }
        // readVariableLengthBits returns -1 when bits run out, which makes the count 0, so no
        // entries are read.
        int frontCount = 1 + readVariableLengthBits(reader, 5, 8, 16);
        if (objectType == 1) { reader.skipBits(frontCount * 7); return; }
        if (objectType == 2) {
            boolean isStereo = reader.readBit();
            int nibbleShift = true == isStereo ? 1 : 5;
            int bitsPerShift = true == isStereo ? 7 : 5;
            int bitsPerFactor = true == isStereo ? 8 : 6;
            for (int i = 0; i < frontCount; i++) {
                boolean hasScalefactor = reader.readBit();
                int factor;
                if (hasScalefactor) {
                    reader.skipBits(7);
                    factor = 0;
                } else {
                    boolean hasExtra = reader.readBits(2) == 3;
                    if (hasExtra && !(reader.readBits(bitsPerShift) * nibbleShift == 0)) reader.skipBit();
                    factor = (reader.readBits(bitsPerFactor) * nibbleShift);
                    if (factor != 0 && factor != 180) reader.skipBit();
                    reader.skipBit();
                }
                // When a set bit follows a factor that is neither 0 nor 180, i also advances
                // inside the loop, so that entry consumes two loop slots.
                if (factor != 0 && factor != 180 && reader.readBit()) i++;
            }
        }
    }

    /**
     * Index 15 means a literal 24-bit rate follows, which is checked against the remaining bits
     * first; 13 and 14 have no table entry and throw.
     */
    public static int parseSamplingFrequencyIndex(BitReader reader) throws zzat {
        int index = reader.readBits(4);
        if (index == 15) {
            if (reader.bitsLeft() < 24) throw zzat.a(null, "AAC header insufficient data");
            return reader.readBits(24);
        }
        if (index < 13) return AAC_SAMPLE_RATES[index];
        throw zzat.a(null, "AAC header wrong Sampling Frequency Index");
    }

    /**
     * Both flags are read before either conditional skip, so the 5-bit and 6-bit fields come after
     * the two flag bits, in that order.
     */
    public static void skipGaSpecificConfig(BitReader reader) {
        reader.skipBits(3);
        reader.skipBits(8);
        boolean hasDependsOnCoreCoder = reader.readBit();
        boolean hasExtensionFlag = reader.readBit();
        if (hasDependsOnCoreCoder) reader.skipBits(5);
        if (hasExtensionFlag) reader.skipBits(6);
    }

    /**
     * Escape-coded count. With widths (5, 8, 16), a first value of 31 adds the next 8 bits, and a
     * second value of 255 adds 16 more; reading 31 then 10 returns 41.
     */
    public static int readVariableLengthBits(BitReader reader, int bitCount1, int bitCount2, int bitCount3) {
        // Widths above 31 are rejected so that the shifts below stay within int.
        CoroutineBuilder.checkArgument(Math.max(Math.max(bitCount1, bitCount2), bitCount3) <= 31);
        int escape1 = (1 << bitCount1) - 1;
        int escape2 = (1 << bitCount2) - 1;
        // The result is discarded; addExact throws ArithmeticException if the largest value the
        // three fields could sum to overflows int.
        Math.addExact(Math.addExact(escape1, escape2), 1 << bitCount3);
        // Each stage returns -1 as soon as fewer bits remain than that stage needs, so a short
        // stream never reads past its end.
        if (reader.bitsLeft() < bitCount1) return -1;
        int value = reader.readBits(bitCount1);
        if (value == escape1) {
            if (reader.bitsLeft() < bitCount2) return -1;
            int extra1 = reader.readBits(bitCount2);
            value += extra1;
            if (extra1 == escape2) {
                if (reader.bitsLeft() < bitCount3) return -1;
                value += reader.readBits(bitCount3);
            }
        }
        return value;
    }

    /**
     * Each parameter owns two bits of changed, at 0x6, 0x30, 0x180 and 0xc00. When the caller
     * leaves a pair at zero, the composer is asked and the pair is set to the 'changed' or the
     * 'same' value, which decides whether the body can be skipped.
     */
    public static final void ComposeImageBlock(Object value, int maxLines, HolderSource textStyle, ComposableContent painter, Composer composer, int changed) {
        Composer2 c = (Composer2) composer;
        c.startGroup(-2079116560);
        int dirtyFlags = changed;
        if ((changed & 6) == 0)
            dirtyFlags |= (c.changed(value) ? 4 : 2);
        if ((changed & 0x30) == 0)
            dirtyFlags |= (c.changedInt(maxLines) ? 32 : 16);
        if ((changed & 0x180) == 0)
            dirtyFlags |= (c.changed(textStyle) ? 256 : 128);
        if ((changed & 0xc00) == 0)
            dirtyFlags |= (c.changed(painter) ? 2048 : 1024);

        // 0x493 keeps bit 0 and the low bit of each pair; equality with 1170 (0x492) means every
        // pair reported 'same' and bit 0 is clear.
        boolean shouldSkip = (dirtyFlags & 0x493) == 1170;
        if (shouldSkip && c.isSkipping()) {
            c.skipToGroupEnd();
        } else {
            // A new holder is built only when value or textStyle is a different instance, or on
            // the first pass when the slot holds the empty sentinel.
            boolean condKey = c.changedInstance(value) | c.changedInstance(textStyle);
            Object rememberedObj = c.rememberedValue();
            EmptySentinel sentinel = ComposerValues.EMPTY;
            if (condKey || rememberedObj == sentinel) {
                rememberedObj = new ScopedHolder(value, textStyle);
                c.updateRememberedValue(rememberedObj);
            }
            ScopedHolder holder = (ScopedHolder) rememberedObj;

            IntState lineHeightSp = holder.index;
            ValueState painterState = holder.handle;
            ValueState entryState = holder.parent;
            // maxLines is written on every pass, so the holder follows it without being rebuilt.
            lineHeightSp.setInt(maxLines);

            LocalKey compositionKey = LocalKeys.HOLDER;
            Object entry = (ScopedHolder) c.consume(compositionKey);
            SnapshotScope snapshot = SnapshotScopes.current();
            ColorFilter observer = null;
            if (snapshot != null) observer = snapshot.readObserver();
            // The reads and writes that follow run unobserved, and the finally block restores the
            // previous scope and observer even if a release or acquire throws.
            SnapshotScope prev = SnapshotScopes.enterUnobserved(snapshot);
            try {
                if (entry != (ScopedHolder) entryState.getValue()) {
                    entryState.setValue((ScopedHolder) entry);
                    // A positive counter means the held entry is in use, so the old one is
                    // released before the new one is acquired and stored.
                    if (holder.counter.count() > 0) {
                        ScopedHolder oldPainter = (ScopedHolder) painterState.getValue();
                        if (oldPainter != null) oldPainter.release();
                        if (entry != null) ((ScopedHolder) entry).acquire();
                        painterState.setValue((ScopedHolder) entry);
                    }
                }
            } finally {
                SnapshotScopes.restore(snapshot, prev, observer);
            }

            boolean condEntry = c.changedInstance(holder);
            Object condObj = c.rememberedValue();
            // The callback is rebuilt only when the holder instance changes, which keeps the
            // registered effect bound to the current holder.
            if (condEntry || condObj == sentinel) {
                final ScopedHolder composedHolder = holder;
                condObj = new HolderCallback(composedHolder, 29);
                c.updateRememberedValue(condObj);
            }
            Effects.register(holder, (ColorFilter) condObj, c);

            // Moves painter's two state bits from 0xc00 down to 0x30 for the call that runs
            // painter with the holder provided under compositionKey.
            int providerIndex = (dirtyFlags >> 6) & 0x70;
            BundleUtils.provide(compositionKey.provides(holder), painter, c, (8 | providerIndex));
        }

        // The restart call keeps all original arguments, so a later recomposition re-enters this
        // function with the same inputs.
        RestartScope scope = c.endGroup();
        if (scope != null) scope.onRestart = new RestartCall(value, maxLines, textStyle, painter, changed);
    }

    /**
     * Each long packs two floats as raw bits, high half first; the second long is added as an
     * offset: start (10,20) with (5,5) yields the rect 10,20 to 15,25.
     */
    public static final RoundRect unpackRect(long packedStart, long packedEnd) {
        float startX = Float.intBitsToFloat((int) (packedStart >> 32));
        float startY = Float.intBitsToFloat((int) (packedStart & 0xFFFFFFFFL));
        float endX = startX + Float.intBitsToFloat((int) (packedEnd >> 32));
        float endY = startY + Float.intBitsToFloat((int) (packedEnd & 0xFFFFFFFFL));
        return new RoundRect(startX, startY, endX, endY);
    }

    /**
     * A fragment already in the manager is only shown again; otherwise it is added to the
     * container under the tag "image_filter_fragment". Both paths use the same enter and exit
     * animations and no pop animations.
     */
    public static final void openFilterFragment(ImageFilterFragment fragment, ContextHolder2 context, int containerId) {
        TransactionRecord transaction = new TransactionRecord(context);
        transaction.enterAnim = R.anim.right_to_left;
        transaction.exitAnim = R.anim.exit_anim;
        transaction.popEnterAnim = 0;
        transaction.popExitAnim = 0;
        if (true == fragment.isAdded()) {
            transaction.show(fragment);
            transaction.commit();
            return;
        }
        transaction.add(containerId, fragment, "image_filter_fragment");
        transaction.commit();
    }

    /**
     * Reads only the image bounds and returns the smallest power of two whose division brings both
     * sides within the request. Any decode exception is swallowed, so the loop then uses whatever
     * outWidth and outHeight hold.
     */
    public static final int calculateInSampleSize(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream is = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Objects.requireNonNull(uri);
            is = cr.openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
        } catch (Exception ignored) {
        } finally {
            closeQuietly(is);
        }
        // Leaves the raw dimensions in shared static fields, so each call overwrites what earlier
        // calls stored there.
        SharedValues.lastImageWidth = options.outWidth;
        SharedValues.lastImageHeight = options.outHeight;

        int inSampleSize = 1;
        // The comparison is strict, so an exact fit stops: 4000x3000 with 1000x1000 goes from 1 to
        // 2 to 4, where 1000x750 fits.
        while (options.outWidth / inSampleSize > reqWidth || options.outHeight / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Null is ignored, and any Throwable from close() is discarded.
     */
    public static final void closeQuietly(InputStream inputStream) {
        if (inputStream == null) return;
        try {
            inputStream.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Initializes PremiumManager with the application context, then builds the launcher. The
     * callback gets the holder before the presenter exists, and the presenter is stored in the
     * holder afterwards, so the callback can reach it.
     */
    public static PaywallPresenter createPaywallLauncher(Fragment fragment) {
        PremiumManager instance = PremiumManager.INSTANCE;
        Context appContext = fragment.requireContext().getApplicationContext();
        appContext.getClass();
        PremiumManager.initialize(appContext);
        PresenterRef holder = new PresenterRef();
        CropCallback callback = new CropCallback(holder, 19);
        PaywallActivityLauncher launcher = new PaywallActivityLauncher(fragment, callback);
        Context context = fragment.requireContext();
        ViewOwner lifecycleOwner = fragment.viewOwner;
        // Requires the fragment's view owner; without it the illegal-state report is made and null
        // is returned.
        if (lifecycleOwner != null) {
            PaywallPresenter presenter = new PaywallPresenter(context, launcher, lifecycleOwner);
            holder.presenter = presenter;
            return presenter;
        }
        ErrorReporter.illegalState(FormatUtils.concat("Can't access the Fragment View's LifecycleOwner for ",
                fragment, " when getView() is null i.e., before onCreateView() or after onDestroyView()"));
        return null;
    }

    /**
     * content: URIs are read through the ContentResolver, and any other scheme is treated as a
     * file path. With inJustDecodeBounds set, the bitmap is null and only the option fields are
     * filled.
     */
    public static final Bitmap decodeBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        if (Intrinsics.areEqual(uri.getScheme(), "content")) {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return null;
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    StreamCloser.closeFinally(inputStream, throwable);
                }
            }
            inputStream.close();
            return bitmap;
        }
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }

    /**
     * Opens the URI itself and lets calculateInSampleSize open it a second time for the bounds, so
     * the content is read twice, and the shared size fields are updated.
     */
    public static final Bitmap loadScaledBitmap(Context context, Uri uri, int targetSize) {
        Bitmap result = null;
        InputStream is = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Objects.requireNonNull(uri);
            is = cr.openInputStream(uri);

            if (is != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = calculateInSampleSize(context, uri, targetSize, targetSize);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                result = BitmapFactory.decodeStream(is, null, options);
            }
        } catch (FileNotFoundException e) {
            // Only a missing file is logged here; other exceptions pass to the caller after the
            // finally block has closed the stream.
            BundleUtils.logError(e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    BundleUtils.logError(e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Since mode is fixed to CEILING, exact quotients return directly and inexact ones round
     * toward positive infinity. 7/2 gives 4, -7/2 gives -3, 6/3 gives 2, and a zero divisor
     * throws.
     */
    public static int divideCeiling(int p, int q) {
        RoundingMode mode = RoundingMode.CEILING;
        mode.getClass();
        if (q == 0) throw new ArithmeticException("/ by zero");
        int div = p / q;
        int rem = p - q * div;
        if (rem != 0) {
            // +1 when p and q have the same sign, -1 otherwise
            int signFixup = (p ^ q) >> 31 | 1;
            switch (mode) {
                case UNNECESSARY:
                    if (rem != 0) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    return div;
                case DOWN:
                    return div;
                case FLOOR:
                    if (signFixup < 0) {
                        break;
                    }
                    return div;
                case UP:
                    break;
                // signFixup is +1 only when p and q share a sign, that is when the true quotient
                // is positive and truncation went down.
                case CEILING:
                    if (signFixup > 0) {
                        break;
                    }
                    return div;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    int absRem = Math.abs(rem);
                    int remainder = absRem - (Math.abs(q) - absRem);
                    if (remainder == 0) {
                        RoundingMode mode1 = RoundingMode.HALF_UP;
                        RoundingMode mode2 = RoundingMode.HALF_EVEN;
                        return div;
                    }
                    if (remainder > 0) {
                        break;
                    }
                    return div;
                default:
                    throw new AssertionError();
            }
            return div + signFixup;
        }
        return div;
    }

    /**
     * Works through the tags in order and hides only the first fragment that is both found and
     * added, then returns true. A destroyed manager or no match returns false.
     */
    public static final boolean navigateToFirstAvailable(ContextHolder2 supportFragment, ArrayList availableTags) {
        if (supportFragment.destroyed) return false;
        Iterator itr = availableTags.iterator();
        itr.getClass();
        while (itr.hasNext()) {
            Object tag = itr.next();
            tag.getClass();
            Fragment attached = supportFragment.findFragmentByTag((String) tag);
            if (attached != null && true == attached.isAdded()) {
                TransactionRecord transaction = new TransactionRecord(supportFragment);
                transaction.enterAnim = R.anim.exit_anim;
                transaction.exitAnim = R.anim.left_to_right;
                transaction.popEnterAnim = 0;
                transaction.popExitAnim = 0;
                transaction.hide(attached);
                // Once state is saved, a plain commit is not used; the hide goes through
                // commitInternal with both flags set.
                if (true == supportFragment.isStateSaved()) {
                    transaction.commitInternal(true, true);
                } else
                    transaction.commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Style bit 1 picks weight 700 over 400, and bit 2 requests italic. An empty array returns
     * null.
     */
    public static FontCandidate selectBestFont(FontCandidate[] fonts, int style) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        FontCandidate bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (final FontCandidate font : fonts) {
            // Weight distance counts double, so an italic mismatch only breaks ties. For bold
            // italic, a 700 upright font scores 1 and beats a 600 italic font at 200; on equal
            // scores the earlier font stays, because of the strict comparison.
            int score = Math.abs(font.weight - targetWeight) * 2 + (font.italic == targetItalic ? 0 : 1);
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }

    /**
     * Paragraph ranges are half-open [startIndex, endIndex) and must be sorted. An offset past the
     * last end is reported through DebugChecks.fail.
     */
    public static final int findParagraphIndex(List paragraphs, int offset) {
        int startIndex = 0, endIndex = paragraphs.size() - 1;
        int lastParaEnd = ((ParagraphInfo) Callback2Helper.last(paragraphs)).endIndex;
        if (offset > ((ParagraphInfo) Callback2Helper.last(paragraphs)).endIndex)
            DebugChecks.fail(new StringBuilder(93).append("Index ").append(offset).append(" should be less or equal than last line's end ").append(lastParaEnd).toString());
        // The last end is exclusive and would not match in the search, so it is mapped to the last
        // paragraph directly.
        if (offset == lastParaEnd) return paragraphs.size() - 1;
        while (true) {
            if (startIndex > endIndex) break;
            // The unsigned shift halves the sum correctly even if startIndex + endIndex overflows
            // int.
            int midIndex = startIndex + endIndex >>> 1;
            ParagraphInfo para = (ParagraphInfo) paragraphs.get(midIndex);
            int cmp = para.startIndex > offset ? 1 : (para.endIndex <= offset) ? -1 : 0;
            if (cmp < 0) {
                startIndex = midIndex + 1;
            } else if (cmp > 0) {
                endIndex = midIndex - 1;
            } else
                return midIndex;
        }
        // A miss yields -(insertion point + 1), a negative value, which then goes through the
        // range check and the failure message listing offset and paragraphs.
        int result = -(startIndex + 1);
        if (result >= 0 && result < paragraphs.size()) return result;
        DebugChecks.fail(new StringBuilder(HashUtils.startWithValue(result, "Found paragraph index ", " should be in range [0, ")).append(paragraphs.size()).append(").\nDebug info: index=").append(offset).append(", paragraphs=[").append(ListFormatting.joinToString(paragraphs, null, new Callback(8), 31)).append(']').toString());
        return result;
    }

    public static final int binarySearchLine(int lineIndex, ArrayList lines) {
        int startIndex = 0, endIndex = lines.size() - 1;
        while (true) {
            if (startIndex > endIndex) break;
            int midIndex = startIndex + endIndex >>> 1;
            ParagraphInfo line = (ParagraphInfo) lines.get(midIndex);
            int cmp = line.startLineIndex > lineIndex ? 1 : (line.endLineIndex <= lineIndex) ? -1 : 0;
            if (cmp < 0) {
                startIndex = midIndex + 1;
            } else if (cmp > 0) {
                endIndex = midIndex - 1;
            } else
                return midIndex;
        }
        return -(startIndex + 1);
    }

    /**
     * Y positions at or above 0 and at or past the last bottom are clamped to the first and last
     * entry. In between, it finds the entry with top <= y < bottom, or a negative insertion result
     * when y falls in a gap.
     */
    public static final int findLineIndexByY(ArrayList lines, float positionY) {
        if (positionY <= 0.0f) return 0;
        if (positionY >= ((ParagraphInfo) Callback2Helper.last(lines)).bottom) return lines.size() - 1;
        int startIndex = 0, endIndex = lines.size() - 1;
        while (true) {
            if (startIndex > endIndex) break;
            int midIndex = startIndex + endIndex >>> 1;
            ParagraphInfo paragraph = (ParagraphInfo) lines.get(midIndex);
            int cmp = paragraph.top > positionY ? 1 : (paragraph.bottom <= positionY) ? -1 : 0;
            if (cmp < 0) {
                startIndex = midIndex + 1;
            } else if (cmp > 0) {
                endIndex = midIndex - 1;
            } else
                return midIndex;
        }
        return -(startIndex + 1);
    }

    /**
     * Starts from the paragraph holding the range start and stops at the first one that begins at
     * or after the range end.
     */
    public static final void forEachLineInRange(ArrayList items, long range, ColorFilter parameter) {
        int startIndex = findParagraphIndex(items, TextRanges.start(range));
        for (int i = startIndex; i < items.size(); i++) {
            ParagraphInfo item = (ParagraphInfo) items.get(i);
            if (item.startIndex >= TextRanges.end(range)) return;
            // Empty paragraphs, whose start equals their end, are skipped rather than passed to
            // the callback.
            if (item.startIndex != item.endIndex) parameter.invoke(item);
        }
    }

    /**
     * A missing asset gives null through the IOException catch; data that cannot be decoded gives
     * null from BitmapFactory.
     */
    public static final Bitmap loadAssetBitmap(Context context, String assetName) {
        final Context nonNullContext = context;
        nonNullContext.getClass();
        try {
            return BitmapFactory.decodeStream(nonNullContext.getAssets().open(assetName));
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * Reads the "debug.layout" system property through reflection. The class and method are cached
     * in static fields after the first successful lookup, and any failure counts as false.
     */
    public static boolean isLayoutDebugEnabled() {
        try {
            if (ReflectionCache.systemPropertiesClass == null)
                ReflectionCache.systemPropertiesClass = Class.forName("android.os.SystemProperties");
            if (ReflectionCache.getBooleanMethod == null)
                ReflectionCache.getBooleanMethod = ReflectionCache.systemPropertiesClass != null ? ReflectionCache.systemPropertiesClass.getDeclaredMethod("getBoolean", String.class, Boolean.TYPE) : null;
            Method getBooleanMethod = ReflectionCache.getBooleanMethod;
            Object result = getBooleanMethod != null
                    ? getBooleanMethod.invoke(null, "debug.layout", Boolean.FALSE) : null;
            // Only an actual Boolean.TRUE counts; a null or non-Boolean result is false.
            return Intrinsics.areEqual(result instanceof Boolean ? (Boolean) result : null, Boolean.TRUE);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The array starts at zero, so a query that writes nothing or reports zero or less falls back
     * to 2048; otherwise the value is capped at 4096.
     */
    public static final int maxTextureSize() {
        int[] dims = new int[1];
        GLES10.glGetIntegerv(3379, dims, 0);
        final int retrieved = dims[0];
        if (retrieved > 0) return Math.min(retrieved, 4096);
        return 2048;
    }

    /**
     * Decodes the bounds first, picks a sample size from them, decodes the pixels, rotates from
     * the orientation tag and then scales down so the result fits the width, height and pixel
     * caps. A failed decode returns null.
     */
    public static final Bitmap loadBitmapForEditing(Context context, Uri imageUri, int unusedNaturalSize) {
        Context nonNullContext = context;
        Objects.requireNonNull(nonNullContext);
        Objects.requireNonNull(imageUri);
        // The requested size is passed through coerceIn with bounds 1 and 4096 before it limits
        // the width.
        int naturalWidth = ActivityTransitions.coerceIn(unusedNaturalSize, 1, 4096);

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            // This pass has inJustDecodeBounds set, so it only fills outWidth and outHeight.
            decodeBitmapFromUri(nonNullContext, imageUri, opts);

            int originalWidth = opts.outWidth;
            int originalHeight = opts.outHeight;

            BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
            decodeOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

            int widthSampleSize = 1;
            int heightSampleSize = 1;

            if (originalWidth > 0 && originalHeight > 0) {
                if (originalWidth > 0 && naturalWidth > 0)
                    widthSampleSize = (int) (((long) originalWidth + naturalWidth - 1L) / naturalWidth);
                if (originalHeight > 0)
                    heightSampleSize = (int) (((long) originalHeight + 4096 - 1L) / 4096);

                int sampleSize = Math.max(Math.max(widthSampleSize, heightSampleSize), 1);
                // The sample size grows by one until the sampled area is at most 16 million
                // pixels: 8000x6000 at 8 is 1000x750 and passes at once.
                while (((long) (originalWidth / sampleSize) * (originalHeight / sampleSize)) > 16_000_000L) {
                    sampleSize += 1;
                }
                widthSampleSize = sampleSize;
                heightSampleSize = sampleSize;
            }

            decodeOpts.inSampleSize = Math.max(widthSampleSize, heightSampleSize);
            bitmap = decodeBitmapFromUri(nonNullContext, imageUri, decodeOpts);
        } catch (FileNotFoundException e) {
            // A missing file is logged at debug level and leaves bitmap null, so the method
            // returns null below.
            DebugLog logger = DebugLogHolder.LOGGER;
            imageUri.toString();
            Object[] args = new Object[0];
            logger.getClass();
            DebugLog.logDebug(args);
        } catch (Exception ignored) {
            // Any other decode failure is printed and recorded with Crashlytics, and the method
            // also returns null.
            ignored.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ignored);
        }

        if (bitmap == null) return null;

        int rotationDegrees = 0;
        InputStream exifStream = null;
        try {
            // The orientation is read from a fresh stream, because the decode streams have already
            // been consumed and closed.
            exifStream = nonNullContext.getContentResolver().openInputStream(imageUri);
            StreamOrientationReader reader = new StreamOrientationReader(Objects.requireNonNull(exifStream));
            // Tag values 3, 6 and 8 map to 180, 90 and 270 degrees; every other value, including
            // the mirrored ones, leaves the bitmap unrotated.
            switch (reader.readOrientation()) {
                case 3:
                    rotationDegrees = 180;
                    break;
                case 6:
                    rotationDegrees = 90;
                    break;
                case 8:
                    rotationDegrees = 270;
                    break;
                default:
                    rotationDegrees = 0;
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        } finally {
            if (exifStream != null) {
                try {
                    exifStream.close();
                } catch (IOException e) {
                    // A failure on close is rethrown unchecked through sneakyThrow and is not
                    // swallowed.
                    throw sneakyThrow(e);
                }
            }
        }

        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.preRotate((float) rotationDegrees);

            // Filtering is on for the rotated copy. The source is recycled only if it is a
            // distinct object that is not already recycled, so the returned bitmap is never
            // recycled.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            rotated.getClass();

            if (!rotated.equals(bitmap) && !bitmap.isRecycled()) bitmap.recycle();
            bitmap = rotated;
        }

        final int MAX_MEDIA_PIXELS = 16_000_000;
        final int MAX_MEDIA_HEIGHT = 4096;

        long decodedPixels = (long) bitmap.getWidth() * (long) bitmap.getHeight();
        long effectivePixels = (decodedPixels >= 1L) ? decodedPixels : 1L;
        // Area scale keeps width*height near 16 million, and the pixel count is floored at 1 so
        // the division is safe. 4000x3000 gives sqrt(16e6/12e6) ≈ 1.155.
        float scaleByArea = (float) Math.sqrt(((double) MAX_MEDIA_PIXELS) / (double) effectivePixels);

        float scaleByWidth = (float) naturalWidth / (float) bitmap.getWidth();
        float scaleByHeight = (float) MAX_MEDIA_HEIGHT / (float) bitmap.getHeight();
        float finalScale = 1.0f;
        final float[] scaleCandidates = {scaleByWidth, scaleByHeight, scaleByArea};
        // The smallest factor wins, capped at 1. For 4000x3000 with width limit 1080, the factors
        // 0.27, 1.365 and 1.155 give 0.27, so the result is 1080x810.
        for (float candidate : scaleCandidates) {
            finalScale = Math.min(finalScale, candidate);
        }

        if (finalScale >= 1.0f) return bitmap;

        // Rounded sizes are floored at 1 so a tiny scale still yields a valid bitmap.
        int newWidth = MenuActions.roundToInt((float) bitmap.getWidth() * finalScale);
        if (newWidth < 1) newWidth = 1;
        int newHeight = MenuActions.roundToInt((float) bitmap.getHeight() * finalScale);
        if (newHeight < 1) newHeight = 1;

        Bitmap scaled = scaleBitmap(bitmap, newWidth, newHeight);
        if (!scaled.equals(bitmap) && !bitmap.isRecycled()) bitmap.recycle();
        return scaled;
    }

    /**
     * The matrix maps the full source onto the requested size with separate x and y factors, so
     * the aspect ratio can change; 4000 wide to 1080 uses an x factor of 0.27.
     */
    public static final Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        bitmap.getClass();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        scaled.getClass();
        return scaled;
    }

    /**
     * Unwraps a DispatchException to its cause, then prefers the handler found in the context.
     * With no handler, or if the lookup or handler throws, FallbackHandler receives the exception.
     */
    public static final void handleCoroutineException(Keyable context, Throwable exception) {
        if (exception instanceof DispatchException) {
            exception = ((DispatchException) exception).r;
        }
        try {
            CoroutineErrorHandler handler = (CoroutineErrorHandler) context.get(SharedFactory.HANDLER_KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable exceptionToReport) {
            // A different throwable from the handler becomes the cause of a new RuntimeException,
            // with the original attached as suppressed; if the handler rethrows the same
            // exception, it is passed on unwrapped.
            if (exception != exceptionToReport) {
                RuntimeException wrapped = new RuntimeException(
                        "Exception while trying to handle coroutine exception", exceptionToReport);
                CoroutineLauncher.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            FallbackHandler.handle(context, exception);
            return;
        }
        FallbackHandler.handle(context, exception);
    }

    /**
     * Sum of element hash codes with null counted as 0 and int overflow wrapping, so the result
     * does not depend on iteration order.
     */
    public static int hashCodeOfSet(Set set) {
        int total = 0;
        for (Object item : set) {
            total = ~~(total + (item != null ? item.hashCode() : 0));
        }
        return total;
    }

    public BitmapLoader(int index) {
    }

    /**
     * The compare-and-set hooks and the node callbacks below have no base implementation; each
     * subclass supplies them.
     */
    public abstract boolean compareAndSetNext(FutureState future, ListenerNode expect, ListenerNode update);

    public abstract boolean compareAndSetValue(FutureState future, Object expect, Object update);

    public abstract boolean compareAndSetHead(FutureState future, WaiterNode expect, WaiterNode update);

    public abstract void onUncaughtError(WaiterNode node, Thread thread);

    public abstract void onNodeMoved(WaiterNode node, WaiterNode next);

    public abstract Typeface createTypefaceFromFontInfo(Context context, FontCandidate[] fonts, int style);

    public abstract Typeface createTypefaceFromFont(Context context, SlotArrayHolder entry, Resources resources, int style);

    /**
     * The base version always throws, so only a subclass that overrides it can use the fallback
     * list.
     */
    public Typeface createTypefaceWithFallback(Context context, List list, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the resource into a temporary file and loads the typeface from that file. The
     * temporary file is deleted on every path, whether the copy fails, loading succeeds or loading
     * throws.
     */
    public Typeface createTypefaceFromResourceFile(Context context, Resources res, int id, String path, int style) {
        File tmpFile = CoroutineBuilder.createTempFile(context);
        if (tmpFile == null) return null;
        try {
            // A failed copy returns null before Typeface.createFromFile is reached.
            if (!CoroutineBuilder.copyResource(tmpFile, res, id)) {
                tmpFile.delete();
                return null;
            }
            Typeface typeface = Typeface.createFromFile(tmpFile.getPath());
            tmpFile.delete();
            return typeface;
        } catch (RuntimeException e) {
            // RuntimeExceptions while loading give null; other throwables are rethrown after the
            // file is deleted.
            tmpFile.delete();
            return null;
        } catch (Throwable th) {
            tmpFile.delete();
            throw th;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check runs and the given throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw sneakyThrow(e)
        // so the compiler sees the path end.
        throw (T) thrown;
    }
}
