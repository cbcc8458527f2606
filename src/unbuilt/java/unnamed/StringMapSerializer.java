/*
 * Serializes ObjectElement values as maps from strings to elements. Both directions build a map
 * serializer from the string and element serializers and delegate to it; decoding wraps the
 * resulting Map in an ObjectElement. The shared INSTANCE and the ObjectDescriptor are set in the
 * static initializer.
 */
package unnamed;

import java.util.Map;

public final class StringMapSerializer implements ValueSerializer {
    public static final StringMapSerializer INSTANCE;

    public static final ObjectDescriptor descriptor;

    @Override
    public Object deserialize(ValueDecoder decoder) {
        if (decoder == null)
            throw new NullPointerException();
        CodecChecks.checkDecoder(decoder);
        ValueSerializer serializer = IntentUtils.mapSerializer(StringValueSerializer.INSTANCE, ElementSerializer.INSTANCE);
        // The decoded value is cast to Map, so a serializer returning another type causes a
        // ClassCastException.
        return new ObjectElement((Map) serializer.deserialize(decoder));
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        ObjectElement map = (ObjectElement) value;
        encoder.getClass();
        // These getClass calls throw NullPointerException for a null encoder or value before any
        // encoding starts.
        map.getClass();
        CodecChecks.checkEncoder(encoder);
        ValueSerializer serializer = IntentUtils.mapSerializer(StringValueSerializer.INSTANCE, ElementSerializer.INSTANCE);
        serializer.serialize(encoder, map);
    }

    public StringMapSerializer() {
    }

    static {
        StringMapSerializer instance = new StringMapSerializer();
        INSTANCE = instance;
        descriptor = ObjectDescriptor.INSTANCE;
    }
}
