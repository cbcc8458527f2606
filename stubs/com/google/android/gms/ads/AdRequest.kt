// Stand-in for Google Mobile Ads (not served here): only the members the app calls.
package com.google.android.gms.ads

/** A request for an ad; it carries nothing, since no ad service is reached. */
class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
