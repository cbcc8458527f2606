/*
 * Gathers many small behaviours behind one class; each shared instance picks its branch through
 * the int mode it was built with. The largest part is the preferences serializer. writeTo turns a
 * map of typed values into a proto map and streams it out, and readFrom parses that proto back
 * into a snapshot, turning unset values and parse errors into CorruptionException. Other members
 * build a file-backed store, register encoders, load fonts, fetch executors, compare values and
 * make sure a file's parent directory exists. Checked exceptions in the file helper and in
 * readFrom are rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.attribute.FileAttribute;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class SharedFactory implements FontLoader, EncoderConfigurator, KeyType, ComponentFactory, OffsetResolver, EqualityPolicy, DataSerializer, SuspendHandler {
    public static DefaultProvider defaultProvider;
    /**
     * Shared instances that differ only in mode, which matters only in the methods that switch on
     * it, for the values 3, 10, 19, 21, 24 and 28.
     */
    public static final SharedFactory KIND_1 = new SharedFactory(1);
    public static final SharedFactory KIND_2 = new SharedFactory(2);
    public static final SharedFactory KIND_3 = new SharedFactory(3);
    public static final SharedFactory KIND_4 = new SharedFactory(4);
    public static final PolicyVariant POLICY_0 = new PolicyVariant(0);
    public static final PolicyVariant POLICY_1 = new PolicyVariant(1);
    public static final PolicyVariant POLICY_2 = new PolicyVariant(2);
    public static final DefaultPolicy POLICY_DEFAULT = new DefaultPolicy();
    public static final SharedFactory KIND_6 = new SharedFactory(6);
    public static final SharedFactory KIND_7 = new SharedFactory(7);

    public static final SharedFactory KIND_8 = new SharedFactory(8);
    public static final SharedFactory KIND_9 = new SharedFactory(9);
    public static final SharedFactory KIND_10 = new SharedFactory(10);
    public static final SharedFactory KIND_11 = new SharedFactory(11);
    public static final SharedFactory KIND_13 = new SharedFactory(13);
    public static final SharedFactory KIND_14 = new SharedFactory(14);
    public static final SharedFactory KIND_15 = new SharedFactory(15);
    public static final SharedFactory KIND_16 = new SharedFactory(16);
    public static final SharedFactory KIND_17 = new SharedFactory(17);
    public static final SharedFactory KIND_18 = new SharedFactory(18);
    public static final SharedFactory KIND_19 = new SharedFactory(19);

    public static final SharedFactory KIND_20 = new SharedFactory(20);
    public static final SharedFactory KIND_21 = new SharedFactory(21);

    public static final SharedFactory KIND_22 = new SharedFactory(22);
    public static final SharedFactory KIND_23 = new SharedFactory(23);

    public static final SharedFactory KIND_24 = new SharedFactory(24);
    public static final SharedFactory KIND_25 = new SharedFactory(25);
    public static final ExecutorFactory EXECUTOR_12 = new ExecutorFactory(12);
    public static final ExecutorFactory EXECUTOR_13 = new ExecutorFactory(13);

    public static final ExecutorFactory EXECUTOR_14 = new ExecutorFactory(14);
    public static final ExecutorFactory EXECUTOR_15 = new ExecutorFactory(15);

    public static final SharedFactory KIND_27 = new SharedFactory(27);
    public static final SharedFactory KIND_28 = new SharedFactory(28);
    public static final SharedFactory KIND_29 = new SharedFactory(29);

    /**
     * Chooses the branch in each switch; any value without a case of its own takes the default
     * branch.
     */
    public final int mode;

    public SharedFactory(int kind) {
        this.mode = kind;
    }

    /**
     * True only for subclasses that also implement LegacyMarker, because SharedFactory itself does
     * not.
     */
    public boolean isLegacy() {
        return this instanceof LegacyMarker;
    }

    /**
     * Does nothing when the file has no parent. A parent that exists as a plain file with the one
     * name checked is deleted first. After a successful delete, the next branch sees no directory
     * and creates one in its place.
     */
    public static void ensureParentDirectory(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                if (parent.exists() && !parent.isDirectory() && NullChecks.areEqual(parent.getName(), "firebaseSessions") && !parent.delete()) {
                    IoErrors.fail(parent, "Failed to delete conflicting file: ");
                    return;
                } else if (!parent.isDirectory()) {
                    // From API 26 on, the path-based call is used, and any failure it throws is
                    // wrapped in an IOException that names the directory.
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            PathCompat.createDirectories(parent.toPath(), new FileAttribute[0]);
                        } catch (Exception e) {
                            throw new IOException("Failed to create directory: " + parent, e);
                        }
                    } else if (!parent.mkdirs() && !parent.isDirectory()) {
                        IoErrors.fail(parent, "Failed to create directory: ");
                    }
                }

            }
        } catch (Throwable th) {
            // Any throwable, including the IOException above, leaves unchecked, which is why the
            // method declares no throws clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * Runs the block once in a fresh SuspendBlock bound to the caller's continuation, after
     * storing value in it. If the block suspends, the suspension marker is returned so that the
     * caller suspends too. Otherwise the block's own result is dropped and UNIT is returned.
     */
    @Override
    public Object runSuspendBlock(long value, SuspendBlock block, Continuation2 continuation) {
        SuspendBlock next = new SuspendBlock(block.owner, continuation);
        next.value = value;
        UnitValue unit = UnitValue.UNIT;
        Object result = next.invokeSuspend(unit);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return unit;
    }

    @Override
    public Object awaitLoad(Context context, FontHandle preloadedFont, Continuation2 preloadCallback) {
        switch (mode) {
            case 3:
                throw new UnsupportedOperationException("All preloaded fonts are blocking.");
            default:
                throw new UnsupportedOperationException("All preloaded fonts are optional local.");
        }
    }

    @Override
    public Density getDefaultDispatcher() {
        return DefaultDensity.INSTANCE;
    }

    /**
     * The writer's target must be an OffsetState, or the cast throws. The resolved value is passed
     * through PackedOffset, and its packed form is returned.
     */
    @Override
    public long readLong(long input, int field, TaggedCallback writer) {
        writer.getClass();
        OffsetState state = (OffsetState) writer.target;
        long result = OffsetState.resolve(state, state.primary, input, state.secondary);
        return new PackedOffset(result).packed;
    }

    /**
     * Each encoder is registered under both its interface and its implementation class, so a
     * lookup by either class finds the same encoder. builder must be an EncoderRegistryImpl, or
     * the casts throw ClassCastException.
     */
    @Override
    public void configure(EncoderRegistry builder) {
        final BatchEncoder im2 = BatchEncoder.INSTANCE;
        EncoderRegistryImpl im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(Batch.class, im2);
        im3.registerEncoder(BatchImpl.class, im2);

        final RequestEncoder pm2 = RequestEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(Request.class, pm2);
        im3.registerEncoder(RequestImpl.class, pm2);

        final ClientInfoEncoder jm2 = ClientInfoEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(ClientInfo.class, jm2);
        im3.registerEncoder(ClientInfoImpl.class, jm2);

        final DeviceInfoEncoder hm2 = DeviceInfoEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(DeviceInfo.class, hm2);
        im3.registerEncoder(DeviceInfoImpl.class, hm2);

        final EventEncoder om2 = EventEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(Event.class, om2);
        im3.registerEncoder(EventImpl.class, om2);

        final ComplianceEncoder km2 = ComplianceEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(Compliance.class, km2);
        im3.registerEncoder(ComplianceImpl.class, km2);

        final PrivacyContextEncoder nm2 = PrivacyContextEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(PrivacyContext.class, nm2);
        im3.registerEncoder(PrivacyContextImpl.class, nm2);

        final OriginEncoder mm2 = OriginEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(Origin.class, mm2);
        im3.registerEncoder(OriginImpl.class, mm2);

        final NetworkInfoEncoder qm2 = NetworkInfoEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        im3.registerEncoder(NetworkInfo.class, qm2);
        im3.registerEncoder(NetworkInfoImpl.class, qm2);

        final ExperimentIdsEncoder lm2 = ExperimentIdsEncoder.INSTANCE;
        im3 = (EncoderRegistryImpl) builder;
        // Here the experiment IDs encoder is registered under ValueBase and ExperimentIds.
        im3.registerEncoder(ValueBase.class, lm2);
        im3.registerEncoder(ExperimentIds.class, lm2);
    }

	@Override
	public Object createEmptyPreferences() {
		return new CacheSnapshot(true);
	}

	@Override
	public boolean isSerializable() {
		return false;
	}

	/**
	 * Builds the whole proto map before writing anything, so an unsupported value stops the method
	 * before any byte reaches output.
	 */
	@Override
	public void writeTo(Object t, OutputSink output) throws IOException {
		Map<CacheKey, Object> preferencesMap = ((CacheSnapshot) t).asMap();
		ProtoBuilder mapBuilder = PreferenceMapProto.newBuilder();
		for (Map.Entry<CacheKey, Object> entry : preferencesMap.entrySet()) {
			CacheKey key = entry.getKey();
			Object value = entry.getValue();
			String name = key.name;
			ValueProto protoValue;
			// The order of the instanceof checks decides the stored type: an Integer is stored as
			// an integer and a Long as a long, never widened. Each setter is preceded by
			// copyOnWrite so that the builder edits its own instance.
			if (value instanceof Boolean) {
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				boolean booleanValue = (Boolean) value;
				valueBuilder.copyOnWrite();
				ValueProto.setBoolean((ValueProto) valueBuilder.instance, booleanValue);
				protoValue = (ValueProto) valueBuilder.build();
			} else if (value instanceof Float) {
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				float floatValue = ((Number) value).floatValue();
				valueBuilder.copyOnWrite();
				ValueProto.setFloat((ValueProto) valueBuilder.instance, floatValue);
				protoValue = (ValueProto) valueBuilder.build();
			} else if (value instanceof Double) {
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				double doubleValue = ((Number) value).doubleValue();
				valueBuilder.copyOnWrite();
				ValueProto.setDouble((ValueProto) valueBuilder.instance, doubleValue);
				protoValue = (ValueProto) valueBuilder.build();
			} else if (value instanceof Integer) {
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				int intValue = ((Number) value).intValue();
				valueBuilder.copyOnWrite();
				ValueProto.setInteger((ValueProto) valueBuilder.instance, intValue);
				protoValue = (ValueProto) valueBuilder.build();
			} else if (value instanceof Long) {
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				long longValue = ((Number) value).longValue();
				valueBuilder.copyOnWrite();
				ValueProto.setLong((ValueProto) valueBuilder.instance, longValue);
				protoValue = (ValueProto) valueBuilder.build();
			} else if (value instanceof String) {
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				String stringValue = (String) value;
				valueBuilder.copyOnWrite();
				ValueProto.setString((ValueProto) valueBuilder.instance, stringValue);
				protoValue = (ValueProto) valueBuilder.build();
			} else if (value instanceof Set) {
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				ProtoBuilder setBuilder = StringSetProto.newBuilder();
				// The set's elements are handed over as an Iterable of strings and stored as a
				// string-set value.
				Iterable strings = (Iterable) (Set) value;
				setBuilder.copyOnWrite();
				StringSetProto.addAllStrings((StringSetProto) setBuilder.instance, strings);
				valueBuilder.copyOnWrite();
				ValueProto.setStringSet((ValueProto) valueBuilder.instance, (StringSetProto) setBuilder.build());
				protoValue = (ValueProto) valueBuilder.build();
			} else {
				// Byte arrays are the last supported type. Any other type, such as a Short, is
				// reported through ErrorLog, and the method returns without writing. A null value
				// also reaches this point and throws on getClass.
				if (!(value instanceof byte[])) {
					ErrorLog.illegalArgument("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
					return;
				}
				ProtoBuilder valueBuilder = ValueProto.newBuilder();
				byte[] data = (byte[]) value;
				ByteBlock bytes = ByteBlock.copyFrom(data, 0, data.length);
				valueBuilder.copyOnWrite();
				ValueProto.setBytes((ValueProto) valueBuilder.instance, bytes);
				protoValue = (ValueProto) valueBuilder.build();
			}
			mapBuilder.getClass();
			// Both getClass calls throw on a null builder or a null key name before the entry is
			// stored.
			name.getClass();
			mapBuilder.copyOnWrite();
			PreferenceMapProto.mutablePreferences((PreferenceMapProto) mapBuilder.instance).put(name, protoValue);
		}
		androidx.datastore.preferences.protobuf.e preferences = (PreferenceMapProto) mapBuilder.build();
		int serializedSize = preferences.a(null);
		Logger logger = ProtoOutputStream.logger;

		// The output buffer is the serialized size capped at 4096 bytes: a 100-byte map gets a
		// 100-byte buffer, and a 10000-byte map gets a 4096-byte one.
		int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
		ProtoOutputStream stream = new ProtoOutputStream(output, bufferSize);
		preferences.b(stream);
		if (stream.position > 0) {
			stream.flush();
		}
	}

	/**
	 * Parses the whole stream as one preference map, then copies each entry into a mutable
	 * snapshot under a CacheKey of its name, converting it according to the value's set case. A
	 * parse failure and an unset value case both become CorruptionException, which leaves through
	 * sneakyThrow like anything else thrown here.
	 */
	@Override
	public Object readFrom(FileInputStream input) {
		try {
			PrefPair[] protoEntries = new PrefPair[0];
			PreferenceMapProto preferences;
			try {
				// Lets the catch below compile, since the parser does not declare the exception
				if (false) {
					throw (InvalidProtocolBufferException) null;
				}
				preferences = PreferenceMapProto.parseFrom(input);
			} catch (InvalidProtocolBufferException exception) {
				throw new CorruptionException("Unable to parse preferences proto.", exception);
			}

			CacheSnapshot builder = new CacheSnapshot(false);
			PrefPair[] pairs = Arrays.copyOf(protoEntries, 0);
			builder.ensureMutable();
			int length = pairs.length;
			if (length > 0) {
				PrefPair protoEntry = pairs[0];
				throw null;

			}
			Map<String, ValueProto> preferencesMap = preferences.getPreferences();
			preferencesMap.getClass();

			for (Map.Entry<String, ValueProto> entry : preferencesMap.entrySet()) {
				String name = entry.getKey();
				ValueProto value = entry.getValue();
				name.getClass();
				value.getClass();
				int caseNumber = value.getValueCase();
				// A value case of 0 goes straight to -1 and is rejected as null; any other case
				// number is turned into a branch through the ValueCaseMapping table.
				switch (caseNumber == 0 ? -1 : ValueCaseMapping.mapping[DispatchKind.ordinal(caseNumber)]) {
					case -1:
						throw new CorruptionException("Value case is null.", null);
					case 1:
						builder.set(new CacheKey(name), value.getBoolean());
						break;
					case 2:
						builder.set(new CacheKey(name), value.getFloat());
						break;
					case 3:
						builder.set(new CacheKey(name), value.getDouble());
						break;
					case 4:
						builder.set(new CacheKey(name), value.getInteger());
						break;
					case 5:
						builder.set(new CacheKey(name), value.getLong());
						break;
					case 6:
						builder.set(new CacheKey(name), value.getString());
						break;
					case 7:
						ProtoList value2 = value.getStringSet().getStrings();
						value2.getClass();
						builder.set(new CacheKey(name), CollectionUtils.toSet(value2));
						break;
					case 8:
						ByteBlock bytes = value.getBytes();
						int size = bytes.size();
						byte[] data;
						// An empty byte string uses the shared empty array instead of allocating
						// one; otherwise size bytes are copied into a new array.
						if (size == 0) {
							data = ProtoInternal.EMPTY_BYTE_ARRAY;
						} else {
							data = new byte[size];
							bytes.copyTo(data, size);
						}
						builder.set(new CacheKey(name), data);
						break;

					case 9:
						throw new CorruptionException("Value not set.", null);
					default:
						// A case number that the mapping does not cover is reported through
						// ErrorLog, and the method returns null.
						ErrorLog.noWhenBranch();
						return null;
				}
			}

			Map<CacheKey, Object> aMap = builder.asMap();

			// The snapshot's map is copied into a LinkedHashMap, which keeps its iteration order,
			// before it is wrapped in the returned snapshot.
			Map<CacheKey, Object> preferencesMap2 = new LinkedHashMap<>(aMap);

			return new CacheSnapshot(preferencesMap2, true);
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	public static ln0Factory dummy;

	/**
	 * Builds a file-backed store for delegate, with a coordinator that depends on whether the
	 * native shared-counter library loads. If it loads, the coordinator is built from
	 * coroutineScope. All three paths pass the same task list, counter serializer and scope.
	 */
	public static StoreImpl createSharedCounterStore(DataSerializer delegate, CounterSerializer sharedCounterSerializer, ScopeHandle coroutineScope, FileProducer produceFile) {
		AppConstants constants = AppConstants.DEFAULT;
		try {
			System.loadLibrary("datastore_shared_counter");
		} catch (UnsatisfiedLinkError unused) {
			// Without the native counter a single-process coordinator is used
			return new StoreImpl(new FileStorage(delegate, DefaultScaleType.SINGLE_PROCESS, produceFile), CoroutineBuilder.listOf(new SuspendTask(constants, null, 20)), sharedCounterSerializer, coroutineScope);
		} catch (SecurityException unused2) {
			// A SecurityException during loading is handled the same way as a missing library.
			return new StoreImpl(new FileStorage(delegate, DefaultScaleType.SINGLE_PROCESS, produceFile), CoroutineBuilder.listOf(new SuspendTask(constants, null, 20)), sharedCounterSerializer, coroutineScope);
		}
		// Reached only when the library loaded.
		return new StoreImpl(new FileStorage(delegate, new TaggedCallback(coroutineScope, 1), produceFile), CoroutineBuilder.listOf(new SuspendTask(constants, null, 20)), sharedCounterSerializer, coroutineScope);
	}

	/**
	 * Mode 10 fetches the executor registered under BackgroundQualifier, and every other mode
	 * fetches the one under LightweightQualifier. The lookup goes through container.getInstance by
	 * qualifier and type, and the result is wrapped in an ExecutorWrapper.
	 */
	@Override
	public Object createExecutorProvider(EditorToolbarBinding container) {
		switch (mode) {
			case 10:
				{
					return new ExecutorWrapper((Executor) container.getInstance(new QualifiedKey(BackgroundQualifier.class, Executor.class)));
				}
			default:
				return new ExecutorWrapper((Executor) container.getInstance(new QualifiedKey(LightweightQualifier.class, Executor.class)));
		}
	}

	/**
	 * Mode 19 treats no two values as equal, not even a value compared with itself, so every
	 * comparison counts as a change. Other modes compare by reference, so two equal but distinct
	 * strings count as different.
	 */
	@Override
	public boolean areEquivalent(Object a, Object b) {

		switch(mode) {
			case 19:
				return false;
			default:
				return a == b;
		}
	}

	// Rethrows any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Returning RuntimeException lets callers write throw sneakyThrow(th), which the compiler
		// treats as ending the path; the method itself never returns normally.
		throw (T) thrown;
	}

	/**
	 * Draws a straight segment to (length, 0) on the given path.
	 */
	public void moveTo(float length, float center, float interpolation, PathBuilder path) {
		path.lineTo(length, 0.0f);
	}

	/**
	 * Mode 3 accepts only a CachedFont and loads its typeface on first use. Other modes accept
	 * only a FileFont and build a new typeface on each call. Any other handle yields null.
	 */
	@Override
	public Typeface loadBlocking(Context context, FontHandle preloadedFont) {
		int mode = this.mode;
		Typeface typeface = null;
		switch (mode) {
			case 3:
				{
					CachedFont font = preloadedFont instanceof CachedFont ? (CachedFont) preloadedFont : null;
					if (font != null) {
						// loaded is set after the first attempt even when load returned null.
						// Later calls therefore return the stored result without loading again.
						if (!font.loaded && font.typeface == null) {
							font.typeface = font.load(context);
						}
						font.loaded = true;
						typeface = font.typeface;
					}
					return typeface;
				}
			default:
				{
					FileFont font = preloadedFont instanceof FileFont ? (FileFont) preloadedFont : null;
					// API 28 and later use TypefaceFactoryApi28, and earlier versions use
					// TypefaceFactoryLegacy. Both receive the source, weight, style and variation
					// settings.
					return font != null
							? (Build.VERSION.SDK_INT >= 28 ? new TypefaceFactoryApi28(4) : new TypefaceFactoryLegacy(5))
							.create(font.source, font.weight, font.style, font.getVariationSettings(), context) : typeface;
				}
		}
	}

	/**
	 * Finds the word boundaries around offset in the layout's text and packs the start and end
	 * into one long through packRange.
	 */
	@Override
	public long measureTextWidth(LayoutHolder holder, int offset) {
		String text = ((TextLayout) holder.layout).layoutInput.annotated.text;
		int characterIndex = PermissionChecker.wordStart(text, offset);
		int characterIndex2 = PermissionChecker.wordEnd(text, offset);
		return Preconditions2.packRange(characterIndex, characterIndex2);
	}

	/**
	 * Modes 19, 21, 24 and 28 return fixed names; every other mode uses Object's default string.
	 */
	@Override
	public String toString() {
		switch(mode) {
			case 24:
				return "ReferentialEqualityPolicy";
			case 28:
				return "Start";
			case 19:
				return "NeverEqualPolicy";
			case 21:
				return "coil.request.NullRequestData";
			default:
				return super.toString();
		}
	}

}
