/*
 * Passes the given ProtoMessage straight to the BaseHolder constructor and adds nothing else.
 */
package unnamed;

public final class HolderAdapter extends BaseHolder {
    public HolderAdapter(ProtoMessage message) {
        super(message);
    }
}
