/*
 * Runs many unrelated suspend lambdas as one resumable state machine: `caseIndex` picks the body
 * and `label` records where a suspended body picks up again. A caller goes through `invoke`, which
 * uses `create` to build a fresh copy tied to the caller's continuation and then runs
 * `invokeSuspend` with Unit. When a suspending call returns COROUTINE_SUSPENDED, the body hands
 * that marker back and is later re-entered through `invokeSuspend` with the resumed result.
 * `receiver` and `argument` carry each body's inputs, and `receiver` is also overwritten to keep
 * values that must outlive a suspension. The bodies cover event emission, gestures and frames,
 * image loading, cropping and decoding, cursor blinking, activity results, session start-up and
 * preference edits.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

import com.canhub.cropper.BitmapUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.beldetra.ninecut.features.filter.ui.FilterActivity
import com.beldetra.ninecut.features.grid.ui.GridPreviewActivity
import com.beldetra.ninecut.features.squarepic.ui.SquareResultActivity
import com.beldetra.ninecutforinstagram.R

import kotlin.KotlinNothingValueException

/**
 * Each instance runs exactly one body, fixed by `caseIndex`. `receiver` is mutable because several
 * bodies reassign it: they stash a value before suspending, or clear it so it is not held while
 * suspended.
 */
class SuspendTask(
    var receiver: Any?,
    val argument: Any?,
    completion: Continuation2?,
    val caseIndex: Int,
) : BaseContinuation(2, completion), BinaryFunction {

    /**
     * Resume point inside the selected body. It is 0 on first entry, and each body sets it before
     * a suspending call so that the next `invokeSuspend` lands in the matching branch. Unexpected
     * values go to `ErrorReporter.fail`.
     */
    var label: Int = 0

    /**
     * Leaves `receiver` null. `create` uses this form for bodies whose receiver comes from the
     * invocation value, and for case 8, which fills `receiver` itself before suspending.
     */
    constructor(argument: Any?, completion: Continuation2?, caseIndex: Int) :
        this(null, argument, completion, caseIndex)

    /**
     * Builds the instance that actually runs, bound to `completion`, so the prototype holding the
     * captured inputs is not itself advanced. How `receiver` is filled depends on the case group.
     * For example, `caseIndex` 3 gets `value` as its receiver, while `caseIndex` 7 keeps the
     * prototype's receiver. Any index not listed becomes 29, which selects the preference-edit
     * body.
     */
    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        return when (caseIndex) {
            // These bodies take their receiver from captured state, so the prototype's `receiver`
            // is copied unchanged.
            0, 1, 4, 7, 11, 12, 16,
            18, 19, 21, 23, 25, 26, 27, 28 -> SuspendTask(receiver, argument, completion, caseIndex)
            // Case 8 reads only `argument` on first entry; its receiver slot is later used to hold
            // the painter across suspension.
            8 -> SuspendTask(argument, completion, 8)
            // These bodies treat the invocation's first parameter as their receiver (a scope,
            // collector, producer or job). The `also` block stores it on the new instance.
            2, 3, 5, 6, 9, 10, 13,
            14, 15, 17, 20, 22, 24 -> SuspendTask(argument, completion, caseIndex).also {
                it.receiver = value
            }
            else -> SuspendTask(receiver, argument, completion, 29)
        }
    }

    /**
     * Entry point for a two-parameter call. `p2` must be a Continuation2, or the cast throws
     * before any body runs. The first step always starts with Unit as its resumed value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as Continuation2) as SuspendTask
        return when (caseIndex) {
            // Bodies 5 and 19 never finish with Unit: each either suspends or throws. The caller
            // therefore gets COROUTINE_SUSPENDED back, whatever the first step returned.
            5, 19 -> {
                task.invokeSuspend(UnitValue.INSTANCE)
                SuspendMarker.COROUTINE_SUSPENDED
            }
            else -> task.invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /**
     * Dispatches on `caseIndex`, then on `label`. Most bodies follow one shape. Label 0 checks the
     * incoming result, sets the next label, and makes one suspending call. If that call returns
     * the marker, the body returns it. Otherwise it falls through to its completion code, as the
     * resumed label branch also does after its own check.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Read once so every branch compares and returns the same singleton instances.
        val unit: Any = UnitValue.INSTANCE
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        // Branches share no state apart from `receiver`, `argument` and `label`, so each case can
        // be read on its own.
        when (caseIndex) {
            // Emits `argument` as a StartEvent into the EventChannel held in `receiver`, then
            // completes with Unit.
            0 -> {
                when (label) {
                    0 -> {
                        // Runs before any work, so a failed resume value is handled before the
                        // body acts.
                        ResultChecks.check(result)
                        // Set before the call: if `emit` suspends, the resume must arrive in
                        // branch 1, not start the emit again.
                        label = 1
                        if ((receiver as EventChannel).emit(argument as StartEvent, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        // Reached only for a label this body never sets, such as 2 here; the body
                        // returns null instead of doing work.
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Same flow as case 0, but with a StopEvent.
            1 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        label = 1
                        if ((receiver as EventChannel).emit(argument as StopEvent, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Passes the pointer scope from the invocation to the GestureHandler held in
            // `argument` and waits for it to finish.
            2 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as PointerScope
                        val handler = argument as GestureHandler
                        label = 1
                        if (handler.handleInput(scope, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Wraps the GestureNode in a GestureBlock and hands it to `ComposeUtil.eachGesture`
            // for this pointer scope.
            3 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as PointerScope
                        val block = GestureBlock(argument as GestureNode, null, 0)
                        label = 1
                        if (ComposeUtil.eachGesture(scope, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Waits for one frame, then collects the node's source stream into an EventCollector.
            // Resuming at label 2 throws KotlinNothingValueException, so the collection is treated
            // as never ending normally.
            4 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        label = 1
                        val callback = FrameCallbackWrapper(1, FrameCallbacks.idle)
                        // The frame callback's return value is dropped; only whether the frame
                        // wait suspended matters.
                        if (ComposeUtil.frameClock(context).withFrame(callback, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    // Label 2 is set only just before `collect`, so this resume means the
                    // collection returned.
                    2 -> {
                        ResultChecks.check(result)
                        throw KotlinNothingValueException()
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A node with no source stream ends the body right after the frame wait.
                val stream = (receiver as FlowNode).source() ?: return unit
                val collector = EventCollector(argument as EventTarget, 0)
                label = 2
                // Its return value is ignored, and the body returns the marker unconditionally on
                // the next line.
                SharedEvents.collect(stream as SharedEvents, collector, this)
                return suspended
            }
            // Opens an input session that stays active until cancelled. A cancellable task wraps
            // the intercepted continuation, the session state's lock is acquired, and an
            // ActiveSession built from that state and lock is stored. A cancel callback bound to
            // the scope and session is then registered. The body never returns normally.
            5 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as InputScope
                        val session = argument as InputSession
                        // Keeps the scope in `receiver`, the only field that survives the
                        // suspension below.
                        receiver = scope
                        label = 1
                        val task = CancellableTask(1, ContinuationUtil.intercepted(this))
                        task.init()
                        val state = session.state
                        val lock = state.lock
                        // Acquired before the ActiveSession is published, so `state.active` is set
                        // only while this lock is held.
                        lock.acquire()
                        val active = ActiveSession(state, lock)
                        state.active.set(active)
                        // Registered after the session is published, so the callback sees the same
                        // scope and session captured here.
                        task.onCancel(BoundCallback(3, scope, session))
                        if (task.result() === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Any normal resume ends here: the body treats completion of the cancellable task
                // as impossible.
                throw KotlinNothingValueException()
            }
            // Keeps a popup aligned with its anchor view. Each frame, the anchor's screen position
            // is compared with the last one cached in `popup.location`.
            6 -> {
                val scope: TaskScope
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        scope = receiver as TaskScope
                    }
                    1 -> {
                        // On resume the scope comes back from `receiver`, and the position check
                        // below runs for the frame that just ended.
                        scope = receiver as TaskScope
                        ResultChecks.check(result)
                        val popup = argument as PopupLayout
                        val location = popup.location
                        val oldX = location[0]
                        val oldY = location[1]
                        // `getLocationOnScreen` fills the same two-element array in place, so
                        // after this call `location` holds the new position and oldX and oldY hold
                        // the previous one. For example, [100,200] changing to [100,260] triggers
                        // an update.
                        popup.anchorView.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.updatePosition()
                        }
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Re-positions the popup on every frame while its anchor moves on screen
                while (true) {
                    // The loop ends with Unit once the scope is no longer active, for example
                    // after cancellation.
                    if (!Scopes.isActive(scope)) {
                        return unit
                    }
                    // Stored again on every pass, because local variables do not survive the frame
                    // suspension.
                    receiver = scope
                    label = 1
                    // If the coroutine context contains this key, `Failures.unsupported` is called
                    // and the loop is left. The body then returns null.
                    if (context.find(SharedConstants.contextKey) != null) {
                        Failures.unsupported()
                        break
                    }
                    if (ComposeUtil.frameClock(context).withFrame(FrameCallbacks.tick, this) === suspended) {
                        return suspended
                    }
                    val popup = argument as PopupLayout
                    val location = popup.location
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    // An unchanged position skips `updatePosition`, so the popup is re-laid only
                    // when the anchor has actually moved.
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    popup.updatePosition()
                }
                return null
            }
            // Forwards the FetchRequest to the node's loader and returns whatever `fetch` returns,
            // including the suspended marker. After a resume, the resumed value becomes the
            // result.
            7 -> {
                return when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val fetcher = (receiver as ImageNode).loader
                        label = 1
                        fetcher.fetch(argument as FetchRequest, this)
                    }
                    1 -> {
                        ResultChecks.check(result)
                        result
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Builds the final image request for an AsyncPainter, runs it, and turns the
            // ImageResult into a SuccessState or ErrorState that carries a painter.
            8 -> {
                var painter = argument as AsyncPainter
                val outcome: Any?
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        // Both lazies are read only on first entry; after a resume, only the
                        // painter saved in `receiver` is needed.
                        val loader = painter.loaderLazy.value as ImageLoaderApi
                        val request = painter.requestLazy.value as ImageRequestData
                        // Works on a builder copy so the painter's own request is left unchanged.
                        val builder = ImageRequestData.newBuilder(request)
                        // The resolved lifecycle, size resolver and scale are cleared so the
                        // builder works them out again for the new target.
                        builder.target = PainterTarget(painter, 4)
                        builder.resolvedLifecycle = null
                        builder.resolvedSizeResolver = null
                        builder.resolvedScale = 0
                        val defined = request.defined
                        // Only when the request itself sets no size resolver does the painter's
                        // layout constraints decide the size. The resolved fields are cleared
                        // again after that change.
                        if (defined.sizeResolver == null) {
                            builder.sizeResolver = ConstraintSizeResolver(painter)
                            builder.resolvedLifecycle = null
                            builder.resolvedSizeResolver = null
                            builder.resolvedScale = 0
                        }
                        // A scale of 0 means the request left it unset. It is then chosen from the
                        // content scale: fit or inside gives 2, anything else gives 1.
                        if (defined.scale == 0) {
                            val scale = painter.contentScale
                            builder.scale =
                                if (scale == SharedConstants.fitScale || scale == SharedConstants.insideScale) 2 else 1
                        }
                        // Any precision other than 1 is replaced with 2; a request whose defined
                        // precision is 1 keeps it.
                        if (defined.precision != 1) {
                            builder.precision = 2
                        }
                        val built = builder.build()
                        // The painter is kept in `receiver` because the local `painter` is lost if
                        // `runScoped` suspends. Branch 1 reads it back.
                        receiver = painter
                        label = 1
                        outcome = Scopes.runScoped(TaskBlock(built, loader as ImageLoaderImpl, null, 18), this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        painter = receiver as AsyncPainter
                        ResultChecks.check(result)
                        outcome = result
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A result that is neither success nor error reaches `noMatch`, and the body
                // returns null.
                val imageResult = outcome as ImageResult?
                if (imageResult is SuccessResult) {
                    return SuccessState(painter.toPainter(imageResult.drawable), imageResult)
                }
                if (imageResult is ErrorResult) {
                    val drawable: Drawable? = imageResult.drawable
                    // An error with no drawable yields an ErrorState whose painter is null.
                    val errorPainter = if (drawable != null) painter.toPainter(drawable) else null
                    return ErrorState(errorPainter, imageResult)
                }
                ErrorReporter.noMatch()
                return null
            }
            // Crops either from a URI or from an in-memory bitmap, resizes the result, and hands
            // it to a launched task. Any Exception along the way is delivered as a CropResult
            // carrying that error.
            9 -> {
                val worker = argument as CropWorker
                val error: Exception = when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as TaskScope
                        try {
                            // If the scope is already inactive, nothing is cropped and the body
                            // returns Unit.
                            if (Scopes.isActive(scope)) {
                                val uri = worker.uri
                                // A URI takes priority; `worker.bitmap` is used only when `uri` is
                                // null.
                                val sampled = if (uri != null) {
                                    BitmapUtils.cropBitmap(
                                        worker.context, uri, worker.cropPoints, worker.degreesRotated,
                                        worker.orgWidth, worker.orgHeight, worker.fixAspectRatio,
                                        worker.aspectRatioX, worker.aspectRatioY, worker.reqWidth,
                                        worker.reqHeight, worker.flipHorizontally, worker.flipVertically
                                    )
                                } else {
                                    val source = worker.bitmap
                                    // With neither a URI nor a bitmap, an empty CropResult is
                                    // delivered instead of cropping. Branch 1 handles the resume
                                    // after that delivery.
                                    if (source == null) {
                                        label = 1
                                        if (CropWorker.deliverResult(worker, CropResult(null, null, null, 1), this) === suspended) {
                                            return suspended
                                        }
                                        return unit
                                    }
                                    BitmapUtils.cropBitmapObjectHandleOOM(
                                        source, worker.cropPoints, worker.degreesRotated, worker.fixAspectRatio,
                                        worker.aspectRatioX, worker.aspectRatioY, worker.flipHorizontally,
                                        worker.flipVertically
                                    )
                                }
                                // Scales the cropped bitmap to the requested width and height
                                // using the worker's options.
                                val resized = BitmapUtils.resizeBitmap(
                                    sampled.bitmap as Bitmap?, worker.reqWidth, worker.reqHeight, worker.options
                                )
                                // Launched on the IO dispatcher without waiting, so this body
                                // returns Unit right after starting it.
                                CoroutineLauncher.launch(
                                    scope, IoDispatcher.INSTANCE, TaskBlock(worker, resized, sampled, null, 1), 2
                                )
                            }
                            return unit
                        } catch (e: Exception) {
                            // The caught Exception becomes the value of `when`, and flow continues
                            // to the failure delivery below.
                            e
                        }
                    }
                    // A failed resume after the empty-result delivery is also turned into a
                    // failure delivery.
                    1 -> try {
                        ResultChecks.check(result)
                        return unit
                    } catch (e: Exception) {
                        e
                    }
                    // Resume after the failure delivery; the body then finishes without delivering
                    // again.
                    2 -> {
                        ResultChecks.check(result)
                        return unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val failed = CropResult(null, null, error, 1)
                // Label 2 marks that the error has been delivered, so a resume cannot deliver a
                // second time.
                label = 2
                if (CropWorker.deliverResult(worker, failed, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Decodes a downsampled bitmap from the worker's URI, reads its EXIF orientation, and
            // sends a DecodeResult through the main dispatcher. Any Exception is sent instead as a
            // failed DecodeResult.
            10 -> {
                val worker = argument as DecodeWorker
                val context: Context = worker.context
                val uri = worker.uri
                val error: Exception = when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as TaskScope
                        try {
                            // Checked before and after the decode, so a scope cancelled during the
                            // slow decode delivers nothing.
                            if (!Scopes.isActive(scope)) {
                                return unit
                            }
                            val sampled = BitmapUtils.decodeSampledBitmap(context, uri, worker.reqWidth, worker.reqHeight)
                            if (!Scopes.isActive(scope)) {
                                return unit
                            }
                            val bitmap = sampled.bitmap as Bitmap?
                            // An unreadable EXIF block leaves the image unrotated
                            val exif: ExifData? = try {
                                // `use` closes the stream even if ExifData throws. A null stream
                                // also yields no EXIF data.
                                context.contentResolver.openInputStream(uri)?.use { ExifData(it) }
                            } catch (e: Throwable) {
                                null
                            }
                            // EXIF orientation codes map to a rotation plus flips. For example, 6
                            // gives 90 degrees with no flip; 5 gives 90 degrees with a horizontal
                            // flip; 4 gives 0 degrees with a vertical flip; 3 gives 180 degrees.
                            val rotated = if (exif != null) {
                                val orientation = exif.orientation()
                                val degrees = when (orientation) {
                                    3 -> 180
                                    5, 6, 7 -> 90
                                    8 -> 270
                                    else -> 0
                                }
                                val flipHorizontally = orientation == 2 || orientation == 5
                                val flipVertically = orientation == 4 || orientation == 7
                                RotatedBitmap(degrees, bitmap, flipHorizontally, flipVertically)
                            } else {
                                RotatedBitmap(0, bitmap, false, false)
                            }
                            // Carries the sample size so the caller can relate the decoded size to
                            // the source size. The error field is null on success.
                            val decoded = DecodeResult(
                                uri, rotated.bitmap as Bitmap?, sampled.sampleSize, rotated.degrees,
                                rotated.flipHorizontally, rotated.flipVertically, null
                            )
                            label = 1
                            // The DecodeResult is handed over on the main dispatcher; this body
                            // waits for that handover to finish.
                            val delivered = CoroutineLauncher.runWithContext(
                                MainDispatcherHolder.dispatcher, ResultDelivery(worker, decoded, null, 1), this
                            )
                            if (delivered === suspended) {
                                return suspended
                            }
                            return unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    1 -> try {
                        ResultChecks.check(result)
                        return unit
                    } catch (e: Exception) {
                        e
                    }
                    2 -> {
                        ResultChecks.check(result)
                        return unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The failure result keeps the URI but has no bitmap, a sample size of 0 and no
                // rotation, so the caller can tell which image failed.
                val failed = DecodeResult(uri, null, 0, 0, false, false, error)
                label = 2
                val delivered = CoroutineLauncher.runWithContext(
                    MainDispatcherHolder.dispatcher, ResultDelivery(worker, failed, null, 1), this
                )
                if (delivered !== suspended) {
                    return unit
                }
                return suspended
            }
            // Asks the nearest scroll parent to bring a rectangle of this node into view. Nothing
            // happens when the node is detached.
            11 -> {
                val node = receiver as ScrollIntoViewNode
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        if (node.isAttached) {
                            var parent: ScrollParent? = null
                            // A parent is looked up only when the inner node is attached as well;
                            // otherwise `parent` stays null and the body ends.
                            if (node.node.isAttached) {
                                parent = NodeTraversal.findAncestor(node, ScrollIntoViewNode.KEY) as ScrollParent?
                                if (parent == null) {
                                    // With no matching ancestor, a default parent built from this
                                    // node is used.
                                    parent = DefaultScrollParent(node)
                                }
                            }
                            if (parent != null) {
                                val coordinates = NodeCoordinates.of(node)
                                val rect = argument as RectProvider
                                label = 1
                                if (parent.scrollIntoView(coordinates, rect, this) === suspended) {
                                    return suspended
                                }
                            }
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Collects the EventChannel's flow into an EventWatcher. The return value of `collect`
            // is ignored, and the marker is returned unconditionally.
            12 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val events = (receiver as EventChannel).flow
                        val collector = EventCollector(argument as EventWatcher, 1)
                        label = 1
                        SharedEvents.collect(events, collector, this)
                        return suspended
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Lets the FlowOperator collect into the producer from the invocation.
            13 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val producer = receiver as ChannelProducer
                        val operator = argument as FlowOperator
                        // Cleared before suspending so the continuation no longer references the
                        // producer while it waits.
                        receiver = null
                        label = 1
                        if (operator.collectTo(producer, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Emits everything from the channel source into the collector passed at invocation,
            // clearing `receiver` first for the same reason as case 13.
            14 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val collector = receiver as ValueCollector
                        val source = argument as ChannelSource
                        receiver = null
                        label = 1
                        if (source.emitAll(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Sends Unit through the sender and reports the outcome as a SendOutcome instead of
            // throwing. For example, a throw from `send` gives SendOutcome(ClosedValue(e)), while
            // success gives SendOutcome(Unit).
            15 -> {
                val outcome: Any = when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val sender = argument as ChannelSender
                        try {
                            receiver = null
                            label = 1
                            // Unlike most bodies, the continuation is passed as the first
                            // parameter and the value second.
                            if (sender.send(this, unit) === suspended) {
                                return suspended
                            }
                            unit
                        } catch (e: Throwable) {
                            // Any Throwable, including one from a failed resume, is captured as a
                            // FailureResult so the body can still complete.
                            FailureResult(e)
                        }
                    }
                    1 -> try {
                        ResultChecks.check(result)
                        unit
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var value: Any? = unit
                if (outcome is FailureResult) {
                    value = ClosedValue(ResultErrors.exceptionOf(outcome))
                }
                return SendOutcome(value)
            }
            // Animates the dismiss offset back to zero, then clears the visible flag and runs the
            // callback.
            16 -> {
                val controller = receiver as DismissController
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val animator = controller.animator
                        label = 1
                        // Moves by the negative of the current offset, so an offset of 120f
                        // becomes animateBy(-120f) and ends at 0.
                        if (animator.animateBy(0.0f - animator.offset, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (controller.stateHolder.state as MutableValue).value = false
                (argument as Runnable).run()
                // Only reached after the animation completes without suspending or after a normal
                // resume; a cancelled animation skips the state reset and the callback.
                return unit
            }
            // Adapts the PointerHandler into a callback and runs it once per gesture through
            // `eachGesture`.
            17 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as PointerScope
                        val adapter = CallbackAdapter(argument as PointerHandler, 17)
                        label = 1
                        if (ComposeUtil.eachGesture(scope, GestureBlock(adapter, null, 1), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Runs tap detection in its own scope, with only the tap callback supplied and the
            // default no-press handling.
            18 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as PointerScope
                        val callback = TapCallback(argument as TapHandler, 1)
                        label = 1
                        val noPress = TapDefaults.noPress
                        val block = TapGestureBlock(scope, noPress, null, null, callback, null, 4)
                        if (Scopes.runScoped(block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Blinks a text cursor at 500 ms intervals after cancelling and joining any previous
            // blink job. Every exit by exception leaves alpha at 0.
            19 -> {
                val blinker = argument as CursorBlinker
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        // The previous job arrives as the invocation value and may be null the
                        // first time, in which case blinking starts at once.
                        val job = receiver as JobHandle?
                        if (job != null) {
                            label = 1
                            job.cancel(null)
                            // Joining waits until the old job has fully stopped, so two loops
                            // never change the same alpha together.
                            if (job.join(this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> ResultChecks.check(result)
                    // Resume after the visible half: the cursor is hidden, then the body waits
                    // through the hidden half.
                    2 -> try {
                        ResultChecks.check(result)
                        blinker.alpha.setTo(0.0f)
                        label = 3
                        if (Delays.delay(500L, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        blinker.alpha.setTo(0.0f)
                        throw e
                    }
                    // Resume after the hidden half; execution falls into the loop, which shows the
                    // cursor again.
                    3 -> try {
                        ResultChecks.check(result)
                    } catch (e: Throwable) {
                        blinker.alpha.setTo(0.0f)
                        throw e
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Blinks until cancelled; on any failure the cursor is left hidden
                try {
                    // Timeline: visible at 0 ms, hidden at 500 ms, visible at 1000 ms, and so on.
                    // Each `delay` that suspends returns the marker, and the matching label branch
                    // continues the cycle.
                    do {
                        blinker.alpha.setTo(1.0f)
                        label = 2
                        if (Delays.delay(500L, this) === suspended) {
                            return suspended
                        }
                        blinker.alpha.setTo(0.0f)
                        label = 3
                    } while (Delays.delay(500L, this) !== suspended)
                    // Reached only when the hidden-phase delay suspends, which is what ends the
                    // `do-while`.
                    return suspended
                } catch (e: Throwable) {
                    blinker.alpha.setTo(0.0f)
                    throw e
                }
            }
            // Runs every initializer in the list against the scope from the invocation.
            20 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as InitScope
                        val list = argument as List<*>
                        label = 1
                        if (Initializers.runAll(list, scope, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Calls the stored two-parameter function with the holder's current value and returns
            // its result directly, marker included.
            21 -> {
                return when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val block = receiver as BinaryFunction
                        val value = (argument as ValueHolder).value
                        label = 1
                        block.invoke(value, this)
                    }
                    1 -> {
                        ResultChecks.check(result)
                        result
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Collects the subscription into the collector scope from the invocation.
            22 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as CollectorScope
                        val subscription = argument as FlowSubscription
                        label = 1
                        if (FlowSubscription.collectInto(subscription, scope, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Runs the drag block under the controller's mutex at user-input priority, inside the
            // controller's drag scope.
            23 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val controller = receiver as DragController
                        val mutex = controller.mutex
                        val dragScope = controller.dragScope
                        val block = argument as TaskBlock
                        label = 1
                        val priority = MutationPriority.UserInput
                        if (Scopes.runScoped(MutateBlock(priority, mutex, block, dragScope, null), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Sets up drag detection for the node. The start, cancel and update callbacks share
            // one DragTracker, so they all see the same tracked drag.
            24 -> {
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        val scope = receiver as PointerScope
                        val tracker = DragTracker(1)
                        val node = argument as DragNode
                        val onStart = StartCallback(2, node, tracker)
                        val onCancel = BoundCallback(16, tracker, node)
                        val onStop = StopCallback(node, 0)
                        val onEnd = StopCallback(node, 1)
                        val onUpdate = UpdateCallback(10, tracker, node)
                        // All five callbacks go into one detection block, which runs in its own
                        // scope until detection ends.
                        val detect = DragDetectBlock(node, scope, onStart, onCancel, onStop, onEnd, onUpdate, null)
                        label = 1
                        if (Scopes.runScoped(detect, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.check(result)
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Loads a bitmap for the filter screen on the IO dispatcher, then updates that screen
            // with the result.
            25 -> {
                val host = receiver as FilterActivity
                val loaded: Any?
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        label = 1
                        loaded = CoroutineLauncher.runWithContext(
                            IoDispatcher.INSTANCE, LoadBlock(host, argument as Uri?, null, 4), this
                        )
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.check(result)
                        loaded = result
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // `busy` is cleared and the progress indicator hidden whatever the outcome, before
                // the screen is checked.
                val bitmap = loaded as Bitmap?
                host.busy = false
                host.hideProgress()
                // The finishing check comes first, so a bitmap that arrives after the screen is
                // gone is recycled rather than shown.
                if (host.isFinishing || host.isDestroyed) {
                    // Activity was finished/destroyed while loading
                    if (bitmap?.isRecycled == false) bitmap.recycle()
                } else {
                    // A failed load shows an error toast and closes the screen.
                    if (bitmap == null) {
                        Toast.makeText(
                            host.applicationContext,
                            host.getString(R.string.failed_to_load_photo, ""),
                            Toast.LENGTH_LONG
                        ).show()
                        host.finish()
                    } else {
                        val prev = host.lastBitmap
                        // The old bitmap is recycled before the new one replaces it; one already
                        // recycled is skipped.
                        if (prev != null && !prev.isRecycled) prev.recycle()
                        host.lastBitmap = bitmap
                        host.showBitmap(bitmap)
                    }
                }
                return unit
            }
            // Saves the filtered bitmap on the IO dispatcher and, on success, opens the result
            // screen with the saved path.
            26 -> {
                val host = receiver as FilterActivity
                val saved: Any?
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        // The MIME type comes from saved state and falls back to image/png when
                        // unset.
                        val saver = host.imageSaver
                        val bitmap = argument as Bitmap?
                        val mimeType = host.savedState().handle.read("filter_mime_type") as String?
                        val type = mimeType ?: "image/png"
                        label = 1
                        saved = CoroutineLauncher.runWithContext(
                            IoDispatcher.INSTANCE, SaveBlock(saver, host, bitmap, type, null, 5), this
                        )
                        if (saved === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.check(result)
                        saved = result
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val path = saved as String?
                host.hideProgress()
                // A null path means the save produced nothing: an analytics event is logged and an
                // error toast shown, and the screen stays open.
                if (path == null) {
                    val context: Context = host
                    Analytics2.logEvent(
                        "filter", "image", "missing_uri",
                        context, null, null, 112
                    )
                    Toast.makeText(
                        context.applicationContext,
                        context.getString(R.string.failed_to_load_photo, ""),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The open-intent flag is copied from saved state and defaults to false when
                    // absent.
                    val intent = Intent(host, SquareResultActivity::class.java)
                        .putExtra("path", path)
                        .putExtra("type", "Filter")
                        .putExtra(
                            "isOpenIntentFilter",
                            host.savedState().handle.read("filter_is_open_intent") as Boolean? ?: false
                        )
                    LogUtil.launch(host, intent)
                    // Called after the result screen is launched, so the filter screen closes only
                    // on a successful save.
                    host.finish()
                }
                return unit
            }
            // Starts session tracking. It stops early unless at least one subscriber has data
            // collection enabled, refreshes settings, and then registers a background listener if
            // sessions are enabled.
            27 -> {
                val starter = receiver as SessionsStarter
                val settings = starter.settings
                // Label 2 means settings were just refreshed, so the subscriber lookup is skipped.
                if (label == 2) {
                    ResultChecks.check(result)
                } else {
                    val subscribers: Any?
                    when (label) {
                        0 -> {
                            ResultChecks.check(result)
                            label = 1
                            subscribers = SubscriberRegistry.INSTANCE.getSubscribers(this)
                            if (subscribers === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            ResultChecks.check(result)
                            subscribers = result
                        }
                        else -> {
                            ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    val values = (subscribers as Map<*, *>).values
                    // Also true for an empty map, so having no subscribers counts the same as none
                    // enabled.
                    if (values.none { (it as CrashlyticsAppQualitySessionsSubscriber).isDataCollectionEnabled }) {
                        Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                        return unit
                    }
                    label = 2
                    if (settings.updateSettings(this) === suspended) {
                        return suspended
                    }
                }
                // A local override wins, then the remote setting, then true. For example, a null
                // local value and a remote false leave sessions disabled.
                val enabled = settings.localOverrides.sessionEnabled()
                    ?: settings.remoteSettings.sessionEnabled()
                    ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val app = starter.app
                    val listener = BackgroundListener(26)
                    app.ensureAlive()
                    // `ensureAlive` runs before the listener is added to the app.
                    app.backgroundListeners.add(listener)
                }
                return unit
            }
            // The grid preview load has its own helper.
            28 -> return loadAndShowBitmap(result)
            else -> {
                // Applies a preference edit through the data store and returns the edited
                // preferences. The `editing` flag is set for the whole update so an edit started
                // inside another edit is rejected.
                val store = receiver as PrefsStore
                val editing = store.editing
                var edited: Any? = null
                when (label) {
                    0 -> {
                        ResultChecks.check(result)
                        // Nested edits on the same thread would deadlock
                        if (editing.get() == true) {
                            ErrorReporter.fail("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                            return null
                        }
                        // Set before calling `updateData`, and cleared on every exit: on a throw
                        // here, on a failed resume, on a bad cast and after success.
                        editing.set(true)
                        try {
                            val dataStore = store.dataStore
                            val block = LoadBlock(argument as PrefsEditor?, null, 10)
                            label = 1
                            // Wraps the editor in an EditBlock and hands it to `updateData`; the
                            // resumed value is the edited preferences.
                            edited = dataStore.updateData(EditBlock(block, null, 1), this)
                            if (edited === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            editing.set(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            ResultChecks.check(result)
                            edited = result
                        } catch (e: Throwable) {
                            editing.set(false)
                            throw e
                        }
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val prefs = try {
                    edited as MutablePrefs?
                } catch (e: Throwable) {
                    editing.set(false)
                    throw e
                }
                // Cleared only after the cast succeeds; the catch above covers a failing cast.
                editing.set(false)
                return prefs
            }
        }
    }

    /**
     * Loads a bitmap for the grid preview on the IO dispatcher with the same label steps as the
     * other bodies, then passes it to `finishLoad`. Unlike the filter screen, it does not check
     * whether the activity is finishing.
     */
    private fun loadAndShowBitmap(result: Any?): Any? {
        val activity = receiver as GridPreviewActivity
        return when (label) {
            0 -> {
                ResultChecks.check(result)
                label = 1
                val r = CoroutineLauncher.runWithContext(
                    IoDispatcher.INSTANCE, LoadBlock(activity, argument as Uri?, null, 6), this
                )
                if (r === SuspendMarker.COROUTINE_SUSPENDED) return r
                // When the load completes without suspending, the result is shown right away
                // rather than waiting for a resume.
                finishLoad(activity, r as Bitmap?)
            }
            1 -> {
                ResultChecks.check(result)
                finishLoad(activity, result as Bitmap?)
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }

    /**
     * Shows a loaded bitmap or reports failure. A null bitmap sets the activity's state to 0 and
     * leaves the current image in place. Otherwise the previous bitmap is recycled, if not already
     * recycled, before the new one is stored and set on the image view. Returns Unit in both
     * cases.
     */
    private fun finishLoad(activity: GridPreviewActivity, result: Bitmap?): Any? {
        if (result == null) {
            activity.updateState(0)
            return UnitValue.INSTANCE
        }
        with(activity) {
            val previous = lastBitmap
            if (previous?.isRecycled == false) previous.recycle()
            lastBitmap = result
            (binder.imageView as AppCompatImageView).setImageBitmap(result)
        }
        return UnitValue.INSTANCE
    }
}
