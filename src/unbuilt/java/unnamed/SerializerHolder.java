/*
 * Hands out the shared SerializerObject.instance as the DataSerializer.
 */
package unnamed;

public final class SerializerHolder {
    public final DataSerializer serializer() {
        return SerializerObject.instance;
    }
}
