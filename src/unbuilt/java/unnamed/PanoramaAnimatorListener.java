/*
 * Turns an animator's elapsed value into a scroll progress between 0 and 1 for a panorama preview.
 * Progress is the value divided by the duration, capped at 1, and the view's scroll direction
 * decides whether it runs forward or reversed.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.beldetra.ninecut.features.panorama.ui.widget.PanoramaScrollPreviewView;

public final class PanoramaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public final long durationMs;
	public final PanoramaScrollPreviewView scrollPreview;

	public PanoramaAnimatorListener(long durationMs, PanoramaScrollPreviewView scrollPreview) {
		this.durationMs = durationMs;
		this.scrollPreview = scrollPreview;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		int i = PanoramaScrollPreviewView.STATIC_INIT;
		valueAnimator.getClass();
		Object animatedValue = valueAnimator.getAnimatedValue();
		animatedValue.getClass();
		float floatValue = ((Float) animatedValue).floatValue();
		long j = this.durationMs;
		float f;
		// With a duration of 2000, a value of 500 gives 0.25; a value of 2000 or more, or a
		// duration of zero or less, gives 1, which avoids dividing by zero.
		if (floatValue >= ((float) j) || j <= 0) {
			f = 1.0f;
		} else {
			f = floatValue / ((float) j);
		}
		int ordinal = this.scrollPreview.scrollDirection.ordinal();
		// Ordinal 0 scrolls forward and ordinal 1 runs backward, so a value of 0.25 becomes 0.75;
		// any other direction is reported as a failure.
		if (ordinal == 0) {
			this.scrollPreview.setProgress(f);
		} else if (ordinal != 1) {
			ErrorReporter.fail();
		} else {
			this.scrollPreview.setProgress(1.0f - f);
		}
	}
}
