// KotlinNothingValueException is only published for compiled code.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity
import com.beldetra.ninecut.features.panorama.ui.PanoramaVideoPreviewActivity
import com.beldetra.ninecut.features.panorama.ui.PanoramaVideoResultActivity
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity
import com.beldetra.ninecutforinstagram.R
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject

// Coroutine body shared by several suspend blocks: caseId selects the block, state holds the resume point.
class CoroutineStep : SuspendLambdaBase, TwoArgFunction {
    /**
     * Chooses which block invokeSuspend runs and which constructor create uses, and never changes
     * for the life of an instance. Values 0 to 21 each have their own branch, and any other value
     * runs the text-submit branch; create rebuilds that branch with the number 22.
     */
    @JvmField
    val caseId: Int

    /**
     * Holds the first captured value. In cases 2, 7, 8, 9, 16, 17 and 19, create fills it with the
     * receiver value. Cases 5 and 11 reuse it as a saved local across a suspension, and cases 11
     * and 19 clear it once the value has been taken.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Holds the second captured value. No code here reassigns it after construction, so every
     * branch reads the same object on each resume.
     */
    @JvmField
    val secondArg: Any?

    @JvmField
    var state: Int = 0

    /**
     * Used only for case 14, and stores squareOption in state. For that case state is a
     * pass-through value, not a resume point: create copies it into the new instance, and
     * invokeSuspend hands it straight to the processor.
     */
    constructor(activity: SquareActivity, uri: Uri, squareOption: Int, completion: ContinuationHandle?) : super(2, completion) {
        caseId = 14
        firstArg = activity
        secondArg = uri
        state = squareOption
    }

    /**
     * Two-value constructor used by most cases. state stays 0, which every branch treats as the
     * first run.
     */
    constructor(first: Any?, second: Any?, completion: ContinuationHandle?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        firstArg = first
        secondArg = second
    }

    /**
     * One-value constructor that leaves firstArg null. Where the block needs the receiver, create
     * sets firstArg after construction.
     */
    constructor(second: Any?, completion: ContinuationHandle?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        secondArg = second
    }

