/*
 * Holds one of two sources, chosen by the constructor. A TextLayoutHelper serves `measureOffset`
 * and a DeltaFunction serves `addDelta`, and each method casts `source` to its own type, so
 * calling the other method throws a ClassCastException. `measureOffset` keeps a one-entry cache,
 * with the key in `lastKey` and the value in `accumulated`. `addDelta` adds each function result
 * into `accumulated`.
 */
package unnamed

class TextLineMetrics {
    var lastKey: Int = 0
    var accumulated: Float = 0f
    val source: Any

    constructor(source: TextLayoutHelper) {
        this.source = source
        // -1 can never equal the key of a non-negative offset, so the first lookup always
        // measures.
        this.lastKey = -1
    }

    constructor(key: Int, func: DeltaFunction) {
        this.lastKey = key
        this.source = func
    }

    fun measureOffset(offset: Int, isStart: Boolean, cache: Boolean, useHeight: Boolean): Float {
        val helper = source as TextLayoutHelper
        // The boundary test only runs when `isStart` is true; otherwise the offset is never
        // treated as a boundary.
        val isBoundary = if (isStart) {
            val line = LineUtils.findLine(helper.layout, offset, isStart)
            val lineStart = helper.layout.getLineStart(line)
            val lineEnd = helper.lineEnd(line)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }

        // Each offset has four cache slots, one per combination of mode and boundary.
        val cacheKey = offset * 4 + if (useHeight) {
            // Example: offset 5 with `useHeight` true and no boundary gives key 5*4+1 = 21.
            if (isBoundary) 0 else 1
        } else {
            if (isBoundary) 2 else 3
        }

        // Only the last stored key is kept; a hit is returned even when `cache` is false for this
        // call.
        if (lastKey == cacheKey) {
            return accumulated
        }

        val result = if (useHeight) helper.getPrimaryHorizontal(offset, isStart) else helper.getSecondaryHorizontal(offset, isStart)
        if (cache) {
            lastKey = cacheKey
            accumulated = result
        }
        return result
    }

    fun addDelta(delta: Float, completion: ContinuationBase): Any? {
        val frame: AddDeltaContinuation
        // A resumed frame has the sign bit set in its label; clearing that bit reuses the frame,
        // and any other completion gets a new frame.
        if (completion is AddDeltaContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label = completion.label - Int.MIN_VALUE
            frame = completion
        } else {
            frame = AddDeltaContinuation(this, completion)
        }

        var result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val fn = source as DeltaFunction
            frame.label = 1
            result = fn.invoke(delta, frame)
            val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (result === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        // Example: with `accumulated` at 2.5 and the function returning 1, the total becomes 3.5;
        // the cache value in `accumulated` is shared with `measureOffset`.
        accumulated += (result as Number).toFloat()
        return UnitValue.INSTANCE
    }
}
