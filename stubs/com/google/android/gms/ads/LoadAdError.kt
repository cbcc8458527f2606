// Stand-in for Google Mobile Ads' LoadAdError (not served here): why an ad did not load.
package com.google.android.gms.ads

/**
 * Unlike the SDK's LoadAdError, this is not an AdError subclass.
 */
class LoadAdError(val code: Int, val message: String, val domain: String) {
    companion object {
        /** The code the ads SDK reports when the device has no network. */
        const val ERROR_CODE_NETWORK_ERROR = 2
    }
}
