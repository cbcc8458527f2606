package me

import android.content.pm.PackageManager
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import android.webkit.MimeTypeMap
import android.graphics.Rect
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import com.beldetra.ninecutforinstagram.R
import com.beldetra.ninecut.core.ui.common.activity.MainActivity
import dialog.MenuClickListener
import dialog.RateDialog
import xh.AppLog
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/** Shared helpers of the app's screens. */
object ImageUtils {

    private const val STORE_LINK = "https://play.google.com/store/apps/details?id="

    /** Opens [link] in the app that views it; an empty link or one that no app opens does nothing. */
    @JvmStatic
    fun openLink(context: Context, link: String?) {
        if (link.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            AppLog.log("no app opens %s", link)
        }
    }

    /** Lets the user send the app's store link through an app of their choice. */
    @JvmStatic
    fun shareApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), STORE_LINK + activity.packageName)
        )
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_via)))
    }

    /** The rate dialog for [activity], or null when the activity is closing and can show none. */
    @JvmStatic
    @JvmOverloads
    fun createRateDialog(
        activity: Activity,
        cancelable: Boolean,
        feedbackListener: MenuClickListener? = activity as? MenuClickListener,
    ): RateDialog? =
        if (activity.isFinishing || activity.isDestroyed) null else RateDialog(activity, cancelable, feedbackListener)

    /** Opens the store page of [packageName]. */
    @JvmStatic
    fun openMarket(activity: Activity, packageName: String) {
        openLink(activity, STORE_LINK + packageName)
    }

    /** The picked file's display name, or the last segment of its address. */
    @JvmStatic
    fun getFileName(uri: Uri, context: Context): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return uri.lastPathSegment
    }

    /** Opens the system picker for a zip file; the result comes back through [launcher]. */
    @JvmStatic
    fun openFilePicker(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("application/zip")
            .addCategory(Intent.CATEGORY_OPENABLE)
        launcher.launch(intent)
    }

    /** Scales [bitmap] to [width], keeping its aspect. */
    @JvmStatic
    fun scaleToWidth(bitmap: Bitmap, width: Int): Bitmap =
        resize(bitmap, width, Math.round(bitmap.height * width / bitmap.width.toFloat()))

    /** Scales [bitmap] to [height], keeping its aspect. */
    @JvmStatic
    fun scaleToHeight(bitmap: Bitmap, height: Int): Bitmap =
        resize(bitmap, Math.round(bitmap.width * height / bitmap.height.toFloat()), height)

    @JvmStatic
    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    /** The clockwise rotation in degrees that the picture's EXIF data asks for; 0 when unknown. */
    @JvmStatic
    fun getOrientation(context: Context, uri: Uri): Int = try {
        openStream(context, uri).use {
            ExifInterface(it).rotationDegrees
        }
    } catch (e: Exception) {
        0
    }

    /** Rotates [bitmap] by [degrees]; with [recycle] the source is recycled when a copy is made. */
    @JvmStatic
    fun rotate(bitmap: Bitmap, degrees: Int, recycle: Boolean): Bitmap {
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (recycle && rotated != bitmap) bitmap.recycle()
        return rotated
    }

    /**
     * Opens the home screen over a cleared stack and closes [activity]; with [showAd] the home
     * screen may show a full-screen ad to an unpaid user (its "isShowAd" extra).
     */
    @JvmStatic
    @JvmOverloads
    fun returnHome(activity: Activity, showAd: Boolean = false) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("isShowAd", showAd)
        )
        activity.finish()
    }

    /** Offers [uri] to every app that takes [mimeType]. */
    @JvmStatic
    fun shareImage(activity: Activity, uri: Uri, mimeType: String) {
        val send = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }

    /** Sends [uri] to the app [packageName]; when it is not installed, its store page opens. */
    @JvmStatic
    fun shareToApp(packageName: String, uri: Uri, activity: Activity) {
        val send = Intent(Intent.ACTION_SEND).setType("image/*").setPackage(packageName)
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(send)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /** Decodes the picture at [uri] (a content or file URI, or a bare file path) at full size. */
    @JvmStatic
    fun loadBitmap(context: Context, uri: Uri): Bitmap? = loadBitmapScaled(context, uri, Int.MAX_VALUE)

    /**
     * Decodes the picture at [uri], halved until its longer side is at most [maxDimension], and
     * turned upright as its EXIF data asks.
     */
    @JvmStatic
    fun loadBitmapScaled(context: Context, uri: Uri, maxDimension: Int): Bitmap? = try {
        val open = { openStream(context, uri) }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > maxDimension) sample *= 2
        val bitmap = open().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
        rotate(bitmap!!, getOrientation(context, uri), true)
    } catch (e: Exception) {
        AppLog.log("cannot read %s: %s", uri, e.message)
        null
    }

    /** Opens a content or file URI, or a bare file path. */
    private fun openStream(context: Context, uri: Uri): java.io.InputStream =
        if (uri.scheme == null) java.io.FileInputStream(uri.path!!) else context.contentResolver.openInputStream(uri)!!

    /** The MIME type of the picture at [uri], from its provider or its file name; JPEG when unknown. */
    fun getMimeType(context: Context, uri: Uri): String =
        context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
            ?: "image/jpeg"

    /** [bitmap] at its own size with a border of [color] a twentieth of its width on every side. */
    fun addPadding(bitmap: Bitmap, color: Int): Bitmap {
        val padding = bitmap.width / 20
        val padded = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(padded)
        canvas.drawColor(color)
        canvas.drawBitmap(bitmap, null, Rect(padding, padding, bitmap.width - padding, bitmap.height - padding), null)
        return padded
    }

    /** The colours to pick a padding from: white and black, then [colors] of the picture. */
    fun buildColorItems(context: Context, colors: List<Int>): ArrayList<Int> {
        val items = arrayListOf(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.black))
        colors.filterNotTo(items) { it in items }
        return items
    }

    fun isAppInstalled(packageName: String, context: Context): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The leftmost x of the corner points [x0, y0, x1, y1, ...] of a crop window. */
    fun pointLeft(points: FloatArray): Float = points.filterIndexed { i, _ -> i % 2 == 0 }.minOrNull() ?: 0f

    /** The topmost y of the corner points [x0, y0, x1, y1, ...] of a crop window. */
    fun pointTop(points: FloatArray): Float = points.filterIndexed { i, _ -> i % 2 == 1 }.minOrNull() ?: 0f

    /** The rightmost x of the corner points [x0, y0, x1, y1, ...] of a crop window. */
    fun pointRight(points: FloatArray): Float = points.filterIndexed { i, _ -> i % 2 == 0 }.maxOrNull() ?: 0f

    /** The lowest y of the corner points [x0, y0, x1, y1, ...] of a crop window. */
    fun pointBottom(points: FloatArray): Float = points.filterIndexed { i, _ -> i % 2 == 1 }.maxOrNull() ?: 0f

    /** Asks the filter panel that [activity] shows (tag "image_filter_fragment") to save its picture. */
    fun requestSave(activity: androidx.fragment.app.FragmentActivity) {
        (activity.supportFragmentManager.findFragmentByTag("image_filter_fragment") as? ee.ImageFilterFragment)?.saveImage()
    }
}
