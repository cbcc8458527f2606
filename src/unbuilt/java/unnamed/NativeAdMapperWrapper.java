/*
 * Adapts a mediation NativeAdMapper to the NativeAdMapperBase interface by forwarding each call to
 * the wrapped mapper. Views and view maps arrive as WrappedObject handles and are unwrapped
 * through ObjectHolder before being passed on. Views returned to the caller are wrapped in new
 * ObjectHolder instances. Image data is copied into AdImageData values. The video controller,
 * extra view and media content are reported as absent by returning null.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NativeAdMapperWrapper extends NativeAdMapperBase {

	/**
	 * Fixed at construction, this receives every ad data, tracking, click and impression call made
	 * on this wrapper.
	 */
	public final NativeAdMapper mapper;

	public NativeAdMapperWrapper(NativeAdMapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public final void untrackAdView(WrappedObject wrappedView) {
		View view = (View) ObjectHolder.unwrap(wrappedView);
		mapper.untrackView(view);
	}

	@Override
	public final void trackAdViews(WrappedObject wrappedView, WrappedObject wrappedClickableViews, WrappedObject wrappedNonClickableViews) {
		// Both handles must unwrap to HashMap instances, or the cast throws ClassCastException.
		// The clickable map is passed before the non-clickable one.
		HashMap hashMap = (HashMap) ObjectHolder.unwrap(wrappedClickableViews);
		HashMap hashMap2 = (HashMap) ObjectHolder.unwrap(wrappedNonClickableViews);
		View view = (View) ObjectHolder.unwrap(wrappedView);
		mapper.trackViews(view, hashMap, hashMap2);
	}

	@Override
	public final void handleAdClick(WrappedObject wrappedView) {
		View view = (View) ObjectHolder.unwrap(wrappedView);
		mapper.handleClick(view);
	}

	@Override
	public final float getDuration() {
		return mapper.getDuration();
	}

	@Override
	public final float getCurrentTime() {
		return mapper.getCurrentTime();
	}

	@Override
	public final void destroyAd() {
		mapper.destroy();
	}

	@Override
	public final zzea getVideoController() {
		return null;
	}

	@Override
	public final WrappedObject getAdChoicesContent() {
		View adChoicesContent = mapper.getAdChoicesContent();
		// A missing view yields null rather than a holder wrapping null.
		if (adChoicesContent == null) {
			return null;
		}
		return new ObjectHolder(adChoicesContent);
	}

	@Override
	public final WrappedObject getMediaView() {
		// The media view is read from mapper.zza(), and a null view again yields null.
		View view = mapper.zza();
		if (view == null) {
			return null;
		}
		return new ObjectHolder(view);
	}

	@Override
	public final WrappedObject getExtraView() {
		return null;
	}

	@Override
	public final String getHeadline() {
		return mapper.getHeadline();
	}

	@Override
	public final List getImageList() {
		List<NativeAd.Image> images = mapper.getImages();
		// A new list is built on every call. A null image list from the mapper gives an empty
		// list, not null.
		ArrayList arrayList = new ArrayList();
		if (images != null) {
			for (NativeAd.Image image : images) {
				// Each copy keeps the drawable, URI and scale plus the zza and zzb values, and the
				// last argument is always null.
				final AdImageData imageData = new AdImageData(image.getDrawable(), image.getUri(), image.getScale(), image.zza(), image.zzb(), null);
				arrayList.add(imageData);
			}
		}
		return arrayList;
	}

	@Override
	public final String getBody() {
		return mapper.getBody();
	}

	@Override
	public final AdImage getIconImage() {
		NativeAd.Image icon = mapper.getIcon();
		// Unlike getImageList, a missing icon is returned as null.
		if (icon != null) {
			return new AdImageData(icon.getDrawable(), icon.getUri(), icon.getScale(), icon.zza(), icon.zzb(), null);
		}
		return null;
	}

	@Override
	public final String getCallToAction() {
		return mapper.getCallToAction();
	}

	@Override
	public final String getAdvertiser() {
		return mapper.getAdvertiser();
	}

	@Override
	public final double getStarRating() {
		// The boxed rating is read twice. A null rating is mapped to -1.0 so that callers always
		// get a primitive double.
		if (mapper.getStarRating() != null) {
			return mapper.getStarRating().doubleValue();
		}
		return -1.0d;
	}

	@Override
	public final String getStore() {
		return mapper.getStore();
	}

	@Override
	public final String getPrice() {
		return mapper.getPrice();
	}

	@Override
	public final Bundle getExtras() {
		return mapper.getExtras();
	}

	@Override
	public final boolean getOverrideClickHandling() {
		return mapper.getOverrideClickHandling();
	}

	@Override
	public final boolean getOverrideImpressionRecording() {
		return mapper.getOverrideImpressionRecording();
	}

	@Override
	public final void recordImpression() {
		mapper.recordImpression();
	}

	@Override
	public final float getMediaContentAspectRatio() {
		return mapper.getMediaContentAspectRatio();
	}

	@Override
	public final AdMediaContent getMediaContent() {
		return null;
	}
}
