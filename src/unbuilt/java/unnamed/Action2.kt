/*
 * A single suspend-lambda class carries many unrelated coroutine blocks, and the variant number
 * fixed at construction selects which block runs. Callers hold one instance as a template: invoke
 * casts its two arguments, create copies the captured values into a fresh instance (putting the
 * receiver into first for the variants that take one), and invokeSuspend then runs the chosen
 * block as a state machine. While a block runs, label is its resume point, and first and second
 * double as slots that keep locals alive across a suspension. The blocks cover flow forwarding,
 * scrolling and gestures, bring-into-view queueing, data store reads and writes, channel draining,
 * directory watching, and photo loading for the collage, crop and square screens.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.InputEvent
import android.widget.Toast
import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity
import com.beldetra.ninecut.features.collage.view.NsGridView
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity
import com.beldetra.ninecutforinstagram.R
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Suspend lambda shared by several call sites; [defaultmodVal] picks the block that runs,
 * [label] holds the resume point (or the expected photo count for block 4).
 */
class Action2 : SuspendLambdaBase, TwoArgFunction {
    /**
     * Read by all three overriding methods to pick a branch. Their else branches treat any value
     * outside 0..27 as the last variant, and create always rebuilds such an instance with 28.
     */
    @JvmField val defaultmodVal: Int
    /**
     * Set either from a constructor or by create from the receiver argument. invokeSuspend also
     * reuses it to keep a value across a suspension (the collector in 7, the producer in 17, the
     * result state in 27) and clears it once nothing later reads it.
     */
    @JvmField var first: Any? = null
    /**
     * Captured at construction. Variants 7, 14 and 17 also use it as a second slot for values that
     * must survive a suspension (the emitted value, the channel iterator, the listener removal).
     */
    @JvmField var second: Any? = null
    /**
     * Captured once at construction and never reassigned. create passes it unchanged into every
     * copy.
     */
    @JvmField val third: Any?
    @JvmField var label: Int = 0

    /**
     * Used for the variants that capture three values up front and ignore the receiver given to
     * create.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        defaultmodVal = variant
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Leaves first null. For receiver-taking variants, create fills first with the receiver right
     * after calling this constructor.
     */
    constructor(second: Any?, third: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        defaultmodVal = variant
        this.second = second
        this.third = third
    }

    /**
     * Only third is captured. Variants 7 and 17 receive their first value from create, and variant
     * 14 never uses a receiver.
     */
    constructor(third: Any?, completion: CoroutineContinuation?, variant: Int) : super(2, completion) {
        defaultmodVal = variant
        this.third = third
    }

    /**
     * Only the collage-loading block uses this constructor. Branch 4 of invokeSuspend never
     * suspends, so label is free to hold the number of photos expected; for example, 9 expected
     * against 7 paths triggers the failure toast.
     */
    constructor(
        bitmaps: ArrayList<*>,
        activity: CollageActivity,
        paths: ArrayList<*>,
        expectedCount: Int,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        defaultmodVal = 4
        first = bitmaps
        second = activity
        third = paths
        label = expectedCount
    }

