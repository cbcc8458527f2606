/*
 * Frame-metadata listener and message target identified by an int index. DEFAULT is a shared
 * instance with index 0.
 */
package unnamed;

import android.media.MediaFormat;

public final class VideoRenderSink implements FrameMetadataListener, MessageTarget {
    public static final VideoRenderSink DEFAULT = new VideoRenderSink(0);
    public final int index;

    public VideoRenderSink( final int index) {
        this.index = index;
    }

	private final void renderFrame( final long presentationTimeUs,  final long releaseTimeNs,  final TrackFormat frameFormat, final MediaFormat format) {
	}

    @Override
    public void onMessage(final int what, final Object object) {
        throw null;
    }

    private final void skipFrame( final long presentationTimeUs,  final long releaseTimeNs,  final TrackFormat frameFormat, final MediaFormat format) {
    }

    @Override
    public final void onFrameRendered( final long presentationTimeUs,  final long releaseTimeNs,  final TrackFormat frameFormat,  final MediaFormat format) {
        final int index = this.index;
    }
}
