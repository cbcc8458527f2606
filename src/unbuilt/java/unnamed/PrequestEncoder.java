/*
 * Encodes a request by writing its prequest data under a single field named prequest, through one
 * shared encoder instance.
 */
package unnamed;

import java.io.IOException;

public final class PrequestEncoder implements ObjectEncoder {
    public static final PrequestEncoder INSTANCE = new PrequestEncoder();

    /**
     * Created once, when the class is initialised.
     */
    public static final FieldDescriptor PREQUEST;

    static {
        PREQUEST = FieldDescriptor.of("prequest");
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EncodableRequest request = (EncodableRequest) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        // Casting to EncodableRequestImpl means any other EncodableRequest fails with
        // ClassCastException.
        PrequestData prequest = ((EncodableRequestImpl) request).prequest;
        context.add(PREQUEST, prequest);
    }
}
