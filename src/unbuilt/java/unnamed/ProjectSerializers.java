/*
 * Returns the shared ProjectSerializer instance as the value serializer.
 */
package unnamed;

public final class ProjectSerializers {
    public final ValueSerializer serializer() {
        return ProjectSerializer.INSTANCE;
    }
}
