// Stand-in for Google Mobile Ads' AdError (not served here): why a full-screen ad did not show.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)
