/*
 * Gathers unrelated helpers in one class: ResourceFactory implements several small provider
 * interfaces, and the integer kind chooses what get and createCryptoObject return. The instance
 * methods open and close file input streams, build a FileFetcher from a request, and copy a
 * decoded byte buffer into a DecodedBuffer. The companion functions map a value through a
 * piecewise-linear table, delete text around a cursor widened over SpanMarker spans, take an
 * exclusive file lock with backoff, load a mutable bitmap, and post a push notification. No
 * mutable state is shared between them, so each function's ordering needs are internal, such as
 * recycling bitmaps after use and creating the notification channel before notifying.
 */
package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.Selection
import com.beldetra.ninecut.core.firebase.MyFirebaseMessagingService
import com.beldetra.ninecut.core.ui.app.MainActivity
import com.beldetra.ninecutforinstagram.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.channels.FileLock
import java.security.KeyFactory
import java.security.Provider
import java.security.Signature
import java.util.Arrays
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.Mac
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlinx.coroutines.delay

/**
 * Shared implementation of several small interfaces; [kind] selects what
 * [get] and [createCryptoObject] produce.
 */
class ResourceFactory(
    @JvmField val kind: Int
) : StreamProvider, ResourceTypeProvider, DecodedBufferProvider,
    ValueHolderFactory, Shutdownable, FetcherFactory, ValueSupplier,
    ExecutorSupplier, ValueProvider2 {

    /**
     * Fixes kind at 23, which takes the default branch in both get and createCryptoObject.
     */
    constructor(first: Int, second: Int) : this(23)

    /**
     * Fixes kind at 24, which also takes the default branches.
     */
    constructor(module: ModuleContext, options: ModuleOptions) : this(24)

    /**
     * Fixes kind at 11, which also takes the default branches.
     */
    constructor(registry: ModuleRegistry) : this(11)

    /**
     * The instance holds only kind, so there is nothing to release here.
     */
    override fun shutdown() {}

    /**
     * Reports InputStream, which matches what openStream returns and what closeResource casts to.
     */
    override fun getStreamType(): Class<*> = InputStream::class.java

    /**
     * The unchecked cast means any resource that is not an InputStream, including null, throws
     * instead of being closed.
     */
    override fun closeResource(resource: Any?) {
        (resource as InputStream).close()
    }

    override fun isReady(): Boolean = true

    /**
     * Each request field is cast to the type FileFetcher expects, so a mismatched field throws
     * ClassCastException here, before the fetcher exists.
     */
    override fun buildFetcher(request: FetchRequest): Fetcher =
        FileFetcher(
            request.context as Context,
            request.name as String,
            request.preferences as PreferenceManager,
            request.option
        )

    /**
     * Returns an open stream that the caller owns and must close, for example through
     * closeResource.
     */
    override fun openStream(file: File): Any =
        FileInputStream(file)

    override fun decodeBuffer(
        resource: ResourceHolder,
        options: DecodeOptions
    ): ResourceHolder {
        // Reaches the decoder's shared byte data through the wrapper's loader, which must be a
        // BufferHolder or the cast throws.
        val wrapper = resource.get() as ResourceWrapper
        // A read-only view cannot write to the shared data, and it has its own position and limit,
        // so reading it leaves the decoder's buffer untouched.
        val buffer = (wrapper.state.loader as BufferHolder).decoder.data.asReadOnlyBuffer()
        val slice = if (!buffer.isReadOnly && buffer.hasArray()) {
            // Records the backing array, the offset of the view inside it and the view's limit.
            ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        // Reuse the backing array only when it exactly covers the buffer, otherwise copy
        val bytes = if (slice != null && slice.offset == 0 && slice.limit == slice.array.size) {
            buffer.array()
        } else {
            // A second view is taken so that moving to position 0 and reading does not shift the
            // first view either.
            val readOnly = buffer.asReadOnlyBuffer()
            val copy = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            // Copies exactly limit bytes from the start; a view with limit 128 gives a 128-byte
            // array even when the backing array is larger.
            readOnly.get(copy)
            copy
        }
        return DecodedBuffer(bytes)
    }

    override fun getValue(): Any = ValueHolder()

    /**
     * Kind 7 creates a new single-thread executor on every call, so each caller owns the one it
     * gets; every other kind returns the shared EmptyResult instance.
     */
    override fun get(): Any = when (kind) {
        7 -> ExecutorHolder(Executors.newSingleThreadExecutor(), 0)
        else -> EmptyResult.INSTANCE
    }

    /**
     * A null provider uses the platform's default provider lookup, and a non-null one asks only
     * that provider; kind 5 gives a Mac, 4 a KeyFactory, 3 a Cipher and any other kind a
     * Signature.
     */
    override fun createCryptoObject(provider: Provider?): Any =
        when (kind) {
            5 -> if (provider == null) Mac.getInstance("SHA-512")
                 else Mac.getInstance("SHA-512", provider)
            4 -> if (provider == null) KeyFactory.getInstance("SHA-512")
                 else KeyFactory.getInstance("SHA-512", provider)
            3 -> if (provider == null) Cipher.getInstance("SHA-512")
                 else Cipher.getInstance("SHA-512", provider)
            else -> if (provider == null) Signature.getInstance("SHA-512")
                    else Signature.getInstance("SHA-512", provider)
        }

    /** Saves the bitmap as "filtered_<time>.<extension>" and recycles it afterwards. */
    suspend fun saveFilteredBitmap(
        context: Context,
        bitmap: Bitmap,
        extension: String
    ): Uri? {
        // An already recycled bitmap cannot be encoded, so it returns null before any file is
        // written.
        if (bitmap.isRecycled) return null
        return try {
            // Millisecond timestamps keep successive names distinct, for example
            // "filtered_<millis>.png" for extension "png".
            val fileName = "filtered_${System.currentTimeMillis()}.$extension"
            BitmapStorage.saveBitmap(
                context,
                BitmapStorage.formatFor(extension),
                bitmap,
                fileName
            )
        } finally {
            // Runs after success, after a null result and after an exception, so the caller must
            // not use the bitmap once this returns.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    private fun onTimeout(expect: Any?) = Unit

    companion object {
        /**
         * Piecewise-linear lookup of |x| in [fromValues], mapped onto [toValues] with the
         * sign of x; beyond the last entry the ratio of the last pair is applied.
         */
        @JvmStatic
        fun interpolate(
            x: Float,
            fromValues: FloatArray,
            toValues: FloatArray
        ): Float {
            // The table is searched by magnitude and the sign is put back at the end, so negative
            // inputs mirror positive ones.
            val magnitude = abs(x)
            val signum = sign(x)
            // fromValues must be sorted ascending for binarySearch, and toValues must have at
            // least as many entries.
            var index = Arrays.binarySearch(fromValues, magnitude)
            if (index < 0) {
                // Turns the insertion point into the index of the entry just below the magnitude;
                // with fromValues [1, 2, 4] and x = -3, binarySearch returns -3, giving index 1.
                index = -(index + 1) - 1
                if (index >= fromValues.size - 1) {
                    val lastX = fromValues[fromValues.size - 1]
                    val lastY = toValues[fromValues.size - 1]
                    // Extrapolates with the last pair's slope through the origin; with last pair
                    // (4, 40) and x = 5, it returns 40 / 4 * 5 = 50, and x carries its own sign.
                    return if (lastX == 0f) 0f else lastY / lastX * x
                }
                // Index -1 means the magnitude lies below the first entry, so the segment starts
                // at (0, 0); x = 0.5 with first pair (1, 10) gives 5.
                val startX = if (index == -1) 0f else fromValues[index]
                val endX = fromValues[index + 1]
                val startY = if (index == -1) 0f else toValues[index]
                val endY = toValues[index + 1]
                // Equal endpoints would divide by zero, so that segment yields its start value.
                val t = if (startX == endX) 0f else (magnitude - startX) / (endX - startX)
                // Continuing x = -3 with segment (2, 20) to (4, 40): t = 0.5, value 30, result
                // -30.
                return signum * (startY + t.coerceIn(0f, 1f) * (endY - startY))
            }
            // An exact hit returns the mapped entry directly; x = 2 gives toValues[1].
            return signum * toValues[index]
        }

        /**
         * Deletes around a collapsed selection, widening the range over every [SpanMarker]
         * it touches; returns false when no such span is found.
         */
        @JvmStatic
        fun deleteSpanAtCursor(
            editor: BatchEditor,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Negative lengths or a missing editable mean no deletion is attempted.
            if (editable == null || beforeLength < 0 || afterLength < 0) return false
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1) return false
            var rangeStart = selectionStart
            var rangeEnd = selectionEnd
            // Only a collapsed cursor is handled; a real selection returns false without deleting.
            if (selectionStart != selectionEnd) return false

            if (inCodePoints) {
                // Step back over code points; a broken surrogate pair yields -1
                var charsToMove = max(beforeLength, 0)
                val length = editable.length
                if (rangeStart >= 0 && length >= rangeStart && charsToMove >= 0) {
                    var waitingHighSurrogate = false
                    while (charsToMove != 0) {
                        rangeStart--
                        if (rangeStart < 0) {
                            // Running off the start mid-pair is invalid; otherwise the range is
                            // clamped to 0.
                            rangeStart = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        val currentChar = editable[rangeStart]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(currentChar)) {
                                rangeStart = -1
                                break
                            }
                            charsToMove--
                            waitingHighSurrogate = false
                        } else if (!Character.isSurrogate(currentChar)) {
                            charsToMove--
                        } else if (Character.isHighSurrogate(currentChar)) {
                            // A high surrogate with no low surrogate after it is an unpaired half,
                            // so the range is invalid.
                            rangeStart = -1
                            break
                        } else {
                            waitingHighSurrogate = true
                        }
                    }
                } else {
                    rangeStart = -1
                }

                // Step forward over code points; a broken surrogate pair yields -1
                var afterToMove = max(afterLength, 0)
                val length2 = editable.length
                if (rangeEnd >= 0 && length2 >= rangeEnd && afterToMove >= 0) {
                    var waitingLowSurrogate = false
                    while (afterToMove != 0) {
                        if (rangeEnd >= length2) {
                            // Reaching the end mid-pair is invalid; otherwise the range is clamped
                            // to the text length.
                            rangeEnd = if (waitingLowSurrogate) -1 else length2
                            break
                        }
                        val currentChar2 = editable[rangeEnd]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(currentChar2)) {
                                rangeEnd = -1
                                break
                            }
                            afterToMove--
                            rangeEnd++
                            waitingLowSurrogate = false
                        } else if (!Character.isSurrogate(currentChar2)) {
                            afterToMove--
                            rangeEnd++
                        } else if (Character.isLowSurrogate(currentChar2)) {
                            rangeEnd = -1
                            break
                        } else {
                            rangeEnd++
                            waitingLowSurrogate = true
                        }
                    }
                } else {
                    rangeEnd = -1
                }

                // Any unpaired surrogate in the walked text aborts without deleting.
                if (rangeStart == -1 || rangeEnd == -1) return false
            } else {
                // In char mode the range is simply clamped to the text bounds.
                rangeStart = max(selectionStart - beforeLength, 0)
                rangeEnd = min(selectionEnd + afterLength, editable.length)
            }

            // Only SpanMarker spans overlapping the range count; without one, nothing is deleted
            // and false tells the caller.
            val spans = editable.getSpans(rangeStart, rangeEnd, SpanMarker::class.java)
            if (spans.isNullOrEmpty()) return false
            for (span in spans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                // Widens the range to cover every touched span whole, so no span is left partly
                // deleted.
                rangeStart = min(spanStart, rangeStart)
                rangeEnd = max(spanEnd, rangeEnd)
            }
            rangeStart = max(rangeStart, 0)
            rangeEnd = min(rangeEnd, editable.length)
            // The batch edit brackets the delete, so the editor treats the removal as one change.
            editor.beginBatchEdit()
            editable.delete(rangeStart, rangeEnd)
            editor.endBatchEdit()
            return true
        }

        /** Locks the whole file, retrying with a doubling delay while a deadlock is reported. */
        @JvmStatic
        suspend fun lockFileWithRetry(
            stream: FileOutputStream
        ): FileLock {
            val initialRetryDelay = 10L
            val maxRetryDelay = 60_000L
            var retryDelay = initialRetryDelay
            // Delays double 10, 20, … 40960 ms; 13 attempts fail at most, waiting about 81.9
            // seconds in total before the final attempt.
            while (retryDelay <= maxRetryDelay) {
                try {
                    // Locks the whole file exclusively (shared = false), blocking until the lock
                    // is granted.
                    return stream.channel.lock(0L, Long.MAX_VALUE, false)
                } catch (e: IOException) {
                    val message = e.message
                    if (message != null && "Resource deadlock would occur" in message) {
                        delay(retryDelay)
                        retryDelay *= 2
                    } else {
                        // Any other I/O failure ends the retries at once.
                        throw e
                    }
                }
            }
            // After the backoff runs out, one more attempt is made and any failure propagates to
            // the caller.
            return stream.channel.lock(0L, Long.MAX_VALUE, false)
        }

        /** Loads the image and returns a mutable ARGB_8888 copy when one can be made. */
        @JvmStatic
        fun loadMutableBitmap(
            context: Context,
            uri: Uri
        ): Bitmap? {
            val loaded = BitmapLoader.loadBitmap(
                context,
                uri,
                BitmapLoader.defaultOptions()
            ) ?: return null
            // Bitmap.copy can return null when the copy fails, which falls back to the loaded
            // bitmap below.
            val mutableCopy =
                if (loaded.isRecycled) {
                    null
                } else {
                    loaded.copy(
                        Bitmap.Config.ARGB_8888,
                        true
                    )
                }
            val bitmap = mutableCopy ?: loaded
            // The original is recycled only when a separate copy replaced it, so the returned
            // bitmap is never recycled here.
            if (bitmap != loaded && !loaded.isRecycled) {
                loaded.recycle()
            }
            return bitmap
        }

        @JvmStatic
        fun showNotification(
            service: MyFirebaseMessagingService,
            title: String,
            message: String,
            payload: String? = null,
            packageName: String? = null
        ) {
            // With neither title nor message there is nothing to show.
            if (title.isEmpty() && message.isEmpty()) return
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 33) {
                // From API 33 the notification permission is checked at runtime; any result other
                // than 0 (granted) drops the message.
                if (PermissionHelper.checkSelfPermission(
                        service,
                        "android.permission.POST_NOTIFICATIONS"
                    ) != 0
                ) {
                    LogHolder.logger.warn("MyFirebaseMessaging")
                    return
                }
            }
            LogHolder.logger.debug("MyFirebaseMessaging", message)
            val intent =
                if (!packageName.isNullOrEmpty()) {
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=$packageName")
                    )
                } else {
                    Intent(
                        service,
                        MainActivity::class.java
                    ).apply {
                        addFlags(67108864)
                        payload?.let { putExtra("data", it) }
                    }
                }
            // Fixed request code 1000 with UPDATE_CURRENT makes each new notification replace the
            // previous pending intent's extras; ONE_SHOT lets it fire once, and IMMUTABLE is
            // required on recent Android versions.
            val pendingIntent = PendingIntent.getActivity(
                service,
                1000,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val soundUri = RingtoneManager.getDefaultUri(2)
            val notificationBuilder = NotificationBuilder(service, "all_notification")
            val notification = notificationBuilder.notification
            notification.icon = R.drawable.ic_app_icon
            // Title and text pass through limitLength before being set.
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(title)
            notificationBuilder.contentText = NotificationBuilder.limitLength(message)
            notificationBuilder.setAutoCancel(true)
            notification.sound = soundUri
            notification.audioStreamType = -1
            notification.audioAttributes = AudioAttributes.Builder()
                .setContentType(4)
                .setUsage(5)
                .build()
            notification.vibrate = MyFirebaseMessagingService.vibrationPattern
            notificationBuilder.priority = 2
            notification.defaults = -1
            notification.flags = 1 or notification.flags
            notificationBuilder.contentIntent = pendingIntent
            val systemService = service
                .getSystemService("notification")
            val notificationManager = systemService as? NotificationManager
            // Without the notification service there is no way to post, so it logs and returns.
            if (notificationManager == null) {
                LogHolder.logger.warn("MyFirebaseMessaging")
                return
            }
            // From API 26 notifications need a channel, so it is configured and registered before
            // notify.
            if (sdkInt >= 26) {
                AsyncServiceHelper.prepare()
                val channel = ChannelHelper.createChannel()
                ChannelHelper.applyLights(channel)
                ChannelHelper.applyVibration(channel)
                ChannelHelper.applyVisibility(channel)
                channel.setVibrationPattern(
                    longArrayOf(
                        100,
                        200,
                        300,
                        400,
                        500,
                        400,
                        300,
                        200,
                        400
                    )
                )
                notificationManager.createNotificationChannel(channel)
            }
            // The fixed id 1000 replaces any notification still shown with the same id.
            notificationManager.notify(1000, notificationBuilder.build())
        }
    }

}
