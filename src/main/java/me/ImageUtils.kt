package me

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.beldetra.ninecutforinstagram.R
import dialog.RateDialog
import xh.AppLog
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import android.webkit.MimeTypeMap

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
    /**
     * Opens the home screen over a cleared stack and closes [activity]; with [showAd] the home
     * screen may show a full-screen ad to an unpaid user (its "isShowAd" extra).
     */
    @JvmStatic
    @JvmOverloads
    fun returnHome(activity: Activity, showAd: Boolean = false) {
        activity.startActivity(
            Intent().setClassName(activity, "com.beldetra.ninecut.core.ui.common.activity.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("isShowAd", showAd)
        )
        activity.finish()
    }

    /** The MIME type of the picture at [uri], from its provider or its file name; JPEG when unknown. */
    fun getMimeType(context: Context, uri: Uri): String =
        context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
            ?: "image/jpeg"
}
