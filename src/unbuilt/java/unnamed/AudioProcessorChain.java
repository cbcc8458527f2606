/*
 * Runs audio through an ordered list of processors. configure passes a format through every
 * processor, lets each active one replace it, and returns the final format. processInput then
 * pumps bytes stage by stage, reading activeProcessors and outputBuffers as same-indexed lists:
 * stage i reads the output buffer of stage i-1, and stage 0 reads the caller's buffer. isEnded
 * reports completion once input has ended and the last stage is both ended and drained.
 * getLastIndex takes its bound from outputBuffers alone, so activeProcessors must hold at least
 * that many entries.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzco;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioProcessorChain {
    public final ValueCollection audioProcessors;
    public final ArrayList activeProcessors = new ArrayList();
    public boolean inputEnded = false;
    public ByteBuffer[] outputBuffers = new ByteBuffer[0];

    public AudioProcessorChain(ValueCollection valueCollection) {
        AudioFormat audioFormat = AudioFormat.NOT_SET;
        this.audioProcessors = valueCollection;
    }

    /**
     * A NOT_SET input throws zzco before any processor is touched. Every processor is configured,
     * but only an active one's output is passed on. For example, with A active mapping F1 to F2
     * and B inactive, the result is F2.
     */
    public final AudioFormat configure(AudioFormat audioFormat) throws zzco {
        AudioFormat audioFormat2 = AudioFormat.NOT_SET;
        if (!audioFormat.equals(audioFormat2)) {
            int i = 0;
            while (true) {
                ValueCollection audioProcessors = this.audioProcessors;
                if (i < audioProcessors.size()) {
                    AudioProcessor audioProcessor = (AudioProcessor) audioProcessors.get(i);
                    AudioFormat outputFormat = audioProcessor.configure(audioFormat);
                    if (audioProcessor.isActive()) {
                        CoroutineBuilder.checkState(!outputFormat.equals(audioFormat2));
                        audioFormat = outputFormat;
                    }
                    i++;
                } else {
                    return audioFormat;
                }
            }
        } else {
            throw new zzco("Unhandled input format:", audioFormat);
        }
    }

    public final boolean hasActiveProcessors() {
        return !this.activeProcessors.isEmpty();
    }

    public final boolean isEnded() {
        return this.inputEnded && ((AudioProcessor) this.activeProcessors.get(getLastIndex())).isEnded() && !this.outputBuffers[getLastIndex()].hasRemaining();
    }

    public final void processInput(ByteBuffer byteBuffer) {
        boolean madeProgress;
        int progressFlag;
        do {
            madeProgress = false;
            // A stage whose output buffer still holds bytes is skipped, so nothing more is pushed
            // into it until the following stage has drained that buffer.
            for (int index = 0; index <= getLastIndex(); index++) {
                if (!this.outputBuffers[index].hasRemaining()) {
                    ArrayList arrayList = this.activeProcessors;
                    AudioProcessor audioProcessor = (AudioProcessor) arrayList.get(index);
                    if (audioProcessor.isEnded()) {
                        // An ended stage with drained output signals end of stream to the next
                        // stage instead of taking input.
                        if (!this.outputBuffers[index].hasRemaining() && index < getLastIndex()) {
                            ((AudioProcessor) arrayList.get(index + 1)).queueEndOfStream();
                        }
                    } else {
                        ByteBuffer byteBuffer2 = AudioProcessor.EMPTY_BUFFER;
                        // Stage 0 is fed EMPTY_BUFFER once the caller's buffer is exhausted.
                        if (index > 0) {
                            byteBuffer2 = this.outputBuffers[index - 1];
                        } else if (byteBuffer.hasRemaining()) {
                            byteBuffer2 = byteBuffer;
                        }
                        long remainingBefore = byteBuffer2.remaining();
                        audioProcessor.queueInput(byteBuffer2);
                        this.outputBuffers[index] = audioProcessor.getOutput();
                        // Progress means bytes were consumed or output is pending. For example,
                        // 100 bytes remaining before and 0 after gives 100, so another pass runs;
                        // the outer loop stops after a full pass with no progress.
                        if (remainingBefore - byteBuffer2.remaining() <= 0 && !this.outputBuffers[index].hasRemaining()) {
                            progressFlag = 0;
                        } else {
                            progressFlag = 1;
                        }
                        madeProgress |= progressFlag != 0;
                    }
                }
            }
        } while (madeProgress);
    }

    public final int getLastIndex() {
        return this.outputBuffers.length - 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioProcessorChain)) {
            return false;
        }
        AudioProcessorChain audioProcessorChain = (AudioProcessorChain) obj;
        ValueCollection audioProcessors = this.audioProcessors;
        int size = audioProcessors.size();
        ValueCollection audioProcessors2 = audioProcessorChain.audioProcessors;
        if (size != audioProcessors2.size()) {
            return false;
        }
        for (int i = 0; i < audioProcessors.size(); i++) {
            // Elements are compared by reference, not by equals, so two chains match only when
            // they hold the same processor instances in the same order.
            if (audioProcessors.get(i) != audioProcessors2.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.audioProcessors.hashCode();
    }
}
