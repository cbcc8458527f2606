/*
 * Single suspend-lambda class whose integer label picks one of many unrelated tasks. They cover
 * crop, filter and grid image loading and display, saving grid images to shared storage, restoring
 * filter adjustment controls, swapping a running job, interruptible blocking calls, lifecycle
 * observer registration, and key checks and edits on a stored map. The coroutine runtime calls
 * create to copy the lambda with a fresh continuation. For some labels, create binds the incoming
 * scope, state or store as receiver. invoke then runs invokeSuspend once on that copy, and each
 * branch rethrows a failure result before doing its work.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.canhub.cropper.CropImageView;
import com.beldetra.ninecut.features.editor.crop.ui.CropActivity;
import com.beldetra.ninecut.features.filter.ui.FilterActivity;
import com.beldetra.ninecut.features.grid.ui.GridActivity;
import com.beldetra.ninecut.features.grid.ui.GridPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ImageTaskCoroutine extends BaseContinuation implements Function2 {
    /**
     * Chosen at construction and never changed; create passes it on unchanged to the copy, except
     * that any label it does not list is copied as 16.
     */
    public final int label;
    /**
     * Task input captured at construction, such as a bitmap, URI, job runner, key set or map
     * entry.
     */
    public final Object arg;
    /**
     * Either the screen or session given at construction, or, for labels that bind one, the value
     * create receives; the one-value constructor leaves it null until then.
     */
    public Object receiver;

    /**
     * Label 8 only; note the argument order is bitmap first, fragment second, the reverse of the
     * general two-value constructor.
     */
    public ImageTaskCoroutine(Bitmap bitmap, FilterAdjustFragment fragment, Continuation2 continuation) {
        super(2, continuation);
        this.label = 8;
        this.arg = bitmap;
        this.receiver = fragment;
    }

    /**
     * General form: first value becomes receiver, second becomes arg.
     */
    public ImageTaskCoroutine(Object obj, Object obj2, Continuation2 continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.receiver = obj;
        this.arg = obj2;
    }

    /**
     * For labels whose receiver is supplied later by create.
     */
    public ImageTaskCoroutine(Object obj, Continuation2 continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.arg = obj;
    }

    @Override // unnamed.BaseContinuation
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.label) {
            case 0:
                return new ImageTaskCoroutine((CropActivity) this.receiver, (Bitmap) this.arg, continuation, 0);
            case 1:
                return new ImageTaskCoroutine((CropActivity) this.receiver, (String) this.arg, continuation, 1);
            case 2:
                ImageTaskCoroutine coroutine = new ImageTaskCoroutine((SingleJobRunner) this.arg, continuation, 2);
                coroutine.receiver = obj;
                return coroutine;
            case 3:
                ImageTaskCoroutine coroutine2 = new ImageTaskCoroutine((VersionedState) this.arg, continuation, 3);
                coroutine2.receiver = obj;
                return coroutine2;
            case 4:
                return new ImageTaskCoroutine((FilterActivity) this.receiver, (Uri) this.arg, continuation, 4);
            case 5:
                return new ImageTaskCoroutine((GridActivity) this.receiver, (Bitmap) this.arg, continuation, 5);
            case 6:
                return new ImageTaskCoroutine((GridPreviewActivity) this.receiver, (Uri) this.arg, continuation, 6);
            case 7:
                return new ImageTaskCoroutine((FilterAdjustFragment) this.receiver, (String) this.arg, continuation, 7);
            case 8:
                return new ImageTaskCoroutine((Bitmap) this.arg, (FilterAdjustFragment) this.receiver, continuation);
            case 9:
                ImageTaskCoroutine coroutine3 = new ImageTaskCoroutine((ActionFunction) this.arg, continuation, 9);
                coroutine3.receiver = obj;
                return coroutine3;
            case 10:
                ImageTaskCoroutine coroutine4 = new ImageTaskCoroutine((ColorFilter) this.arg, continuation, 10);
                coroutine4.receiver = obj;
                return coroutine4;
            case 11:
                ImageTaskCoroutine coroutine5 = new ImageTaskCoroutine((LifecycleScope) this.arg, continuation, 11);
                coroutine5.receiver = obj;
                return coroutine5;
            case 12:
                ImageTaskCoroutine coroutine6 = new ImageTaskCoroutine((SuspendedTask) this.arg, continuation, 12);
                coroutine6.receiver = obj;
                return coroutine6;
            case 13:
                ImageTaskCoroutine coroutine7 = new ImageTaskCoroutine((Set) this.arg, continuation, 13);
                coroutine7.receiver = obj;
                return coroutine7;
            case 14:
                return new ImageTaskCoroutine((GridSession) this.receiver, (Context) this.arg, continuation, 14);
            case 15:
                ImageTaskCoroutine coroutine8 = new ImageTaskCoroutine((String) this.arg, continuation, 15);
                coroutine8.receiver = obj;
                return coroutine8;
            default:
                ImageTaskCoroutine coroutine9 = new ImageTaskCoroutine((CustomEntry) this.arg, continuation, 16);
                coroutine9.receiver = obj;
                return coroutine9;
        }
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                UnitValue unitValue = UnitValue.INSTANCE;
                return unitValue;
            case 1:
                ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                UnitValue unitValue2 = UnitValue.INSTANCE;
                return unitValue2;
            case 2:
                return ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 3:
                return ((ImageTaskCoroutine) create((VersionedState) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 4:
                return ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 5:
                return ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 6:
                return ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 7:
                ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                UnitValue unitValue3 = UnitValue.INSTANCE;
                return unitValue3;
            case 8:
                ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                UnitValue unitValue4 = UnitValue.INSTANCE;
                return unitValue4;
            case 9:
                return ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 10:
                ((ImageTaskCoroutine) create((CacheSnapshot) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                UnitValue unitValue5 = UnitValue.INSTANCE;
                return unitValue5;
            case 11:
                ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                UnitValue unitValue6 = UnitValue.INSTANCE;
                return unitValue6;
            case 12:
                ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
                throw null;
            case 13:
                return ((ImageTaskCoroutine) create((CacheSnapshot) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 14:
                return ((ImageTaskCoroutine) create((CoroutineScopeHolder2) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            case 15:
                return ((ImageTaskCoroutine) create((CustomStore) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((ImageTaskCoroutine) create((CustomStore) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        String folderName;
        String savedPath;
        Bitmap copy;
        Context context;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                CropActivity cropActivity = (CropActivity) this.receiver;
                ActivityCropBinding cropBinding = cropActivity.binding;
                // A null binding is reported through the helper naming the property instead of
                // reaching the setImageBitmap call.
                if (cropBinding == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((CropImageView) cropBinding.cropImageView).setImageBitmap((Bitmap) this.arg);
                return UnitValue.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                CropActivity cropActivity2 = (CropActivity) this.receiver;
                // Decodes the image behind the URI string with 4096 as the size bound, keeps it on
                // the activity, then launches label 0 on the main scope to display it.
                Bitmap loadedBitmap = BitmapLoader.loadScaledBitmap(cropActivity2, Uri.parse((String) this.arg), 4096);
                cropActivity2.sourceBitmap = loadedBitmap;
                CoroutineLauncher.launch(cropActivity2.mainScope, null, new ImageTaskCoroutine(cropActivity2, loadedBitmap, (Continuation2) null, 0), 3);
                return UnitValue.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                CoroutineScopeHolder2 coroutineScopeHolder2 = (CoroutineScopeHolder2) this.receiver;
                SingleJobRunner runner = (SingleJobRunner) this.arg;
                // Takes the stored job and clears the slot in one atomic step, so the new task is
                // handed the previous job and no other caller can take it too.
                DeferredJob deferredJob = (DeferredJob) runner.activeJob.getAndSet(null);
                StandaloneJob newJob = CoroutineLauncher.launch(coroutineScopeHolder2, null, new TaskCoroutine(deferredJob, runner, (Continuation2) null, 19), 3);
                // publish the new job unless another one was stored in the meantime
                while (true) {
                    // Succeeds only while the slot is still empty, returning true once the new job
                    // is stored there.
                    if (runner.activeJob.compareAndSet(null, newJob)) {
                        return Boolean.TRUE;
                    }
                    // Another job got in first, so this one is not published and false is
                    // returned; if the slot reads empty again, the compare-and-set is retried.
                    if (runner.activeJob.get() != null) {
                        return Boolean.FALSE;
                    }
                }
            case 3:
                ResultKt.throwOnFailure(obj);
                VersionedState versionedState = (VersionedState) this.receiver;
                // True only for a ReadyState whose version is not newer than the captured one:
                // ready at 3 against 5 gives true, ready at 6 gives false, and any other state
                // gives false.
                return Boolean.valueOf((versionedState instanceof ReadyState) && versionedState.version <= ((VersionedState) this.arg).version);
            case 4:
                ResultKt.throwOnFailure(obj);
                FilterActivity filterActivity = (FilterActivity) this.receiver;
                FilterImageLoader imageLoader = filterActivity.imageLoader;
                Uri imageUri = (Uri) this.arg;
                // getClass here only forces a null check on the loader; the load itself is a
                // static call on the activity and URI.
                imageLoader.getClass();
                return FilterImageLoader.loadImage(filterActivity, imageUri);
            case 5:
                ResultKt.throwOnFailure(obj);
                GridActivity gridActivity = (GridActivity) this.receiver;
                MultiCallback multiCallback = gridActivity.multiCallback;
                Bitmap bitmap = (Bitmap) this.arg;
                String fileExtension = gridActivity.getViewModel().getFileExtension();
                multiCallback.getClass();
                // Compression format follows the view model's extension and the name is
                // timestamped; at time 123 with png the cache name is preview_123.png.
                Uri saveBitmapToCache = GridMakerUtils.saveBitmapToCache(gridActivity, GridMakerUtils.getCompressFormat(fileExtension), bitmap, "preview_" + System.currentTimeMillis() + "." + fileExtension);
                // Returns the cached URI as a string, or null when the cache save returned null.
                if (saveBitmapToCache != null) {
                    return saveBitmapToCache.toString();
                }
                return null;
            case 6:
                ResultKt.throwOnFailure(obj);
                GridPreviewActivity gridPreviewActivity = (GridPreviewActivity) this.receiver;
                Uri uri = (Uri) this.arg;
                // A positive preset bound wins; otherwise the screen width in pixels is the bound,
                // for example 1080 on a 1080-pixel-wide display.
                if (Preconditions2.BITMAP_SIZE > 0) {
                    copy = BitmapLoader.loadScaledBitmap(gridPreviewActivity, uri, Preconditions2.BITMAP_SIZE);
                } else {
                    context = gridPreviewActivity;
                    copy = BitmapLoader.loadScaledBitmap(context, uri, context.getResources().getDisplayMetrics().widthPixels);
                }
                return copy;
            case 7:
                ResultKt.throwOnFailure(obj);
                FilterAdjustFragment fragment = (FilterAdjustFragment) this.receiver;
                FilterAdjustBinding binding = fragment.binding;
                if (binding == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE; the loading view is hidden before the restored filter is
                // applied.
                binding.loadingView.setVisibility(8);
                ImageCache imageCache = fragment.filterSettings;
                // The saved base config is followed by five adjust directives in a fixed order;
                // brightness 0.1 appears as "@adjust brightness 0.1" right before the contrast
                // directive.
                String filterConfig = imageCache.filterConfig + " @adjust brightness " + imageCache.brightness + " @adjust contrast " + imageCache.contrast + " @adjust hue " + imageCache.hue + " @adjust saturation " + imageCache.saturation + " @adjust sharpen " + imageCache.sharpen;
                FilterAdjustBinding binding2 = fragment.binding;
                if (binding2 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.filterView.setFilterWithConfig(filterConfig);
                // The intensity row is shown and filled only when a filter other than "None" is
                // selected; otherwise it is hidden.
                if (!fragment.filterSettings.filterName.equals("None")) {
                    FilterAdjustBinding binding3 = fragment.binding;
                    if (binding3 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.intensityContainer.setVisibility(0);
                    // Reads the stored intensity, seeded with the current setting, then saves that
                    // value back before it is shown on the slider.
                    float f = fragment.loadAdjustment("Intensity", fragment.filterSettings.intensity);
                    DebugLog debugLog = LogHolder.logger;
                    Object[] objArr = new Object[0];
                    debugLog.getClass();
                    DebugLog.debug(objArr);
                    fragment.saveAdjustment("Intensity", f);
                    // The callbacks flag stays false for every programmatic setValue and is set
                    // back to true right after; keep any new slider update inside such a pair.
                    fragment.sliderCallbacksEnabled = false;
                    FilterAdjustBinding binding4 = fragment.binding;
                    if (binding4 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.intensitySlider.setValue(f);
                    fragment.sliderCallbacksEnabled = true;
                } else {
                    FilterAdjustBinding binding5 = fragment.binding;
                    if (binding5 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding5.intensityContainer.setVisibility(8);
                }
                DebugLog debugLog2 = LogHolder.logger;
                Object[] objArr2 = new Object[0];
                Objects.toString(fragment.filterSettings);
                debugLog2.getClass();
                DebugLog.debug(objArr2);
                // Five sliders are filled in one block under a single callbacks-off window, each
                // from loadAdjustment with the matching current setting as seed.
                fragment.sliderCallbacksEnabled = false;
                FilterAdjustBinding binding6 = fragment.binding;
                if (binding6 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding6.brightnessSlider.setValue(fragment.loadAdjustment("Brightness", fragment.filterSettings.brightness));
                FilterAdjustBinding binding7 = fragment.binding;
                if (binding7 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding7.contrastSlider.setValue(fragment.loadAdjustment("Contrast", fragment.filterSettings.contrast));
                FilterAdjustBinding binding8 = fragment.binding;
                if (binding8 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding8.hueSlider.setValue(fragment.loadAdjustment("Hue", fragment.filterSettings.hue));
                FilterAdjustBinding binding9 = fragment.binding;
                if (binding9 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding9.saturationSlider.setValue(fragment.loadAdjustment("Saturation", fragment.filterSettings.saturation));
                FilterAdjustBinding binding10 = fragment.binding;
                if (binding10 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding10.sharpenSlider.setValue(fragment.loadAdjustment("Sharpen", fragment.filterSettings.sharpen));
                fragment.sliderCallbacksEnabled = true;
                // Marked only after every slider holds its restored value.
                fragment.adjustmentsLoaded = true;
                return UnitValue.INSTANCE;
            case 8:
                ResultKt.throwOnFailure(obj);
                Bitmap bitmap2 = (Bitmap) this.arg;
                // A recycled bitmap is skipped entirely.
                if (!bitmap2.isRecycled()) {
                    // Bitmap.copy returns null when the copy cannot be made; the original bitmap
                    // is then used instead of the mutable ARGB_8888 copy.
                    Bitmap copy2 = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
                    if (copy2 != null) {
                        bitmap2 = copy2;
                    }
                    // With no renderer set, nothing is drawn and the step still returns Unit.
                    FilterRenderer renderer = ((FilterAdjustFragment) this.receiver).renderer;
                    if (renderer != null) {
                        renderer.applyFilter(bitmap2, ((FilterAdjustFragment) this.receiver).filterSettings);
                    }
                }
                return UnitValue.INSTANCE;
            case 9:
                // The receiver scope is read before the failure check; its context supplies the
                // job whose completion this blocking call watches.
                CoroutineScopeHolder2 coroutineScopeHolder22 = (CoroutineScopeHolder2) this.receiver;
                ResultKt.throwOnFailure(obj);
                CoroutineContext2 coroutineContext = coroutineScopeHolder22.getCoroutineContext();
                ActionFunction block = (ActionFunction) this.arg;
                try {
                    // keeps the InterruptedException handler below reachable for the compiler
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Registers the state object as a completion handler on the scope's job and
                    // stores the returned handle in it, so later cancellation can reach this
                    // thread while block runs.
                    ThreadInterruptState threadState = new ThreadInterruptState();
                    threadState.cancelHandle = IntentUtils.invokeOnCompletion(IntentUtils.getJob(coroutineContext), true, threadState);
                    AtomicIntegerFieldUpdater stateUpdater = ThreadInterruptState.STATE_UPDATER;
                    // State 0 passes once compareAndSet succeeds, and 2 or 3 pass at once; a
                    // failed compareAndSet rereads the state, and any other value goes to
                    // invalidState.
                    while (true) {
                        int state = stateUpdater.get(threadState);
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                ThreadInterruptState.invalidState(state);
                                throw null;
                            }
                        } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                            continue;
                        }
                        try {
                            // Block's return value is the task result.
                            return block.invoke();
                        } finally {
                            // Runs whether block returns or throws, so interrupt handling set up
                            // for this call does not outlive it.
                            threadState.clearInterrupt();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt becomes a CancellationException that keeps the
                    // InterruptedException as its cause.
                    throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                }
            case 10:
                ResultKt.throwOnFailure(obj);
                ((ColorFilter) this.arg).invoke((CacheSnapshot) this.receiver);
                return UnitValue.INSTANCE;
            case 11:
                ResultKt.throwOnFailure(obj);
                CoroutineScopeHolder2 coroutineScopeHolder23 = (CoroutineScopeHolder2) this.receiver;
                LifecycleScope observer = (LifecycleScope) this.arg;
                ScrollRequest lifecycle = observer.lifecycle;
                // Enum order: any state at or after INITIALIZED gets the observer added; an
                // earlier state cancels the scope's context with no cause instead.
                if (lifecycle.getCurrentState().compareTo(ScrollRect.INITIALIZED) >= 0) {
                    lifecycle.addObserver(observer);
                } else {
                    IntentUtils.cancel(coroutineScopeHolder23.getCoroutineContext(), null);
                }
                return UnitValue.INSTANCE;
            case 12:
                ResultKt.throwOnFailure(obj);
                CoroutineScopeHolder2 coroutineScopeHolder24 = (CoroutineScopeHolder2) this.receiver;
                throw null;
            case 13:
                ResultKt.throwOnFailure(obj);
                // Gathers the names of the keys already stored in the snapshot.
                Iterable keys = (Iterable) ((CacheSnapshot) this.receiver).asMap().keySet();
                // Initial capacity comes from collectionSizeOrDefault with 10 as the fallback.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(keys, 10));
                Iterator it = keys.iterator();
                while (it.hasNext()) {
                    arrayList.add(((CacheKey) it.next()).name);
                }
                Set set = (Set) this.arg;
                // Identity comparison: the shared ALL_KEYS set always yields true.
                if (set != MigrationKeys.ALL_KEYS) {
                    Iterable iterable = (Iterable) set;
                    // For any other set, the result is true only when some requested name is
                    // missing. Stored {a, b} with requested {a, c} gives true; requested {a} gives
                    // false; an empty request gives false.
                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                        Iterator it2 = iterable.iterator();
                        // true as soon as one requested key is not stored yet
                        while (it2.hasNext()) {
                            if (!arrayList.contains((String) it2.next())) {
                                return Boolean.TRUE;
                            }
                        }
                    }
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            case 14:
                ResultKt.throwOnFailure(obj);
                GridSession session = (GridSession) this.receiver;
                // Copies every URI of the session into shared storage and reports whether all of
                // them were saved.
                GridImageSaver saver = session.imageSaver;
                Context context2 = (Context) this.arg;
                ArrayList arrayList2 = session.getUris();
                LayoutMode layoutMode = session.layoutMode;
                int rowCount = session.rowCount;
                int columnCount = session.columnCount;
                saver.getClass();
                // Counts down once per image, so for three images the name prefixes are 3, 2 and
                // 1.
                int size = arrayList2.size();
                // Read once for the whole batch, so every image shares the same output folder and
                // time stamp.
                long currentTimeMillis = System.currentTimeMillis();
                Iterator it3 = arrayList2.iterator();
                boolean allSaved = true;
                while (true) {
                    if (!it3.hasNext()) {
                        return Boolean.valueOf(allSaved);
                    }
                    Uri uri2 = (Uri) it3.next();
                    String extension = IntentUtils.getExtension(context2, uri2);
                    // Ordinal 0 saves under Grid and 1 under Panorama; any other ordinal goes to
                    // noWhenBranchMatched and returns no result.
                    int ordinal = layoutMode.ordinal();
                    if (ordinal == 0) {
                        folderName = "Grid";
                    } else if (ordinal == 1) {
                        folderName = "Panorama";
                    } else {
                        ErrorLog.noWhenBranchMatched();
                        return null;
                    }
                    Date date = new Date(currentTimeMillis);
                    Locale locale = Locale.US;
                    // Locale.US keeps the stamp's digits and form the same whatever the device
                    // locale.
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(date);
                    String outputDir = GridMakerUtils.buildOutputPath(rowCount, columnCount, folderName, currentTimeMillis);
                    // For the first of three png images this is 3_IMG<stamp>.png.
                    String displayName = size + "_IMG" + format + "." + extension;
                    // Mime type is built from the extension, for example image/png.
                    String mimeType = "image/".concat(extension);
                    try {
                        // A null input stream leaves savedPath null, which counts as a failed
                        // image.
                        InputStream openInputStream = context2.getContentResolver().openInputStream(uri2);
                        if (openInputStream == null) {
                            savedPath = null;
                        } else {
                            try {
                                // Above API 29 the image goes through a MediaStore insert with
                                // name, type and relative path, and savedPath becomes the new
                                // content URI. Otherwise it is written straight to a file.
                                if (Build.VERSION.SDK_INT > 29) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("_display_name", displayName);
                                    contentValues.put("mime_type", mimeType);
                                    contentValues.put("relative_path", outputDir);
                                    // A null insert result or a null output stream also leaves
                                    // savedPath null.
                                    Uri insert = context2.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                    if (insert == null) {
                                        savedPath = null;
                                    } else {
                                        OutputStream openOutputStream = context2.getContentResolver().openOutputStream(insert);
                                        if (openOutputStream == null) {
                                            savedPath = null;
                                        } else {
                                            try {
                                                IoUtils.copy(openInputStream, openOutputStream, 8192);
                                            } catch (Throwable th) {
                                                StreamUtils.closeFinally(openOutputStream, th);
                                                throw th;
                                            }
                                            openOutputStream.close();
                                            savedPath = insert.toString();
                                        }
                                    }
                                } else {
                                    // Parent directories are created first so the FileOutputStream
                                    // can open the path.
                                    File file = new File(outputDir, displayName);
                                    File parentFile = file.getParentFile();
                                    if (parentFile != null) {
                                        parentFile.mkdirs();
                                    }
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        IoUtils.copy(openInputStream, fileOutputStream, 8192);
                                    } catch (Throwable th) {
                                        StreamUtils.closeFinally(fileOutputStream, th);
                                        throw th;
                                    }
                                    fileOutputStream.close();
                                    // Asks the media scanner to index the new file with its mime
                                    // type; savedPath becomes the file path.
                                    MediaScannerConnection.scanFile(context2, new String[]{file.toString()}, new String[]{mimeType}, null);
                                    savedPath = file.toString();
                                }
                            } catch (Throwable th) {
                                StreamUtils.closeFinally(openInputStream, th);
                                throw th;
                            }
                            openInputStream.close();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        savedPath = null;
                    }
                    // One failure marks the batch false but the loop still saves the remaining
                    // images.
                    if (savedPath == null) {
                        allSaved = false;
                    }
                    size--;
                }
            case 15:
                ResultKt.throwOnFailure(obj);
                CustomStore store = (CustomStore) this.receiver;
                // Key removal: the stored map is rebuilt through a builder so the result is a
                // newly built store.
                MessageBuilder builder = (CustomStoreBuilder) store.toBuilder();
                Collections.unmodifiableMap(((CustomStore) builder.instance).getCustomMap());
                String key = (String) this.arg;
                // copyOnWrite runs before the mutable map is taken, so the edit is made on the
                // builder's instance.
                builder.copyOnWrite();
                ((CustomStore) builder.instance).getMutableCustomMap().remove(key);
                // Removing a key that is not present leaves the entries unchanged in the built
                // store.
                return (CustomStore) builder.build();
            default:
                ResultKt.throwOnFailure(obj);
                CustomStore store2 = (CustomStore) this.receiver;
                MessageBuilder builder2 = (CustomStoreBuilder) store2.toBuilder();
                Collections.unmodifiableMap(((CustomStore) builder2.instance).getCustomMap());
                CustomEntry value = (CustomEntry) this.arg;
                // Puts the entry under its own key, replacing any earlier entry with the same key.
                String key2 = value.getKey();
                builder2.copyOnWrite();
                ((CustomStore) builder2.instance).getMutableCustomMap().put(key2, value);
                return (CustomStore) builder2.build();
        }
    }
}
