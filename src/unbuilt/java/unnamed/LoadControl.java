/*
 * Contract for a playback load controller that receives per-token lifecycle callbacks, supplies a
 * buffer allocator, and decides when loading and playback proceed.
 */
package unnamed;

public interface LoadControl {
    void onPrepared(PlayerToken callback);
    BufferAllocator getAllocator(PlayerToken callback);
    void onReleased(PlayerToken callback);
    boolean shouldStartPlayback(LoadParameters params);
    void onStopped(PlayerToken callback);
     void onTracksSelected(LoadParameters parameters, TrackSelection[] trackGroups);
    boolean shouldRequestLoading(LoadParameters parameters);
    long getBufferedDurationUs();
    /**
     * The default declines preloading after logging a warning, so implementations supporting
     * playlist preloading must override it.
     */
    default boolean shouldContinuePreloading() {
        LogUtil.warn(
                "LoadControl",
                "shouldContinuePreloading needs to be implemented when playlist preloading is enabled");
        return false;
    }
}
