/*
 * Adapts one wrapped object, target, to many callback, provider and animation interfaces. Each
 * constructor picks or builds the target and sets kind, and each interface method casts target to
 * the one type it expects and forwards to it. A method works only on an instance built with a
 * matching target; any other target makes its cast throw ClassCastException. kind is read only by
 * onCancel, onSuccess and onClosed, which choose between a filter activity and a panorama video
 * result activity. The static instance is a lazily created shared holder around the shared
 * PublisherSettings, guarded by the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.core.CorruptionException;

import com.beldetra.ninecut.features.filter.ui.FilterActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaResultActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaVideoResultActivity;
import com.beldetra.ninecutforinstagram.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class WrapperHolder
        implements Resource,
        Startable,
        Disposable,
        Sink,
        ImageSelectListener,
        FilterListener,
        Renderer,
        Provider,
        RequestHost,
        FailureListener,
        Scheduler,
        Observer,
        Closeable,
        Interceptor {
    /**
     * Created by getSharedInstance on first call and then returned to every caller; it wraps the
     * shared PublisherSettings.
     */
    public static WrapperHolder instance;
    /**
     * Shared by every default-kind holder: each SourceChain built in the int constructor lists
     * this pool after Sources.base.
     */
    public static final ObjectPool pool = new ObjectPool(14);
    /**
     * Set by every constructor. Only onCancel, onSuccess and onClosed read it: 9 selects the
     * filter activity path, and any other value selects the panorama video path.
     */
    public final int kind;
    /**
     * The object every method casts and forwards to; its runtime type must match what the called
     * method expects.
     */
    public final Object target;

    /**
     * Builds the animation target. With a threshold, the geometry is anchored to it; without one,
     * only damping ratio and stiffness are used. durationNanos, valueAtNanos, velocityAtNanos,
     * endVelocity and isInfinite expect this target.
     */
    public WrapperHolder(float dampingRatio, float stiffness, ValueVector threshold) {
        this.kind = 24;
        Geometry animations = threshold != null
                ? new AnchoredGeometry(dampingRatio, stiffness, threshold)
                : new ChannelRef(dampingRatio, stiffness);
        this.target = new ItemCollageBinding(animations);
    }

    public WrapperHolder(int kind) {
        this.kind = kind;
        // Kinds 14, 17, 20 and 28 each get a fresh target of their own type. 17 feeds buildChanges
        // and 28 feeds parse. Any other value falls to the default branch and gets a SourceChain.
        switch (kind) {
            case 14:
                this.target = new Debouncer(500L);
                return;
            case 17:
                this.target = new SparseMap(null);
                return;
            case 20:
                this.target = new LinkedHashSet<>();
                return;
            case 28:
                this.target = new ByteReader();
                return;
            default:
                {
                    int value = StaticConfig.value;
                    Source[] sources = {Sources.base, pool};
                    SourceChain chain = new SourceChain(sources, 25);
                    Charset charset = TextEncoding.charset;
                    this.target = chain;
                    return;
                }
        }
    }

    /**
     * PublisherSettings.instance is created on first use and then shared, so a context passed on a
     * later call is ignored. getSharedInstance calls this constructor under the class lock.
     */
    public WrapperHolder(Context context) {
        this.kind = 0;
        if (PublisherSettings.instance == null) {
            PublisherSettings.instance = new PublisherSettings(context);
        }
        this.target = PublisherSettings.instance;
    }

    /**
     * Handler-backed target used by postRequest; the wrapper also receives this holder.
     */
    public WrapperHolder(Handler handler) {
        this.kind = 29;
        this.target = new HandlerWrapper(this, handler);
    }

    public WrapperHolder(LinearLayout root, LinearLayout content) {
        this.kind = 2;
        this.target = content;
    }

    public WrapperHolder(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public WrapperHolder(DensityScope scope) {
        this.kind = 21;
        float friction = FlingDefaults.friction;
        DensityConfig config = new DensityConfig(0);
        config.friction = friction;
        // With density 2, the coefficient is 2 × 386.0878 × 160 × 0.84, about 103780.4. It grows
        // linearly with density.
        float density = scope.getDensity();
        float scale = Physics.scale;
        // 386.0878 is gravity in inches per second squared, 160 the dots per inch at density 1
        config.physicalCoefficient = density * 386.0878F * 160.0F * 0.84F;
        this.target = config;
    }

    /**
     * Builds a mesh of tiles from n + 1 x edges. That gives n rows, with row i spanning xEdges[i]
     * to xEdges[i + 1]. modes therefore needs at least n entries and data at least n + 1 rows.
     */
    public WrapperHolder(int[] modes, float[] xEdges, float[][] data) {
        this.kind = 3;
        int cellCount = xEdges.length - 1;
        Tile[][] mesh = new Tile[cellCount][];
        int uPrev = 1;
        int v = 1;
        // uPrev carries over between rows, so mode 3 flips relative to the last row set by mode 1,
        // 2 or 3. For example, modes {3, 3, 1, 3} give tile modes 2, 1, 1, 2. A mode outside 0 to
        // 5 keeps the previous row's v, which starts at 1.
        for (int row = 0; row < cellCount; ++row) {
            // map the input mode to the tile mode; mode 3 alternates between 1 and 2
            switch (modes[row]) {
                case 0 -> v = 3;
                case 1 -> {
                    uPrev = 1;
                    v = uPrev;
                }
                case 2 -> {
                    uPrev = 2;
                    v = uPrev;
                }
                case 3 -> {
                    uPrev = uPrev == 1 ? 2 : 1;
                    v = uPrev;
                }
                case 4 -> v = 4;
                case 5 -> v = 5;
            }
            float[] xRow = data[row];
            // Half the row length, rounded up: a row of 6 values gives 3 tiles.
            int tiles     = xRow.length / 2 + (xRow.length % 2 > 0 ? 1 : 0);
            Tile[] cells  = new Tile[tiles];
            for (int col = 0; col < tiles; col++) {
                // Tile col takes values 2·col and 2·col + 1 from this row and the same two from
                // the next row, so each tile joins two neighbouring data rows.
                cells[col] = new Tile(
                        v,
                        xEdges[row], xEdges[row + 1],
                        data[row][col * 2], data[row][col * 2 + 1],
                        data[row + 1][col * 2], data[row + 1][col * 2 + 1]);
            }
            mesh[row] = cells;
        }

        this.target = mesh;
    }

    /**
     * Locks on the class object, the same lock setPaidPublisherOption takes, so concurrent first
     * callers create only one shared holder.
     */
    public static final WrapperHolder getSharedInstance(Context context) {
        synchronized (WrapperHolder.class) {
            WrapperHolder shared;
            if (WrapperHolder.instance == null) {
                WrapperHolder.instance = new WrapperHolder(context);
            }

            shared = WrapperHolder.instance;

            return shared;
        }
    }

    /**
     * Only checks the target. The cast throws ClassCastException if it is not a StateHolder, and
     * getClass throws NullPointerException if it is null.
     */
    public void requireTarget() {
        ((StateHolder) this.target).getClass();
    }

    /**
     * Turns raw pointer samples into changes that pair each pointer's current values with its
     * previous ones. The target is the SparseMap from kind 17, which keeps per-pointer state
     * between calls.
     */
    public PointerChangeEvent buildChanges(RawPointerEvent event, PositionMapper mapper) {
        SparseMap previous = (SparseMap) this.target;
        List pointers = (List) event.pointers;
        SparseMap changes = new SparseMap(pointers.size());
        int size = pointers.size();
        for (int i = 0; i < size; i++) {
            PointerSample sample = (PointerSample) pointers.get(i);
            long id = sample.id;
            PreviousPointerState state = (PreviousPointerState) previous.get(id);
            long previousUptime;
            long previousPosition;
            boolean previousDown;
            // A pointer with no stored state is new: its previous time and position are its
            // current ones, and it counts as previously up.
            if (state == null) {
                previousUptime = sample.uptime;
                previousPosition = sample.position;
                previousDown = false;
            } else {
                previousUptime = state.uptime;
                previousDown = state.down;
                // The stored state keeps a screen position, so this call's mapper converts it to
                // local coordinates.
                previousPosition = mapper.toLocal(state.screenPosition);
            }
            long changeId = sample.id;
            changes.put(changeId, new PointerChange(changeId, sample.uptime, sample.position, sample.down,
                    sample.pressure, previousUptime, previousPosition, previousDown, sample.type,
                    sample.history, sample.scrollDelta, sample.originalPosition));
            boolean down = sample.down;
            // Only pointers still down are remembered, so after a lift the next press starts again
            // as previously up. For example, samples down, down, up give previousDown false, true,
            // true.
            if (down) {
                previous.put(id, new PreviousPointerState(sample.uptime, sample.screenPosition, down));
            } else {
                previous.remove(id);
            }
        }
        return new PointerChangeEvent(changes, event);
    }

    /**
     * Marks the request delivered and adds the marker before posting, so both are in place before
     * the task can run on the handler's thread.
     */
    public void postRequest(PendingRequest request, CacheEntry response, DeliveryCallback callback) {
        request.markDelivered();
        request.addMarker("post-response");
        ResponseDeliveryTask task = new ResponseDeliveryTask(request, response, callback, 8);
        ((HandlerWrapper) this.target).handler.post(task);
    }

    /**
     * Turning the option off also drops the stored ids and creation times; turning it on leaves
     * them in place.
     */
    public void setPaidPublisherOption(boolean enabled) {
        synchronized (WrapperHolder.class) {
            PublisherSettings settings = (PublisherSettings) this.target;
            settings.putBoolean(enabled, "paidv2_publisher_option");
            if (!enabled) {
                settings.remove("paidv2_creation_time");
                settings.remove("paidv2_id");
                settings.remove("vendor_scoped_gpid_v2_id");
                settings.remove("vendor_scoped_gpid_v2_creation_time");
            }
        }
    }

    /**
     * The cast only checks the target type; the animation is always reported as finite.
     */
    @Override
    public boolean isInfinite() {
        ((ItemCollageBinding) this.target).getClass();
        return false;
    }

    @Override
    public void start() {}

    @Override
    public long durationNanos(ValueVector initial, ValueVector end, ValueVector velocity) {
        return ((ItemCollageBinding) this.target).durationNanos(initial, end, velocity);
    }

    /**
     * The factory returns a plain object, which BoundaryCasts.cast converts to the requested
     * boundary interface.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView view) {
        return (WebViewProviderBoundaryInterface) BoundaryCasts.cast(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(view));
    }

    @Override
    public Object handleCorruption(CorruptionException e) {
        return ((OneArgFunction) this.target).invoke(e);
    }

    /**
     * The initial state is built from 0.0 and the initial velocity, while initialValue is passed
     * separately. If the runner suspends, the marker goes back unchanged so the caller suspends
     * too; otherwise the finished value is returned.
     */
    @Override
    public Object animate(MotionScope scope, Float initialValue, Float initialVelocity, OneArgFunction onFrame,
            Resumable continuation) {
        Object result = AnimationRunner.animate(scope, initialValue.floatValue(),
                AnimationStateFactory.create(0.0F, initialVelocity.floatValue(), 28), (Spring) this.target, onFrame,
                continuation);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return (AnimatedValue) result;
    }

    @Override
    public void onFilterSelected(FilterItem item) {
        FilterFragment fragment = (FilterFragment) this.target;
        // Each slider key opens the matching slider, and unknown keys do nothing. Every read of
        // fragment.binding is checked again, and throwUninitialized throws when it is null.
        switch (item.key) {
            case "menu_saturation":
                {
                    FilterFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    FilterFragment.setupSlider(fragment, binding.saturationItem);
                    return;
                }
            case "menu_sharpen":
                {
                    FilterFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    FilterFragment.setupSlider(fragment, binding.sharpenItem);
                    return;
                }
            case "menu_brightness":
                {
                    FilterFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    FilterFragment.setupSlider(fragment, binding.brightnessItem);
                    return;
                }
            case "menu_hue":
                {
                    FilterFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    FilterFragment.setupSlider(fragment, binding.hueItem);
                    return;
                }
            case "menu_reset":
                {
                    // Filters are cleared first, whatever state the sliders are in.
                    fragment.clearFilters();
                    FilterFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    // Breaking out of this block skips the reset when all five sliders already
                    // read 0. The first nonzero slider falls through to the reset: for example,
                    // brightness 0 with contrast 0.4 fails the second test and reaches it.
                    reset:
                    {
                        if (binding.brightnessSlider.getValue() == 0.0F) {
                            binding = fragment.binding;
                            if (binding == null) {
                                Checks.throwUninitialized("binding");
                                throw null;
                            }
                            if (binding.contrastSlider.getValue() == 0.0F) {
                                binding = fragment.binding;
                                if (binding == null) {
                                    Checks.throwUninitialized("binding");
                                    throw null;
                                }
                                if (binding.saturationSlider.getValue() == 0.0F) {
                                    binding = fragment.binding;
                                    if (binding == null) {
                                        Checks.throwUninitialized("binding");
                                        throw null;
                                    }
                                    if (binding.hueSlider.getValue() == 0.0F) {
                                        binding = fragment.binding;
                                        if (binding == null) {
                                            Checks.throwUninitialized("binding");
                                            throw null;
                                        }
                                        if (binding.sharpenSlider.getValue() == 0.0F) {
                                            BaseLogger.log(new Object[0]);
                                            break reset;
                                        }
                                    }
                                }
                            }
                        }
                        // The five setValue calls run with suppressUpdates false; it is set back
                        // to true only after all of them, before the cache is reset.
                        fragment.suppressUpdates = false;
                        binding = fragment.binding;
                        if (binding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        binding.brightnessSlider.setValue(0.0F);
                        binding = fragment.binding;
                        if (binding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        binding.contrastSlider.setValue(0.0F);
                        binding = fragment.binding;
                        if (binding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        binding.saturationSlider.setValue(0.0F);
                        binding = fragment.binding;
                        if (binding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        binding.hueSlider.setValue(0.0F);
                        binding = fragment.binding;
                        if (binding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        binding.sharpenSlider.setValue(0.0F);
                        fragment.suppressUpdates = true;
                        ImageCache cache = fragment.imageCache;
                        // The cache sets contrast and saturation to 1 and the other three to 0,
                        // even though all five sliders were set to 0. applyFilters then runs with
                        // these cached values.
                        cache.brightness = 0.0F;
                        cache.contrast = 1.0F;
                        cache.hue = 0.0F;
                        cache.saturation = 1.0F;
                        cache.sharpness = 0.0F;
                        FilterFragment.applyFilters(fragment);
                    }
                    // These reads run on both paths and their values are discarded.
                    binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.brightnessSlider.getValue();
                    binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.contrastSlider.getValue();
                    binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.sharpenSlider.getValue();
                    binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.saturationSlider.getValue();
                    binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.hueSlider.getValue();
                    BaseLogger.log(new Object[0]);
                    return;
                }
            case "menu_contrast":
                {
                    FilterFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    FilterFragment.setupSlider(fragment, binding.contrastItem);
                    return;
                }
            default:
                break;
        }
    }

    @Override
    public void parse(byte[] data, int offset, int length, CueOutput output) {
        // Parses boxes from offset up to offset + length. The reader's limit is set to that end,
        // so bytesLeft counts only this range.
        ByteReader reader = (ByteReader) this.target;
        reader.reset(data, length + offset);
        reader.setPosition(offset);
        ArrayList list = new ArrayList<>();
        while (reader.bytesLeft() > 0) {
            // Each box starts with a 4-byte size that includes the 8-byte header, followed by a
            // 4-byte type. Fewer than 8 bytes left throws.
            ParserChecks.checkInput("Incomplete Mp4Webvtt Top Level box header found.", reader.bytesLeft() >= 8);
            int remaining = reader.readInt() - 8;
            // 'vttc' box
            if (reader.readInt() == 1987343459) {
                CharSequence text = null;
                CueBuilder builder = null;
                int payloadLength;
                // Child boxes are read until the parent's remaining size reaches 0. For example, a
                // cue box of size 40 holding one child of size 32 leaves 32: the child's header
                // takes 8 and its 24-byte payload takes the rest.
                for (; remaining > 0; remaining -= payloadLength) {
                    ParserChecks.checkInput("Incomplete vtt cue box header found.", remaining >= 8);
                    int boxSize = reader.readInt();
                    int boxType = reader.readInt();
                    remaining -= 8;
                    payloadLength = boxSize - 8;
                    byte[] bytes = reader.data;
                    int position = reader.position;
                    String charsetName = TextUtil.charsetName;
                    // Every child payload is decoded as UTF-8 and skipped, even for types this
                    // code does not use.
                    String payload = new String(bytes, position, payloadLength, StandardCharsets.UTF_8);
                    reader.skipBytes(payloadLength);
                    // 'sttg' settings box, 'payl' payload box
                    if (boxType == 1937011815) {
                        // Later settings or payload boxes in the same cue replace earlier ones.
                        CueSettings settings = new CueSettings();
                        CueTextParser.parseSettings(payload, settings);
                        builder = settings.toBuilder();
                    } else if (boxType == 1885436268) {
                        text = CueTextParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue without a payload box gets empty text, and one without a settings box gets
                // default settings.
                if (text == null) {
                    text = "";
                }
                CueItem cue;
                if (builder != null) {
                    builder.text = text;
                    cue = builder.build();
                } else {
                    Pattern cuePattern = CueTextParser.cuePattern;
                    CueSettings settings = new CueSettings();
                    settings.text = text;
                    cue = settings.toBuilder().build();
                }
                list.add(cue);
                continue;
            }
            // Boxes of any other type are skipped whole.
            reader.skipBytes(remaining);
        }
        // All cues found in the range go out together in one TimedCues.
        output.accept(new TimedCues(list, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Creates through the factory with a null argument; the checked exceptions come from that call
     * and pass on to the caller.
     */
    @Override
    public Object getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((EngineFactory) this.target).create(null);
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) BoundaryCasts.cast(ProfileStoreBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryCasts.cast(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public void onEvent(EventData event) {
        ((EventHandler) this.target).onEvent(event);
    }

    @Override
    public void onFailure(Exception e) {
        // Hides the loading state and records the failure with the column count and a string
        // joining columns and rows. It then shows a long toast.
        PanoramaActivity activity = (PanoramaActivity) this.target;
        activity.hideLoading();
        ExecutorService executor = ThreadPools.executor;
        Analytics.logEvent("panorama", "slices", "export_exception", activity, activity.getSettings().getColumns(),
                Formatters.join(activity.getSettings().getColumns(), activity.getSettings().getRows(), "x"), 64);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.failed_to_slice_photo), 1).show();
    }

    /**
     * Kind 9 is the filter activity, which only dismisses its dialog. Any other kind is taken as
     * the panorama video result activity, which also exits.
     */
    @Override
    public void onCancel() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 9:
                {
                    LoadingDialog dialog = ((FilterActivity) target).loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
            default:
                {
                    PanoramaVideoResultActivity activity = (PanoramaVideoResultActivity) target;
                    LoadingDialog dialog = activity.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.exit(activity);
                    return;
                }
        }
    }

    @Override
    public Object getBuffer() {
        // Rewinds to position 0 on every call so readers start at the beginning. The same buffer
        // object is returned each time, so a rewind affects every user of it.
        ByteBuffer buffer = (ByteBuffer) this.target;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public String[] getSupportedFeatures() {
        // Unlike the other factory calls, the feature list is returned as is, with no boundary
        // cast.
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) this.target;

        return factory.getSupportedFeatures();
    }

    @Override
    public ValueVector valueAtNanos(long playTime, ValueVector initial, ValueVector end, ValueVector velocity) {
        return ((ItemCollageBinding) this.target).valueAtNanos(playTime, initial, end, velocity);
    }

    @Override
    public void onComplete(TaskHandle task) {
        // An exception takes precedence over cancellation and resumes the continuation with a
        // FailureResult. Without one, a canceled task cancels the continuation and a completed
        // task resumes it with the result.
        Exception exception = task.getException();
        if (exception == null) {
            boolean canceled = ((TaskImpl) task).canceled;
            PendingContinuation continuation = (PendingContinuation) this.target;
            if (canceled) {
                continuation.cancel(null);
                return;
            }
            continuation.resumeWith(task.getResult());
            return;
        }
        ((PendingContinuation) this.target).resumeWith(new FailureResult(exception));
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        InsetsImpl impl = insets.impl;
        final CoordinatorLayout layout = (CoordinatorLayout) this.target;
        // Equal insets are returned at once, with no dispatch to children and no layout request.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets;
            boolean hasTopInset = insets.getTopInset() > 0;
            layout.mDrawStatusBarBackground = hasTopInset;
            // The layout skips its own drawing only when there is no top inset to paint behind and
            // no background.
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();

                // Each child that fits system windows and has a behavior is handed the insets in
                // turn; the loop stops once a behavior consumes them.
                for (int i = 0; i < childCount; ++i) {
                    View child = layout.getChildAt(i);
                    WeakHashMap tagMap = ViewHelpers.tagMap;
                    CoordinatorLayout.Behavior behavior = ((CoordinatorParams) child.getLayoutParams()).behavior;
                    // Only children that fit system windows and have a behavior take part, and
                    // each gets the insets returned by the previous one.
                    if (child.getFitsSystemWindows() && behavior != null) {
                        insets = behavior.onApplyWindowInsets(layout, child, insets);
                        if (insets.impl.isConsumed()) {
                            break;
                        }
                    }
                }
            }

            layout.requestLayout();
        }

        // Returns the insets as last passed on, which are consumed if a child behavior consumed
        // them.
        return insets;
    }

    public Element applyOffset(Element element) {
        if (element instanceof FixedElement) {
            return element;
        }
        // A FixedElement ignores the offset; every other element is wrapped with the negated
        // offset, so an offset of 12 becomes -12.
        return new OffsetElement(-((OffsetSource) this.target).getOffset(), element);
    }

    @Override
    public void openPaywall() {
        // Throws if the launcher was never set; otherwise opens the paywall with the source
        // "unknown".
        PaywallLauncher launcher = ((PaywallScreen) this.target).paywallLauncher;
        if (launcher == null) {
            Checks.throwUninitialized("paywallLauncher");
            throw null;
        }
        launcher.launch("unknown", new PaywallResultHandler(1));
    }

    @Override
    public void onSuccess() {
        int kind = this.kind;
        Object target = this.target;
        // Kind 9 dismisses the filter activity's dialog and finishes its flow with false. Other
        // kinds finish the panorama video result flow with the session's saved flag, and throw if
        // no session is set.
        switch (kind) {
            case 9:
                {
                    FilterActivity activity = (FilterActivity) target;
                    LoadingDialog dialog = activity.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ActivityFlows.finishFlow(activity, false, 6);
                    return;
                }
            default:
                {
                    PanoramaVideoResultActivity activity = (PanoramaVideoResultActivity) target;
                    LoadingDialog dialog = activity.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Session session = activity.session;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    ActivityFlows.finishFlow(activity, session.saved, 2);
                    return;
                }
        }
    }

    @Override
    public ValueVector velocityAtNanos(long playTime, ValueVector initial, ValueVector end, ValueVector velocity) {
        return ((ItemCollageBinding) this.target).velocityAtNanos(playTime, initial, end, velocity);
    }

    @Override
    public ValueVector endVelocity(ValueVector initial, ValueVector end, ValueVector velocity) {
        return ((ItemCollageBinding) this.target).endVelocity(initial, end, velocity);
    }

    @Override
    public void onClosed() {
        int kind = this.kind;
        Object target = this.target;
        // Kind 9 also refreshes the preview when the fragment found by its tag is a
        // FilterFragment; both paths dismiss the dialog if there is one.
        switch (kind) {
            case 9:
                {
                    FilterActivity activity = (FilterActivity) target;
                    BaseFragment fragment = activity.fragmentManager().findByTag("image_filter_fragment");
                    if (fragment instanceof FilterFragment) {
                        ((FilterFragment) fragment).refreshPreview();
                    }
                    LoadingDialog dialog = activity.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
            default:
                {
                    LoadingDialog dialog = ((PanoramaVideoResultActivity) target).loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
        }
    }

    @Override
    public void onResults(ArrayList list) {
        PanoramaActivity activity = (PanoramaActivity) this.target;
        activity.hideLoading();
        // An empty result counts as a failure: it is logged, a toast is shown and no screen is
        // opened.
        if (list.isEmpty()) {
            ExecutorService executor = ThreadPools.executor;
            Analytics.logEvent("panorama", "slices", "empty_result", activity, activity.getSettings().getColumns(),
                    Formatters.join(activity.getSettings().getColumns(), activity.getSettings().getRows(), "x"), 64);
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.failed_to_slice_photo), 1).show();
            return;
        }
        CollageResult result = AnalyticsTracker.buildResult(list, activity.getSettings().getColumns(),
                activity.getSettings().getRows(), activity.getSettings().getInsetAmount(),
                activity.getSettings().getColorMode());
        Intent intent = new Intent(activity, PanoramaResultActivity.class);
        // The result activity receives the image URIs as a new list, plus the grid position values
        // and the intent-filter flag.
        intent.putExtra("tempUris", new ArrayList(result.imageUris));
        intent.putExtra("x", result.x);
        intent.putExtra("y", result.y);
        intent.putExtra("isOpenIntentFilter", result.openIntentFilter);
        ActivityLauncher.launch(activity, intent);
    }

    public CacheResult createSession() {
        CacheEntry entry = (CacheEntry) this.target;
        DiskCache cache = (DiskCache) entry.cache;
        CachedValue value;
        // Marking the entry used and the lookup both run under the cache's lock, so other code
        // locking the same cache cannot run between them.
        synchronized (cache) {
            entry.markUsed(true);
            value = cache.lookup(((CacheKey) entry.cacheKey).key);
        }
        // On a miss null is returned, but the entry stays marked used.
        if (value != null) {
            return new CacheResult(value, 2);
        }
        return null;
    }
}
