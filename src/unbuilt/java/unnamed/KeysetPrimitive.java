/*
 * Turns raw key data into a primitive object. The key is wrapped in a serialization tagged with
 * the stored type URL, the stored int and RAW mode, then parsed through the global serialization
 * registry. The parsed key is resolved into an instance of primitiveClass by the resolver held in
 * the global primitive registry.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class KeysetPrimitive {
    public final String typeUrl;
    public final Class primitiveClass;
    public final int keyVersion;

    public KeysetPrimitive(int keyVersion, Class primitiveClass, String typeUrl) {
        this.typeUrl = typeUrl;
        this.primitiveClass = primitiveClass;
        this.keyVersion = keyVersion;
    }

    public final Object toPrimitive(KeyValue keyData) throws GeneralSecurityException {
        KeySerialization deserialized = KeySerialization.create(this.typeUrl, keyData, this.keyVersion, ModeEnum.RAW, null);
        ParsedKey parsedKey = SerializationRegistry.global.parseKey(deserialized);
        return ((PrimitiveResolver) PrimitiveRegistry.global.resolverRef.get()).getPrimitive(parsedKey, this.primitiveClass);
    }
}