    /**
     * Builds a fresh instance from this one, carrying the captured values over. Each start
     * therefore gets its own state and firstArg, and a run never changes the template. The casts
     * throw ClassCastException when a captured value has the wrong type; most cases ignore value,
     * and only the receiver cases store it.
     */
    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        val arg = secondArg
        return when (caseId) {
            0 -> CoroutineStep(firstArg as PreferenceStore?, arg as PreferenceKey?, completion, 0)
            1 -> CoroutineStep(firstArg as ProducerScopeHandle?, arg as ProducerSource?, completion, 1)
            // Receiver case: the value passed to create becomes firstArg, which invokeSuspend
            // later reads as the producer scope.
            2 -> {
                val step = CoroutineStep(arg as ProducerSource?, completion, 2)
                step.firstArg = value
                step
            }
            3 -> CoroutineStep(firstArg as WaitingOwner?, arg as BackgroundTask?, completion, 3)
            4 -> CoroutineStep(firstArg as UriLoaderHolder?, arg as Uri?, completion, 4)
            5 -> CoroutineStep(arg as PanoramaActivity?, completion, 5)
            6 -> CoroutineStep(firstArg as PanoramaVideoPreviewActivity?, arg as Bitmap?, completion, 6)
            7 -> {
                val step = CoroutineStep(arg as RemoteSettingsFetcher?, completion, 7)
                step.firstArg = value
                step
            }
            8 -> {
                val step = CoroutineStep(arg as ObserverState?, completion, 8)
                step.firstArg = value
                step
            }
            9 -> {
                val step = CoroutineStep(arg as CloseHandler?, completion, 9)
                step.firstArg = value
                step
            }
            10 -> CoroutineStep(firstArg as SessionLifecycleManager?, arg as SessionInfo?, completion, 10)
            11 -> CoroutineStep(arg as ConcurrentWorker?, completion, 11)
            12 -> CoroutineStep(firstArg as StateLoader?, arg as Context?, completion, 12)
            13 -> CoroutineStep(firstArg as MessageData?, arg as AccessibilityHelper?, completion, 13)
            // Case 14 casts to non-null types, so a null activity or Uri fails here instead of in
            // the processor, and state is copied to keep the option.
            14 -> CoroutineStep(firstArg as SquareActivity, arg as Uri, state, completion)
            15 -> CoroutineStep(firstArg as AnimationHolder?, arg as AnimationSpecHolder?, completion, 15)
            16 -> {
                val step = CoroutineStep(arg as StreamSource?, completion, 16)
                step.firstArg = value
                step
            }
            17 -> {
                val step = CoroutineStep(arg as ScopeTarget?, completion, 17)
                step.firstArg = value
                step
            }
            18 -> CoroutineStep(firstArg as RequestHandler?, arg as Request?, completion, 18)
            19 -> {
                val step = CoroutineStep(arg as FlowSink?, completion, 19)
                step.firstArg = value
                step
            }
            20 -> CoroutineStep(firstArg as CompositionHost?, arg as View?, completion, 20)
            21 -> CoroutineStep(firstArg as ObservedFlow?, arg as StateConsumer?, completion, 21)
            else -> CoroutineStep(firstArg as TextSubmitter?, arg as String?, completion, 22)
        }
    }

    /**
     * Starts a run by calling create with the first argument and the completion from the second,
     * then invokeSuspend with Unit as the first result. The cast of p1 only checks its type; the
     * original object is passed on.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        val unit = UnitValue.instance
        return when (caseId) {
            // These cases build receiver-capturing steps and return whatever the first
            // invokeSuspend call yields.
            2, 9, 16, 17 -> (create(p1 as ProducerScopeHandle?, p2 as ContinuationHandle) as CoroutineStep).invokeSuspend(unit)
            // Cases 3 and 21 discard the body's return value and always report suspended. Their
            // bodies are never meant to finish with a normal value.
            3, 21 -> {
                (create(p1 as CoroutineScopeHandle?, p2 as ContinuationHandle) as CoroutineStep).invokeSuspend(unit)
                suspended
            }
            7 -> (create(p1 as JSONObject?, p2 as ContinuationHandle) as CoroutineStep).invokeSuspend(unit)
            // Case 19 emits any receiver value, so p1 is passed on without a type check.
            19 -> (create(p1, p2 as ContinuationHandle) as CoroutineStep).invokeSuspend(unit)
            else -> (create(p1 as CoroutineScopeHandle?, p2 as ContinuationHandle) as CoroutineStep).invokeSuspend(unit)
        }
    }

    /**
     * Each caseId branch is its own small state machine. On the first run (state 0) a branch sets
     * state to the next step before making the suspending call, so a later resume enters the
     * matching branch with that call's result. throwOnFailure rethrows a failed result, and a
     * state a branch does not know raises the illegal-state error and returns null.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit = UnitValue.instance
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        val arg = secondArg
        return when (caseId) {
            // Reads the first snapshot from the store's data flow and returns the value held under
            // the key in secondArg.
            0 -> {
                val loaded: Any?
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val data = (firstArg as PreferenceStore).dataStore.data
                        state = 1
                        // state is set before the call so that, if it suspends, the resume goes to
                        // branch 1 with the snapshot as result.
                        loaded = CoroutineFunctions.first(data, this)
                        if (loaded === suspended) return suspended
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        loaded = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null snapshot or an absent key both give -1L. For example, a key never written
                // returns -1L and not null.
                val preferences = loaded as PreferencesSnapshot?
                if (preferences != null) {
                    // A stored ByteArray is returned as a copy, so the caller cannot change the
                    // array held in the snapshot.
                    var stored = preferences.values[arg as PreferenceKey]
                    if (stored is ByteArray) {
                        stored = Arrays.copyOf(stored, stored.size)
                    }
                    if (stored != null) return stored
                }
                -1L
            }
            // Runs a ProducerBlock built from the source against the scope in firstArg. It
            // finishes with Unit either at once or after one resume.
            1 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as ProducerScopeHandle?
                    val block = ProducerBlock(arg as ProducerSource?, null, 0)
                    // If produceInto suspends, the body reports suspended and finishes later in
                    // branch 1; otherwise it returns Unit now.
                    state = 1
                    if (ProducerFunctions.produceInto(scope, block, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Builds a case-1 step from the receiver scope and source, with no completion, and
            // runs it through coroutineScope, so the produce work runs inside that nested scope.
            2 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as ProducerScopeHandle?
                    val step = CoroutineStep(scope, arg as ProducerSource?, null, 1)
                    // state becomes 1 before coroutineScope so a suspended run resumes into the
                    // Unit branch.
                    state = 1
                    if (ScopeFunctions.coroutineScope(step, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Hands the owner and task to awaitForever and always reports suspended, whatever that
            // call returns.
            3 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val owner = firstArg as WaitingOwner?
                    val task = arg as BackgroundTask?
                    state = 1
                    // Its return value is ignored; the only way forward is a later resume.
                    Waits.awaitForever(owner, task, this)
                    suspended
                }
                // A successful resume is not expected. A failed result is rethrown by
                // throwOnFailure, and a success reaches the throw below.
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    // The awaited call never returns normally.
                    throw KotlinNothingValueException()
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Loads the Uri through the holder's loader and completes with Unit once the load
            // finishes.
            4 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val loader = (firstArg as UriLoaderHolder).loader
                    val uri = arg as Uri?
                    state = 1
                    // The loader receives this step as continuation, so a suspended load resumes
                    // into branch 1.
                    if (loader.load(uri, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Has three points. State 0 decodes a bitmap on the default dispatcher. State 1
            // resumes with that bitmap and starts saving it on the IO dispatcher. State 2 resumes
            // with the saved Uri, and then the preview screen is opened.
            5 -> {
                val activity = arg as PanoramaActivity
                val step = state
                when (step) {
                    0 -> ResultChecks.throwOnFailure(result)
                    1, 2 -> {}
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Only state 2 reloads the bitmap, because it was stored in firstArg just before
                // the save suspended.
                var bitmap: Bitmap? = if (step == 2) firstArg as Bitmap? else null
                try {
                    val saved: Any?
                    if (step == 2) {
                        ResultChecks.throwOnFailure(result)
                        saved = result
                    } else {
                        val loaded: Any?
                        if (step == 1) {
                            ResultChecks.throwOnFailure(result)
                            loaded = result
                        } else {
                            // state 1 marks the decode as started, so a resume skips the
                            // withContext call and takes the bitmap from result.
                            state = 1
                            loaded = CoroutineBuilders.withContext(
                                AppDispatchers.defaultDispatcher,
                                ActivityTaskBlock(activity, null, 5),
                                this,
                            )
                            if (loaded === suspended) return suspended
                        }
                        // A null decode result fails this cast, and the general catch below turns
                        // that into the failure toast.
                        val loadedBitmap = loaded as Bitmap
                        bitmap = loadedBitmap
                        // The format comes from the source name's suffix, matched without case.
                        // "shot.JPEG" and "shot.jpg" give JPEG; "scan.webp" or a name with no
                        // suffix gives PNG.
                        val isJpeg = TextFunctions.endsWith(activity.panoramaOptions().sourceName(), "jpeg", true) ||
                            TextFunctions.endsWith(activity.panoramaOptions().sourceName(), "jpg", true)
                        val format = if (!isJpeg) {
                            Bitmap.CompressFormat.PNG
                        } else {
                            Bitmap.CompressFormat.JPEG
                        }
                        // The extension follows the chosen format, so both "jpeg" and "jpg"
                        // sources are saved with "jpg".
                        val extension = if (format != Bitmap.CompressFormat.JPEG) "png" else "jpg"
                        val block = SaveBitmapBlock(activity, loadedBitmap, extension, format, null, 2)
                        // The bitmap is kept in firstArg across the save suspension so that state
                        // 2 can recycle it.
                        firstArg = loadedBitmap
                        state = 2
                        saved = CoroutineBuilders.withContext(IoDispatcher.instance, block, this)
                        if (saved === suspended) return suspended
                    }
                    // The bitmap is recycled before the null check, so it is released on both the
                    // success path and the null-Uri path.
                    val uri = saved as Uri?
                    bitmap!!.recycle()
                    activity.hideLoading()
                    // A null Uri from the save step shows the load-failure toast and ends without
                    // opening the preview.
                    if (uri == null) {
                        Toast.makeText(activity, activity.getString(R.string.failed_to_load_photo, ""), Toast.LENGTH_LONG)
                            .show()
                        return unit
                    }
                    // These four extras carry the cropped image Uri, the X and Y slice counts and
                    // the intent-filter flag into the preview activity.
                    val uriText = uri.toString()
                    val sliceCountX = activity.panoramaOptions().sliceCountX()
                    val sliceCountY = activity.panoramaOptions().sliceCountY()
                    val openIntentFilter = activity.panoramaOptions().isOpenIntentFilter()
                    val intent = Intent(activity, PanoramaVideoPreviewActivity::class.java)
                    intent.putExtra("panorama_video_cropped_bitmap_uri", uriText)
                    intent.putExtra("panorama_video_slice_count_x", sliceCountX)
                    intent.putExtra("panorama_video_slice_count_y", sliceCountY)
                    intent.putExtra("panorama_video_is_open_intent_filter", openIntentFilter)
                    ActivityLauncher.start(activity, intent)
                    return unit
                } catch (e: Exception) {
                    // Any exception, including a failed result rethrown on resume, hides the
                    // loading view and shows the same failure toast.
                    activity.hideLoading()
                    Toast.makeText(activity, activity.getString(R.string.failed_to_load_photo, ""), Toast.LENGTH_LONG)
                        .show()
                    return unit
                }
            }
            // Exports a video from the bitmap on the default dispatcher. Success logs an analytics
            // event, opens the result screen and finishes this activity; failure logs an analytics
            // event and shows a toast.
            6 -> {
                val activity = firstArg as PanoramaVideoPreviewActivity
                val step = state
                when (step) {
                    0 -> ResultChecks.throwOnFailure(result)
                    1 -> {}
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // State 0 starts the export and state 1 resumes with the exported Uri.
                try {
                    val exported: Any?
                    if (step == 1) {
                        ResultChecks.throwOnFailure(result)
                        exported = result
                    } else {
                        // The renderer, slice count, duration and speed settings and progress
                        // listener are all read from the activity at the moment the export starts.
                        val renderer = FrameRenderer(activity)
                        val bitmap = arg as Bitmap
                        val sliceCountX = activity.session.sliceCountX
                        val settings = ExportSettings(activity.durationSetting, activity.speedSetting)
                        val listener = ExportProgressListener(activity, 1)
                        state = 1
                        exported = CoroutineBuilders.withContext(
                            AppDispatchers.defaultDispatcher,
                            BackgroundTask(sliceCountX, renderer, bitmap, settings, listener, null),
                            this,
                        )
                        if (exported === suspended) return suspended
                    }
                    // A null Uri makes the later uri!! throw NullPointerException. That lands in
                    // the general catch and is recorded as export_exception.
                    val uri = exported as Uri?
                    activity.hideLoading()
                    val sliceCountX = activity.session.sliceCountX
                    val session = activity.session
                    // The size label is built as X by Y; for example, 3 and 1 slices give "3x1".
                    AnalyticsLogger.logExportSuccess(
                        "panorama_video",
                        "video",
                        activity,
                        sliceCountX,
                        "${session.sliceCountX}x${session.sliceCountY}",
                        32,
                    )
                    // The result activity receives the video Uri as a string along with the
                    // intent-filter flag.
                    val videoUri = uri!!.toString()
                    val openIntentFilter = activity.session.isOpenIntentFilter
                    val intent = Intent(activity, PanoramaVideoResultActivity::class.java)
                    intent.putExtra("panorama_video_result_video_uri", videoUri)
                    intent.putExtra("panorama_video_result_is_open_intent_filter", openIntentFilter)
                    ActivityLauncher.start(activity, intent)
                    activity.finish()
                    return unit
                } catch (e: IllegalStateException) {
                    // IllegalStateException is handled before the general catch so that its
                    // message can pick both the analytics reason and the toast text.
                    activity.hideLoading()
                    // Only the exact message "Nothing to scroll" maps to the nothing_to_scroll
                    // reason; any other message is logged as export_exception.
                    val reason = if (e.message == "Nothing to scroll") "nothing_to_scroll" else "export_exception"
                    val sliceCountX = activity.session.sliceCountX
                    val session = activity.session
                    AnalyticsLogger.logExportFailure(
                        "panorama_video",
                        "video",
                        reason,
                        activity,
                        sliceCountX,
                        "${session.sliceCountX}x${session.sliceCountY}",
                        64,
                    )
                    // That message gets its own string. Otherwise the exception's own message is
                    // shown, or the generic export-failed string when the message is null.
                    val message = if (e.message == "Nothing to scroll") {
                        activity.getString(R.string.panorama_nothing_to_scroll)
                    } else {
                        e.message ?: activity.getString(R.string.video_export_failed)
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    return unit
                } catch (e: Exception) {
                    // Any other exception is always logged as export_exception and shows the
                    // generic export-failed string.
                    activity.hideLoading()
                    val sliceCountX = activity.session.sliceCountX
                    val session = activity.session
                    AnalyticsLogger.logExportFailure(
                        "panorama_video",
                        "video",
                        "export_exception",
                        activity,
                        sliceCountX,
                        "${session.sliceCountX}x${session.sliceCountY}",
                        64,
                    )
                    Toast.makeText(activity, R.string.video_export_failed, Toast.LENGTH_LONG).show()
                    return unit
                }
            }
            // Reads the fetched settings object from firstArg, pulls the optional values under
            // app_quality, and writes them to the fetcher's cache together with the current time.
            7 -> {
                val fetcher = arg as RemoteSettingsFetcher
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val json = firstArg as JSONObject
                        // The whole fetched JSON object is written to the debug log.
                        Log.d("FirebaseSessions", "Fetched settings: $json")
                        var sessionsEnabled: Boolean? = null
                        var samplingRate: Double? = null
                        var sessionTimeoutSeconds: Int? = null
                        var cacheDuration: Int? = null
                        // Without an app_quality object, every value stays null and the cache
                        // duration falls back to the default.
                        if (json.has("app_quality")) {
                            val appQuality = json.get("app_quality") as JSONObject
                            // Values are read in order. If a get throws JSONException, the error
                            // is logged, values read before it are kept and later ones stay null.
                            try {
                                sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                                    appQuality.get("sessions_enabled") as Boolean
                                } else {
                                    null
                                }
                                samplingRate = if (appQuality.has("sampling_rate")) {
                                    appQuality.get("sampling_rate") as Double
                                } else {
                                    null
                                }
                                sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds")) {
                                    appQuality.get("session_timeout_seconds") as Int
                                } else {
                                    null
                                }
                                if (appQuality.has("cache_duration")) {
                                    cacheDuration = appQuality.get("cache_duration") as Int
                                }
                            } catch (e: JSONException) {
                                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        val cache = fetcher.settingsCache
                        // An absent cache_duration uses the fetcher's default. A present one
                        // overrides it, for example 3600 instead of the default.
                        val duration = cacheDuration ?: RemoteSettingsFetcher.defaultCacheDuration
                        // The current epoch time is stored with the configs.
                        val now = TimeSnapshot.current().epochMillis
                        val configs = SessionConfigs(sessionsEnabled, samplingRate, sessionTimeoutSeconds, duration, now)
                        state = 1
                        if (cache.updateConfigs(configs, this) === suspended) suspended else unit
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Collects the owner's flow with a collector built from the observer and scope, and
            // always reports suspended after the call, whatever it returned. Completion comes only
            // through a resume into branch 1.
            8 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as CoroutineScopeHandle?
                    val observer = arg as ObserverState
                    val flow = (observer.owner as OwnerHolder).flow
                    val collector = CollectorBlock(3, observer, scope)
                    state = 1
                    // The collector gets this step as continuation; its return value is discarded.
                    SharedStateFlow.collectWith(flow, collector, this)
                    suspended
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Waits on the producer scope's awaitClosing with a CloseBlock built from the handler.
            // The scope must be a ProducerCoroutine, or the cast throws.
            9 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as ProducerScopeHandle?
                    val block = CloseBlock(arg as CloseHandler?, null, 2)
                    state = 1
                    // A suspended wait resumes into branch 1 and ends with Unit.
                    if ((scope as ProducerCoroutine).awaitClosing(block, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Tries to update session data under the manager's mutex. If that throws an Exception,
            // it logs the message and may start a fallback session, then updates the session with
            // the FALLBACK source.
            10 -> {
                val info = arg as SessionInfo
                val manager = firstArg as SessionLifecycleManager
                // Every success path returns directly, so only a caught Exception from state 0 or
                // 1 reaches the fallback code below.
                val failure: Throwable = when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            val mutex = manager.updateMutex
                            val block = UpdateBlock(manager, null, 1)
                            state = 1
                            // The mutex runs the update block. Unit is returned at once if it did
                            // not suspend, or from branch 1 after a resume.
                            if (mutex.run(block, this) === suspended) return suspended
                            return unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    // A failed resume from the mutex call is caught here as well and enters the
                    // same fallback.
                    1 -> try {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    } catch (e: Exception) {
                        e
                    }
                    // State 2 is the resume after the fallback updateSession call; its failure is
                    // rethrown and not caught.
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The log records only the exception's message.
                Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                // If the manager does not need a new session for this info, the failure is logged
                // and nothing else happens.
                if (!manager.shouldStartNewSession(info)) {
                    return unit
                }
                // A new session is generated from the current data, and currentSession becomes a
                // copy of the info carrying the new details.
                val details = manager.sessionGenerator.generate(info.sessionData)
                manager.currentSession = SessionInfo.copyWith(info, details, null, null, 4)
                val store = manager.dataStore
                // Persisting the details is launched as a separate job on the store's work
                // context. This body does not wait for it before updating the session.
                CoroutineBuilders.launch(
                    ScopeFunctions.scopeOf(store.workContext),
                    null,
                    PersistSessionBlock(store, details, null),
                    3,
                )
                val sessionId = details.sessionId
                state = 2
                // state is set to 2 first, so a suspended update resumes into branch 2.
                if (SessionLifecycleManager.updateSession(manager, sessionId, SessionSource.FALLBACK, this) !== suspended) {
                    return unit
                }
                suspended
            }
            // Worker loop. Each turn checks for cancellation, receives one message, runs the
            // action on it and decrements the counter, and the loop ends when the counter reaches
            // 0. State 1 waits on receive with the action held in firstArg, and state 2 waits on
            // the action.
            11 -> {
                val worker = arg as ConcurrentWorker
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The counter must be above 0 when the loop starts; otherwise the check
                        // fails with the illegal-state error and returns null.
                        if (((worker.counter as CounterBox).value as AtomicInteger).get() <= 0) {
                            Failures.illegalState("Check failed.")
                            return null
                        }
                    }
                    // Resume after receive: the received message is result, and the saved action
                    // is taken from firstArg before processing goes on.
                    1 -> {
                        val action: TwoArgFunction = firstArg as SuspendAction
                        ResultChecks.throwOnFailure(result)
                        // firstArg is cleared before the action runs so that it does not keep the
                        // action reachable while the action is suspended.
                        firstArg = null
                        state = 2
                        if (action.invoke(result, this) === suspended) return suspended
                        if (((worker.counter as CounterBox).value as AtomicInteger).decrementAndGet() == 0) return unit
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        if (((worker.counter as CounterBox).value as AtomicInteger).decrementAndGet() == 0) return unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Example: a counter of 2 processes two messages and then returns Unit.
                // Cancellation of the worker's scope stops the loop at its check at the top of a
                // turn.
                while (true) {
                    JobChecks.ensureActive((worker.scope as CoroutineScopeHandle).context())
                    val action: TwoArgFunction = worker.action as SuspendAction
                    val channel = worker.channel as MessageChannel
                    firstArg = action
                    state = 1
                    val received = channel.receive(this)
                    // A suspended receive leaves the loop and reports suspended; the resume
                    // continues in branch 1.
                    if (received === suspended) break
                    firstArg = null
                    state = 2
                    if (action.invoke(received, this) === suspended) break
                    // The decrement comes only after the action has finished, so a pending action
                    // keeps the count above 0.
                    if (((worker.counter as CounterBox).value as AtomicInteger).decrementAndGet() == 0) return unit
                }
                suspended
            }
            // Runs a check on the IO dispatcher and emits the available or unavailable state to
            // the loader's status flow.
            12 -> {
                val loader = firstArg as StateLoader
                val checked: Any?
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val block = ContextCheckBlock(loader, arg as Context?, null, 14)
                        state = 1
                        checked = CoroutineBuilders.withContext(IoDispatcher.instance, block, this)
                        if (checked === suspended) return suspended
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        checked = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null or non-Boolean check result fails this cast.
                val available = checked as Boolean
                // The result of tryEmit is not checked, so a value the flow does not accept is
                // dropped without notice.
                loader.statusFlow.tryEmit(if (available) AvailableState.INSTANCE else UnavailableState.INSTANCE)
                unit
            }
            // Waits a length of time chosen by the message's duration, then dismisses the message
            // if its continuation can still be resumed.
            13 -> {
                val data = firstArg as MessageData?
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Null data ends at once with Unit and no wait.
                        if (data == null) {
                            return unit
                        }
                        val visuals = (data as MessageDataImpl).visuals
                        val duration = visuals.duration
                        val helper = arg as AccessibilityHelper?
                        var timeout = Long.MAX_VALUE
                        // Ordinal 0 waits 4000 ms, ordinal 1 waits 10000 ms and ordinal 2 waits
                        // indefinitely. Any other ordinal raises the no-branch error and returns
                        // null.
                        val baseTimeout: Long = when (EnumOrdinals.ordinal(duration)) {
                            0 -> 4000L
                            1 -> 10000L
                            2 -> Long.MAX_VALUE
                            else -> {
                                Failures.noWhenBranchMatched()
                                return null
                            }
                        }
                        if (helper != null) {
                            val manager = (helper as AccessibilityHelperImpl).manager
                            // On API 29 or later, with a finite base time, the accessibility
                            // manager's recommended timeout is used. If it returns Int.MAX_VALUE,
                            // the wait stays Long.MAX_VALUE. For example, a base of 4000 with a
                            // recommendation of 6000 waits 6000 ms.
                            if (baseTimeout < 2147483647L && Build.VERSION.SDK_INT >= 29) {
                                val recommended = AccessibilityCompat.recommendedTimeout(manager, baseTimeout.toInt(), 3)
                                if (recommended != Int.MAX_VALUE) {
                                    timeout = recommended.toLong()
                                }
                            } else {
                                timeout = baseTimeout
                            }
                        } else {
                            timeout = baseTimeout
                        }
                        state = 1
                        // delay suspends with this step as continuation, and the resume skips to
                        // the dismissal below.
                        if (CoroutineFunctions.delay(timeout, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Dismissed is sent only when canResume reports true.
                val continuation = (data as MessageDataImpl).continuation
                if (continuation.canResume()) {
                    continuation.resumeWith(MessageResult.Dismissed)
                }
                unit
            }
            // Nothing suspends here. The processor runs with the activity, Uri and option kept in
            // state, and its return value becomes the body's result.
            14 -> {
                ResultChecks.throwOnFailure(result)
                SquareImageProcessor.process(firstArg as SquareActivity, arg as Uri, state)
            }
            // Animates the holder's animatable to 0f with the given spec and completes with Unit
            // once the animation ends.
            15 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val animatable = (firstArg as AnimationHolder).animatable as AnimatableValue
                    val spec = arg as AnimationSpecHolder?
                    state = 1
                    // A suspended animation resumes into branch 1.
                    if (AnimatableValue.animateTo(animatable, 0.0f, spec, null, this, 12) === suspended) suspended else unit
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // The same as case 1, but with a StreamSource and a different ProducerBlock number,
            // again run against the receiver scope.
            16 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as ProducerScopeHandle?
                    val block = ProducerBlock(arg as StreamSource?, null, 2)
                    state = 1
                    if (ProducerFunctions.produceInto(scope, block, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Runs a ScopedBlock built from the receiver scope and the target inside
            // coroutineScope.
            17 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as ProducerScopeHandle?
                    val target = arg as ScopeTarget?
                    state = 1
                    // The block gets no completion of its own; coroutineScope receives this step
                    // as the continuation.
                    val awaited = ScopeFunctions.coroutineScope(ScopedBlock(scope, target, null, 5), this)
                    if (awaited === suspended) suspended else unit
                }
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    unit
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Passes the request to the handler's executor and returns that call's value
            // unchanged, either a result or the suspend marker.
            18 -> when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(result)
                    val executor = (firstArg as RequestHandler).executor
                    val request = arg as Request?
                    state = 1
                    // The executor receives this step as continuation, so its later result arrives
                    // in branch 1.
                    executor.execute(request, this)
                }
                // The resumed value is returned as the body's result, not replaced by Unit.
                1 -> {
                    ResultChecks.throwOnFailure(result)
                    result
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            // Emits the receiver value held in firstArg into the sink once.
            19 -> {
                val value = firstArg
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val sink = arg as FlowSink
                        // firstArg is cleared before emitting so that the step does not keep the
                        // value after the emit has taken it.
                        firstArg = null
                        state = 1
                        if (sink.emit(value, this) === suspended) suspended else unit
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            // Waits for the first state in the host's state flow that matches the predicate. Then,
            // whether that succeeded or failed, it clears the view's composition-context tag if
            // the tag still points to this host, and afterwards rethrows any failure.
            20 -> {
                val host = firstArg as CompositionHost
                val view = arg as View
                // Any Throwable, cancellation included, is caught here so that the tag cleanup
                // below still runs before it is rethrown.
                val failure: Throwable? = when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            state = 1
                            val awaited = CoroutineFunctions.firstMatching(host.stateFlow, SuspendPredicate(2, null, 1), this)
                            if (awaited === suspended) return suspended
                            null
                        } catch (e: Throwable) {
                            e
                        }
                    }
                    1 -> try {
                        ResultChecks.throwOnFailure(result)
                        null
                    } catch (e: Throwable) {
                        e
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The tag is cleared only when it still refers to this host, so a context set on
                // the view by another owner is left in place.
                if (ViewCompositionTags.compositionContextOf(view) === host) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                // A stored failure is rethrown only after the cleanup, so callers still see the
                // error.
                if (failure != null) throw failure
                unit
            }
            // Collects the flow into a collector that forwards to the consumer.
            21 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val flow = firstArg as ObservedFlow
                        val collector = ForwardingCollector(arg as StateConsumer?, 4)
                        state = 1
                        // If collect suspends, the resume enters branch 1; a failed result is
                        // rethrown there.
                        if (flow.collect(collector, this) === suspended) return suspended
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Collecting never completes normally.
                throw KotlinNothingValueException()
            }
            else -> {
                // state is read before the failure check, so a resumed run with state 1 only
                // rethrows a failure or returns Unit.
                val step = state
                ResultChecks.throwOnFailure(result)
                // The text is submitted only on the first run; a suspended submit finishes through
                // the Unit return on resume.
                if (step == 0) {
                    val submitter = firstArg as TextSubmitter?
                    val text = arg as String?
                    state = 1
                    if (TextSubmitter.submit(submitter, text, this) === suspended) return suspended
                }
                unit
            }
        }
    }
}
