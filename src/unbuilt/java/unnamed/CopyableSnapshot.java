/*
 * Final snapshot subclass that can be built empty or from an existing snapshot through the base
 * constructors.
 */
package unnamed;

public final class CopyableSnapshot extends BaseSnapshot {
    public CopyableSnapshot() {
        super();
    }

    public CopyableSnapshot(BaseSnapshot snapshot) {
        super(snapshot);
    }
}
