/*
 * BundleSender forwards each sent event to the shared builder, translating the event type and
 * value to their platform forms.
 */
package unnamed;

public class BundleSender extends SenderBase {


    public BundleSender(SenderSource deps) {
        super(deps);
    }

    public BundleSender() {
    }

    @Override
    public void onSend(int eventType, ValueBox data) {
        // The int event type is mapped through TypeMapper before use, so callers pass the internal
        // code, never the platform one.
        BuilderCalls.set(this.builder, TypeMapper.toPlatformType(eventType), data.toPlatform());

    }
}
