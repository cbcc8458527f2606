/*
 * Static helpers for an image-grid app: saving videos and bitmaps to shared storage or a private
 * temp folder, building output paths, blurring bitmaps, bit-level parsing of audio frame headers,
 * lenient string formatting, collection-to-array copying, and spoken state text for accessibility
 * semantics nodes. Most helpers stand alone. The only shared mutable state is the static
 * sharedSessionRepository, which initSharedSessionRepository fills lazily. getTempDir supplies the
 * folder for saveBitmapToCache and saveBitmapToFile, buildOutputPath supplies the folder for
 * saveImageToGallery, and blurBitmap tries renderScriptBlur before its own software blur. The
 * class is abstract and leaves setEnabled and reset of its Listener role to subclasses.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.math.MathUtils;

import com.google.android.gms.internal.ads.zzat;
import com.beldetra.ninecutforinstagram.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class GridMakerUtils implements Listener {
    /**
     * Null until initSharedSessionRepository fetches it from the app component; no code here sets
     * it back to null.
     */
    public static SharedSessionRepository sharedSessionRepository;
    public static final int emptyFlags = 0;
    /**
     * Shared zero-length result of toObjectArray for empty input, so callers may get this same
     * instance back many times and must not rely on a fresh array.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    /**
     * Indexed by the 4-bit rate index read in parseAacFrameHeader: only index 13 is used at 44100
     * Hz, while indices 0 to 13 are used at 48000 Hz.
     */
    public static final int[] frameSizeTable = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    public static final ObjectPool objectPool = new ObjectPool(16);
    /**
     * Looked up in this order by getOpenSslProvider; the first one installed in the JVM wins.
     */
    public static final String[] openSslProviderNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};

    /**
     * Copies a finished video into shared storage as PANO_VIDEO_<time>.mp4 under Movies/Grid
     * Maker/Panorama, then deletes the source file. Above API 29 the copy goes through MediaStore.
     * Otherwise it writes straight into the public Movies folder and asks the media scanner to
     * index the file. Returns the new item's Uri, or null when the insert fails, when no stream
     * can be opened, or when any step throws.
     */
    public static Uri saveVideo(Context context, File paramFile, long paramLong) {
        String fileName = "PANO_VIDEO_" + paramLong + ".mp4";
        String separator = File.separator;
        String relativePath = "Movies" + separator + "Grid Maker" + separator + "Panorama";
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk > 29) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", fileName);
                contentValues.put("mime_type", "video/mp4");
                contentValues.put("relative_path", relativePath);
                // MediaStore expects date_added in seconds, so the millisecond time is divided:
                // 12345 ms becomes 12. datetaken keeps the full milliseconds.
                contentValues.put("date_added", Long.valueOf(paramLong / 1000L));
                if (sdk >= 29) {
                    contentValues.put("datetaken", Long.valueOf(paramLong));
                    // is_pending set to 1 keeps the half-written item hidden from other apps until
                    // the update after the copy sets it back to 0.
                    contentValues.put("is_pending", Integer.valueOf(1));
                }
                // Inserts on the primary external volume; a null Uri means the resolver refused
                // the row.
                Uri content = MediaStore.Video.Media.getContentUri("external_primary");
                Uri value = context.getContentResolver().insert(content, contentValues);
                if (value == null) {
                    return null;
                }
                OutputStream outputStream = context.getContentResolver().openOutputStream(value);
                if (outputStream == null) {
                    return null;
                }
                // Try-with-resources closes both streams before the item is marked not pending, so
                // readers never see a partly flushed file.
                try (OutputStream out = outputStream; FileInputStream in = new FileInputStream(paramFile)) {
                    ByteStreams.copyTo(in, out, 8192);
                }
                if (sdk >= 29) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("is_pending", Integer.valueOf(0));
                    context.getContentResolver().update(value, contentValues2, null, null);
                }
                // The source is deleted only after a copy that did not throw; on an exception
                // control jumps to the catch and the source file stays.
                paramFile.delete();
                return value;
            }
            // Legacy branch: the result of mkdirs is not checked, so a folder that cannot be
            // created shows up as an exception from FileOutputStream, which the outer catch turns
            // into null.
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                    + separator + "Grid Maker" + separator + "Panorama");
            directory.mkdirs();
            File out = new File(directory, fileName);
            try (FileInputStream in = new FileInputStream(paramFile); FileOutputStream out2 = new FileOutputStream(out)) {
                ByteStreams.copyTo(in, out2, 8192);
            }
            paramFile.delete();
            // Indexing is requested so gallery apps list the file; no completion callback is
            // passed.
            MediaScannerConnection.scanFile(context, new String[]{out.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            return Uri.fromFile(out);
        } catch (Exception e) {
            // Every failure on either branch ends here: it is logged without details and null is
            // returned.
            LogTree.error(new Object[0]);
            return null;
        }
    }

    /**
     * Reads a JVM system property as a long that must lie in [minValue, maxValue]. A missing
     * property, or one the security manager hides, yields defaultValue. Text that does not parse
     * as a long, or a value outside the range, throws IllegalStateException naming the property
     * and its value. Example: with bounds 1..10, "7" returns 7, "20" throws, and "abc" throws as
     * unrecognized.
     */
    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        String property = null;
        try {
            property = System.getProperty(name);
        } catch (SecurityException ex) {
            // property not readable: treated as unset
        }
        if (property == null) {
            return defaultValue;
        }
        Long parsed = StringParsing.toLongOrNull(property);
        if (parsed == null) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + property + "'");
        }
        long value = parsed;
        // Both bounds are inclusive, so value == minValue and value == maxValue are both accepted.
        if (minValue <= value && value <= maxValue) {
            return value;
        }
        StringBuilder sb = new StringBuilder("System property '");
        sb.append(name);
        sb.append("' should be in range ");
        sb.append(minValue);
        BuilderUtils.append(sb, "..", maxValue, ", but is '");
        sb.append(value);
        sb.append('\'');
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Integer variant with a lower bound of 1. Bit 8 of flags lifts the upper bound to
     * Integer.MAX_VALUE; otherwise it is 2097150. Example: 5000000 passes with flags 8 and throws
     * with flags 0. The cast to int cannot overflow because the upper bound never exceeds
     * Integer.MAX_VALUE. Note that the argument order differs from getLongProperty.
     */
    public static int getIntProperty(int defaultValue, int flags, String name) {
        return (int) getLongProperty(name, defaultValue, 1L, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    /**
     * Copies a collection into a new Object[] sized by size(), but lets the iterator decide the
     * real count. If fewer elements arrive, the array is trimmed; if more arrive, it grows by
     * about half again each time. This keeps the copy correct for collections whose size changes
     * during iteration.
     */
    public static final Object[] toObjectArray(Collection<?> collection) {
        int size = collection.size();
        if (size == 0) {
            // An empty collection returns the shared EMPTY_OBJECTS instead of allocating.
            return EMPTY_OBJECTS;
        }
        Iterator<?> iterator = collection.iterator();
        // Covers a collection that reported a positive size but yields nothing.
        if (!iterator.hasNext()) {
            return EMPTY_OBJECTS;
        }
        Object[] result = new Object[size];
        int n = 0;
        while (true) {
            result[n] = iterator.next();
            ++n;
            if (n < result.length) {
                if (!iterator.hasNext()) {
                    // The iterator ran out early, so the array is cut to the count read: size 5
                    // with only 3 elements gives a length-3 array.
                    return Arrays.copyOf(result, n);
                }
            } else {
                if (!iterator.hasNext()) {
                    return result;
                }
                // Growth of (n*3+1)>>>1: n=4 gives 6 and n=1 gives 2. When n*3+1 overflows, the
                // unsigned shift keeps the result non-negative, and the check below catches a
                // result that did not grow.
                int n2 = n * 3 + 1 >>> 1;
                if (n2 <= n) {
                    // Caps growth just below Integer.MAX_VALUE; if the array is already at the
                    // cap, no larger array is possible, so OutOfMemoryError is thrown.
                    n2 = 2147483645;
                    if (n >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                }
                result = Arrays.copyOf(result, n2);
            }
        }
    }

    /**
     * Works like Collection.toArray(T[]). The given array is reused when the collection fits in
     * it, and the slot after the last element is set to null when there is room. Otherwise a new
     * array of the same component type is made. If the iterator yields fewer or more elements than
     * size() reported, the result is trimmed or grown as in the one-argument version.
     */
    public static final Object[] toObjectArray(Collection<?> collection, Object[] copy) {
        int size = collection.size();
        int index = 0;
        if (size == 0) {
            if (copy.length > 0) {
                // Empty collection: the array is returned with its first slot nulled so a reader
                // scanning to null sees no elements.
                copy[0] = null;
                return copy;
            }
        } else {
            Iterator<?> iterator = collection.iterator();
            if (iterator.hasNext()) {
                Object[] result;
                if (size <= copy.length) {
                    result = copy;
                } else {
                    // Array.newInstance keeps the runtime component type, so passing a String[]
                    // gives back a String[] and not an Object[].
                    result = (Object[]) Array.newInstance(copy.getClass().getComponentType(), size);
                }
                while (true) {
                    int next = index + 1;
                    result[index] = iterator.next();
                    if (next >= result.length) {
                        if (!iterator.hasNext()) {
                            return result;
                        }
                        // Same growth rule as toObjectArray: next=4 grows to 6, capped just below
                        // Integer.MAX_VALUE.
                        int newSize = next * 3 + 1 >>> 1;
                        if (newSize <= next) {
                            newSize = 2147483645;
                            if (next >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        result = Arrays.copyOf(result, newSize);
                    } else if (!iterator.hasNext()) {
                        // When the caller's array was used, the slot after the last element is
                        // nulled: a length-5 array holding 2 elements gets copy[2] = null. A newly
                        // made array is trimmed to the count instead.
                        if (result == copy) {
                            copy[next] = null;
                            return copy;
                        }
                        return Arrays.copyOf(result, next);
                    }
                    index = next;
                }
            }
            // Reached when size() was positive but the iterator was empty; handled the same way as
            // an empty collection.
            if (copy.length > 0) {
                copy[0] = null;
            }
        }
        return copy;
    }

    /**
     * Runs the action and treats its result as a Boolean success flag. On false, the message is
     * logged under the ReflectionGuard tag. ClassNotFoundException and NoSuchMethodException are
     * logged with a prefix and turned into false. Any other exception, including a cast failure
     * when the action returns null or a non-Boolean, propagates to the caller.
     */
    public static final boolean invokeGuarded(String message, ActionFunction actionFunction) {
        try {
            // the guarded action may fail with these reflective exceptions
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            boolean success = (Boolean) actionFunction.invoke();
            if (!success) {
                Log.e("ReflectionGuard", message);
            }
            return success;
        } catch (ClassNotFoundException ex) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(message));
        } catch (NoSuchMethodException ex2) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(message));
        }
        return false;
    }

    /**
     * Returns the first installed provider in the order given by openSslProviderNames, or null
     * when none of the three is present.
     */
    public static Provider getOpenSslProvider() {
        for (int i = 0; i < 3; ++i) {
            Provider provider = Security.getProvider(openSslProviderNames[i]);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Sets span o on [n, n2) with flags 33 after removing any span of the same class that has
     * exactly that range and those flags, so repeated calls replace the span instead of stacking
     * copies. Spans of that class with another range or other flags are left in place.
     */
    public static void setUniqueSpan(SpannableStringBuilder spannableStringBuilder, Object o, int n, int n2) {
        for (Object o2 : spannableStringBuilder.getSpans(n, n2, o.getClass())) {
            if (spannableStringBuilder.getSpanStart(o2) == n && spannableStringBuilder.getSpanEnd(o2) == n2 && spannableStringBuilder.getSpanFlags(o2) == 33) {
                spannableStringBuilder.removeSpan(o2);
            }
        }
        spannableStringBuilder.setSpan(o, n, n2, 33);
    }

    public static void checkProvidesNotNull(Object o) {
        if (o != null) {
            return;
        }
        ErrorLog.reportNull("Cannot return null from a non-@Nullable @Provides method");
    }

    public static boolean isValidUtf16(String s) {
        int length = s.length();
        int i = 0;
        while (i != length) {
            char char1 = s.charAt(i);
            int n = i + 1;
            if (Character.isSurrogate(char1)) {
                if (Character.isLowSurrogate(char1) || n == length || !Character.isLowSurrogate(s.charAt(n))) {
                    return false;
                }
                // A valid pair is consumed whole, so the low half is never seen by itself as a
                // lone surrogate.
                n = i + 2;
            }
            i = n;
        }
        return true;
    }

    // Reads the sync word, frame size, sample rate and sample count of a frame header
    public static FrameSource parseAacFrameHeader(BitReader bitReader) {
        // The first 16 bits are kept only to be compared with 44097 below, which adds two bytes to
        // the total size.
        int syncWord = bitReader.readBits(16);
        int frameSize = bitReader.readBits(16);
        int headerSize;
        // A 16-bit size of 65535 acts as an escape: the real size comes from the next 24 bits, and
        // the header counts 7 bytes instead of 4. Example: size 100 gives a total of 104; an
        // escape followed by 70000 gives 70007; each is two more when the sync word matches.
        if (frameSize == 65535) {
            frameSize = bitReader.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int totalSize = frameSize + headerSize;
        if (syncWord == 44097) {
            totalSize += 2;
        }
        // A 2-bit value of 3 starts a variable-length field. It is read in 2-bit pieces for as
        // long as the continuation bit that follows each piece is set, and its value is discarded.
        if (bitReader.readBits(2) == 3) {
            do {
                bitReader.readBits(2);
            } while (bitReader.readBit());
        }
        // This 10-bit counter is used only to decide, below, whether one sample is added to the
        // count.
        int sequenceCounter = bitReader.readBits(10);
        // A set flag bit is followed by a 3-bit value; a non-zero value means two more bits follow
        // and are skipped.
        if (bitReader.readBit() && bitReader.readBits(3) > 0) {
            bitReader.skipBits(2);
        }
        int sampleRate;
        if (!bitReader.readBit()) {
            sampleRate = 44100;
        } else {
            sampleRate = 48000;
        }
        int rateIndex = bitReader.readBits(4);
        int[] table = frameSizeTable;
        int sampleCount;
        // At 44100 Hz only rate index 13 gives a non-zero sample count; at 48000 Hz indices 0 to
        // 13 are valid; every other combination gives 0.
        if (sampleRate == 44100 && rateIndex == 13) {
            sampleCount = table[13];
        } else if (sampleRate == 48000 && rateIndex < 14) {
            sampleCount = table[rateIndex];
            // On some frames, chosen by the counter modulo 5, certain indices get one extra
            // sample. Example: counter 7 gives 7 % 5 = 2, so index 8 yields table[8] + 1 = 801,
            // while index 3 stays at 1601.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (rateIndex == 3 || rateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (rateIndex == 8 || rateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (rateIndex == 3 || rateIndex == 8 || rateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            sampleCount = 0;
        }
        return new FrameSource(sampleRate, totalSize, sampleCount, (byte) 0);
    }

    /**
     * Parses JSON text through a JsonReader and wraps NumberFormatException in IOException, so
     * callers handle one checked type for malformed numbers. Other parser exceptions pass through
     * unchanged.
     */
    public static JsonElement parseJson(String s) throws IOException {
        try {
            return JsonParser.parseReader(new JsonReader(new StringReader(s)));
        } catch (NumberFormatException cause) {
            throw new IOException(cause);
        }
    }

    /**
     * Fills byteWriter.data with a fixed 7-byte header, after calling reset(7). The first four
     * bytes are constants, and the last three hold n in big-endian order. Example: n = 0x012345
     * writes 0x01, 0x23, 0x45. Bits of n above 24 are dropped.
     */
    public static void writeAdtsHeader(int n, ByteWriter byteWriter) {
        byteWriter.reset(7);
        byte[] data = byteWriter.data;
        data[0] = -84;
        data[1] = 64;
        data[2] = -1;
        data[3] = -1;
        data[4] = (byte) (n >> 16 & 0xFF);
        data[5] = (byte) (n >> 8 & 0xFF);
        data[6] = (byte) (n & 0xFF);
    }

    /**
     * Replaces each "%s" in s, in order, with lenientToString of the next argument. Leftover
     * arguments are appended in brackets, and leftover "%s" markers stay as literal text.
     * Examples: ("a=%s b=%s", 1) gives "a=1 b=%s", and ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
     */
    public static String lenientFormat(String s, Object... objects) {
        // The initial capacity allows about 16 characters per argument, to limit buffer regrowth.
        StringBuilder sb = new StringBuilder(s.length() + objects.length * 16);
        int i = 0;
        int index = 0;
        while (i < objects.length) {
            int index2 = s.indexOf("%s", index);
            if (index2 == -1) {
                break;
            }
            sb.append(s, index, index2);
            sb.append(lenientToString(objects[i]));
            index = index2 + 2;
            ++i;
        }
        // Appends the text after the last replaced marker, including any unreplaced "%s".
        sb.append(s, index, s.length());
        if (i < objects.length) {
            String s2 = " [";
            while (i < objects.length) {
                sb.append(s2);
                sb.append(lenientToString(objects[i]));
                ++i;
                s2 = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Reads one block header from the bit stream. The 5-bit value h is stored in
     * audioConfig.channelMode only while channelMode is still -1 and the 3-bit value that follows
     * is 0 or 1, so the first qualifying block wins and later blocks do not overwrite it. A bad
     * language tag length throws zzat from skipLanguageTag.
     */
    public static void parseAudioBlock(BitReader bitReader, AudioConfig audioConfig) throws zzat {
        int h = bitReader.readBits(5);
        bitReader.skipBits(2);
        if (bitReader.readBit()) {
            bitReader.skipBits(5);
        }
        // Values of h from 7 to 10 carry one extra bit that must be skipped to keep the reader
        // aligned.
        if (h >= 7 && h <= 10) {
            bitReader.skipBit();
        }
        if (bitReader.readBit()) {
            int h2 = bitReader.readBits(3);
            // h comes from 5 bits and can reach 31, so the h <= 15 test limits which values are
            // stored.
            if (audioConfig.channelMode == -1 && h >= 0 && h <= 15 && (h2 == 0 || h2 == 1)) {
                audioConfig.channelMode = h;
            }
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }

    /**
     * Null gives "null". If toString throws, the failure is logged as a warning and a marker built
     * from the class name and identity hash is returned instead, such as
     * "<java.lang.Object@1b6d3586 threw java.lang.IllegalStateException>", so formatting a message
     * never fails because of one bad argument.
     */
    public static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception ex) {
            String string = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(string), ex);
            StringBuilder sb = new StringBuilder();
            sb.append("<");
            sb.append(string);
            sb.append(" threw ");
            sb.append(ex.getClass().getName());
            sb.append(">");
            return sb.toString();
        }
    }

    /**
     * Older block layout. A flag read once decides how every entry is laid out, and an 8-bit count
     * gives up to 255 entries. In the layout without the flag, an entry may set
     * audioConfig.channelCount to a 6-bit value plus one (1 to 64); a later entry overwrites an
     * earlier one. An optional trailer may hold a language tag.
     */
    public static void parseAudioBlockLegacy(BitReader bitReader, AudioConfig audioConfig) throws zzat {
        bitReader.skipBits(2);
        boolean g = bitReader.readBit();
        for (int h = bitReader.readBits(8), i = 0; i < h; ++i) {
            bitReader.skipBits(2);
            if (bitReader.readBit()) {
                bitReader.skipBits(5);
            }
            if (g) {
                // With the flag set, each entry has a fixed 24-bit body that is skipped whole.
                bitReader.skipBits(24);
            } else {
                if (bitReader.readBit()) {
                    if (!bitReader.readBit()) {
                        bitReader.skipBits(4);
                    }
                    // Adding one maps the raw range 0 to 63 onto 1 to 64, so a stored count is
                    // never zero.
                    audioConfig.channelCount = bitReader.readBits(6) + 1;
                }
                bitReader.skipBits(4);
            }
        }
        if (bitReader.readBit()) {
            bitReader.skipBits(3);
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }

    /**
     * A 6-bit length gives the tag size in bytes and must lie between 2 and 42. The tag is then
     * skipped as length times 8 bits, so 5 skips 40 bits. Any other length throws zzat with the
     * length in the message.
     */
    public static void skipLanguageTag(BitReader bitReader) throws zzat {
        int h = bitReader.readBits(6);
        if (h >= 2 && h <= 42) {
            bitReader.skipBits(h * 8);
            return;
        }
        throw zzat.b(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(h)));
    }

    /**
     * Restartable composable body. When the low two bits of changed equal 2 and the composer is
     * skipping, the group is skipped. Otherwise the function reads the current context holder,
     * restores saveable state built from a remembered factory, and provides that state through the
     * same local while rendering content. A recompose block is registered so the function can run
     * again with the same content and flags.
     */
    public static final void renderComposable(ComposableContent content, UiComposer composer, int changed) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(674185128);
        if ((changed & 0x3) == 0x2 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Object[] inputs = new Object[1];
            ProvidableLocal local = CompositionLocals.LocalContext;
            ContextHolder holder = (ContextHolder) composerImpl.consume(local);
            inputs[0] = holder;
            DefaultSaver defaultSaver = DefaultSaver.INSTANCE;
            ContextProvider provider = new ContextProvider(holder, 1);
            Action saver = new Action(21, defaultSaver, provider);
            boolean holderChanged = composerImpl.changed(holder);
            Object factory = composerImpl.rememberedValue();
            // The factory is rebuilt when the holder changed or when nothing was remembered yet
            // (the EmptyMarker.VALUE sentinel); otherwise the remembered one is reused across
            // recompositions.
            if (holderChanged || factory == EmptyMarker.VALUE) {
                factory = new ContextFactory(holder, 20);
                composerImpl.updateRememberedValue(factory);
            }
            // inputs holds the holder, so the saved state is keyed to it, and saver decides how it
            // survives saving and restoring.
            ContextState state = (ContextState) StateHelper.rememberSaveable(inputs, saver, null, (ActionFunction) factory, composerImpl, 0, 4);
            ComposeUtils.provideLocals(local.provides(state), ComposableLambdas.create(1863926504, new ContentLambda(15, state, content), composerImpl), composerImpl, 56);
        }
        ScopeUpdate scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeBlock(content, changed, 1);
        }
    }

    /**
     * start and end each pack two floats into one long: x as float bits in the high 32 bits and y
     * in the low 32. Example: x = 1f and y = 0f is 0x3F80000000000000. Colors and stops are
     * validated, and transparent colors are given extra handling by GradientUtils before the
     * platform gradient is built.
     */
    public static final LinearGradient createLinearGradient(long start, long end, List colors, List stops, int tileMode) {
        GradientUtils.validateColorStops(colors, stops);
        int transparentCount = GradientUtils.countTransparentColors(colors);
        return new LinearGradient(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (start & 0xffffffffL)),
                Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) (end & 0xffffffffL)),
                GradientUtils.makeTransparentColors(colors, transparentCount),
                GradientUtils.makeTransparentStops(stops, colors, transparentCount), ComposeUtils.toTileMode(tileMode));
    }

    public static PickerConfig buildPickerConfig() {
        int sdk = Build.VERSION.SDK_INT;
        // The platform picker limit is queried only on API 33 and up, or on API 30 and up with
        // extension version 2 or higher; otherwise there is no cap and the value is
        // Integer.MAX_VALUE.
        int pickImagesMaxLimit = sdk >= 33 || sdk >= 30 && SdkVersions.extensionVersion() >= 2 ? MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE;
        MediaFilter filter = MediaFilter.DEFAULT;
        if (sdk >= 33 || sdk >= 30 && SdkVersions.extensionVersion() >= 2) {
            MediaStore.getPickImagesMaxLimit();
        }
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.mediaType = ImageTypes.INSTANCE;
        if (sdk >= 33 || sdk >= 30 && SdkVersions.extensionVersion() >= 2) {
            MediaStore.getPickImagesMaxLimit();
        }
        // This assignment replaces the ImageTypes set a few lines above, so the returned config
        // asks for all media types.
        pickerConfig.mediaType = AllTypes.INSTANCE;
        pickerConfig.maxItems = pickImagesMaxLimit;
        pickerConfig.filter = filter;
        return pickerConfig;
    }

    /**
     * A node counts as visible unless the config returned by getConfig contains the INVISIBLE key;
     * the key's value is not looked at.
     */
    public static final boolean isVisibleInSemantics(AccessibilityNode semanticsNode) {
        NodeSemantics config = semanticsNode.getConfig();
        SemanticsKey key = SemanticsKeys.INVISIBLE;
        return !config.entries.contains(key);
    }

    /**
     * A node is focusable when it is not hidden and either merges its descendants or is a leaf
     * with something to announce. Something to announce means a first content description, text, a
     * state description, or a selectable state. getStateDescription needs resources for its
     * strings.
     */
    public static final boolean isFocusableWithState(AccessibilityNode semanticsNode, Resources resources) {
        List list = (List) semanticsNode.unmergedConfig.entries.get(SemanticsKeys.CONTENT_DESCRIPTION);
        boolean hasSpeakableInfo = (list != null ? (String) ListUtils.firstOrNull(list) : null) != null
                || getText(semanticsNode) != null || getStateDescription(semanticsNode, resources) != null
                || isSelectable(semanticsNode);
        return !ComposeUtils.isHidden(semanticsNode)
                && (semanticsNode.unmergedConfig.mergeDescendants || semanticsNode.isLeaf() && hasSpeakableInfo);
    }

    /**
     * Builds a hue-rotation color matrix. degrees is clamped to [-180, 180] and turned into
     * radians, and 0 leaves the identity matrix. Example at 90 degrees, where cos is 0 and sin is
     * 1: the first row becomes 0.213 - 0.213 = 0, 0.715 - 0.715 = 0 and 0.072 + 0.928 = 1, so red
     * output takes the blue input. The alpha row and the offsets stay unchanged.
     */
    public static ColorMatrixColorFilter createHueRotateFilter(float degrees) {
        ColorMatrix colorMatrix = new ColorMatrix();
        float min = Math.min(180.0f, Math.max(-180.0f, degrees));
        float n = 180.0f;
        float n2 = 3.1415927f;
        degrees = min / n * n2;
        if (degrees != 0.0f) {
            float cos = (float) Math.cos(degrees);
            float sin = (float) Math.sin(degrees);
            colorMatrix.postConcat(new ColorMatrix(new float[] { cos * 0.787f + 0.213f + sin * -0.213f, 0.715f + cos * -0.715f + sin * -0.715f, 0.072f + cos * -0.072f + sin * 0.928f, 0.0f, 0.0f, 0.213f + cos * -0.213f + sin * 0.143f, cos * 0.28500003f + 0.715f + sin * 0.14f, 0.072f + cos * -0.072f + sin * -0.283f, 0.0f, 0.0f, 0.213f + cos * -0.213f + sin * -0.787f, 0.715f + cos * -0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f }));
        }
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Converts a platform topics response into the app's own types, keeping the order. Plain
     * topics become id, taxonomy version and model version. Encrypted topics keep their
     * ciphertext, key identifier and encapsulated key as returned.
     */
    public static TopicsData toTopicsData(GetTopicsResponse getTopicsResponse) {
        ArrayList list2 = new ArrayList<>();
        for (Topic next : getTopicsResponse.getTopics()) {
            long taxonomyVersion = next.getTaxonomyVersion();
            long modelVersion = next.getModelVersion();
            int topicId = next.getTopicId();
            list2.add(new TopicData(topicId, taxonomyVersion, modelVersion));
        }
        ArrayList list4 = new ArrayList<>();
        for (EncryptedTopic encryptedTopic : getTopicsResponse.getEncryptedTopics()) {
            byte[] encryptedTopic2 = encryptedTopic.getEncryptedTopic();
            String keyIdentifier = encryptedTopic.getKeyIdentifier();
            byte[] encapsulatedKey = encryptedTopic.getEncapsulatedKey();
            list4.add(new EncryptedTopicData(encryptedTopic2, keyIdentifier, encapsulatedKey));
        }
        return new TopicsData(list2, list4);
    }

    /**
     * Deletes a folder tree depth first: files are removed as they are met, subfolders recurse,
     * and then the folder itself is deleted. An existing path that listFiles reports as null
     * returns without any deletion. A missing path still gets a delete call, which does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else if (child.delete()) {
                    // Logs once for each plain file that was actually deleted; a failed delete is
                    // passed over silently.
                    LogTree.debug(new Object[0]);
                }
            }
        }
        file.delete();
    }

    public static final EditorMenuItem createBlurMenuItem() {
        return new EditorMenuItem("menu_bg_blur", R.drawable.ic_blur, "Blur");
    }

    /**
     * Only "png" maps to PNG; "jpeg" and any other string, such as "jpg" or "webp", fall back to
     * JPEG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String extension) {
        if (Checks.areEqual(extension, "jpeg")) {
            return Bitmap.CompressFormat.JPEG;
        }
        if (Checks.areEqual(extension, "png")) {
            return Bitmap.CompressFormat.PNG;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Picks a subfolder for the output type. Grids get a folder named from rows, columns and a
     * timestamp in the default time zone, and panoramas get rows plus the timestamp. Unknown types
     * get an empty folder name. Above API 29 the result is a path relative to the Pictures root,
     * for MediaStore's relative_path. Otherwise an absolute folder is created on external storage
     * and its path is returned.
     */
    public static String buildOutputPath(int rows, int columns, String type, long time) {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time));
        String folder;
        switch (type) {
            case "Square":
                folder = "Square";
                break;
            case "Collage":
                folder = "Collage";
                break;
            case "Grid":
                // rows and columns are used only for Grid, and rows also for Panorama;
                // saveImageToGallery passes zero for both.
                folder = StringBuilders.start("Grids/Grid(", rows, "X", columns, ")-").append(timestamp).toString();
                break;
            case "Panorama":
                folder = "Panorama/Panorama(" + rows + ")" + timestamp;
                break;
            case "Filter":
                folder = "Filter";
                break;
            default:
                folder = "";
                break;
        }
        String pictures = Environment.DIRECTORY_PICTURES;
        if (Build.VERSION.SDK_INT > 29) {
            String separator = File.separator;
            return pictures + separator + "Grid Maker" + separator + folder;
        }
        File publicDirectory = Environment.getExternalStoragePublicDirectory(pictures);
        String separator = File.separator;
        File directory = new File(publicDirectory + separator + "Grid Maker" + separator + folder);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String path = directory.getPath();
        // If the public Pictures folder gives an empty path, the same subfolder is made under the
        // external storage root instead.
        if (TextUtils.isEmpty(path)) {
            File fallback = new File(Environment.getExternalStorageDirectory() + separator + "Grid Maker" + separator + folder);
            if (!fallback.exists()) {
                fallback.mkdirs();
            }
            path = fallback.getPath();
        }
        return path;
    }

    /**
     * True when a toggle state is set, or when SELECTED is present and the role is absent or not
     * type 4. Example: SELECTED with role type 4 and no toggle state gives false.
     */
    public static final boolean isSelectable(AccessibilityNode semanticsNode) {
        ToggleState toggleableState = (ToggleState) semanticsNode.unmergedConfig.entries.get(SemanticsKeys.TOGGLE_STATE);
        SemanticsEntries entries = semanticsNode.unmergedConfig.entries;
        RoleInfo roleInfo = (RoleInfo) entries.get(SemanticsKeys.ROLE);
        boolean isSelectable = toggleableState != null;
        if ((Boolean) entries.get(SemanticsKeys.SELECTED) != null && (roleInfo == null || roleInfo.type != 4)) {
            return true;
        }
        return isSelectable;
    }

    /**
     * Builds the spoken state of a node. An explicit STATE_DESCRIPTION wins. Otherwise a toggle
     * state, then selection, then progress may supply text from resources. Toggle states 0 and 1
     * give on or off only for role type 2, while state 2 gives indeterminate for any role.
     */
    public static final String getStateDescription(AccessibilityNode semanticsNode, Resources resources) {
        NodeSemantics unmergedConfig = semanticsNode.unmergedConfig;
        Object stateDescription = unmergedConfig.entries.get(SemanticsKeys.STATE_DESCRIPTION);
        SemanticsEntries entries = unmergedConfig.entries;
        ToggleState toggleState = (ToggleState) entries.get(SemanticsKeys.TOGGLE_STATE);
        RoleInfo roleInfo = (RoleInfo) entries.get(SemanticsKeys.ROLE);
        if (toggleState != null) {
            switch (toggleState.ordinal()) {
                case 0: {
                    if (roleInfo != null && roleInfo.type == 2 && stateDescription == null) {
                        stateDescription = resources.getString(R.string.state_on);
                    }
                    break;
                }
                case 1: {
                    if (roleInfo != null && roleInfo.type == 2 && stateDescription == null) {
                        stateDescription = resources.getString(R.string.state_off);
                    }
                    break;
                }
                case 2: {
                    if (stateDescription == null) {
                        stateDescription = resources.getString(R.string.indeterminate);
                    }
                    break;
                }
                default: {
                    // A toggle ordinal outside 0 to 2 is reported as unreachable, and null is
                    // returned.
                    ErrorLog.unreachable();
                    return null;
                }
            }
        }
        Boolean selected = (Boolean) entries.get(SemanticsKeys.SELECTED);
        if (selected != null) {
            boolean booleanValue = selected;
            // Role type 4 is left out here, as in isSelectable, so such nodes get no selected or
            // not-selected text.
            if ((roleInfo == null || roleInfo.type != 4) && stateDescription == null) {
                if (booleanValue) {
                    stateDescription = resources.getString(R.string.selected);
                } else {
                    stateDescription = resources.getString(R.string.not_selected);
                }
            }
        }
        ProgressInfo progressInfo = (ProgressInfo) entries.get(SemanticsKeys.PROGRESS);
        if (progressInfo != null) {
            if (progressInfo != ProgressInfo.INDETERMINATE) {
                if (stateDescription == null) {
                    // The share of the range done; 0 and 100 only at its ends, anything between
                    // rounds into 1..99.
                    float span = progressInfo.end - progressInfo.start;
                    // Example: range 0 to 200 with current 50 gives fraction 0.25 and 25 percent.
                    // A range with start equal to end gives 0 percent instead of dividing by zero.
                    float fraction = span == 0f ? 0f : MathUtils.clamp((progressInfo.current - progressInfo.start) / span, 0f, 1f);
                    int percent = fraction == 0f ? 0 : fraction == 1f ? 100 : MathUtils.clamp(Math.round(fraction * 100), 1, 99);
                    stateDescription = resources.getString(R.string.template_percent, Integer.valueOf(percent));
                }
            } else if (stateDescription == null) {
                stateDescription = resources.getString(R.string.in_progress);
            }
        }
        SemanticsKey editableKey = SemanticsKeys.EDITABLE_TEXT;
        if (entries.contains(editableKey)) {
            String emptyState = null;
            // A second node is built over the same layout node with merging on, so the emptiness
            // check sees the content description and text of merged children as well.
            SemanticsEntries mergedEntries = new AccessibilityNode(semanticsNode.outerNode, true, semanticsNode.layoutNode, unmergedConfig).getConfig().entries;
            Collection collection = (Collection) mergedEntries.get(SemanticsKeys.CONTENT_DESCRIPTION);
            if (collection == null || collection.isEmpty()) {
                Collection collection2 = (Collection) mergedEntries.get(SemanticsKeys.TEXT);
                if (collection2 == null || collection2.isEmpty()) {
                    CharSequence text = (CharSequence) mergedEntries.get(editableKey);
                    if (text == null || text.length() == 0) {
                        emptyState = resources.getString(R.string.state_empty);
                    }
                }
            }
            // For a node with an editable-text key, this replaces whatever was computed above: the
            // result is the empty-state text when merged content description, text and editable
            // text are all empty, and null otherwise.
            stateDescription = emptyState;
        }
        return (String) stateDescription;
    }

    /**
     * Editable text takes priority; otherwise the first entry of the TEXT list, or null when there
     * is neither.
     */
    public static final RichText getText(AccessibilityNode semanticsNode) {
        RichText editableText = (RichText) semanticsNode.unmergedConfig.entries.get(SemanticsKeys.EDITABLE_TEXT);
        RichText firstText = null;
        List list = (List) semanticsNode.unmergedConfig.entries.get(SemanticsKeys.TEXT);
        if (list != null) {
            firstText = (RichText) ListUtils.firstOrNull(list);
        }
        if (editableText == null) {
            return firstText;
        }
        return editableText;
    }

    /**
     * Uses the first folder available in this order: internal files, external files (only when
     * storage is mounted), cache, then external cache. A tempgrids subfolder is created there and
     * its path is returned. saveBitmapToCache and saveBitmapToFile write their files into this
     * folder.
     */
    public static String getTempDir(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null && "mounted".equals(Environment.getExternalStorageState())) {
            filesDir = context.getExternalFilesDir(null);
        }
        if (filesDir == null) {
            filesDir = context.getCacheDir();
            if (filesDir == null && "mounted".equals(Environment.getExternalStorageState())) {
                filesDir = context.getExternalCacheDir();
            }
            if (filesDir == null) {
                String path = getTempDir(context);
                if (!TextUtils.isEmpty(path)) {
                    filesDir = new File(path);
                }
            }
        }
        File file = new File(filesDir + "/tempgrids");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * The order of the list is the order in which the text-editing menu items are shown.
     */
    public static final ArrayList createTextMenuItems() {
        ArrayList list = new ArrayList<>();
        list.add(new EditorMenuItem("menu_text_fonts", R.drawable.ic_edit, "Edit"));
        list.add(new EditorMenuItem("menu_fonts", R.drawable.ic_fonts, "Fonts"));
        list.add(new EditorMenuItem("menu_color", R.drawable.ic_color, "Color"));
        list.add(new EditorMenuItem("menu_stroke", R.drawable.ic_border, "Stroke"));
        list.add(new EditorMenuItem("menu_alignment", R.drawable.ic_align, "Alignment"));
        list.add(new EditorMenuItem("menu_spacing", R.drawable.ic_spacing, "Spacing"));
        return list;
    }

    /**
     * Fixed list of menu keys in display order; the strings must match the keys the menus look up.
     */
    public static final ArrayList getMenuKeys() {
        ArrayList list = new ArrayList<>();
        list.add("menu_bg_gallery");
        list.add("menu_bg_remove");
        list.add("menu_bg_color");
        list.add("menu_bg_gradient_color");
        list.add("menu_bg_images");
        list.add("menu_bg_pattern");
        list.add("menu_reset");
        list.add("menu_fg_border_color");
        list.add("menu_fg_border_gradient_color");
        list.add("menu_bg_border_color");
        list.add("menu_bg_border_gradient_color");
        list.add("menu_crop");
        list.add("menu_gallary");
        list.add("menu_text");
        list.add("menu_sticker");
        list.add("menu_filters");
        list.add("menu_shadow_color");
        list.add("menu_shadow_gradient_color");
        list.add("menu_shadow_direction");
        list.add("menu_collage");
        list.add("menu_collage_padding");
        list.add("menu_collage_ratio");
        list.add("menu_collage_text");
        list.add("menu_collage_filter");
        list.add("menu_collage_sticker");
        list.add("menu_collage_bg");
        return list;
    }

    /**
     * From API 31, applies the system font weight adjustment to the typeface. Integer.MAX_VALUE
     * means no adjustment is set and 0 means no change; both, and a null typeface, return null, so
     * the caller keeps its own typeface. Example: weight 400 with +300 gives 700, and 900 with
     * +300 is clamped to 1000.
     */
    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            return Typeface.create(typeface, NumberRanges.coerceIn(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic());
        }
        return null;
    }

    /**
     * On first use, fetches the session repository from the app component into the static field.
     * After that, each call asks it to update the session only once its initialized flag is set.
     * Every exception is swallowed, so a failed lookup leaves the field null and the next call
     * tries again.
     */
    public static final void initSharedSessionRepository() {
        try {
            if (GridMakerUtils.sharedSessionRepository == null) {
                SharedSessionRepository created = (SharedSessionRepository) ((AppComponentImpl) AppComponents.getInstance().get(SessionEntryPoint.class)).sessionRepositoryProvider.get();
                GridMakerUtils.sharedSessionRepository = created;
            }
            SharedSessionRepository repository = GridMakerUtils.sharedSessionRepository;
            if (repository == null) {
                Checks.throwUninitialized("sharedSessionRepository");
                throw null;
            }
            if (repository.initialized) {
                if (repository == null) {
                    Checks.throwUninitialized("sharedSessionRepository");
                    throw null;
                }
                repository.updateSession();
                return;
            }
        } catch (Exception ex) {
            // session refresh failures are ignored
        }
    }

    /**
     * Blurs a bitmap cheaply. It draws a copy scaled down by params.sampling, blurs that small
     * copy, then scales it back up to params.width by params.height. Example: width 1080 with
     * sampling 4 blurs a 270-pixel-wide copy. Integer division can give a zero dimension, such as
     * width 3 with sampling 4, and then null is returned.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, BlurParams params) {
        int[] size = new int[2];
        int fullWidth = params.width;
        int sampling = params.sampling;
        int scaledWidth = size[0] = fullWidth / sampling;
        int scaledHeight = size[1] = params.height / sampling;
        Bitmap fallback = null;
        for (int k = 0; k < 2; k++) {
            if (size[k] == 0) {
                return null;
            }
        }
        Bitmap scaled = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        float scale = 1.0F / params.sampling;
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        // Flags 3 turns on anti-aliasing and bitmap filtering, so downscaling smooths pixels
        // instead of dropping them.
        paint.setFlags(3);
        paint.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        try {
            // A RenderScript failure, including a radius outside the range its blur accepts,
            // arrives as RSRuntimeException and switches to the software stack blur below, which
            // runs on the same small bitmap.
            renderScriptBlur(context, scaled, params.radius);
        } catch (RSRuntimeException e) {
            // RenderScript failed: fall back to a software stack blur
            int radius = params.radius;
            // With a radius below 1 the software pass is skipped, fallback stays null, and scaled
            // becomes null.
            if (radius >= 1) {
                int width = scaled.getWidth();
                int height = scaled.getHeight();
                int pixelCount = width * height;
                int[] pixels = new int[pixelCount];
                scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                int widthMax = width - 1;
                int heightMax = height - 1;
                // The window is 2r+1 pixels wide with triangular weights whose total is (r+1)^2.
                // For r=2 the weights are 1,2,3,2,1 and sum to 9. divTable maps every possible
                // weighted sum, up to 255 times that total, straight to its average, avoiding a
                // division per pixel.
                int doubleRadius = radius + radius;
                int div = doubleRadius + 1;
                int[] reds = new int[pixelCount];
                int[] greens = new int[pixelCount];
                int[] blues = new int[pixelCount];
                int[] limits = new int[Math.max(width, height)];
                int divSum = doubleRadius + 2 >> 1;
                int divSumSquared = divSum * divSum;
                int tableSize = divSumSquared * 256;
                int[] divTable = new int[tableSize];
                for (int k = 0; k < tableSize; k++) {
                    divTable[k] = k / divSumSquared;
                }
                int[] dimensions = new int[2];
                dimensions[1] = 3;
                dimensions[0] = div;
                // A ring buffer of div RGB entries holding the pixels currently in the window, so
                // the oldest one can be subtracted as the window slides.
                int[][] stack = (int[][]) Array.newInstance(int.class, dimensions);
                int radiusPlusOne = radius + 1;
                int pixelIndex = 0;
                int rowStart = 0;
                for (int y = 0; y < height; y++) {
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOutSum = 0;
                    int greenOutSum = 0;
                    int blueOutSum = 0;
                    int redInSum = 0;
                    int greenInSum = 0;
                    int blueInSum = 0;
                    // Fills the window for a row, clamping offsets to the row's edges, so pixels
                    // beyond the border repeat the edge pixel. Pixels at or left of the centre
                    // feed the out sums and pixels to the right feed the in sums.
                    for (int offset = -radius; offset <= radius; offset++) {
                        int pixel = pixels[Math.min(widthMax, Math.max(offset, 0)) + pixelIndex];
                        int[] entry = stack[offset + radius];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        int weight = radiusPlusOne - Math.abs(offset);
                        int red = entry[0];
                        redSum = red * weight + redSum;
                        int green = entry[1];
                        greenSum = green * weight + greenSum;
                        int blue = entry[2];
                        blueSum = weight * blue + blueSum;
                        if (offset > 0) {
                            redInSum += red;
                            greenInSum += green;
                            blueInSum += blue;
                        } else {
                            redOutSum += red;
                            greenOutSum += green;
                            blueOutSum += blue;
                        }
                    }
                    int stackPointer = radius;
                    // For each pixel the average is stored, then the window slides by one: the
                    // left half is taken off the total, the oldest entry leaves the out sums, and
                    // the new right-edge pixel enters the in sums and the total. The entry that
                    // reaches the centre then moves from the in sums to the out sums.
                    for (int x = 0; x < width; x++) {
                        reds[pixelIndex] = divTable[redSum];
                        greens[pixelIndex] = divTable[greenSum];
                        blues[pixelIndex] = divTable[blueSum];
                        int newRedSum = redSum - redOutSum;
                        int newGreenSum = greenSum - greenOutSum;
                        int newBlueSum = blueSum - blueOutSum;
                        int[] entry = stack[(stackPointer - radius + div) % div];
                        int newRedOut = redOutSum - entry[0];
                        int newGreenOut = greenOutSum - entry[1];
                        int newBlueOut = blueOutSum - entry[2];
                        if (y == 0) {
                            // The clamped right-edge column depends only on x, so it is computed
                            // on the first row and reused for every row.
                            limits[x] = Math.min(x + radius + 1, widthMax);
                        }
                        int pixel = pixels[rowStart + limits[x]];
                        int red = entry[0] = (pixel & 0xff0000) >> 16;
                        int green = entry[1] = (pixel & 0xff00) >> 8;
                        int blue = entry[2] = pixel & 0xff;
                        int newRedIn = redInSum + red;
                        int newGreenIn = greenInSum + green;
                        int newBlueIn = blueInSum + blue;
                        redSum = newRedSum + newRedIn;
                        greenSum = newGreenSum + newGreenIn;
                        blueSum = newBlueSum + newBlueIn;
                        stackPointer++;
                        stackPointer %= div;
                        int[] nextEntry = stack[stackPointer % div];
                        int nextRed = nextEntry[0];
                        redOutSum = newRedOut + nextRed;
                        int nextGreen = nextEntry[1];
                        greenOutSum = newGreenOut + nextGreen;
                        int nextBlue = nextEntry[2];
                        blueOutSum = newBlueOut + nextBlue;
                        redInSum = newRedIn - nextRed;
                        greenInSum = newGreenIn - nextGreen;
                        blueInSum = newBlueIn - nextBlue;
                        pixelIndex++;
                    }
                    rowStart += width;
                }
                // Vertical pass over the horizontally blurred channels, using the same window
                // rules along each column, with row offsets clamped to the top and bottom.
                for (int x = 0; x < width; x++) {
                    int offset = -radius;
                    int rowOffset = offset * width;
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOutSum = 0;
                    int greenOutSum = 0;
                    int blueOutSum = 0;
                    int redInSum = 0;
                    int greenInSum = 0;
                    int blueInSum = 0;
                    for (; offset <= radius; offset++) {
                        int index = Math.max(0, rowOffset) + x;
                        int[] entry = stack[offset + radius];
                        entry[0] = reds[index];
                        entry[1] = greens[index];
                        entry[2] = blues[index];
                        int weight = radiusPlusOne - Math.abs(offset);
                        redSum = reds[index] * weight + redSum;
                        greenSum = greens[index] * weight + greenSum;
                        blueSum = blues[index] * weight + blueSum;
                        if (offset > 0) {
                            redInSum += entry[0];
                            greenInSum += entry[1];
                            blueInSum += entry[2];
                        } else {
                            redOutSum += entry[0];
                            greenOutSum += entry[1];
                            blueOutSum += entry[2];
                        }
                        if (offset < heightMax) {
                            rowOffset += width;
                        }
                    }
                    int position = x;
                    int stackPointer = radius;
                    for (int y = 0; y < height; y++) {
                        // Keeps the original alpha byte and replaces only the RGB bytes with the
                        // column averages.
                        pixels[position] = pixels[position] & ~0xffffff | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                        int newRedSum = redSum - redOutSum;
                        int newGreenSum = greenSum - greenOutSum;
                        int newBlueSum = blueSum - blueOutSum;
                        int[] entry = stack[(stackPointer - radius + div) % div];
                        int newRedOut = redOutSum - entry[0];
                        int newGreenOut = greenOutSum - entry[1];
                        int newBlueOut = blueOutSum - entry[2];
                        if (x == 0) {
                            // Stores the start index of the clamped bottom-edge row; it is filled
                            // on the first column and reused for the others.
                            limits[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                        }
                        int index = limits[y] + x;
                        int red = entry[0] = reds[index];
                        int green = entry[1] = greens[index];
                        int blue = entry[2] = blues[index];
                        int newRedIn = redInSum + red;
                        int newGreenIn = greenInSum + green;
                        int newBlueIn = blueInSum + blue;
                        redSum = newRedSum + newRedIn;
                        greenSum = newGreenSum + newGreenIn;
                        blueSum = newBlueSum + newBlueIn;
                        stackPointer++;
                        stackPointer %= div;
                        int[] nextEntry = stack[stackPointer];
                        int nextRed = nextEntry[0];
                        redOutSum = newRedOut + nextRed;
                        int nextGreen = nextEntry[1];
                        greenOutSum = newGreenOut + nextGreen;
                        int nextBlue = nextEntry[2];
                        blueOutSum = newBlueOut + nextBlue;
                        redInSum = newRedIn - nextRed;
                        greenInSum = newGreenIn - nextGreen;
                        blueInSum = newBlueIn - nextBlue;
                        position += width;
                    }
                }
                scaled.setPixels(pixels, 0, width, 0, 0, width, height);
                fallback = scaled;
            }
            scaled = fallback;
        }
        // With sampling 1 the blurred bitmap is already full size and is returned as is. Otherwise
        // it is scaled up with filtering and the small copy is recycled.
        if (params.sampling == 1) {
            return scaled;
        }
        Bitmap result = Bitmap.createScaledBitmap(scaled, params.width, params.height, true);
        scaled.recycle();
        return result;
    }

    /**
     * Each edge is rounded on its own with Math.round, so 1.5 becomes 2 and -1.5 becomes -1.
     */
    public static final IntBounds toIntBounds(FloatBounds bounds) {
        return new IntBounds(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
    }

    /**
     * Blurs the bitmap in place. An input allocation is built from the bitmap, an output of the
     * same type is created, the intrinsic blur runs, and the result is copied back. The finally
     * block destroys the context, the allocations and the script whether or not a step threw. The
     * U8_4 element needs four 8-bit channels, which matches the ARGB_8888 bitmap blurCopy makes in
     * blurBitmap.
     */
    public static void renderScriptBlur(Context context, Bitmap bitmap, int radius) {
        RenderScript script = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            script = RenderScript.create(context);
            script.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(script, input.getType());
            blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (script != null) {
                script.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }

    /**
     * Compresses a live bitmap at quality 100 into the temp folder under the given name and
     * returns a content Uri for it, using the package name as the provider authority. An
     * IOException is printed and leaves the Uri null. A null or recycled bitmap instead posts a
     * task to the UI thread and returns null; for that path context must be an Activity.
     */
    public static Uri saveBitmapToCache(Context context, Bitmap.CompressFormat format, Bitmap bitmap, String name) {
        Objects.toString(Thread.currentThread());
        LogTree.debug(new Object[0]);
        LogTree.debug(name);
        Uri uri = null;
        FileOutputStream stream = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                String path = getTempDir(context) + "/" + name;
                stream = new FileOutputStream(path);
                bitmap.compress(format, 100, stream);
                uri = FileUris.getUriForFile(context, context.getPackageName(), new File(path));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so that a failed compress or Uri lookup does not
                // leak the file handle.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return uri;
        }
        ((Activity) context).runOnUiThread(new MainThreadTask(context, 2));
        return null;
    }

    /**
     * Saves a bitmap to the gallery as IMG<timestamp>.jpeg for JPEG, or .png for any other format.
     * Above API 29 it inserts into MediaStore under the relative folder from buildOutputPath and
     * returns the item Uri as a string. Otherwise it writes into the absolute folder and starts a
     * media scan. Any IOException is rethrown unchecked through sneakyThrow.
     */
    public static String saveImageToGallery(AppActivity activity, Bitmap.CompressFormat format, Bitmap bitmap, String type, long time) {
        try {
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time));
            String directory = buildOutputPath(0, 0, type, time);
            String mimeSuffix = "png";
            String extension;
            if (format.ordinal() == Bitmap.CompressFormat.JPEG.ordinal()) {
                extension = "jpeg";
            } else {
                Bitmap.CompressFormat.PNG.ordinal();
                extension = "png";
            }
            String fileName = "IMG" + timestamp + "." + extension;
            LogTree.debug(new Object[0]);
            String result;
            if (Build.VERSION.SDK_INT > 29) {
                ContentValues values = new ContentValues();
                values.put("_display_name", fileName);
                if (format.ordinal() == Bitmap.CompressFormat.JPEG.ordinal()) {
                    mimeSuffix = "jpeg";
                } else {
                    Bitmap.CompressFormat.PNG.ordinal();
                }
                values.put("mime_type", "image/".concat(mimeSuffix));
                values.put("relative_path", directory);
                ContentResolver contentResolver = activity.getContentResolver();
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    // The Uri string is taken before writing, but it is returned only once the
                    // stream opened and the bitmap was written.
                    result = uri.toString();
                    LogTree.debug();
                    OutputStream stream = contentResolver.openOutputStream(uri);
                    if (stream != null) {
                        try (OutputStream out = stream) {
                            bitmap.compress(format, 100, out);
                        }
                        return result;
                    }
                }
                // Reached when the insert returned no Uri or no output stream could be opened.
                result = null;
            } else {
                File file = new File(directory, fileName);
                file.getPath();
                LogTree.debug();
                file.createNewFile();
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    bitmap.compress(format, 100, stream);
                }
                // The file path is returned at once; the scan finishes later and reports to
                // ScanCompletedListener.
                MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, new String[]{"image/*"}, new ScanCompletedListener());
                result = file.toString();
            }
            return result;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the bitmap at quality 100 to a file of the given name in the temp folder, replacing
     * any file already there. A null bitmap leaves an empty file. The File is returned even after
     * a failure, so callers cannot take its presence or contents for granted.
     */
    public static File saveBitmapToFile(Context context, Bitmap.CompressFormat format, Bitmap bitmap, String name) {
        File file = new File(getTempDir(context), name);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(format, 100, stream);
            }
            stream.flush();
            stream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        }
    }

    /**
     * Default no-op for the Listener callback; subclasses override it when they need to react.
     */
    public void onStateChanged(boolean state) {}

    public abstract void setEnabled(boolean enabled);

    public abstract void reset();

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original checked exception is thrown
        // unchanged while T is inferred as RuntimeException at the call site. The method never
        // returns normally, which lets callers write throw sneakyThrow(e) to satisfy the compiler.
        throw (T) thrown;
    }
}
