/*
 * One suspend-lambda class serves eleven blocks. `_id` selects the block in `create`, `invoke` and
 * `invokeSuspend`, and `value` holds that block's captured object. `create` re-casts that object
 * to the block's type and builds a fresh copy, which `invoke` then runs at once. Each run method
 * is its own small state machine on `label`: 0 starts the work, the labels it sets record which
 * suspending call it is waiting on, and an unexpected label is reported as an illegal state. Block
 * 5 never suspends and uses `label` as a target index instead.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.beldetra.ninecut.features.panorama.ui.PanoramaVideoPreviewActivity
import com.beldetra.ninecut.features.panorama.ui.widget.PanoramaScrollPreviewView
import com.beldetra.ninecutforinstagram.R
import java.util.concurrent.ExecutorService

/**
 * Shared suspend lambda; [_id] selects which block runs and [value] holds its captured object.
 */
class PanoramaSuspendLambda : SuspendLambda, Function2 {
    /**
     * Ids 0 to 9 select named blocks; any other id runs the scoped-task block, and `create`
     * rebuilds it with id 10.
     */
    val _id: Int
    val value: Any?
    var label: Int = 0

    constructor(value: Any?, completion: Continuation2?, id: Int) : super(2, completion) {
        this._id = id
        this.value = value
    }

