/*
 * Packs many small roles into one class. The int kind chosen at construction decides what payload
 * holds, and each interface method casts payload to the single type it works with. Some
 * constructors build the payload themselves (a latch, a buffer, a map, a list, a relay chain, a
 * message factory or preferences), while others take it from the caller. Some fix kind and others
 * take it as an argument. Each method must be called on an instance built for it, since a
 * mismatched payload fails with ClassCastException. A process-wide instance holding the shared
 * listener state is created lazily through getSharedInstance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetra.ninecut.features.panorama.ui.PanoramaActivity;
import com.beldetra.ninecut.features.panorama.ui.PanoramaPreviewActivity;
import com.beldetra.ninecutforinstagram.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public final class MultiRoleHolder implements ConnectionReportCallback, SuccessListener, CompletionCallback,
        FailureListener, SliceErrorCallback, FilterCallback, SliceResultCallback, RemoteInvocation,
        KeyDigestUpdater, ValueSupplier, SecureInstanceFactory {
    /**
     * Process-wide instance, created on first use inside getSharedInstance under the class lock.
     */
    public static MultiRoleHolder instance;
    /**
     * Used by the default constructor branch whenever the reflective factory lookup fails.
     */
    public static final BasicMessageInfoSource fallbackFactory = new BasicMessageInfoSource(1);
    /**
     * Second relay in the chain built for kind 2, after the base relay.
     */
    public static final PooledRelay bufferPool = new PooledRelay(12);
    /**
     * Selects the role; some constructors fix it (4, 8, 11, 18, 29) and others pass it through.
     */
    public final int kind;
    /**
     * Role-specific object that each method casts to its own type; final, so an instance never
     * changes role.
     */
    public final Object payload;

    public MultiRoleHolder(int kind) {
        this.kind = kind;
        // Kinds 2, 6, 14, 16, 21 and 26 build their own payload; any other kind builds the
        // composite message factory.
        switch (kind) {
            case 2:
                int marker = RelaySetup.marker;
                Relay[] relayArr = {DefaultRelays.base, MultiRoleHolder.bufferPool};
                RelayChain chain = new RelayChain(relayArr, 20);
                this.payload = chain;
                break;
            case 6:
                // A count of one means the first onComplete, onSuccess or onFailure releases any
                // waiter.
                this.payload = new CountDownLatch(1);
                break;
            case 14:
                Slot[] slots = new Slot[16];
                this.payload = new SlotTable(slots);
                break;
            case 16:
                this.payload =  new HashMap<>();
                break;
            case 21:
                this.payload = new ArrayList<>();
                break;
            case 26:
                // Eight bytes hold exactly one long for updateDigest.
                this.payload = ByteBuffer.allocate(8);
                break;
            default:
                ProtoRuntime there = ProtoRuntime.current;
                MessageInfoSource infoSource;
                try {
                    // The descriptor-based factory is looked up by name so the code still runs
                    // when that class is absent; any exception, from lookup or from invocation,
                    // falls back to fallbackFactory.
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method declaredMethod = cls.getDeclaredMethod("getInstance", new Class[0]);
                    infoSource = (MessageInfoSource) declaredMethod.invoke(null, new Object[0]);
                } catch (Exception e) {
                    infoSource = fallbackFactory;
                }
                // The generated source is listed first, ahead of the reflective or fallback one.
                MessageInfoSource[] sources = {BasicMessageInfoSource.generatedSource, infoSource};
                CompositeMessageFactory compositeMessageFactory = new CompositeMessageFactory();
                compositeMessageFactory.factories = sources;
                Charset charset = ProtoCharsets.defaultCharset;
                this.payload = compositeMessageFactory;
                break;
        }
    }

    public MultiRoleHolder(Context context, int value) {
        this.kind = value;
        switch (value) {
            case 24:
                // Kind 24 keeps these preferences as payload and pairs them with a marker file in
                // the no-backup directory.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.payload = sharedPreferences;
                File noBackupFilesDir = context.getNoBackupFilesDir();
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // Android leaves the no-backup directory out of backups, so a missing marker
                // alongside non-empty preferences means the data came from a restore and is wiped.
                // When the file already exists, nothing is touched.
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {
                            boolean isEmpty;
                            synchronized (this) {
                                isEmpty = sharedPreferences.getAll().isEmpty();
                            }
                            if (!isEmpty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                synchronized (this) {
                                    // commit writes synchronously, so the cleared state is on disk
                                    // before the constructor returns.
                                    sharedPreferences.edit().clear().commit();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A failure to create the marker is only logged at debug level (3), and
                        // the preferences are kept as they are.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        }
                    }
                }
                break;
            default:
                // Every other kind shares one lazily created listener state across all instances.
                if (ListenerState.sharedState == null) {
                    ListenerState.sharedState = new ListenerState(context);
                }
                this.payload = ListenerState.sharedState;
                WrapperHolder.getSharedInstance(context);
        }
    }

    /**
     * The first view is ignored; only the second becomes the payload.
     */
    public MultiRoleHolder(RecyclerView obj, RecyclerView recyclerView) {
        this.kind = 11;
        this.payload = recyclerView;
    }

    public MultiRoleHolder(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    /**
     * The string holds a marshalled parcel in Base64 with default flags. After unmarshalling, the
     * position is rewound to 0 so readPackedLong and readDimension read values from the start, in
     * the order they were written.
     */
    public MultiRoleHolder(String str) {
        this.kind = 8;
        Parcel stateListAnimatorResId = Parcel.obtain();
        this.payload = (Parcel) stateListAnimatorResId;
        byte[] data = Base64.decode(str, 0);
        ((Parcel) this.payload).unmarshall(data, 0, data.length);
        ((Parcel) this.payload).setDataPosition(0);
    }

    public MultiRoleHolder(ImageSource blueprint) {
        this.kind = 18;
        this.payload = SourceConverters.fromSource(blueprint.items);
    }

    /**
     * A null client fails here with NullPointerException rather than later inside
     * onConnectionFailed.
     */
    public MultiRoleHolder(ServiceClient dispatcher) {
        this.kind = 4;
        Objects.requireNonNull(dispatcher);
        this.payload = dispatcher;
    }

    public MultiRoleHolder(ProtoOutput obj) {
        this.kind = 29;
        this.payload = obj;
        // The output and this holder point at each other, so writeField can hand this holder to a
        // schema and nested writes reach the same output.
        obj.writer = this;
    }

    /**
     * The class lock makes creation happen once; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static final MultiRoleHolder getSharedInstance(Context context) {
        MultiRoleHolder placeholder;
        synchronized (MultiRoleHolder.class) {
            if (instance == null) {
                instance = new MultiRoleHolder(context, 0);
            }
            placeholder = instance;
        }
        return placeholder;
    }

    @Override
    public void updateDigest(byte[] digest, Object obj, MessageDigest o) {
        Long value = (Long) obj;
        o.update(digest);
        ByteBuffer payload = (ByteBuffer) this.payload;
        // Every call on this instance shares the buffer, so it is locked and rewound to position
        // 0; without the rewind, a second putLong would overflow the eight-byte buffer.
        synchronized (payload) {
            ((Buffer) payload).position(0);
            o.update(payload.putLong(value.longValue()).array());
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            CompletionSource completion = (CompletionSource) obj2;
            ServiceProxy service = (ServiceStub) ((RemoteClient) obj).getService();
            RequestPayload request = (RequestPayload) this.payload;
            service.getClass();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            int flag = ParcelCodec.flag;
            // A 1 written before the parcelable is the usual marker that a non-null object
            // follows.
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
            try {
                // Code 1 with flag 1 (FLAG_ONEWAY) sends without waiting, so no reply parcel is
                // needed and the task completes right after.
                service.remote.transact(1, parcel, null, 1);
            } finally {
                // Recycled in finally so the pooled parcel is returned even when transact throws.
                parcel.recycle();
            }
            completion.setResult(null);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves unwrapped through rethrow.
            throw MultiRoleHolder.rethrow(thrown);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionStatus status) {
        boolean connected = false;
        // Error code 0 counts as success and requests the remote service with the client's scopes.
        // Any other code goes to the failure listener and is dropped when none is set.
        if (status.errorCode == 0) {
            connected = true;
        }
        ServiceClient dispatcher = (ServiceClient) this.payload;
        if (connected) {
            dispatcher.getRemoteService(null, dispatcher.scopes());
        } else {
            ConnectionFailureListener listener = dispatcher.failureListener;
            if (listener != null) {
                listener.handleFailure(status);
            }
        }
    }

    @Override
    public void onComplete() {
        // All three latch callbacks count down the same one-count latch; once it reaches zero,
        // further calls change nothing.
        CountDownLatch latch = (CountDownLatch) this.payload;
        latch.countDown();
    }

    @Override
    public void bindFilter(ImageCache filter) {
        AdjustFragment fragment = (AdjustFragment) this.payload;
        DebugLog log = LogHolder.logger;
        filter.toString();
        Object[] args = new Object[0];
        log.getClass();
        DebugLog.log(args);
        // binding is re-read before each use, and each read throws through throwUninitialized when
        // it is null.
        AdjustBinding binding = fragment.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        // Each slider value passes through adjustValue before it is stored on the filter.
        filter.brightness = fragment.adjustValue("Brightness", binding.brightnessSlider.getValue());
        binding = fragment.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        filter.contrast = fragment.adjustValue("Contrast", binding.contrastSlider.getValue());
        binding = fragment.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        filter.hue = fragment.adjustValue("Hue", binding.hueSlider.getValue());
        binding = fragment.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        filter.saturation = fragment.adjustValue("Saturation", binding.saturationSlider.getValue());
        binding = fragment.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        filter.sharpen = fragment.adjustValue("Sharpen", binding.sharpenSlider.getValue());
        // The filter is stored before refresh, so the refresh and the intensity read below both
        // see the new filter.
        fragment.currentFilter = filter;
        filter.toString();
        DebugLog.log();
        AdjustFragment.refresh(fragment);
        // Only the filter named "None" hides the intensity panel (8 = GONE). Any other filter
        // shows it (0 = VISIBLE) and sets the slider from that filter's own intensity.
        boolean isNone = filter.filterName.equals("None");
        binding = fragment.binding;
        if (!isNone) {
            if (binding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding.intensityPanel.setVisibility(0);
            float intensity = fragment.intensityValue("Intensity", fragment.currentFilter.intensity);
            DebugLog.log();
            binding = fragment.binding;
            if (binding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            binding.intensitySlider.setValue(intensity);
            return;
        }
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        binding.intensityPanel.setVisibility(8);
    }

    public void addCharToSet(char c) {
        // Only codes 0 to 127 are stored as bits; anything higher is reported through
        // illegalArgument.
        if (c <= (char) 127) {
            ((BitSet) this.payload).set(c);
            return;
        }
        ErrorLog.illegalArgument("Can only match ASCII characters");
    }

    public long readPackedLong() {
        int size = ColorSpaceTable.size;
        long packed = ((Parcel) this.payload).readLong();
        // Low six bits hold an id; ids from 16 upward are stored one lower.
        long low = 63 & packed;
        // For example, low bits 5 are returned unchanged, while low bits 20 become 21 and the
        // upper 58 bits are kept by the ~63 mask.
        if (low < 16) {
            return packed;
        }
        return packed & ~63L | low + 1L;
    }

    public long readDimension() {
        Parcel byteValue = (Parcel) this.payload;
        byte type = byteValue.readByte();
        // The leading byte selects the unit type bits that are packed with the float value.
        long unitType;
        // Type 1 gives 1 << 32, type 2 gives 2 << 32, and any other byte gives 0.
        if (type == 1) {
            unitType = 4294967296L;
        } else if (type == 2) {
            unitType = 8589934592L;
        } else {
            unitType = 0L;
        }
        // An unknown type returns unspecified without reading the float, so only one byte of the
        // parcel is consumed in that case.
        if (UnitTypes.sameType(unitType, 0L)) {
            return TextUnits.unspecified;
        }
        return UnitFactory.pack(byteValue.readFloat(), unitType);
    }

    @Override
    public Object get() {
        int currentKind = this.kind;
        Object capacity = this.payload;
        // Kind 7 wraps the held context in a new service on each call; every other kind builds a
        // factory from its held config.
        switch (currentKind) {
            case 7:
                Context context = (Context) ((ContextHolder) capacity).context;
                return new ContextService(context, new StatusProvider(0), new ServiceOption(23), 8);
            default:
                FactoryConfig capacity2 = (FactoryConfig) ((ConfigHolder) capacity).config;
                capacity2.getClass();
                ConfiguredFactory shared = ConfiguredFactory.shared;
                return ConfiguredFactory.create(capacity2);
        }
    }

    @Override
    public Object getInstance() throws GeneralSecurityException {
        // Providers are tried in this order, and any that are not installed are skipped.
        String[] providersToTry = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList providers = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providersToTry[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception x = null;
        for (Object candidate : providers) {
            Provider provider2 = (Provider) candidate;
            try {
                // The first provider whose forProvider call succeeds is used.
                return ((ProviderEngine) this.payload).forProvider(provider2);
            } catch (Exception e) {
                // Only the first failure is kept as the cause; when no listed provider is
                // installed, the exception is thrown with a null cause.
                if (x == null) {
                    x = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", x);
    }

    public TypeHandler getHandlerFor(Class obj) {
        // Entries are checked in insertion order, so an earlier entry for a supertype shadows
        // later entries for subtypes; returns null when nothing matches.
        synchronized (this) {
            ArrayList arrayList = (ArrayList) this.payload;
            int length = arrayList.size();
            for (int i = 0; i < length; i++) {
                HandlerEntry entry = (HandlerEntry) ((ArrayList) this.payload).get(i);
                if (entry.type.isAssignableFrom(obj)) {
                    return entry.handler;
                }
            }
            return null;
        }
    }

    @Override
    public void onError(Exception obj) {
        // Hides the progress indicator, records the failed export and shows a long toast; nothing
        // is retried.
        PanoramaActivity context = (PanoramaActivity) this.payload;
        context.hideProgress();
        ExecutorService executor = BackgroundExecutors.executor;
        AnalyticsTracker.track("panorama", "slices", "export_exception", context,
                context.getSliceState().getSlicePrefs(),
                FormatUtils.joinSize(context.getSliceState().getSlicePrefs(), context.getSliceState().getRows(), "x"),
                64);
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.failed_to_slice_photo), Toast.LENGTH_LONG).show();
    }

    /**
     * Shrinks the node's size by the horizontal and vertical insets, then moves the origin by left
     * and top. For a 100 x 50 node with insets 10, 5, 10, 5, the new size is 80 x 40 and drawing
     * starts at (10, 5).
     */
    public void setSizeAndOffset(float left, float top, float right, float bottom) {
        DrawState node = (DrawState) this.payload;
        CanvasTransform transform = node.getTransform();
        float f = right + left;
        float a = Float.intBitsToFloat((int) (node.getSize() >> 32)) - f;
        float f2 = bottom + top;
        float b = Float.intBitsToFloat((int) (node.getSize() & 4294967295L)) - f2;
        // Pack width into the high and height into the low 32 bits.
        long packedWidth = Float.floatToRawIntBits(a);
        // Masking keeps the height bits from sign-extending over the width half.
        long size = Float.floatToRawIntBits(b) & 4294967295L | packedWidth << 32;
        // The negated >= form makes NaN dimensions fail the check as well.
        if (!(Float.intBitsToFloat((int) (size >> 32)) >= 0.0f)
                || !(Float.intBitsToFloat((int) (size & 4294967295L)) >= 0.0f)) {
            ArgumentChecks.fail("Width and height must be greater than or equal to zero");
        }
        node.setSize(size);
        transform.translateBy(left, top);
    }

    public void onReset() {
    }

    public void addCharRange(char min, char max) {
        // Both ends are included, so 'a' to 'c' adds three characters; a min greater than max adds
        // none.
        while (min <= max) {
            addCharToSet(min);
            min = (char) (min + 1);
        }
    }

    /**
     * Scales about a point. j0 packs the point's x into the high 32 bits and y into the low 32
     * bits, and the two float arguments are the scale factors passed to scaleBy. Translating to
     * the point, scaling, then translating back leaves that point fixed; with point (50, 20) and
     * factors 2, 2, it stays at (50, 20).
     */
    public void applyTransform(long j0, float pivotX, float pivotY) {
        DrawState node = (DrawState) this.payload;
        CanvasTransform transform = node.getTransform();
        int i_width = (int) (j0 >> 32);
        float a = Float.intBitsToFloat(i_width);
        float b = Float.intBitsToFloat((int) (j0 & 4294967295L));
        transform.translateBy(a, b);
        transform.scaleBy(pivotX, pivotY);
        float a_neg = -Float.intBitsToFloat(i_width);
        float b_neg = -Float.intBitsToFloat((int) (j0 & 4294967295L));
        transform.translateBy(a_neg, b_neg);
    }

    public void translate(float dx, float dy) {
        ((DrawState) this.payload).getTransform().translateBy(dx, dy);
    }

    @Override
    public void onFailure(Exception obj) {
        CountDownLatch latch = (CountDownLatch) this.payload;
        latch.countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        CountDownLatch latch = (CountDownLatch) this.payload;
        latch.countDown();
    }

    public void updateSelection(LayoutPosition positionOnScreen, long moveSelectionTo, boolean pressSelectsRange, HandleOffset previousHandleOffset) {
        SelectionManager manager = (SelectionManager) this.payload;
        // The move is applied first; a collapsed resulting range puts the manager in cursor mode,
        // otherwise in selection mode.
        manager.setMode(TextRanges.isCollapsed(SelectionManager.applyMove(manager, positionOnScreen, moveSelectionTo,
                pressSelectsRange, false, previousHandleOffset, false)) ? SelectionMode.Cursor : SelectionMode.Selection);
    }

    public void clearScopedGpid() {
        // Uses the same class lock as getSharedInstance and removes the id and its creation time
        // together.
        synchronized (MultiRoleHolder.class) {
            ListenerState prefs = (ListenerState) this.payload;
            prefs.removeKey("vendor_scoped_gpid_v2_id");
            prefs.removeKey("vendor_scoped_gpid_v2_creation_time");
        }
    }

    public void writeField(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
        ProtoOutput chunk = (ProtoOutput) this.payload;
        ProtoMessage message = (ProtoMessage) value;
        // A length-delimited field (wire type 2) needs its byte length before the body, so the
        // size is computed first and the schema then writes the body through this holder. Under
        // the protobuf wire format, the key for field 3 is (3 << 3) | 2 = 26.
        chunk.writeTag(fieldNumber, 2);
        chunk.writeVarint(message.serializedSize(schema));
        schema.writeTo(message, this);
    }

    @Override
    public void onResult(ArrayList obj) {
        PanoramaActivity context = (PanoramaActivity) this.payload;
        context.hideProgress();
        // An empty result counts as a failure and is tracked and shown as a toast; otherwise the
        // slices go to the preview screen.
        if (!obj.isEmpty()) {
            SearchRequest request = PanoramaRequests.createPanoramaRequest(obj,
                    context.getSliceState().getSlicePrefs(), context.getSliceState().getRows(),
                    context.getSliceState().getColumns(), context.getSliceState().getImageType());
            Intent intent = new Intent(context, PanoramaPreviewActivity.class);
            intent.putExtra("tempUris", new ArrayList(request.uris));
            intent.putExtra("x", request.x);
            intent.putExtra("y", request.y);
            // This path always marks the result as not vertical.
            intent.putExtra("is_vertical", false);
            intent.putExtra("isOpenIntentFilter", request.openIntentFilter);
            ProgressDialogActivity.startWithSlide(context, intent);
        } else {
            ExecutorService executor = BackgroundExecutors.executor;
            AnalyticsTracker.track("panorama", "slices", "empty_result", context,
                    context.getSliceState().getSlicePrefs(),
                    FormatUtils.joinSize(context.getSliceState().getSlicePrefs(), context.getSliceState().getRows(), "x"),
                    64);
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.failed_to_slice_photo), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The generic cast is erased, so any Throwable, checked ones included, escapes without a
     * throws clause. The return type lets callers write throw rethrow(...); the method never
     * actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
