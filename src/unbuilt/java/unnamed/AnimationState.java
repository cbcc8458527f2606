/*
 * Abstract inset animation state, whose subclasses implement the progress and end callbacks over
 * these fields.
 */
package unnamed;

public abstract class AnimationState {
    public InsetValues startInsets;
    public InsetValues endInsets;
    public InsetsConsumer consumer;
    public boolean finished;
    public int typeMask;

    public abstract void onProgress(float f);

    public abstract void onEnd(float f);
}
