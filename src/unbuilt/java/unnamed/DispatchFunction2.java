/*
 * Holds many unrelated one-argument callbacks in one class. invoke casts the stored receiver and
 * the argument to the types its case expects, runs that case, and returns Unit.INSTANCE for
 * side-effect-only cases or a value for the rest. The cases cover self-safe collection and map
 * rendering, edit-command log lines, collage image picking, save-progress UI on the grid and
 * panorama result screens, pruning of date preferences, shutdown of a composition runner, scoped
 * read tracking and descriptor formatting. The object keeps only its two final fields, so any
 * state a call changes lives in the receiver or the argument.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.datastore.core.CorruptionException;

import com.canhub.cropper.CropImageActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.beldetra.ninecut.features.collage.ui.activity.CollageActivity;
import com.beldetra.ninecut.features.grid.ui.GridResultActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaResultActivity;
import com.beldetra.ninecutforinstagram.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

// Shared callback whose behaviour is selected by caseId; receiver is the captured object.
public final class DispatchFunction2 implements UnaryFunction {
    /**
     * Set once at construction. Values 0 to 23 pick their own case, and any other value takes the
     * default branch, which treats the receiver as a layout holder.
     */
    public final int caseId;
    public final Object receiver;

    /**
     * The receiver must have the type the chosen case casts to, or invoke throws
     * ClassCastException.
     */
    public DispatchFunction2(Object obj, int caseId) {
        this.caseId = caseId;
        this.receiver = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                BaseCollection collection = (BaseCollection) this.receiver;
                // Identity comparison lets a collection that contains itself print a placeholder
                // instead of rendering itself again.
                return obj == collection ? "(this Collection)" : String.valueOf(obj);
            case 1:
                TagTracker tracker = (TagTracker) this.receiver;
                LayoutHandle handle = (LayoutHandle) obj;
                // getClass() here is only a null check: a null handle throws NullPointerException
                // before anything is recorded.
                handle.getClass();
                // Pairs the handle with the most recent entry of tracker.tags.
                tracker.record(handle, (String) CollectionUtils.last(tracker.tags));
                return Unit.INSTANCE;
            case 2:
                BaseMap map = (BaseMap) this.receiver;
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                StringBuilder sb2 = new StringBuilder();
                Object key = entry.getKey();
                // Key and value are each compared to the map itself, so a self-reference prints as
                // "(this Map)". Example: key "a" with value 1 gives "a=1".
                StringBuilder append = sb2.append(key == map ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return append.append(value == map ? "(this Map)" : String.valueOf(value)).toString();
            case 3:
                EffectController controller = (EffectController) this.receiver;
                EffectScope effectScope = (EffectScope) obj;
                // Both controller parts are switched on before a disposable built from the scope
                // and controller is returned.
                controller.first.setEnabled(true);
                controller.second.setActive(true);
                return new ControllerDisposable(effectScope, controller);
            case 4:
                CollageActivity self = (CollageActivity) this.receiver;
                Uri nsImageUri = (Uri) obj;
                int requestCode = CollageActivity.REQUEST_CODE;
                nsImageUri.getClass();
                String uri = nsImageUri.toString();
                uri.getClass();
                // Background requests load the picked image as the collage background and reload
                // the pattern list if one exists. Every other request type goes to the grid path
                // below.
                if (Intrinsics.areEqual(self.requestImageType, "request_image_type_background")) {
                    Bitmap background = BitmapLoader.load(self, nsImageUri, LoadOptions.DEFAULT);
                    self.setBackground(background);
                    PatternAdapter patternAdapter = self.patternAdapter;
                    if (patternAdapter != null) {
                        PatternAdapter.reload(patternAdapter);
                    }
                } else {
                    CollageBinding collageBinding = self.binding;
                    if (collageBinding == null) {
                        // Reading binding before it is assigned ends here with an exception. The
                        // throw null guarantees the branch cannot fall through.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    NsGrid nsGrid = collageBinding.collageView.getNsGrid();
                    // When getNsGrid returns null, the picked image is dropped and only a debug
                    // report is made.
                    if (nsGrid == null) {
                        DebugLog debugLog = LogHolder.logger;
                        Object[] objArr = new Object[0];
                        debugLog.getClass();
                        DebugLog.report(objArr);
                    } else {
                        // A replace request swaps the cell's old URI in place and notifies one
                        // changed position. Any other request appends the URI, notifies the
                        // insertion at the last index, then updates the full range and refreshes
                        // everything.
                        boolean replacing = Intrinsics.areEqual(self.requestImageType, "request_image_for_replace");
                        PatternAdapter patternAdapter2 = self.patternAdapter;
                        if (replacing) {
                            if (patternAdapter2 != null) {
                                String imageUri = nsGrid.imageUri;
                                imageUri.getClass();
                                // The lookup uses the URI the cell held before replacement.
                                // indexOf matches only the first occurrence, and if the URI is
                                // absent the list stays unchanged.
                                ArrayList uris = patternAdapter2.uris;
                                int indexOf = uris.indexOf(imageUri);
                                if (indexOf != -1) {
                                    uris.set(indexOf, uri);
                                    patternAdapter2.observable.notifyRangeChanged(indexOf, 1);
                                }
                            }
                        } else if (patternAdapter2 != null) {
                            ArrayList arrayList = patternAdapter2.uris;
                            arrayList.add(uri);
                            patternAdapter2.observable.notifyInserted(arrayList.size() - 1);
                            // Example: growing from 3 to 4 URIs notifies an insertion at index 3,
                            // then updates range 0..4.
                            patternAdapter2.updateRange(0, arrayList.size());
                            patternAdapter2.refreshAll();
                        }
                        // The bitmap is loaded from the new URI string on both the add and replace
                        // paths. The grid is then reset to the default mode and set back on the
                        // view before the image is applied.
                        Bitmap bitmap = BitmapLoader.load(self, Uri.parse(uri), LoadOptions.DEFAULT);
                        nsGrid.changeMode = DefaultGridMode.INSTANCE;
                        CollageBinding collageBinding2 = self.binding;
                        if (collageBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        collageBinding2.collageView.setNsGrid(nsGrid);
                        CollageBinding collageBinding3 = self.binding;
                        if (collageBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        collageBinding3.collageView.setImage(bitmap, uri);
                        // highQuality is set to FALSE only after the new image is placed.
                        nsGrid.highQuality = Boolean.FALSE;
                    }
                }
                return Unit.INSTANCE;
            case 5:
                CropImageActivity cropActivity = (CropImageActivity) this.receiver;
                CropAction cropAction = (CropAction) obj;
                int cropFlag = CropImageActivity.F;
                // The action gets nothing beyond a null check before the activity call.
                cropAction.getClass();
                cropActivity.y();
                return Unit.INSTANCE;
            case 6:
                EditCommand current = (EditCommand) this.receiver;
                EditCommand newValue = (EditCommand) obj;
                // The entry that is the same object as the receiver gets " > ", and others get
                // three spaces, so the prefixes stay the same width.
                String str = current == newValue ? " > " : "   ";
                // Text-carrying commands log only the text length and cursor position, never the
                // text. For example, a five-character commit logs text.length=5.
                if (newValue instanceof CommitTextCommand) {
                    StringBuilder sb3 = new StringBuilder("CommitTextCommand(text.length=");
                    CommitTextCommand commit = (CommitTextCommand) newValue;
                    sb3.append(commit.annotatedString.text.length());
                    sb3.append(", newCursorPosition=");
                    String sb4 = StringBuilderUtils.appendWithSuffix(sb3, commit.newCursorPosition, ')');
                    return str.concat(sb4);
                }
                if (newValue instanceof SetComposingTextCommand) {
                    StringBuilder sb5 = new StringBuilder("SetComposingTextCommand(text.length=");
                    SetComposingTextCommand composing = (SetComposingTextCommand) newValue;
                    sb5.append(composing.annotatedString.text.length());
                    sb5.append(", newCursorPosition=");
                    String sb6 = StringBuilderUtils.appendWithSuffix(sb5, composing.newCursorPosition, ')');
                    return str.concat(sb6);
                }
                if (newValue instanceof RegionEditCommand) {
                    // Other known command types append their own toString after the prefix.
                    return str.concat(((RegionEditCommand) newValue).toString());
                } else if (newValue instanceof DeleteTextCommand) {
                    return str.concat(((DeleteTextCommand) newValue).toString());
                } else if (newValue instanceof DeleteCodePointsCommand) {
                    return str.concat(((DeleteCodePointsCommand) newValue).toString());
                } else if (newValue instanceof SelectionEditCommand) {
                    return str.concat(((SelectionEditCommand) newValue).toString());
                } else if (newValue instanceof FinishComposingTextCommand) {
                    return str.concat("FinishComposingTextCommand()");
                } else if (newValue instanceof DeleteAllCommand) {
                    return str.concat("DeleteAllCommand()");
                } else {
                    // Unrecognised subclasses fall back to their simple class name, or to a fixed
                    // label when the class has none, such as an anonymous class.
                    String simpleName = ReflectionUtils.getKotlinClass(newValue.getClass()).getSimpleName();
                    if (simpleName == null) {
                        simpleName = "{anonymous EditCommand}";
                    }
                    String concat = "Unknown EditCommand: ".concat(simpleName);
                    return str.concat(concat);
                }
            case 7:
                String str2 = (String) this.receiver;
                Bundle putData = (Bundle) obj;
                putData.getClass();
                // Stores the captured string under "error_type" in the bundle being filled.
                putData.putString("error_type", str2);
                return Unit.INSTANCE;
            case 8:
                SessionDataHolder holder = (SessionDataHolder) this.receiver;
                CorruptionException exception = (CorruptionException) obj;
                exception.getClass();
                // On corrupted stored data, a warning is logged and the data is replaced by a
                // fresh SessionData holding a newly generated value and two null fields.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
                return new SessionData(holder.generator.generate(null), null, null);
            case 9:
                TypefaceResolver resolver = (TypefaceResolver) this.receiver;
                TypefaceRequest request = (TypefaceRequest) obj;
                FontWeight fontWeight = request.fontWeight;
                int fontStyle = request.fontStyle;
                int fontSynthesis = request.fontSynthesis;
                Object cacheKey = request.cacheKey;
                // Resolves again with the first request field set to null, keeping weight, style,
                // synthesis and cache key, and returns the resolved value.
                return resolver.resolve(new TypefaceRequest(null, fontWeight, fontStyle, fontSynthesis, cacheKey)).getValue();
            case 10:
                GridResultActivity gridActivity = (GridResultActivity) this.receiver;
                SaveState gridState = (SaveState) obj;
                int gridRequestCode = GridResultActivity.REQUEST_CODE;
                // Saving shows the saving label and the progress indicator and hides the icon
                // (visibility 8 is GONE, 0 is VISIBLE). Saved clears the click listener and shows
                // a white done icon. Failure shows a long toast and restores the save label. Idle
                // changes nothing.
                if (Intrinsics.areEqual(gridState, SavingState.INSTANCE)) {
                    GridResultBinding gridResultBinding = gridActivity.binder;
                    if (gridResultBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((TextView) gridResultBinding.saveLabel).setText(gridActivity.getString(R.string.saving));
                    GridResultBinding gridResultBinding2 = gridActivity.binder;
                    if (gridResultBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) gridResultBinding2.saveIcon).setVisibility(8);
                    GridResultBinding gridResultBinding3 = gridActivity.binder;
                    if (gridResultBinding3 != null) {
                        ((CircularProgressIndicator) gridResultBinding3.saveProgress).setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(gridState, SavedState.INSTANCE)) {
                    GridResultBinding gridResultBinding4 = gridActivity.binder;
                    if (gridResultBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((LinearLayout) gridResultBinding4.saveButton).setOnClickListener(null);
                    GridResultBinding gridResultBinding5 = gridActivity.binder;
                    if (gridResultBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((TextView) gridResultBinding5.saveLabel).setText(gridActivity.getString(R.string.saved));
                    GridResultBinding gridResultBinding6 = gridActivity.binder;
                    if (gridResultBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((CircularProgressIndicator) gridResultBinding6.saveProgress).setVisibility(8);
                    GridResultBinding gridResultBinding7 = gridActivity.binder;
                    if (gridResultBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) gridResultBinding7.saveIcon).setImageResource(R.drawable.ic_done);
                    GridResultBinding gridResultBinding8 = gridActivity.binder;
                    if (gridResultBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) gridResultBinding8.saveIcon).setColorFilter(gridActivity.getColor(R.color.white));
                    GridResultBinding gridResultBinding9 = gridActivity.binder;
                    if (gridResultBinding9 != null) {
                        ((AppCompatImageView) gridResultBinding9.saveIcon).setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(gridState, SaveFailedState.INSTANCE)) {
                    // Unlike the saved branch, failure leaves the button's click listener
                    // untouched.
                    Toast.makeText(gridActivity.getApplicationContext(), gridActivity.getString(R.string.could_not_save_photo), 1).show();
                    GridResultBinding gridResultBinding10 = gridActivity.binder;
                    if (gridResultBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) gridResultBinding10.saveIcon).setVisibility(0);
                    GridResultBinding gridResultBinding11 = gridActivity.binder;
                    if (gridResultBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((TextView) gridResultBinding11.saveLabel).setText(gridActivity.getString(R.string.save_grid_images));
                    GridResultBinding gridResultBinding12 = gridActivity.binder;
                    if (gridResultBinding12 != null) {
                        ((CircularProgressIndicator) gridResultBinding12.saveProgress).setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                } else if (!Intrinsics.areEqual(gridState, SaveIdleState.INSTANCE)) {
                    ErrorLog.unexpectedBranch();
                    return null;
                }
                return Unit.INSTANCE;
            case 11:
                // Keeps only today's date in every set-valued preference and stores how many were kept.
                DailyUsageTracker usageTracker = (DailyUsageTracker) this.receiver;
                EditablePreferences prefs = (EditablePreferences) obj;
                PreferenceKey countKey = DailyUsageTracker.COUNT_KEY;
                Map prefsMap = prefs.asMap();
                Map entries = prefs.entries;
                // The count key holds a Long, so the Set filter below skips it and it is never
                // pruned by the loop.
                long count = 0L;
                for (Map.Entry prefEntry : (Set<Map.Entry>) prefsMap.entrySet()) {
                    if (!(prefEntry.getValue() instanceof Set)) {
                        continue;
                    }
                    PreferenceKey prefKey = (PreferenceKey) prefEntry.getKey();
                    Set dates = (Set) prefEntry.getValue();
                    // Today's string is recomputed for each set-valued entry. A set lacking it is
                    // removed outright, and one containing it becomes a one-element unmodifiable
                    // set. Example: {yesterday, today} becomes {today} and adds 1 to count.
                    String today = usageTracker.formatDate(System.currentTimeMillis());
                    if (!dates.contains(today)) {
                        prefKey.getClass();
                        // The frozen check runs before each direct removal from entries.
                        prefs.checkNotFrozen();
                        entries.remove(prefKey);
                        continue;
                    }
                    Object[] elements = {today};
                    HashSet set = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!set.add(element)) {
                        ErrorHelper.failWith(element, "duplicate element: ");
                        return null;
                    }
                    prefs.set(prefKey, Collections.unmodifiableSet(set));
                    count += 1L;
                }
                // When no entry survives, the count key is removed rather than stored as zero.
                if (count == 0L) {
                    countKey.getClass();
                    prefs.checkNotFrozen();
                    entries.remove(countKey);
                } else {
                    prefs.set(countKey, count);
                }
                return null;
            case 12:
                ChannelHolder channelHolder = (ChannelHolder) this.receiver;
                Throwable ignoredCause = (Throwable) obj;
                // Closes the holder with a null cause whatever Throwable arrives.
                channelHolder.close(null);
                return Unit.INSTANCE;
            case 13:
                CipherQuerySource source = (CipherQuerySource) this.receiver;
                CipherQuery queryCipherInfo = (CipherQuery) obj;
                queryCipherInfo.getClass();
                // The source's values are cast to List when copied in, so a non-List value throws
                // ClassCastException here.
                queryCipherInfo.values = (List) source.values;
                return Unit.INSTANCE;
            case 14:
                PanoramaResultActivity panoramaActivity = (PanoramaResultActivity) this.receiver;
                SaveState panoramaState = (SaveState) obj;
                int panoramaRequestCode = PanoramaResultActivity.REQUEST_CODE;
                // Same save-state handling as the grid screen, applied to the panorama binder.
                // Only the failure label text differs.
                if (Intrinsics.areEqual(panoramaState, SavingState.INSTANCE)) {
                    PanoramaResultBinding panoramaBinding = panoramaActivity.binder;
                    if (panoramaBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((TextView) panoramaBinding.saveLabel).setText(panoramaActivity.getString(R.string.saving));
                    PanoramaResultBinding panoramaBinding2 = panoramaActivity.binder;
                    if (panoramaBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) panoramaBinding2.saveIcon).setVisibility(8);
                    PanoramaResultBinding panoramaBinding3 = panoramaActivity.binder;
                    if (panoramaBinding3 != null) {
                        ((CircularProgressIndicator) panoramaBinding3.saveProgress).setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(panoramaState, SavedState.INSTANCE)) {
                    PanoramaResultBinding panoramaBinding4 = panoramaActivity.binder;
                    if (panoramaBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((LinearLayout) panoramaBinding4.saveButton).setOnClickListener(null);
                    PanoramaResultBinding panoramaBinding5 = panoramaActivity.binder;
                    if (panoramaBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((TextView) panoramaBinding5.saveLabel).setText(panoramaActivity.getString(R.string.saved));
                    PanoramaResultBinding panoramaBinding6 = panoramaActivity.binder;
                    if (panoramaBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((CircularProgressIndicator) panoramaBinding6.saveProgress).setVisibility(8);
                    PanoramaResultBinding panoramaBinding7 = panoramaActivity.binder;
                    if (panoramaBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) panoramaBinding7.saveIcon).setImageResource(R.drawable.ic_done);
                    PanoramaResultBinding panoramaBinding8 = panoramaActivity.binder;
                    if (panoramaBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) panoramaBinding8.saveIcon).setColorFilter(panoramaActivity.getColor(R.color.white));
                    PanoramaResultBinding panoramaBinding9 = panoramaActivity.binder;
                    if (panoramaBinding9 != null) {
                        ((AppCompatImageView) panoramaBinding9.saveIcon).setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(panoramaState, SaveFailedState.INSTANCE)) {
                    Toast.makeText(panoramaActivity.getApplicationContext(), panoramaActivity.getString(R.string.could_not_save_photo), 1).show();
                    PanoramaResultBinding panoramaBinding10 = panoramaActivity.binder;
                    if (panoramaBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((AppCompatImageView) panoramaBinding10.saveIcon).setVisibility(0);
                    PanoramaResultBinding panoramaBinding11 = panoramaActivity.binder;
                    if (panoramaBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                    ((TextView) panoramaBinding11.saveLabel).setText(panoramaActivity.getString(R.string.save_panorama_slices));
                    PanoramaResultBinding panoramaBinding12 = panoramaActivity.binder;
                    if (panoramaBinding12 != null) {
                        ((CircularProgressIndicator) panoramaBinding12.saveProgress).setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binder");
                        throw null;
                    }
                } else if (!Intrinsics.areEqual(panoramaState, SaveIdleState.INSTANCE)) {
                    ErrorLog.unexpectedBranch();
                    return null;
                }
                return Unit.INSTANCE;
            case 15:
                GeneratedDescriptor descriptor = (GeneratedDescriptor) this.receiver;
                int intValue = (Integer) obj;
                // Formats element i as "name: serialName". An index outside elementNames throws
                // ArrayIndexOutOfBoundsException.
                return descriptor.elementNames[intValue] + ": " + descriptor.getElementDescriptor(intValue).getSerialName();
            case 16:
                LogHolderActivity logActivity = (LogHolderActivity) this.receiver;
                Void unusedResult = (Void) obj;
                DebugLog debugLog2 = LogHolder.logger;
                Object[] objArr2 = new Object[0];
                debugLog2.getClass();
                // Logs an empty argument list, then hands the activity to the main-thread
                // executor.
                DebugLog.log(objArr2);
                Handler handler = MainThreadExecutor.handler;
                MainThreadExecutor.execute(logActivity);
                return Unit.INSTANCE;
            case 17:
                ((ValueReceiver) this.receiver).receive(obj);
                return Unit.INSTANCE;
            case 18:
                CompositionRunner runner = (CompositionRunner) this.receiver;
                Throwable cause = (Throwable) obj;
                // The completion cause is attached to a new CancellationException, so the shutdown
                // carries the original failure.
                CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                cancellationException.initCause(cause);
                // Under stateLock, a live effect job moves the state to ShuttingDown: the job is
                // cancelled, the work continuation is dropped and a completion handler is
                // registered with the runner and cause. With no job, closeCause is recorded and
                // the state goes straight to ShutDown.
                synchronized (runner.stateLock) {
                    Deferred deferred = runner.effectJob;
                    if (deferred != null) {
                        FlowSink flowSink = runner.state;
                        ShutdownState shutdownState = ShutdownState.ShuttingDown;
                        flowSink.getClass();
                        flowSink.update(null, shutdownState);
                        deferred.cancel(cancellationException);
                        runner.workContinuation = null;
                        deferred.invokeOnCompletion(new DispatchHandler(5, runner, cause));
                    } else {
                        runner.closeCause = cancellationException;
                        FlowSink flowSink2 = runner.state;
                        ShutdownState shutdownState2 = ShutdownState.ShutDown;
                        flowSink2.getClass();
                        flowSink2.update(null, shutdownState2);
                    }
                }
                return Unit.INSTANCE;
            case 19:
                ItemFilter filter = ((FilterOwner) this.receiver).filter;
                // A missing filter accepts every item. The boolean result is boxed into the
                // returned Object.
                return filter != null ? filter.accepts(obj) : true;
            case 20:
                Action action = (Action) this.receiver;
                // The argument is only null-checked, and the result is whatever the captured
                // action returns.
                obj.getClass();
                return action.invoke();
            case 21:
                ClassDescriptor classDescriptor = (ClassDescriptor) this.receiver;
                int intValue2 = (Integer) obj;
                // Same "name: serialName" format as case 15, but it reads the descriptor array
                // directly.
                return classDescriptor.elementNames[intValue2] + ": " + classDescriptor.elementDescriptors[intValue2].getSerialName();
            case 22:
                ItemSink sink = (ItemSink) this.receiver;
                if (obj instanceof StatefulItem) {
                    ((StatefulItem) obj).updateState(4);
                }
                sink.add(obj);
                return Unit.INSTANCE;
            case 23:
                StateObserver observer = (StateObserver) this.receiver;
                // Under the observer's lock, records a read of obj for the current scope and
                // token. The per-scope read map is created and registered on the first read, and
                // later reads in the same scope reuse it.
                synchronized (observer.lock) {
                    ScopeMap currentMap = observer.currentMap;
                    currentMap.getClass();
                    Object scope = currentMap.currentScope;
                    // The current map and its scope must both be non-null, or getClass() throws
                    // NullPointerException.
                    scope.getClass();
                    int token = currentMap.currentToken;
                    ReadTokenMap reads = currentMap.currentReads;
                    if (reads == null) {
                        reads = new ReadTokenMap();
                        currentMap.currentReads = reads;
                        currentMap.scopeReads.put(scope, reads);
                    }
                    currentMap.recordRead(obj, token, scope, reads);
                }
                return Unit.INSTANCE;
            default:
                LayoutHolder layoutHolder = (LayoutHolder) this.receiver;
                LayoutHandle layout = (LayoutHandle) obj;
                layout.getClass();
                // Stores the non-null layout handle on the holder, replacing any earlier one.
                layoutHolder.layout = layout;
                return Unit.INSTANCE;
        }
    }

    // The extra argument is accepted but not stored.
    public DispatchFunction2(int caseId, Object obj, Object extra) {
        this.caseId = caseId;
        this.receiver = obj;
    }
}
