/*
 * Maps a seek time to one seek point. The time first goes through the time-to-position map, and
 * that position is then interpolated using the start and end positions and times fixed at
 * construction.
 */
package unnamed;

public final class ClockSeekMap implements SeekMap {
    public final long durationUs, startPosition, endPosition, startTimeUs, endTimeUs;
    public final TimeToPositionMap timeToPositionMap;

    public ClockSeekMap(TimeToPositionMap timeToPositionMap, long durationUs, long startPosition, long endPosition, long startTimeUs, long endTimeUs) {
        this.timeToPositionMap = timeToPositionMap;
        this.durationUs = durationUs;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long position = this.timeToPositionMap.toPosition(timeUs);
        SeekPoint seekPoint = new SeekPoint(timeUs, SeekInterpolator.interpolate(position, 0L, this.startPosition, this.endPosition, this.startTimeUs, this.endTimeUs));
        // The same point is passed as both entries, so the seek point is never bracketed by two
        // different points.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        // Reports seekable whatever durationUs holds.
        return true;
    }
}
