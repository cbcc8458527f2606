// Stand-in for the slice callback of the crop view's library (callback.SliceCallback).
package callback

import android.net.Uri

/** Told the tiles that a crop was cut into, in reading order, or why it failed. */
interface SliceCallback {
    fun onSuccess(uris: ArrayList<Uri>)
    fun onError(e: Throwable)
}
