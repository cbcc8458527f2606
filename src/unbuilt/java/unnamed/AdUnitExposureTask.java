/*
 * Scheduled task that, when executed, begins or ends exposure tracking for one ad unit on its
 * owner's exposure recorder, passing the task's timestamp. Mode 0 begins exposure and any other
 * mode ends it. The owner's recorder is only checked for null in execute, not at construction, so
 * it must be set by the time the task runs.
 */
package unnamed;

import java.util.Objects;

public final class AdUnitExposureTask extends ScheduledTask {
    public final String adUnitId;
    public final MeasurementHost owner;
    public final int mode;

    /**
     * Both branches store the same fields; the mode only decides which recorder call execute
     * makes.
     */
    public AdUnitExposureTask(MeasurementHost owner, String adUnitId, int mode) {
        super(owner, true);
        this.mode = mode;
        switch (mode) {
            case 0 -> {
                this.adUnitId = adUnitId;
                Objects.requireNonNull(owner);
                this.owner = owner;
            }
            default -> {
                this.adUnitId = adUnitId;
                Objects.requireNonNull(owner);
                this.owner = owner;
            }
        }
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0 -> {
                AdExposureRecorder recorder = this.owner.exposureRecorder;
                FlowUtils.checkNotNull(recorder);
                // The timestamp comes from the ScheduledTask base, so begin and end calls carry
                // the time the task records rather than the time it runs.
                recorder.beginAdUnitExposure(this.adUnitId, this.timestamp);
            }
            default -> {
                AdExposureRecorder recorder = this.owner.exposureRecorder;
                FlowUtils.checkNotNull(recorder);
                recorder.endAdUnitExposure(this.adUnitId, this.timestamp);
            }
        }
    }
}
