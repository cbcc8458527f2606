package zd

import android.net.Uri

/** One tile of a cut picture. */
data class ImageItem(val uri: Uri)
