/*
 * Builds the shared DEFAULT FrameWrapper once, at class initialization, after passing
 * DefaultTransform.INSTANCE to CoroutineBuilder.configure.
 */
package unnamed;

public abstract class DefaultOptions {
    public static final FrameWrapper DEFAULT;

    static {
        OptionsBuilder b = new OptionsBuilder(0);
        CoroutineBuilder.configure(DefaultTransform.INSTANCE);

        DEFAULT = new FrameWrapper(null, 0, false, 0.0F, b, false, 0, ItemDefaults.EMPTY, DefaultSpec.INSTANCE, 0, 0, 0, LayoutOrientation.Vertical, 0, 0);
    }
}
