/*
 * Pairs a kind code with a target object, and dispatch runs that target's back handling, each kind
 * casting the target to its own type. The scope also owns a list of closeable resources and a list
 * of child scopes. closeAll closes, shuts down, recycles or releases each resource by type, then
 * releases the children. setEnabled pushes the scope's enabled flag down to every child. The
 * kind-and-target constructors differ in that one starts enabled and the other disabled.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.beldetra.ninecut.core.ui.app.MainActivity;
import com.beldetra.ninecut.core.ui.app.MoreAppsActivity;
import com.beldetra.ninecut.core.ui.app.SettingsActivity;
import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecut.features.editor.crop.ui.CropActivity;
import com.beldetra.ninecut.features.filter.ui.FilterActivity;
import com.beldetra.ninecut.features.grid.ui.GridActivity;
import com.beldetra.ninecut.features.grid.ui.GridPreviewActivity;
import com.beldetra.ninecut.features.grid.ui.GridResultActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaPreviewActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaResultActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaVideoPreviewActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaVideoResultActivity;
import com.beldetra.ninecut.features.squarepic.ui.SquareActivity;
import com.beldetra.ninecut.features.squarepic.ui.SquareResultActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ResourceScope {
    /**
     * Selects the dispatch branch: 0 to 17 each pick a case, and any other value falls to the
     * default branch.
     */
    public int kind;
    /**
     * Must be of the type that the kind's branch casts to, or dispatch throws ClassCastException.
     */
    public Object target;
    public boolean enabled;
    /**
     * Copy-on-write, so closeAll iterates a snapshot; entries added during that pass are not in
     * it.
     */
    public final CopyOnWriteArrayList closeables = new CopyOnWriteArrayList();
    /**
     * Holds ScopedChild instances, released by closeAll and switched by setEnabled.
     */
    public final ArrayList children = new ArrayList();

    public ResourceScope(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts enabled, whatever the third argument holds.
     */
    public ResourceScope(int kind, Object target, boolean enabled) {
        this(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Starts disabled.
     */
    public ResourceScope(Object target, int kind) {
        this(false);
        this.kind = kind;
        this.target = target;
    }

    private final void attachCallback(ScopeCallback callback) {
    }

    private final void detachCallback(ScopeCallback callback) {
    }

    private final void clearState() {
    }

    public final void onPause() {
    }

    // Runs the back action of the owner selected by kind.
    public final void dispatch() {
        switch (kind) {
            case 0:
                ((ActionHolder) target).action.invoke();
                return;
            case 1: {
                CollageActivity activity = (CollageActivity) target;
                int i = CollageActivity.DEFAULT_STATE;
                activity.handleBack();
                return;
            }
            case 2: {
                ProgressDialogActivity activity = (CropActivity) target;
                activity.finishWithSlide(activity);
                return;
            }
            case 3:
                FilterActivity.handleBack((FilterActivity) target);
                return;
            case 4: {
                // Fragment-manager back handling. It first runs pending actions, then takes one of
                // three paths: complete a pending transition, pop the back stack, or pass the
                // press to the host dispatcher.
                ContextHolder2 fm = (ContextHolder2) target;
                if (ContextHolder2.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "handleOnBackPressed. PREDICTIVE_BACK = true fragment manager " + fm);
                }
                ResourceScope callback = fm.backCallback;
                ArrayList listeners = fm.backStackListeners;
                // handlingBack is true only while the pending actions run, so they execute in the
                // back-handling state.
                fm.handlingBack = true;
                fm.execPendingActions(true);
                fm.handlingBack = false;
                // A pending transitioning record is completed here instead of popping the stack.
                if (fm.transitioningRecord != null) {
                    if (!listeners.isEmpty()) {
                        // LinkedHashSet keeps the record's fragments in order with duplicates
                        // removed.
                        Set set = new LinkedHashSet(ContextHolder2.fragmentsOf(fm.transitioningRecord));
                        int count = listeners.size();
                        for (int i = 0; i < count; i++) {
                            Object entry = listeners.get(i);
                            if (entry == null) {
                                Iterator iterator = set.iterator();
                                if (iterator.hasNext()) {
                                    FragmentNode fragment = (FragmentNode) iterator.next();
                                    throw null;
                                }
                            } else {
                                LogUtil.unsupported();
                                return;
                            }
                        }
                    }
                    ArrayList arrayList = fm.transitioningRecord.ops;
                    int opCount = arrayList.size();
                    // Clears the transitioning flag on every fragment the record's ops touch
                    // before any effects run.
                    for (int i = 0; i < opCount; i++) {
                        FragmentNode fragment = ((RecordOp) arrayList.get(i)).fragment;
                        if (fragment != null) {
                            fragment.transitioning = false;
                        }
                    }
                    // Controllers are collected for this record alone, as indexes 0 to 1 of a
                    // one-item list, and each starts and then commits its operations. They come
                    // back in a HashSet, so their order is not fixed.
                    for (EffectsController specialEffectsController : (HashSet<EffectsController>) fm.collectControllers(new ArrayList(Collections.singletonList(fm.transitioningRecord)), 0, 1)) {
                        ArrayList operations = specialEffectsController.operations;
                        if (ContextHolder2.isLoggingEnabled(3)) {
                            Log.d("FragmentManager", "SpecialEffectsController: Completing Back ");
                        }
                        specialEffectsController.startEffects(operations);
                        specialEffectsController.commitEffects(operations);
                    }
                    ArrayList remainingOps = fm.transitioningRecord.ops;
                    int remainingCount = remainingOps.size();
                    for (int index = 0; index < remainingCount; index++) {
                        FragmentNode fragment = ((RecordOp) remainingOps.get(index)).fragment;
                        // Fragments with no container are moved to their current state through
                        // their own state manager.
                        if (fragment != null && fragment.container == null) {
                            fm.stateManagerFor(fragment).refreshState();
                        }
                    }
                    // The record is dropped before updateBackCallback, so the callback is updated
                    // with no transition pending.
                    fm.transitioningRecord = null;
                    fm.updateBackCallback();
                    if (ContextHolder2.isLoggingEnabled(3)) {
                        Log.d("FragmentManager", "Op is being set to null");
                        Log.d("FragmentManager", "OnBackPressedCallback enabled=" + callback.enabled + " for  FragmentManager " + fm);
                        return;
                    }
                    return;
                }
                // callback is this manager's own back-callback scope. When it is enabled the stack
                // is popped at once; otherwise the press goes to the host's back dispatcher.
                if (callback.enabled) {
                    if (ContextHolder2.isLoggingEnabled(3)) {
                        Log.d("FragmentManager", "Calling popBackStackImmediate via onBackPressed callback");
                    }
                    fm.popBackStackNow();
                    return;
                }
                if (ContextHolder2.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "Calling onBackPressed via onBackPressed callback");
                }
                fm.host.backDispatcher().dispatchBack();
                return;
            }
            case 5: {
                GridActivity activity = (GridActivity) target;
                int i = GridActivity.DEFAULT_MODE;
                ContextHolder2 fm = activity.fragmentManager();
                // Without the filter fragment, back leaves the activity through navigateBack. With
                // it, the overlay job is cancelled and cleared and the bitmap recycled, and no
                // navigation happens.
                if (!BitmapLoader.hasFragments(fm, CoroutineBuilder.listOf(new String[]{"image_filter_fragment"}))) {
                    ContextHolder2 fm2 = activity.fragmentManager();
                    if (!BitmapLoader.hasFragments(fm2, CoroutineBuilder.listOf(new String[]{"image_filter_fragment"}))) {
                        ActivityNavigator.navigateBack(activity, false, 6);
                    }
                    return;
                }
                Job job = activity.loadingOverlay;
                if (job != null) {
                    job.cancel();
                }
                activity.loadingOverlay = null;
                activity.recycleBitmap();
                return;
            }
            case 6: {
                GridPreviewActivity activity = (GridPreviewActivity) target;
                int i = GridPreviewActivity.DEFAULT_STATE;
                activity.close(0);
                return;
            }
            case 7: {
                GridResultActivity activity = (GridResultActivity) target;
                int i = GridResultActivity.DEFAULT_INDEX;
                activity.showSaveDialog();
                return;
            }
            case 8: {
                MainActivity activity = (MainActivity) target;
                Dialog dialog = activity.rateDialog;
                // A new rate dialog is built and shown only when none is showing, so repeated back
                // presses do not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    RateAppDialog rateAppDialog = new RateAppDialog(activity, R.style.CustomAlertDialog_TransparentBg);
                    rateAppDialog.owner = activity;
                    activity.rateDialog = rateAppDialog;
                    rateAppDialog.show();
                }
                return;
            }
            case 9: {
                ProgressDialogActivity activity = (MoreAppsActivity) target;
                activity.finishWithSlide(activity);
                return;
            }
            case 10:
                ((ColorFilter) target).invoke(this);
                return;
            case 11: {
                PanoramaActivity activity = (PanoramaActivity) target;
                int i = PanoramaActivity.DEFAULT_STATE;
                ContextHolder2 fm = activity.fragmentManager();
                // Same handling as kind 5, for the panorama activity.
                if (!BitmapLoader.hasFragments(fm, CoroutineBuilder.listOf(new String[]{"image_filter_fragment"}))) {
                    ContextHolder2 fm2 = activity.fragmentManager();
                    if (!BitmapLoader.hasFragments(fm2, CoroutineBuilder.listOf(new String[]{"image_filter_fragment"}))) {
                        ActivityNavigator.navigateBack(activity, false, 6);
                    }
                    return;
                }
                Job job = activity.loadingOverlay;
                if (job != null) {
                    job.cancel();
                }
                activity.loadingOverlay = null;
                activity.recycleBitmap();
                return;
            }
            case 12: {
                Activity activity = (PanoramaPreviewActivity) target;
                int i = PanoramaPreviewActivity.DEFAULT_STATE;
                activity.finishAfterTransition();
                return;
            }
            case 13: {
                PanoramaResultActivity activity = (PanoramaResultActivity) target;
                int i = PanoramaResultActivity.DEFAULT_STATE;
                activity.showExitDialog();
                return;
            }
            case 14: {
                Activity activity = (PanoramaVideoPreviewActivity) target;
                int i = PanoramaVideoPreviewActivity.INITIAL_INDEX;
                activity.finishAfterTransition();
                return;
            }
            case 15: {
                PanoramaVideoResultActivity activity = (PanoramaVideoResultActivity) target;
                int i = PanoramaVideoResultActivity.INITIAL_STATE;
                activity.showExitDialog();
                return;
            }
            case 16: {
                ProgressDialogActivity activity = (SettingsActivity) target;
                activity.finishWithSlide(activity);
                return;
            }
            case 17: {
                // Logs under the EditActivity tag before the square activity handles back.
                LogHolder.logger.tag("EditActivity");
                DebugLog.log();
                SquareActivity activity = (SquareActivity) target;
                int i = SquareActivity.DEFAULT_STATE;
                activity.handleBack();
                return;
            }
            // Every kind not matched above, including negative values and values over 17, ends
            // here.
            default: {
                SquareResultActivity activity = (SquareResultActivity) target;
                int i = SquareResultActivity.DEFAULT_STATE;
                activity.showExitDialog();
            }
        }
    }

    public final void addCallback(ScopeCallback callback) {
    }

    public final void removeCallback(ScopeCallback callback) {
    }

    /**
     * Handles each resource by type, clears the list, then releases and clears the children. Any
     * throwable goes through sneakyThrow unchanged, so checked exceptions from close() escape
     * undeclared.
     */
    public final void closeAll() {
        try {
            CopyOnWriteArrayList copyOnWriteArrayList = closeables;
            Iterator iterator = copyOnWriteArrayList.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Each entry is checked against the supported types in turn and handled by the
                // first branch that matches.
                if (next instanceof AutoCloseable) {
                    ((AutoCloseable) next).close();
                } else if (next instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) next;
                    // The common pool is skipped, since shutting it down does not affect it.
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean isTerminated = executorService.isTerminated();
                        if (!isTerminated) {
                            executorService.shutdown();
                            boolean terminated = isTerminated;
                            boolean interrupted = false;
                            // Waits in one-day steps until the executor terminates. The first
                            // interrupt triggers shutdownNow; later ones are absorbed and the
                            // waiting goes on.
                            while (!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            // Restores the interrupt status that catching InterruptedException
                            // cleared.
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (next instanceof TypedArray) {
                    ((TypedArray) next).recycle();
                } else if (next instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) next).release();
                } else if (next instanceof MediaDrm) {
                    ((MediaDrm) next).release();
                } else {
                    // An entry of any other type ends the pass here, so later entries, the clear
                    // and the children's release are all skipped.
                    Checks.unsupportedType();
                    return;
                }
            }
            copyOnWriteArrayList.clear();
            ArrayList arrayList = children;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object child = arrayList.get(i);
                ((ScopedChild) child).release();
            }
            arrayList.clear();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A child is active only if both its own enabled flag and value are true. For example, value
     * false deactivates every child, while value true still leaves a child with enabled false
     * inactive.
     */
    public final void setEnabled(boolean value) {
        enabled = value;
        ArrayList arrayList = children;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Object child = arrayList.get(i);
            ScopedChild scopedChild = (ScopedChild) child;
            scopedChild.setActive(scopedChild.enabled && value);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call, so the cast is unchecked and the original throwable
        // propagates as is. This never returns normally, so the caller's throw is never reached.
        throw (T) thrown;
    }
}
