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
import dialog.RateDialog
import xh.AppLog
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher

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
    fun createRateDialog(activity: Activity, cancelable: Boolean): RateDialog? =
        if (activity.isFinishing || activity.isDestroyed) null else RateDialog(activity, cancelable)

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

    /** The picture at [uri], or null when it cannot be read. */
    fun loadBitmap(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        AppLog.log("cannot read %s: %s", uri, e.message)
        null
    }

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

    /** Closes [activity]: the screens under it lead back to the home screen. */
    fun returnHome(activity: Activity) {
        activity.finish()
    }
}
