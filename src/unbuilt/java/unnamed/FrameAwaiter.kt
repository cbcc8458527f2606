/*
 * Suspends a coroutine until the next frame, in one of two modes that the constructor picks and
 * stores in variant. Given a Choreographer (variant 0), it posts a frame callback, and it batches
 * callbacks through the shared FrameState when that state's choreographer is the same one. Given
 * another FrameClock (variant 1), it first waits until its own DispatchList is open and then
 * forwards to that clock. The remaining members carry out the context-element operations through
 * ComposeUtils.
 */
package unnamed

import android.view.Choreographer
import java.util.ArrayList
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameAwaiter : FrameClock {
    /**
     * 0 for the Choreographer constructor and 1 for the delegating one; awaitFrame picks its
     * branch from this value.
     */
    val variant: Int
    val frameSource: Any
    val frameState: Any

    constructor(choreographer: Choreographer, frameState: FrameState) {
        variant = 0
        frameSource = choreographer
        this.frameState = frameState
    }

    constructor(delegate: FrameClock) {
        variant = 1
        frameSource = delegate
        // Each delegating awaiter owns a new list, so waiting for it to open is per instance.
        frameState = DispatchList(4)
    }

    override suspend fun awaitFrame(onFrame: ColorFilter): Any? {
        when (variant) {
            0 -> {
                val state = frameState as FrameState
                return suspendCancellableCoroutine<Any?> { continuation ->
                    val frameCallback = FrameCallback(continuation, this, onFrame)
                    // Callbacks on the shared choreographer are batched into one posted frame
                    if (state.choreographer == frameSource as Choreographer) {
                        // Under the lock, only the first callback since the flag was cleared posts
                        // state.frameCallback; later callbacks just join pendingCallbacks.
                        synchronized(state.lock) {
                            state.pendingCallbacks.add(frameCallback)
                            if (!state.frameScheduled) {
                                state.frameScheduled = true
                                state.choreographer.postFrameCallback(state.frameCallback)
                            }
                        }
                        continuation.invokeOnCancellation(
                            FrameCancelAction(5, state, frameCallback)
                        )
                    } else {
                        (frameSource as Choreographer).postFrameCallback(frameCallback)
                        // With a different choreographer the callback is posted directly, and the
                        // cancel action is built around this awaiter instead of the shared state.
                        continuation.invokeOnCancellation(
                            FrameCancelAction(6, this, frameCallback)
                        )
                    }
                }
            }
            else -> {
                val dispatchList = frameState as DispatchList
                // Wait until the list is opened, then ask the wrapped clock for the frame
                val isOpen = synchronized(dispatchList.lock) {
                    dispatchList.isOpen
                }
                // When the list is already open, the wrapped clock is called without suspending
                // here.
                if (!isOpen) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(dispatchList.lock) {
                            (dispatchList.awaiters as ArrayList<Any?>).add(continuation)
                        }
                        continuation.invokeOnCancellation(
                            DispatchCancelAction(2, dispatchList, continuation)
                        )
                    }
                }
                // Returns whatever the wrapped clock returns for onFrame.
                return (frameSource as FrameClock).awaitFrame(onFrame)
            }
        }
    }

    override fun get(key: ContextKey): ContextElement? {
        return ComposeUtils.getElement(this, key)
    }

    override fun minusKey(key: ContextKey): ExecutionContext {
        return ComposeUtils.removeKey(this, key)
    }

    /**
     * fold applies the operation once, with this as the only element.
     */
    override fun fold(initial: Any?, operation: Function2<Any?, Any?, Any?>): Any? {
        return operation(initial, this)
    }

    override fun plus(context: ExecutionContext): ExecutionContext {
        return ComposeUtils.combine(this, context)
    }
}
