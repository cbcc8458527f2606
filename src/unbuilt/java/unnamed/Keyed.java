/*
 * Keyable type that exposes its key through getKey.
 */
package unnamed;

public interface Keyed extends Keyable {
    KeyType getKey();
}
