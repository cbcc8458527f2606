/*
 * Node of a circular doubly linked list holding a key and children. A fresh node links to itself
 * in both directions.
 */
package unnamed;

import java.util.ArrayList;

public final class LinkedNode {
    public final Object value;
    public ArrayList children;
    public LinkedNode prev;
    public LinkedNode next;

    public LinkedNode(EntryKey entryKey) {
        this.prev = this;
        this.next = this;
        this.value = entryKey;
    }
}
