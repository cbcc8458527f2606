package ge

import android.graphics.drawable.ColorDrawable

/** How a native ad template is drawn; the template's own look when nothing is set. */
class AdStyles private constructor(val mainBackground: ColorDrawable?) {
    class Builder {
        /**
         * Null leaves the template's own background.
         */
        private var mainBackground: ColorDrawable? = null

        fun build() = AdStyles(mainBackground)
    }
}
