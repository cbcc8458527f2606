/*
 * Receives frame callbacks for a video renderer and updates the renderer's state. Rendered and
 * dropped frames only count while the renderer has an output surface. A rendered frame posts a
 * timed task with the current elapsed-realtime time to the playback event handler and marks the
 * renderer as having rendered.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class PlayerEventListener implements FrameEventListener {
	public final VideoRenderer owner;

	public PlayerEventListener(VideoRenderer videoRenderer) {
		this.owner = videoRenderer;
	}

	@Override
	public final void notifyListener() {
		ClosableListener closableListener = this.owner.eventListener;
		// The renderer's listener may be absent, in which case the event is dropped.
		if (closableListener != null) {
			closableListener.onEvent();
		}
	}

	@Override
	public final void onFrameRendered() {
		VideoRenderer videoRenderer = this.owner;
		Surface surface = videoRenderer.outputSurface;
		if (surface != null) {
			PlaybackEventHandler playbackEventHandler = videoRenderer.eventHandler;
			Handler handler = (Handler) playbackEventHandler.handler;
			// With no handler the task is not posted, but the frame is still marked as rendered.
			if (handler != null) {
				long elapsedRealtime = SystemClock.elapsedRealtime();
				handler.post(new TimedTask(playbackEventHandler, surface, elapsedRealtime));
			}
			videoRenderer.frameRendered = true;
		}
	}

	@Override
	public final void onFrameDropped() {
		VideoRenderer videoRenderer = this.owner;
		if (videoRenderer.outputSurface != null) {
			// Reported to the renderer's counters as 0 and 1.
			videoRenderer.updateFrameCounters(0, 1);
		}
	}
}
