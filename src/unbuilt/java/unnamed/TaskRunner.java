/*
 * Runs one of many deferred callbacks, chosen by an integer kind, so that a single Runnable type
 * can carry a target object and one argument to a queue or executor. Each call to run switches on
 * kind, casts target and argument to the types that branch expects, and does that branch's work
 * once. Any kind outside 0 to 27 falls to the default branch. Several branches wrap their work so
 * that completion or failure is still reported: future chaining, tracked tasks, callable results
 * and the store-launch fallback. Instances share no state; everything lives in the three final
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.util.LongSparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amazon.device.iap.model.RequestId;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.amazon.handler.ProductDataHandler;
import com.revenuecat.purchases.amazon.handler.UserDataHandler;
import com.revenuecat.purchases.common.Dispatcher;
import com.revenuecat.purchases.google.BillingWrapper;
import com.revenuecat.purchases.ui.revenuecatui.components.video.MediaPlayerThreadOwner;
import com.beldetra.ninecut.core.ui.widget.simplecropview.CropImageView;
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public final class TaskRunner implements Runnable {

    /**
     * Selects the branch taken in run, and kind must match the types of target and argument, or
     * the casts there throw ClassCastException.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind: kinds 2 and 3 expect a FutureChain, for example, and kind
     * 15 expects a PriorityThreadFactory.
     */
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds a kind 2 task, which finishes the chain once the given future is done; the
     * kind parameter is not read.
     */
    public TaskRunner(FutureChain target, ListenableFuture argument, int kind) {
        this.kind = 2;

        this.target = target;
        this.argument = argument;
    }

    private final void handleProductData() {
        ProductDataHandler.a((ProductDataHandler) this.target, (RequestId) this.argument);
    }

    private final void handleUserData() {
        UserDataHandler.a((UserDataHandler) this.target, (RequestId) this.argument);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean handled = false;
        switch (kind) {
            case 0:handleProductData();return;
            case 1:handleUserData();return;
            case 2: {
                FutureChain chain = (FutureChain) this.target;
                ListenableFuture currentFuture = (ListenableFuture) this.argument;
                try {
                    // A cancelled input first has its reference cleared from chain.inputFuture,
                    // then the chain is cancelled with false passed in.
                    if (currentFuture.isCancelled()) {
                        chain.inputFuture = null;
                        chain.cancel(false);
                    } else {
                        try {
                            // lets the checked ExecutionException be caught below
                            if (false) throw (ExecutionException) null;
                            // The completed value is read only so that a failure surfaces; on
                            // success the value is dropped, and the return still passes through
                            // the finally block.
                            FutureUtils.getDone(currentFuture);
                            return;
                        } catch (ExecutionException e) {
                            chain.setException(e.getCause());
                        } catch (Throwable e) {
                            chain.setException(e);
                        }
                    }
                } finally {
                    // Runs on every path, including the early return after a successful read, so
                    // each run of this branch ends with finish(null).
                    chain.finish(null);
                }
                return;
            }
            case 3:((FutureChain) this.target).finish((FutureResult) this.argument);return;
            case 4:NullChecks.handleSparseArray((SparseArrayHost) this.target, (LongSparseArray) this.argument);return;
            case 5: {
                TaskTracker tracker = (TaskTracker) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The finally block makes the tracker count the task as finished even when the
                // runnable throws; the exception still propagates out of run.
                try {
                    runnable.run();
                    return;
                } finally {
                    tracker.finishTask();
                }
            }
            case 6:BillingWrapper.d((BillingAction) this.target, (BillingWrapper) this.argument);return;
            case 7:BillingWrapper.e((ErrorHandler) this.target, (PurchasesError) this.argument);return;
            case 8: {
                LifecycleHostActivity host = (LifecycleHostActivity) this.target;
                BackDispatcher dispatcher = (BackDispatcher) this.argument;
                // handled is still false at this point, so the adapter is created with 0.
                host.getLifecycle().addObserver(new LifecycleObserverAdapter(handled ? 1 : 0, dispatcher, host));
                return;
            }
            case 9: {
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                // The provider is installed only while delegate is the EMPTY sentinel, which
                // happens on the first call; any later call only reports an error.
                if (deferredProvider.delegate == DeferredProvider.EMPTY) {
                    ProviderHandler handler = null;
                    // The handler is taken and cleared under the lock together with the delegate
                    // swap, so it is handed out once; it is invoked after the lock is released.
                    synchronized (deferredProvider) {
                        handler = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = provider;
                    }
                    handler.handle(provider);
                } else {
                    ErrorLog.report("provide() can be called only once.");
                }
                return;
            }
            case 10: {
                LazyProviderSet providerSet = (LazyProviderSet) this.target;
                ValueProvider provider2 = (ValueProvider) this.argument;
                // Locking providerSet keeps the choice consistent. Before values exists, the
                // provider is queued unresolved; once values exists, get() is called at once and
                // its result is added.
                synchronized (providerSet) {
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider2);
                    } else {
                        providerSet.values.add(provider2.get());
                    }
                }
                return;
            }
            case 11:CrashlyticsCore.h((CrashlyticsCore) this.target, (Map) this.argument);return;
            case 12:CrashlyticsCore.c((CrashlyticsCore) this.target, (Throwable) this.argument);return;
            case 13:CrashlyticsCore.d((CrashlyticsCore) this.target, (String) this.argument);return;
            case 14: {
                CropCallback callback = (CropCallback) this.target;
                Exception exc = (Exception) this.argument;
                // static field read kept as in the original
                int cropState = CropImageView.L0;
                callback.onError(exc);
                return;
            }
            case 15: {
                PriorityThreadFactory factory = (PriorityThreadFactory) this.target;
                Runnable runnable2 = (Runnable) this.argument;
                // The factory's priority and, when one is set, its StrictMode policy are applied
                // to the current thread before the work runs, so the runnable executes under those
                // settings.
                android.os.Process.setThreadPriority(factory.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            }
            case 16:
                Callable callable = (Callable) this.target;
                // The result goes to the future held by the ChannelRef argument, which is cast to
                // CallableFuture.
                ResultFuture resultFuture = (CallableFuture) ((ChannelRef) this.argument).future;
                // Only Exception is caught, so the future receives either the callable's return
                // value or its exception, while an Error propagates out of run.
                try {
                    resultFuture.set(callable.call());
                } catch (Exception e) {
                    resultFuture.setException(e);
                }
                return;
            case 17:Dispatcher.a((Runnable) this.target, (Dispatcher) this.argument);return;
            case 18:((IntentHandler) this.target).handle((Intent) this.argument);return;
            case 19:((EventSink) this.target).accept((PendingEvent) this.argument);return;
            case 20:
                ResultSupplier supplier = (ResultSupplier) this.target;
                ResultSink sink = (ResultSink) this.argument;
                // Same pattern as kind 16: the sink gets either the computed result or the
                // Exception thrown while computing it.
                try {
                    sink.setResult(supplier.compute());
                } catch (Exception e) {
                    sink.setException(e);
                }
                return;
            case 21:((MessageHandler) this.target).onMessage((String) this.argument);return;
            case 22:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // static field read kept as in the original
                int schedulerState = JobInfoSchedulerService.r;
                // Passing false tells the platform the job is complete and needs no rescheduling.
                jobService.jobFinished(jobParameters, false);
                return;
            case 23: {
                MediaPlayerThreadOwner mediaPlayerThreadOwner = (MediaPlayerThreadOwner) this.target;
                PlayerTask task = (PlayerTask) this.argument;
                MediaPlayerThreadOwner.b(mediaPlayerThreadOwner, task);
                return;
            }
            case 24: {
                MediaPlayerThreadOwner mediaPlayerThreadOwner2 = (MediaPlayerThreadOwner) this.target;
                Surface endSurface = (Surface) this.argument;
                MediaPlayerThreadOwner.a(mediaPlayerThreadOwner2, endSurface);
                return;
            }
            case 25:
                Activity activity = (Activity) this.target;
                ReviewPrompt prompt = (ReviewPrompt) this.argument;
                ProgressDialogActivity progressDialogActivity = prompt.activity;
                // Nothing is launched when the activity is finishing or already destroyed.
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                // outcome is Boolean.TRUE after a successful launch, or a ResultFailure wrapping
                // whatever startActivity threw.
                Object outcome;
                try {
                    activity.startActivity(intent);
                    outcome = Boolean.TRUE;
                } catch (Throwable th) {
                    outcome = new ResultFailure(th);
                }
                // falls back to the web store page when the market app is unavailable
                if (ResultUtils.exceptionOrNull(outcome) != null) {
                    try {
                        activity.startActivity(intent2);
                        outcome = Boolean.TRUE;
                    } catch (Throwable th2) {
                        outcome = new ResultFailure(th2);
                    }
                }
                // Logging happens only when both the store-app intent and the web-page intent
                // failed.
                if (ResultUtils.exceptionOrNull(outcome) != null) {
                    LogHolder.logger.getClass();
                    DebugLog.log(new Object[0]);
                }
                Boolean bool = Boolean.FALSE;
                // A ResultFailure maps to false. On success an analytics event is logged with the
                // prompt's source; on failure a toast is shown on the prompt's activity.
                if (((Boolean) (outcome instanceof ResultFailure ? bool : outcome)).booleanValue()) {
                    ExecutorService executor = ThreadPools.executor;
                    Analytics2.logEvent(progressDialogActivity, "play_store", prompt.source);
                    return;
                }
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(progressDialogActivity, R.string.rate_review_unavailable, 1).show();
                return;
            case 26: {
                FontRequestCallback fontCallback = (FontRequestCallback) this.target;
                Typeface typeface2 = (Typeface) this.argument;
                fontCallback.onFontRetrieved(typeface2);
                return;
            }
            case 27: {
                SquareActivity squareActivity = (SquareActivity) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                // The new bitmap is kept on the activity, and the preview is refreshed with the
                // slider's current value before a fresh sticker view is built for it.
                squareActivity.sourceBitmap = bitmap;
                SquareBinding squareBinding = squareActivity.binding;
                if (squareBinding == null) {
                    // A null binding ends in an exception naming binding; the throw after it means
                    // this branch never continues past that point.
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                squareActivity.updatePreview(bitmap, squareBinding.slider.getValue());
                StickerImageView stickerImageView = new StickerImageView(squareActivity, bitmap);
                // The new view replaces any earlier stickerView reference. Each later step
                // re-reads the field and skips its work when the field is null.
                squareActivity.stickerView = stickerImageView;
                DebugLog debugLog = LogHolder.logger;
                debugLog.trace("onViewSizeChanged");
                SquareBinding squareBinding2 = squareActivity.binding;
                if (squareBinding2 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                int width = squareBinding2.imageContainer.getLayoutParams().width;
                SquareBinding squareBinding3 = squareActivity.binding;
                if (squareBinding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                int height = squareBinding3.imageContainer.getLayoutParams().height;
                DebugLog.endTrace();
                StickerImageView stickerImageView2 = squareActivity.stickerView;
                if (stickerImageView2 != null) {
                    SquareBinding squareBinding4 = squareActivity.binding;
                    if (squareBinding4 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    int width1 = squareBinding4.imageContainer.getLayoutParams().width;
                    SquareBinding squareBinding5 = squareActivity.binding;
                    if (squareBinding5 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // The sticker is sized to the image container's layout width and height, with
                    // 0 as the middle argument.
                    stickerImageView2.setViewSize(width1, 0.0f, squareBinding5.imageContainer.getLayoutParams().height);
                }
                StickerImageView stickerImageView3 = squareActivity.stickerView;
                if (stickerImageView3 != null) {
                    float offsetX = squareActivity.shadowOffsetX;
                    // Shadow offsets are stored centred on 100 and scaled to a fraction. For
                    // example, offsetX 150 gives shadowX 0.5, 100 gives 0, and 0 gives -1; shadowY
                    // uses the same mapping on shadowOffsetY.
                    float strength = squareActivity.shadowOffsetY - 100.0f;
                    stickerImageView3.shadowX = (offsetX - 100.0f) / 100.0f;
                    stickerImageView3.shadowY = strength / 100.0f;
                    debugLog.trace("invalidate");
                    DebugLog.endTrace();
                }
                StickerImageView stickerImageView4 = squareActivity.stickerView;
                if (stickerImageView4 != null) {
                    Boolean isOval = (Boolean) squareActivity.getViewModel().savedState.get("isOval");
                    // The oval flag comes from the view model's saved state; when it is absent,
                    // handled (false) is used instead.
                    stickerImageView4.setCornerRadius(squareActivity.getCornerRadius(isOval != null ? isOval.booleanValue() : handled));
                }
                StickerImageView stickerImageView5 = squareActivity.stickerView;
                if (stickerImageView5 != null) {
                    stickerImageView5.setBlurRadius(0.0f);
                }
                StickerImageView stickerImageView6 = squareActivity.stickerView;
                if (stickerImageView6 != null) {
                    // shadowAlpha is truncated toward zero by the int cast.
                    stickerImageView6.setShadowAlpha((int) squareActivity.shadowAlpha);
                }
                View view2 = squareActivity.stickerView;
                if (view2 != null) {
                    // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
                    view2.setLayerType(1, null);
                }
                StickerImageView stickerImageView7 = squareActivity.stickerView;
                if (stickerImageView7 != null) {
                    stickerImageView7.setStickerListener(new SquareStickerListener(squareActivity));
                }
                // -1 is MATCH_PARENT for both dimensions, so the sticker fills the sticker
                // container.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                SquareBinding squareBinding6 = squareActivity.binding;
                if (squareBinding6 != null) {
                    squareBinding6.stickerContainer.addView(squareActivity.stickerView, layoutParams);
                    return;
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
            }
            // Every kind outside 0 to 27, negatives included, ends up here.
            default:UserMetadata.b((UserMetadata) this.target, (List) this.argument);return;
        }
    }
}
