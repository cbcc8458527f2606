// Stand-in for Facebook's Shimmer (com.facebook.shimmer, not served here): only the members the
// app calls. It is a plain frame that records whether its shimmer runs, without the animation.
package com.facebook.shimmer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShimmerFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var isShimmerStarted = false
        private set

    fun startShimmer() {
        isShimmerStarted = true
    }

    fun stopShimmer() {
        isShimmerStarted = false
    }
}
