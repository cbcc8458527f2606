/*
 * Linked node that records a thread. The no-argument constructor stores the current thread through
 * FutureBase.atomicHelper, and next links to further nodes; SENTINEL stores no thread.
 */
package unnamed;

public final class LazyThreadHolder
{
    public static final LazyThreadHolder SENTINEL = new LazyThreadHolder(0);

    public volatile Thread thread;
    public volatile LazyThreadHolder next;

    public LazyThreadHolder()
    {
        FutureBase.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Used for the sentinel; records no thread.
    public LazyThreadHolder(int ignored)
    {
    }
}
