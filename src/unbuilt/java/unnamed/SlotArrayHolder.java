/*
 * Holds a Slot array as a SlotContainer, keeping the given array reference without copying.
 */
package unnamed;

public final class SlotArrayHolder implements SlotContainer {
    public final Slot[] slots;

    public SlotArrayHolder(Slot[] slots) {
        this.slots = slots;
    }
}