    // For block 5 the label field carries the target index.
    constructor(holder: ManagerHolder, label: Int, completion: Continuation2?) : super(2, completion) {
        // This constructor always builds a block-5 lambda.
        this._id = 5
        this.value = holder
        this.label = label
    }

    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        return when (this._id) {
            0 -> PanoramaSuspendLambda(this.value as CollectionOwner, completion, 0)
            1 -> PanoramaSuspendLambda(this.value as StateCollectingOwner, completion, 1)
            2 -> PanoramaSuspendLambda(this.value as PendingTask, completion, 2)
            3 -> PanoramaSuspendLambda(this.value as AwaitableJob, completion, 3)
            4 -> PanoramaSuspendLambda(this.value as SettingsSource, completion, 4)
            // The label is copied so that the target index carries over into the new instance.
            5 -> PanoramaSuspendLambda(this.value as ManagerHolder, label, completion)
            6 -> PanoramaSuspendLambda(this.value as FrameLoopOwner, completion, 6)
            7 -> PanoramaSuspendLambda(this.value as ImportHolder, completion, 7)
            8 -> PanoramaSuspendLambda(this.value as PanoramaVideoPreviewActivity, completion, 8)
            9 -> PanoramaSuspendLambda(this.value as PointerInputNode, completion, 9)
            else -> PanoramaSuspendLambda(this.value as ScopedTaskOwner, completion, 10)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (this._id) {
            5 -> {
                (create(value as ScrollScope, completion as Continuation2) as PanoramaSuspendLambda).invokeSuspend(unit)
                // Block 5's own result is discarded, and Unit is returned.
                unit
            }
            6 -> {
                (create(value as CoroutineScopeHolder2, completion as Continuation2) as PanoramaSuspendLambda).invokeSuspend(unit)
                // Block 6 returns the suspended marker to the caller whatever `invokeSuspend`
                // returned.
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> (create(value as CoroutineScopeHolder2, completion as Continuation2) as PanoramaSuspendLambda).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        return when (this._id) {
            0 -> runFlowCollection(this.value as CollectionOwner, value)
            1 -> runParallelCollection(this.value as StateCollectingOwner, value)
            2 -> runPendingTask(this.value as PendingTask, value)
            3 -> runAwaitJob(this.value as AwaitableJob, value)
            4 -> runSettings(this.value as SettingsSource, value)
            5 -> runManagerRelease(this.value as ManagerHolder, value)
            6 -> runFrameLoop(this.value as FrameLoopOwner, value)
            7 -> runImport(this.value as ImportHolder, value)
            8 -> runLoadPreview(this.value as PanoramaVideoPreviewActivity, value)
            9 -> runPointerInput(this.value as PointerInputNode, value)
            else -> runScopedTask(this.value as ScopedTaskOwner, value)
        }
    }

    private fun runFlowCollection(holder: CollectionOwner, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label

        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(value)
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            ResultChecks.throwOnFailure(value)
            // The flow of snapshot state reads is wrapped with the owner transform in a
            // LatestTransformFlow, using an empty context and SUSPEND overflow, and is collected
            // into an OwnerFlowCollector bound to the same holder.
            val states = FlowUtils.snapshotFlow(StateReadLambda(holder, 5))
            val transform = OwnerSuspendLambda(holder, null, 8)
            val concurrency = FlowMerge.defaultConcurrency
            val latestTransform = MapLatestTransform(transform, null)
            val overflow = OverflowStrategy.SUSPEND
            val context = EmptyContext.INSTANCE
            val latestFlow = LatestTransformFlow(latestTransform, states, context, -2, overflow)
            val collector = OwnerFlowCollector(holder, 0)
            // The label is set before `collect`, so that a resumption after collection takes the
            // label-1 path and returns Unit.
            this.label = 1
            if (latestFlow.collect(collector, this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        return UnitValue.INSTANCE
    }

    private fun runParallelCollection(holder: StateCollectingOwner, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label

        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(value)
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            ResultChecks.throwOnFailure(value)
            // The three refs are created fresh for each run and shared with the collector, which
            // holds its state across emissions in them.
            val first = ValueRef()
            val second = ValueRef()
            val third = ValueRef()
            val flow = (holder.source as StateHolder).flow
            val collector = RefUpdatingCollector(first, second, third, holder, 2)
            this.label = 1
            SharedStateFlow.collect(flow, collector, this)
            // The result of `collect` is not checked; the method always reports a suspension here,
            // and completion arrives as a resumption with label 1.
            return coroutine_suspended
        }

        return UnitValue.INSTANCE
    }

    private fun runPendingTask(holder: PendingTask, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label

        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(value)
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            ResultChecks.throwOnFailure(value)
            this.label = 1
            // The task runs with a null second argument; a non-suspended result finishes the block
            // at once.
            if (TaskRunner.run(holder, null, this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        return UnitValue.INSTANCE
    }

    private fun runAwaitJob(holder: AwaitableJob, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label

        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(value)
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            ResultChecks.throwOnFailure(value)
            this.label = 1
            if (holder.await(this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        return UnitValue.INSTANCE
    }

    private fun runSettings(source: SettingsSource, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        val result: Any?

        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(value)
            result = value
        } else {
            ResultChecks.throwOnFailure(value)
            val data = source.dataStore.data
            this.label = 1
            // Reads only the first value of the preferences data, or null if there is none.
            result = FlowUtils.firstOrNull(data, this)
            if (result === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        // Example: if the data flow ends with no emission, `firstOrNull` gives null and the block
        // returns EmptyEntries.INSTANCE rather than a map.
        val preferences = result as PreferencesSnapshot?
        return if (preferences != null) preferences.asMap() else EmptyEntries.INSTANCE
    }

    /**
     * Runs straight through without suspending, so only the starting state applies.
     */
    private fun runManagerRelease(holder: ManagerHolder, value: Any?): Any? {
        ResultChecks.throwOnFailure(value)
        val targetId = this.label
        val state = holder.position

        // The item animator is reset only when the position actually changes. Example: at index 3,
        // offset 0 with target 3, nothing is reset; at index 3, offset 12, it is reset.
        if (state.index.intValue() != targetId || state.offset.intValue() != 0) {
            holder.itemAnimator.reset()
        }

        // The requested position always uses offset 0. The last known key is cleared and a
        // remeasure is forced if a remeasurement callback is set.
        state.requestPosition(targetId, 0)
        state.lastKnownKey = null
        val callback = holder.remeasurement
        callback?.forceRemeasure()

        return UnitValue.INSTANCE
    }

    private fun runFrameLoop(holder: FrameLoopOwner, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label

        // Label 1 means a signal arrived, so control goes straight into the loop. Label 2 means a
        // frame wait finished, so that frame is dispatched first. Labels 0 and 2 then wait for a
        // signal before entering the loop.
        if (label != 1) {
            if (label != 0) {
                if (label != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(value)
                val callback = holder.frameCallback
                if (callback != null) {
                    (callback as FrameObserver).dispatchFrame()
                }
            } else {
                ResultChecks.throwOnFailure(value)
            }
            val signals = holder.signals
            if (signals != null) {
                this.label = 1
                if (signals.receive(this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
        } else {
            ResultChecks.throwOnFailure(value)
        }

        // Alternates between waiting for a frame and waiting for the next signal.
        while (true) {
            // Each pass waits for one frame and dispatches it while a frame callback exists, then
            // waits for the next signal if a signal source exists.
            if (holder.frameCallback != null) {
                val handler = FrameHandler.DEFAULT
                this.label = 2
                if (FrameClocks.of(context).withFrame(FrameLambda(1, handler), this) === coroutine_suspended) {
                    // Breaking out returns the suspended marker; the label already records which
                    // wait will resume.
                    break
                }
                val callback = holder.frameCallback
                if (callback != null) {
                    (callback as FrameObserver).dispatchFrame()
                }
            }
            val signals = holder.signals
            if (signals != null) {
                this.label = 1
                if (signals.receive(this) === coroutine_suspended) {
                    break
                }
            }
        }

        // Apart from the illegal-state path, this block never returns Unit; it leaves only by
        // suspending or by throwing.
        return coroutine_suspended
    }

    private fun runImport(holder: ImportHolder, value: Any?): Any? {
        val label = this.label
        val result: Any?

        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(value)
                result = value
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                result = null
            }
        } else {
            ResultChecks.throwOnFailure(value)
            val works = holder.works
            this.label = 1
            // The `execute` result is returned as is, including the suspended marker, and on
            // resumption the resumed value is passed through unchanged.
            result = works.execute(this)
        }

        return result
    }

    private fun runLoadPreview(activity: PanoramaVideoPreviewActivity, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        val result: Any?

        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(value)
            result = value
        } else {
            ResultChecks.throwOnFailure(value)
            val defaultDispatcher = DispatcherProvider.defaultDispatcher
            val ioDispatcher = IoDispatcher.INSTANCE
            val loader = ActivityLoadLambda(activity, null, 6)
            this.label = 1
            // The bitmap is loaded on the IO dispatcher by ActivityLoadLambda; the loader result,
            // possibly null, arrives here or on resumption.
            result = CoroutineHelpers.withContext(ioDispatcher, loader, this)
            if (result === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        // `startExport` runs whether or not a bitmap was loaded.
        val bitmap = result as Bitmap?
        activity.startExport()

        // When no bitmap is loaded, the failure is reported with the column count and a "columns x
        // rows" text, a long toast is shown, and the activity finishes.
        if (bitmap == null) {
            val executor: ExecutorService = BackgroundExecutors.executor
            val argument1 = activity.session.columns
            val session = activity.session

            ErrorReporter.report("panorama_video", "video", "missing_uri", activity, argument1, TextFormat.join(session.columns, session.rows, "x"), 64)

            Toast.makeText(
                activity,
                activity.getString(R.string.failed_to_load_photo, ""),
                1
            ).show()

            activity.finish()
        } else {
            activity.croppedBitmap = bitmap
            val binder = activity.binder

            val previewView = binder.previewView as PanoramaScrollPreviewView
            val sessionIndex = activity.session.columns
            previewView.bitmap = bitmap
            // The panel count is clamped to at least 1, so a column count of 0 still shows one
            // panel and the width division below cannot divide by zero.
            previewView.panelCount = sessionIndex.coerceAtLeast(1)
            previewView.imageView.setImageBitmap(bitmap)
            previewView.requestLayout()

            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            // Example: a 3240×1920 bitmap with 3 columns gives panels 1080 wide; 1080/1920 =
            // 0.5625, which falls within 0.02 of 9:16, so it is treated as a portrait frame.
            val previewWidth = bitmapWidth / activity.session.columns.coerceAtLeast(1)

            // A single panel close to 9:16 fills the screen and hides the extra controls.
            val isPortraitFrame = previewWidth > 0 && bitmapHeight > 0 && Math.abs(previewWidth.toFloat() / bitmapHeight - 0.5625f) < 0.02f
            // 8 is View.GONE and 0 is View.VISIBLE.
            val visibility = if (isPortraitFrame) 8 else 0

            (binder.primaryControls as LinearLayout).visibility = visibility
            (binder.secondaryControls as LinearLayout).visibility = visibility
            (binder.divider as View).visibility = visibility

            val frameLayoutParams = (binder.previewContainer as FrameLayout).layoutParams as LinearLayout.LayoutParams
            val previewLayoutParams = (binder.previewView as PanoramaScrollPreviewView).layoutParams as FrameLayout.LayoutParams

            if (isPortraitFrame) {
                // A height of 0 with weight 1 makes the container take the leftover space; -1 is
                // MATCH_PARENT and -2 is WRAP_CONTENT.
                frameLayoutParams.height = 0
                frameLayoutParams.weight = 1.0f
                previewLayoutParams.width = -1
                previewLayoutParams.height = -1
            } else {
                frameLayoutParams.height = -2
                frameLayoutParams.weight = 0.0f
                previewLayoutParams.width = -1
                previewLayoutParams.height = -2
            }

            (binder.previewContainer as FrameLayout).layoutParams = frameLayoutParams
            (binder.previewView as PanoramaScrollPreviewView).layoutParams = previewLayoutParams
            (binder.previewView as PanoramaScrollPreviewView).requestLayout()
            // Preview settings are applied only after the new layout params are set.
            activity.applyPreviewSettings()
        }

        return UnitValue.INSTANCE
    }

    private fun runPointerInput(holder: PointerInputNode, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label

        if (label != 0) {
            if (label != 1 && label != 2) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(value)
            return UnitValue.INSTANCE
        }

        ResultChecks.throwOnFailure(value)
        // The deprecated handler is used when it is present; otherwise the event handler runs.
        // Labels 1 and 2 record which handler ran, but both resume the same way.
        val handler = holder.deprecatedHandler
        if (handler != null) {
            this.label = 1
            if (handler.invoke(holder, this) !== coroutine_suspended) {
                return UnitValue.INSTANCE
            }
        } else {
            val eventHandler: PointerInputEventHandler = holder.eventHandler
            this.label = 2
            if (eventHandler.invoke(holder, this) !== coroutine_suspended) {
                return UnitValue.INSTANCE
            }
        }

        return coroutine_suspended
    }

    private fun runScopedTask(holder: ScopedTaskOwner, value: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label

        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(value)
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            ResultChecks.throwOnFailure(value)
            this.label = 1
            // The scoped task lambda is built on the same holder, and a non-suspended result
            // returns Unit at once.
            val result = ScopeRunner.run(ScopedTaskLambda(holder, null, 2), this)
            if (result === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        return UnitValue.INSTANCE
    }
}
