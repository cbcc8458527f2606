package me

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Helpers that the screens share. */
object ImageUtils {
    /** Opens [url] in the browser. */
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
