// Stand-in for Google Mobile Ads (not served here): only the members the app calls.
package com.google.android.gms.ads

/** Why an ad did not load. */
class LoadAdError(val code: Int, val message: String) {
    companion object {
        /** The code the ads SDK reports when the device has no network. */
        const val ERROR_CODE_NETWORK_ERROR = 2
    }
}
