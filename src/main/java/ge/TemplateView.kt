package ge

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

/** The frame a native ad is shown in, drawn in the given [AdStyles]. */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Only setNativeAd changes this.
     */
    var nativeAd: NativeAd? = null
        private set

    fun setStyles(styles: AdStyles) {
        // Only a set background is applied; otherwise the frame keeps its current one.
        styles.mainBackground?.let { background = it }
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }
}