    /**
     * Returns a new instance on each call so that every run has its own label and spill slots, and
     * the template stays reusable. For variant 9, create(scope, c) yields a copy with second =
     * scroll state, third = block, completion c and first = scope. For variant 10 the copy keeps
     * the template's first, and value is ignored.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val variant = defaultmodVal
        val third = this.third
        when (variant) {
            0 -> {
                // Receiver-taking form: the captured values move to second and third, and the
                // incoming value becomes first.
                val lambda = Action2(second as StateSource, third as TargetState, completion, 0)
                lambda.first = value
                return lambda
            }
            1 -> return Action2(first as CropWorker, second as Bitmap, third as CropSampleInfo, completion, 1)
            2 -> return Action2(first as BringIntoViewResponder, second as LayoutCoordinatesHandle, third as BoundsProvider, completion, 2)
            3 -> {
                val lambda = Action2(second as FlowCollectorHandle, third as ChannelFlowBase, completion, 3)
                lambda.first = value
                return lambda
            }
            // Passes label through so the copy keeps the expected photo count instead of starting
            // at 0 like the other variants.
            4 -> return Action2(first as ArrayList<*>, second as CollageActivity, third as ArrayList<*>, label, completion)
            5 -> return Action2(first as SuspendTask, second as ManagedJobOwner, third as RegistryEntry, completion, 5)
            6 -> {
                val lambda = Action2(second as GestureState, third as GestureCallbacks, completion, 6)
                lambda.first = value
                return lambda
            }
            7 -> {
                val lambda = Action2(third as DataStoreImpl, completion, 7)
                lambda.first = value
                return lambda
            }
            8 -> {
                val lambda = Action2(second as DataStoreImpl, third as TwoArgFunction, completion, 8)
                lambda.first = value
                return lambda
            }
            9 -> {
                val lambda = Action2(second as ScrollableStateImpl, third as TwoArgFunction, completion, 9)
                lambda.first = value
                return lambda
            }
            10 -> return Action2(first as ScrollableStateImpl, second as MutationPriority, third as TwoArgFunction, completion, 10)
            11 -> {
                val lambda = Action2(second as SuspendBlockHolder, third as DragLogic, completion, 11)
                lambda.first = value
                return lambda
            }
            12 -> return Action2(first as CoroutineContextRef, second as FlowSource, third as ProducerScopeHandle, completion, 12)
            13 -> return Action2(first as InteractionSourceRef, second as Interaction, third as DisposableHandleRef?, completion, 13)
            // The channel is the only captured value here. The receiver is dropped because branch
            // 14 fills first and second itself.
            14 -> return Action2(third as BufferedChannelImpl, completion, 14)
            15 -> return Action2(first as StoreAccessor, second as PreferenceKey, third as Long?, completion, 15)
            16 -> return Action2(first as AdMeasurementWrapper, second as Uri, third as InputEvent, completion, 16)
            17 -> {
                val lambda = Action2(third as File, completion, 17)
                lambda.first = value
                return lambda
            }
            18 -> {
                val lambda = Action2(second as RequestInput, third as RequestHandler, completion, 18)
                lambda.first = value
                return lambda
            }
            19 -> {
                val lambda = Action2(second as ThreeArgFunction, third as PointerOffset, completion, 19)
                lambda.first = value
                return lambda
            }
            20 -> {
                val lambda = Action2(second as InteractionSource, third as InteractionTracker, completion, 20)
                lambda.first = value
                return lambda
            }
            21 -> {
                val lambda = Action2(second as SuspendBlockHolder, third as ScrollingLogic, completion, 21)
                lambda.first = value
                return lambda
            }
            22 -> {
                val lambda = Action2(second as ScrollingLogic, third as TwoArgFunction, completion, 22)
                lambda.first = value
                return lambda
            }
            23 -> {
                val lambda = Action2(second as TapHandler, third as GestureState, completion, 23)
                lambda.first = value
                return lambda
            }
            24 -> {
                val lambda = Action2(second as StateOwner, third as StateListener, completion, 24)
                lambda.first = value
                return lambda
            }
            25 -> {
                val lambda = Action2(second as CoroutineContextRef, third as FlowSource, completion, 25)
                lambda.first = value
                return lambda
            }
            26 -> return Action2(first as SquareActivity, second as String, third as SquareCallback, completion, 26)
            // first is not copied because branch 27 assigns first itself before it suspends.
            27 -> return Action2(second as ImageEditorState, third as Bitmap, completion, 27)
            else -> {
                // Any variant number not matched above is rebuilt as 28, so the copy and the
                // template can differ in defaultmodVal.
                val lambda = Action2(second as LayoutInfoSource, third as Context, completion, 28)
                lambda.first = value
                return lambda
            }
        }
    }

    /**
     * Casts p1 to the receiver type the selected block expects and p2 to the continuation; a
     * mismatched argument fails at the cast. It then starts the fresh copy with Unit as the
     * initial result, so the value returned is either the block's result or the suspended marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = defaultmodVal
        val unit = UnitValue.INSTANCE
        when (variant) {
            0 -> return (create(p1 as ProducerScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            1 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            2 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            3 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            // The block's result is discarded and Unit returned. Branch 4 finishes without
            // suspending, so a caller never sees the marker for this variant.
            4 -> {
                (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
                return unit
            }
            5 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            6 -> return (create(p1 as PointerScope, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            7 -> return (create(p1 as FlowCollectorHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            8 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            9 -> return (create(p1 as ScrollScope, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            10 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            11 -> return (create(p1 as DragEventScope, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            12 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            13 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            14 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            15 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            16 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            17 -> return (create(p1 as ProducerCoroutineImpl, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            18 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            19 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            20 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            21 -> return (create(p1 as NestedScrollScope, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            22 -> return (create(p1 as ScrollScope, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            23 -> return (create(p1 as PointerScope, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            24 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            25 -> return (create(p1 as ProducerScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            26 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            27 -> return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
            else -> return (create(p1 as ProducerCoroutineImpl, p2 as CoroutineContinuation) as Action2).invokeSuspend(unit)
        }
    }

    /**
     * Each branch follows one protocol. On the first entry (label 0) it checks the incoming
     * result, sets label to the next resume point, and calls a suspending function with this
     * instance as the continuation. If that call returns the suspended marker, the marker is
     * passed up, and the later resume re-enters here with the callee's result at the stored label.
     * throwOnFailure rethrows a failure carried by that result, and a label the branch never sets
     * reaches Errors.illegalState.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val variant = defaultmodVal
        // Only branch 14 assigns this, while building the exception that cancels its channel.
        var cancellation: CancellationException? = null
        // Stays null until a branch finishes; branches then set it to Unit or to a callee's value.
        var outcome: Any? = null
        when (variant) {
            0 -> {
                val source = second as StateSource
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        // Any label other than 0 or 1 means this instance was resumed in a state
                        // it never entered.
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as ProducerScopeHandle
                    // The flow is built from a block that reads the source, and the collector gets
                    // the producer scope so it can send into it along with the source and the
                    // target state.
                    val flow = FlowBuilders.fromBlock(StateReadBlock(source, 0))
                    val target = third as TargetState
                    val collector = StateCollector(scope, source, target, 0)
                    // label must change before collect is called, so that a resume delivered
                    // through this continuation takes the label-1 path instead of starting the
                    // collection again.
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            1 -> {
                val bitmap = second as Bitmap
                val worker = first as CropWorker
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val cropRect: Rect = com.canhub.cropper.a.a
                    val uri = com.canhub.cropper.a.r(worker.context, bitmap, worker.compressFormat, worker.compressQuality, worker.outputUri)
                    val sampleSize = (third as CropSampleInfo).sampleSize
                    // The result pairs the bitmap with the returned uri, no error, and the sample
                    // size from the captured info. deliverResult may suspend, and the branch then
                    // finishes at label 1.
                    val cropResult = CropResult(bitmap, uri, null, sampleSize)
                    label = 1
                    if (CropWorker.deliverResult(worker, cropResult, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            2 -> {
                val unit = UnitValue.INSTANCE
                val responder = first as BringIntoViewResponder
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The container node owns the request queue, the viewport size and the
                    // animation state used below.
                    val node = responder.container
                    val coordinates = second as LayoutCoordinatesHandle
                    val boundsProvider = third as BoundsProvider
                    // The lambda recomputes the target bounds each time it is called. It is called
                    // again below, and stored in the request so queued entries can be compared
                    // later.
                    val boundsLambda = BoundsLambda(responder, coordinates, boundsProvider)
                    label = 1
                    // With no bounds, or bounds already fully inside the viewport, nothing is
                    // queued and the branch ends at once with Unit.
                    val bounds = boundsLambda.invoke() as Bounds?
                    var awaitResult: Any?
                    if (bounds != null && !node.isFullyVisible(bounds, node.viewportSize)) {
                        val stateField = CancellableCont.stateUpdater
                        val intercepted = ContinuationUtils.intercepted(this)
                        // The branch suspends on this cancellable continuation until the queued
                        // request resumes it, or until it is cancelled.
                        val continuation = CancellableCont(1, intercepted)
                        continuation.initCancellability()
                        val request = BringIntoViewRequest(boundsLambda, continuation)
                        val queue = node.requests
                        val requests = queue.vector as MutableVectorImpl
                        // Bounds are read a second time. If they have become null, the
                        // continuation is resumed immediately, so getResult below returns without
                        // suspending.
                        val currentBounds = boundsLambda.invoke() as Bounds?
                        if (currentBounds == null) {
                            continuation.resumeWith(unit)
                        } else {
                            // The cancellation handler is built from the queue and this request,
                            // so it is registered before the request is inserted.
                            continuation.invokeOnCancellation(CapturingLambda(13, queue, request))
                            val emptyProgression = IntProgressionImpl.EMPTY
                            val lastIndex = requests.size - 1
                            // The scan starts at the newest request: for a queue of 3 the index is
                            // 2, and for an empty queue it is -1, so the loop is skipped and the
                            // request lands at position 0.
                            var index = IntProgressionImpl(0, lastIndex, 1).last
                            // Queue the request behind the newest one whose bounds contain it.
                            run insert@{
                                if (index >= 0) {
                                    while (true) {
                                        val existing = (requests.content[index] as BringIntoViewRequest).currentBounds.invoke() as Bounds?
                                        if (existing != null) {
                                            // overlap equal to the new bounds means an existing
                                            // request fully contains the new one. overlap equal to
                                            // the existing bounds means the new request contains
                                            // that one.
                                            val overlap = currentBounds.intersect(existing)
                                            if (overlap == currentBounds) {
                                                // Placed right after the containing request. For a
                                                // queue [A, B] where B contains the new bounds R, R
                                                // goes in at index 2.
                                                requests.add(index + 1, request)
                                                return@insert
                                            }
                                            // Neither rectangle contains the other. Every request
                                            // from this index up to the newest is cancelled with
                                            // the same exception, and the scan then moves on to
                                            // older entries.
                                            if (overlap != existing) {
                                                val interruption = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                var cancelIndex = requests.size - 1
                                                if (cancelIndex >= index) {
                                                    while (true) {
                                                        (requests.content[cancelIndex] as BringIntoViewRequest).continuation.cancel(interruption)
                                                        if (cancelIndex == index) {
                                                            break
                                                        }
                                                        cancelIndex--
                                                    }
                                                }
                                            }
                                        }
                                        // Reaching index 0 without finding a containing request
                                        // falls through to inserting at the front.
                                        if (index == 0) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                // The request goes to the head of the queue when no existing
                                // request contains its bounds.
                                requests.add(0, request)
                            }
                            // The check avoids starting a second animation when one is already
                            // working through the queue.
                            if (!node.isAnimationRunning) {
                                node.launchAnimation()
                            }
                        }
                        // A value other than the suspended marker means the continuation already
                        // completed, as in the null-bounds case, and is normalised to Unit.
                        awaitResult = continuation.getResult()
                        if (awaitResult !== suspended) {
                            awaitResult = unit
                        }
                    } else {
                        awaitResult = unit
                    }
                    if (awaitResult === suspended) {
                        return suspended
                    }
                }
                outcome = unit
                return outcome
            }
            3 -> {
                val unit = UnitValue.INSTANCE
                val scope = first as CoroutineScopeHandle?
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val collector = second as FlowCollectorHandle
                    val channelFlow = third as ChannelFlowBase
                    val flowContext = channelFlow.context
                    val capacity = channelFlow.capacity
                    // Only capacity -3 is remapped, to -2, before the channel is created. Any
                    // other value, for example 64, is passed through unchanged.
                    val produceCapacity = if (capacity == -3) -2 else capacity
                    val overflow = channelFlow.onBufferOverflow
                    val start = StartMode.ATOMIC
                    val block = CollectBlock(channelFlow, null, 13)
                    // The channel uses the adjusted capacity and the flow's own overflow setting.
                    val channel = ChannelFactory.create(produceCapacity, 4, overflow)
                    // The new coroutine's context combines the caller's scope with the channel
                    // flow's configured context.
                    val context = ContextUtils.newCoroutineContext(scope, flowContext)
                    val producer = ProducerCoroutineImpl(context, channel)
                    // Starting with ATOMIC runs the collect block over the channel flow in the
                    // producer, which fills the channel.
                    producer.start(start, producer, block)
                    // The scope is no longer needed, so the field is cleared before the long
                    // suspension while every element is forwarded.
                    first = null
                    label = 1
                    // Forwards each element the producer emits into the downstream collector,
                    // suspending this block until the producer's channel is exhausted.
                    val emitted = CommonUtils.emitAllImpl(collector, producer, true, this)
                    // A non-marker result is treated as Unit, so only a real suspension is passed
                    // up.
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        return suspended
                    }
                }
                outcome = unit
                return outcome
            }
            4 -> {
                val unit = UnitValue.INSTANCE
                val paths = third as ArrayList<*>
                val activity = second as CollageActivity
                // This branch has no resume point: it runs once from start to end and always
                // returns Unit.
                ResultChecks.throwOnFailure(result)
                val loadedBitmaps = first as ArrayList<*>
                // No bitmap loaded at all: the dialog is hidden, a failure toast is shown, and the
                // screen is closed.
                if (loadedBitmaps.isEmpty()) {
                    activity.showTextDialog(false)
                    Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getString(R.string.failed_to_load_photo, ""),
                        1,
                    ).show()
                    activity.finishScreen(activity)
                } else {
                    // Fewer paths than expected: the toast warns the user, but loading still goes
                    // on with whatever was found.
                    if (paths.size < label) {
                        Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getString(R.string.failed_to_load_photo, ""),
                            1,
                        ).show()
                    }
                    val size = paths.size
                    val nsLayout = activity.nsLayout
                    // A null layout counts as 0 cells, which sends control to the else branch.
                    if (size < (if (nsLayout != null) nsLayout.getCount() else 0)) {
                        val layout = activity.nsLayout
                        val itemCount = if (layout != null) layout.getCount() else 0
                        var i = 0
                        // Every cell of the layout is filled by cycling through the bitmaps. With
                        // 3 bitmaps and 9 cells the indices run 0,1,2,0,1,2,0,1,2, and the tag is
                        // taken from paths at the same index, so paths must have at least as many
                        // entries as loadedBitmaps.
                        while (i < itemCount) {
                            val idx = i % loadedBitmaps.size
                            val gv: NsGridView = activity.binding.nsGridView
                            val bitmap = loadedBitmaps[idx] as Bitmap
                            val tag = paths[idx] as String
                            val bd = BitmapDrawable(gv.getResources(), bitmap).apply {
                                setAntiAlias(true)
                                setFilterBitmap(true)
                            }
                            gv.addItem(bd, bd, null, tag, false)
                            i++
                        }
                    } else {
                        val gv2: NsGridView = activity.binding.nsGridView
                        // Exactly one grid item is added per loaded bitmap, each tagged with the
                        // path at the same index. The view is then asked to redraw, which the
                        // cycling branch above does not do.
                        for (idx in 0 until loadedBitmaps.size) {
                            val bitmap = loadedBitmaps[idx] as Bitmap
                            val tag = paths[idx] as String
                            val bd = BitmapDrawable(gv2.getResources(), bitmap).apply {
                                setAntiAlias(true)
                                setFilterBitmap(true)
                            }
                            gv2.addItem(bd, bd, null, tag, false)
                        }
                        gv2.postInvalidate()
                    }
                    // Layer type 1 is the Android software layer type, set on the container before
                    // the posted runnable runs.
                    activity.binding.container.setLayerType(1, null)
                    activity.binding.container.post(ActivityRunnable(activity, 4))
                    // The delete tool is offered only when more than 2 photos are loaded, and it
                    // is inserted at the front at most once. contains depends on FilterItem
                    // equality, so a second load does not add a duplicate.
                    if (loadedBitmaps.size > 2) {
                        val toolsAdapter = activity.toolsAdapter
                        if (toolsAdapter != null) {
                            val deleteTool = FilterItem("menu_collage_tool_remove", R.drawable.ic_remove, "Delete")
                            val items = toolsAdapter.items as ArrayList<FilterItem>
                            if (!items.contains(deleteTool)) {
                                items.add(0, deleteTool)
                                // The insertion is announced first, then every row is marked
                                // changed so the positions shifted by one redraw.
                                toolsAdapter.observable.notifyItemInserted(0)
                                toolsAdapter.notifyItemRangeChanged(0, items.size)
                            }
                        }
                        activity.binding.toolsRecycler.scrollToPosition(0)
                    }
                    // The loading dialog is hidden on every non-empty path, after the grid and
                    // tools are updated.
                    activity.showTextDialog(false)
                }
                return unit
            }
            5 -> {
                val entry = third as RegistryEntry
                val owner = second as ManagedJobOwner
                // The registry is read from the owner on each entry, so the removal below acts on
                // the owner's current set of active entries.
                val registry = owner.activeEntries
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    // On resume, a failure thrown by the task arrives inside result and is caught
                    // here, so the unregistering and release below still run before it is
                    // rethrown.
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val task = first as SuspendTask
                        // The task runs with this instance as its continuation. A throw during its
                        // synchronous part is caught just like a failure delivered later.
                        label = 1
                        if (task.run(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Always unregister and release, then rethrow any failure.
                registry.remove(entry)
                JobUtils.release(owner)
                if (failure != null) {
                    throw failure
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            6 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as PointerScope
                    val gestureState = second as GestureState
                    val callbacks = third as GestureCallbacks
                    // coroutineScope returns only after the gesture block and every child it
                    // launches have finished, so this branch ends when gesture handling ends.
                    val block = GestureBlock(scope, gestureState, callbacks, null)
                    label = 1
                    if (ScopeBuilders.coroutineScope(block, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            7 -> {
                val unit = UnitValue.INSTANCE
                // Label meanings in this branch: 1 resumes after the initial read, 2 after
                // emitting the first value, and 3 after collecting updates.
                val store = third as DataStoreImpl
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                val collector: FlowCollectorHandle
                val current: DataState
                // At label 2 the collector and the emitted state come back from first and second,
                // which were stored before the emit suspended.
                if (state == 2) {
                    current = second as DataValue
                    collector = first as FlowCollectorHandle
                    ResultChecks.throwOnFailure(result)
                } else {
                    val readResult: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 3) {
                                ResultChecks.throwOnFailure(result)
                                outcome = unit
                                return outcome
                            }
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return outcome
                        }
                        collector = first as FlowCollectorHandle
                        ResultChecks.throwOnFailure(result)
                        readResult = result
                    } else {
                        ResultChecks.throwOnFailure(result)
                        collector = first as FlowCollectorHandle
                        // The collector is stored so that a resume at label 1 can recover it after
                        // the read suspends.
                        first = collector
                        label = 1
                        // The read runs in the store's own scope context. Its result is the
                        // current state object, checked by type below.
                        readResult = CoroutineBuilders.withContext(store.scope.context(), DataStoreBlock(store, null, 2), this)
                        if (readResult === suspended) {
                            return suspended
                        }
                    }
                    current = readResult as DataState
                    // Only a value state is emitted before switching to updates. For example, a
                    // state holding 5 emits 5, and the later updates are mapped with that state in
                    // hand.
                    if (current is DataValue) {
                        val value = current.value
                        first = collector
                        second = current
                        label = 2
                        if (collector.emit(value, this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (current is UninitializedState) {
                            // An uninitialised state after a read is reported as an illegal state
                            // and ends the branch.
                            Errors.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            return outcome
                        }
                        if (current is ReadFailure) {
                            // A failed read rethrows the stored exception to the collector's
                            // caller.
                            throw current.exception
                        }
                        // A final state ends the flow without subscribing to later updates.
                        if (current is FinalState) {
                            outcome = unit
                            return outcome
                        }
                    }
                }
                // The update chain starts from the in-memory cache's state flow, then applies a
                // filter, a map step that captures the state just read, a plain wrapper, and a
                // completion step tied to the store.
                val stateFlow = store.inMemoryCache.stateFlow as StateFlowImpl
                val startBlock = DataStoreBlock(store, null, 0)
                val started = ChainedFlow(startBlock, stateFlow)
                val filterBlock = StateFilterBlock(2, null, 0)
                val filtered = OperatorFlow(started, filterBlock, 2)
                val mapBlock = StateMapBlock(current, null, 3)
                val mapped = ChainedFlow(filtered, mapBlock)
                val simple = SimpleFlow(mapped, 0)
                val completionBlock = CompletionBlock(store, null)
                val updates = OperatorFlow(simple, completionBlock, 0)
                // Both slots are cleared because nothing after the final collect reads them. label
                // 3 only rechecks the result.
                first = null
                second = null
                label = 3
                // A throwing collector makes the branch throw its stored error instead of
                // collecting.
                if (collector is ThrowingCollector) {
                    throw collector.error
                }
                val collected = updates.collect(collector, this)
                if ((if (collected !== suspended) unit else collected) === suspended) {
                    return suspended
                }
                outcome = unit
                return outcome
            }
            8 -> {
                val store = second as DataStoreImpl
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeHandle
                    // This deferred carries the outcome of the update back to this caller. The
                    // message records the transform, the deferred, the cache state seen now, and
                    // the caller's context.
                    val ack = DeferredResult(true)
                    ack.initParentJob(null)
                    val lastState = store.inMemoryCache.currentState()
                    val transform = third as TwoArgFunction
                    val callerContext = scope.context()
                    val message = UpdateMessage(transform, ack, lastState, callerContext)
                    val actor = store.writeActor
                    // trySend never suspends: a closed channel throws its cause, or a closed-send
                    // exception when there is none, and any other failed result reaches the check
                    // failure.
                    val sendResult = (actor.messageQueue as BufferedChannelImpl).trySend(message)
                    if (sendResult is ClosedResult) {
                        val cause = sendResult.cause
                        throw cause ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    if (sendResult !is FailedResult) {
                        // Start the consumer when the first message is queued.
                        if (((actor.remainingCounter as CounterHolder).value as AtomicInteger).getAndIncrement() == 0) {
                            // Only the caller that moves the counter from 0 to 1 launches the
                            // consumer, so queued messages never get a second consumer.
                            CoroutineBuilders.launch(actor.scope as CoroutineScopeHandle, null, ActorConsumeBlock(actor, null, 11), 3)
                        }
                        label = 1
                        // The awaited value is the branch's result. On resume at label 1 that same
                        // value arrives as result and is returned as it is.
                        outcome = ack.await(this)
                        if (outcome === suspended) {
                            outcome = suspended
                        }
                    } else {
                        Errors.illegalState("Check failed.")
                    }
                }
                return outcome
            }
            9 -> {
                // The scrolling flag is set to true before the block runs and back to false
                // afterwards, whether the block completes, throws on its first run, or fails when
                // resumed. A failure is rethrown only after the flag is reset.
                val scrollingState = (second as ScrollableStateImpl).isScrollingState
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as ScrollScope
                    scrollingState.setValue(true)
                    try {
                        val block = third as TwoArgFunction
                        label = 1
                        // The caller's block runs with the scroll scope as its receiver and this
                        // instance as the continuation.
                        if (block.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                scrollingState.setValue(false)
                if (failure != null) {
                    throw failure
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            10 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scrollState = first as ScrollableStateImpl
                    val mutex = scrollState.mutex
                    val scrollScope = scrollState.scrollScope
                    val priority = second as MutationPriority
                    val block = third as TwoArgFunction
                    // A variant-9 template built with first still null. Invoking it through invoke
                    // or create supplies the scroll scope as first, so the block runs wrapped in
                    // the scrolling flag.
                    val scrollBlock = Action2(scrollState, block, null, 9)
                    label = 1
                    // The mutate block gets the priority, the state's mutex and its scroll scope,
                    // so access to scrolling goes through that mutex with the given priority.
                    if (ScopeBuilders.coroutineScope(MutateBlock(priority, mutex, scrollBlock, scrollScope, null), this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            11 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as DragEventScope
                    val holder = second as SuspendBlockHolder
                    val logic = third as DragLogic
                    // The lambda captures the drag scope and the logic, and the holder decides
                    // when and how it runs.
                    val lambda = CapturingLambda(17, scope, logic)
                    label = 1
                    if (holder.invoke(lambda, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            12 -> {
                val producer = third as ProducerScopeHandle
                val flow = second as FlowSource
                val context = first as CoroutineContextRef
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    // With an empty context, upstream is collected directly into the producer
                    // (label 1). Otherwise collection moves into the given context (label 2). Both
                    // resume points finish the same way.
                    if (context == EmptyContext.INSTANCE) {
                        val collector = ForwardingCollector(producer, 0)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = ForwardBlock(flow, producer, null, 0)
                        label = 2
                        if (CoroutineBuilders.withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (state != 1 && state != 2) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            13 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val source = first as InteractionSourceRef
                    val interaction = second as Interaction
                    label = 1
                    // The handle is disposed only after the emit completes. If the emit throws,
                    // control never reaches the dispose below.
                    if ((source as InteractionSourceImpl).emit(interaction, this) === suspended) {
                        return suspended
                    }
                }
                val handle = third as DisposableHandleRef?
                if (handle != null) {
                    handle.dispose()
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            14 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                val channel: ReceiveChannelRef
                // lateinit because on the failure path it may stay unset, and it is read only when
                // there was no failure.
                lateinit var iterator: ChannelIteratorImpl
                var hasNext: Any? = null
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    iterator = second as ChannelIteratorImpl
                    channel = first as ReceiveChannelRef
                    try {
                        ResultChecks.throwOnFailure(result)
                        hasNext = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val source = third as BufferedChannelImpl
                    channel = source
                    try {
                        // The iterator and channel go into first and second, so a resume at label
                        // 1 recovers them before hasNext is read from result.
                        iterator = ChannelIteratorImpl(source)
                        first = channel
                        second = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            outcome = suspended
                            return outcome
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure == null) {
                    try {
                        // Each received signal flushes pending snapshot changes.
                        while (hasNext as Boolean) {
                            val next = iterator.next() as UnitValue
                            // The scheduled flag is cleared for each received signal before the
                            // modified set is checked.
                            ApplyScheduler.scheduled.set(false)
                            val pending: Int
                            // The global snapshot's modified set is read under the registry lock.
                            // The notifications themselves are sent after the lock is released.
                            synchronized(SnapshotRegistry.lock) {
                                val modified = SnapshotRegistry.globalSnapshot.modified
                                pending = if (modified != null && modified.isNotEmpty()) 1 else 0
                            }
                            if (pending != 0) {
                                SnapshotRegistry.sendApplyNotifications()
                            }
                            first = channel
                            second = iterator
                            label = 1
                            hasNext = iterator.hasNext(this)
                            if (hasNext === suspended) {
                                outcome = suspended
                                return outcome
                            }
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null) {
                        // When the channel ends normally, it is cancelled with no cause before the
                        // branch returns Unit.
                        channel.cancel(null)
                        return UnitValue.INSTANCE
                    }
                }
                // Any failure is rethrown, and the finally block cancels the channel first. A
                // cancellation exception is used as the cause directly. Any other error, for
                // example an IOException, is wrapped in a new cancellation exception whose cause
                // is that error.
                val error = failure as Throwable
                try {
                    throw error
                } finally {
                    if (error is CancellationException) {
                        cancellation = error
                        outcome = cancellation
                    }
                    if (outcome == null) {
                        cancellation = CancellationException("Channel was consumed, consumer had failed")
                        outcome = cancellation
                        cancellation.initCause(error)
                    }
                    channel.cancel(cancellation)
                }
            }
            15 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                var updated: Any?
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        updated = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        updated = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The update runs through the accessor's store. The transform wraps a block
                    // built from the key and the value, which may be null.
                    val store = (first as StoreAccessor).store
                    val key = second as PreferenceKey
                    val value = third as Long?
                    val block = SuspendBlock(key, value, null, 4)
                    label = 1
                    // The value returned by updateData, or delivered to the resume at label 1, is
                    // the branch's result.
                    updated = store.updateData(TransformBlock(block, null, 1), this)
                    if (updated === suspended) {
                        updated = suspended
                    }
                }
                return updated
            }
            16 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val manager = (first as AdMeasurementWrapper).manager
                    val uri = second as Uri
                    val event = third as InputEvent
                    label = 1
                    // Registration runs on the wrapper's manager with the uri and the input event.
                    // The branch ends with Unit once the call completes.
                    if (manager.registerSource(uri, event, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            17 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                val producer: ProducerCoroutineImpl
                val removal: UnregisterLambda
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultChecks.throwOnFailure(result)
                            outcome = UnitValue.INSTANCE
                            return outcome
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    removal = second as UnregisterLambda
                    producer = first as ProducerCoroutineImpl
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    producer = first as ProducerCoroutineImpl
                    val file = third as File
                    val listener = CapturingLambda(25, file, producer)
                    val lock = DirectoryObserver.LOCK
                    // A file without a parent directory fails here with a null-pointer exception.
                    // Using the canonical path makes different spellings of one directory share
                    // the same key.
                    val parentFile = file.parentFile!!
                    val path = parentFile.canonicalFile.path
                    // One shared observer per directory; it starts watching with its first listener.
                    synchronized(DirectoryObserver.LOCK) {
                        val observers = DirectoryObserver.observers
                        var observer = observers.get(path)
                        if (observer == null) {
                            observer = DirectoryObserver(path)
                            observers.put(path, observer)
                        }
                        val directoryObserver = observer as DirectoryObserver
                        directoryObserver.listeners.add(listener)
                        if (directoryObserver.listeners.size == 1) {
                            directoryObserver.startWatching()
                        }
                    }
                    // Built from the directory path and the listener, and handed to the close
                    // handler further down.
                    removal = UnregisterLambda(1, path, listener)
                    val unit = UnitValue.INSTANCE
                    first = producer
                    second = removal
                    label = 1
                    // A Unit is sent first, so a collector gets one emission as soon as watching
                    // starts. The producer and the removal are kept in first and second across
                    // this send.
                    if (producer.channel.send(this, unit) === suspended) {
                        return suspended
                    }
                }
                // awaitClose suspends until the producer's channel closes, then runs this closure.
                // Both slots are cleared first, because label 2 only checks the result.
                val onClose = ClosureLambda(removal, 23)
                first = null
                second = null
                label = 2
                if (ProduceUtils.awaitClose(producer, onClose, this) === suspended) {
                    return suspended
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            18 -> {
                val input = second as RequestInput
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                var awaited: Any?
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        awaited = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        awaited = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeHandle
                    val defaultDispatcher = DispatcherRegistry.DEFAULT
                    val immediate = MainDispatcherLoader.dispatcher.immediate
                    val handler = third as RequestHandler
                    // The handler block runs as an async child of the caller's scope on the
                    // immediate main dispatcher. Its awaited value is returned, directly or
                    // through the resume at label 1.
                    val deferred = CoroutineBuilders.async(scope, immediate, AsyncBlock(handler, input, null, 1), 2)
                    label = 1
                    awaited = deferred.await(this)
                    if (awaited === suspended) {
                        awaited = suspended
                    }
                }
                return awaited
            }
            19 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = UnitValue.INSTANCE
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeHandle
                    // The function gets the scope, the pointer offset, and this instance as its
                    // continuation.
                    val function = second as ThreeArgFunction
                    val offset = third as PointerOffset
                    label = 1
                    // The function receives this continuation. The block reports the suspended
                    // marker only when the function suspends; otherwise, and on resume at label
                    // 1, it returns Unit.
                    if (function.invoke(scope, offset, this) === suspended) {
                        return suspended
                    }
                    outcome = UnitValue.INSTANCE
                }
                return outcome
            }
            20 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = UnitValue.INSTANCE
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeHandle
                    val interactions = (second as InteractionSource as InteractionSourceImpl).interactions
                    val tracker = third as InteractionTracker
                    // The collector is built from the tracker and the caller's scope, and is
                    // applied to every interaction the source emits.
                    val collector = CollectorLambda(2, tracker, scope)
                    label = 1
                    SharedFlowImpl.collect(interactions, collector, this)
                    outcome = suspended
                }
                return outcome
            }
            21 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as NestedScrollScope
                    val holder = second as SuspendBlockHolder
                    val logic = third as ScrollingLogic
                    // The holder receives a lambda that captures the nested scroll scope and the
                    // scrolling logic.
                    val lambda = ScrollLambda(0, scope, logic)
                    label = 1
                    if (holder.invoke(lambda, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            22 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as ScrollScope
                    val logic = second as ScrollingLogic
                    // The logic's current scroll scope is stored before the block starts, so it is
                    // in place for the whole time the block runs inside the logic's nested scope.
                    logic.currentScrollScope = scope
                    val block = third as TwoArgFunction
                    val nestedScope = logic.nestedScope
                    label = 1
                    if (block.invoke(nestedScope, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            23 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as PointerScope
                    val node = scope as PointerInputNode
                    // The view configuration comes from the layout node behind this pointer input
                    // node. The wrapped adapter is passed to the gesture loop together with the
                    // tap handler and the gesture state.
                    val viewConfig = CommonUtils.requireLayoutNode(node).viewConfiguration
                    val adapter = ViewConfigAdapter(viewConfig)
                    val tapHandler = second as TapHandler
                    val gestureState = third as GestureState
                    val block = GestureLoopBlock(tapHandler, adapter, gestureState, null)
                    label = 1
                    // awaitEachGesture runs the block once for each gesture in turn. This branch
                    // returns only when that loop ends.
                    if (GestureDetection.awaitEachGesture(scope, block, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            24 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeHandle
                    val owner = second as StateOwner
                    // The flow is built from a block that reads the owner's state. The collector
                    // passes each value to the listener within the caller's scope.
                    val flow = FlowBuilders.fromBlock(StateReader(owner, 1))
                    val listener = third as StateListener
                    val collector = CollectorLambda(4, listener, scope)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            25 -> {
                val flow = third as FlowSource
                val context = second as CoroutineContextRef
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    val producer = first as ProducerScopeHandle
                    // The same forwarding as branch 12, except that the producer comes from first
                    // and the context and flow come from second and third.
                    if (context == EmptyContext.INSTANCE) {
                        val collector = ForwardingCollector(producer, 2)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = ForwardBlock(flow, producer, null, 1)
                        label = 2
                        if (CoroutineBuilders.withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (state != 1 && state != 2) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            26 -> {
                val activity = first as SquareActivity
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The bitmap is decoded from the parsed uri within the default maximum size.
                    // It may be null, and null is passed on to the main-thread block unchanged.
                    val uri = Uri.parse(second as String)
                    val bitmap = BitmapLoader.decode(activity, uri, BitmapLoader.defaultMaxSize())
                    val logger = Logger.INSTANCE
                    if (bitmap != null) {
                        val width = bitmap.width
                        java.lang.Integer(width)
                    }
                    if (bitmap != null) {
                        val height = bitmap.height
                        java.lang.Integer(height)
                    }
                    val args = arrayOfNulls<Any>(0)
                    LogTree.debug(args)
                    val defaultDispatcher = DispatcherRegistry.DEFAULT
                    val mainDispatcher = MainDispatcherLoader.dispatcher
                    val callback = third as SquareCallback
                    val block = SuspendBlock(activity, callback, bitmap, null, 6)
                    label = 1
                    // Delivery to the callback runs on the main dispatcher, with the activity, the
                    // callback and the decoded bitmap.
                    if (CoroutineBuilders.withContext(mainDispatcher, block, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
            27 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                val resultState: MutableStateImpl
                val processed: Any?
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    resultState = first as MutableStateImpl
                    ResultChecks.throwOnFailure(result)
                    processed = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val editorState = second as ImageEditorState
                    resultState = editorState.resultState
                    val processor = editorState.processor
                    val source = third as Bitmap
                    // The result state is stored in first, so a resume at label 1 can update it
                    // with the processed bitmap.
                    first = resultState
                    label = 1
                    processed = BitmapProcessor.process(source, this)
                    if (processed === suspended) {
                        return suspended
                    }
                }
                // The processed value reaches the state on both paths: from the direct return, or
                // from result after a resume.
                resultState.update(processed)
                outcome = UnitValue.INSTANCE
                return outcome
            }
            else -> {
                val source = second as LayoutInfoSource
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The consumer is built around the producer and registered with the backend
                    // for the captured context, using a direct executor.
                    val producer = first as ProducerCoroutineImpl
                    val consumer = ChannelConsumer(producer, 2)
                    (source.backend as LayoutBackend).registerCallback(third as Context, DirectExecutor(1), consumer)
                    // The unregister lambda captures the source and the consumer, so the same
                    // consumer is removed when the producer closes.
                    val unregister = UnregisterCallbackLambda(22, source, consumer)
                    label = 1
                    // awaitClose keeps this block suspended while the producer is open, then runs
                    // the unregister lambda.
                    if (ProduceUtils.awaitClose(producer, unregister, this) === suspended) {
                        return suspended
                    }
                }
                outcome = UnitValue.INSTANCE
                return outcome
            }
        }
    }
}
