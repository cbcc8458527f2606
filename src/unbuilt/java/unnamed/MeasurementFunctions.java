/*
 * Four shared singletons each apply one stateless conversion, selected by an integer case. The
 * conversions are a lazily cached identifier lookup for a context, a constant provider, a
 * converter from a flag snapshot into a flags message, and an error handler that turns one
 * specific error code into a status message. apply casts its argument to the type its case
 * expects, so a mismatched object throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzmk;

public final class MeasurementFunctions implements ObjectFunction {
    public static final MeasurementFunctions appIdProvider;
    public static final MeasurementFunctions emptyProvider;
    public static final MeasurementFunctions flagsConverter;
    public static final MeasurementFunctions exceptionConverter;
    /**
     * Values 0 to 2 pick their own branches. Every other value, including 3, takes the default
     * error branch.
     */
    public final int caseId;

    static {
        appIdProvider = new MeasurementFunctions(0);
        emptyProvider = new MeasurementFunctions(1);
        flagsConverter = new MeasurementFunctions(2);
        exceptionConverter = new MeasurementFunctions(3);
    }

    public MeasurementFunctions(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object apply(Object obj) {
        switch (caseId) {
            case 0 -> {
                Context context = (Context) obj;
                // Double-checked lazy caching: the first read skips locking once a value exists,
                // and the second read inside the lock stops two threads from both resolving. After
                // the first store, later calls reuse that value whatever context they pass.
                String appId = AppIdCache.appId;
                if (appId == null) {
                    synchronized (AppIdCache.class) {
                        appId = AppIdCache.appId;
                        if (appId == null) {
                            appId = PackageResolver.resolve(context, "com.google.android.gms.measurement");
                            AppIdCache.appId = appId;
                        }
                    }
                }
                return appId;
            }
            case 1 -> {
                Context context = (Context) obj;
                FlagValue defaultValue = MeasurementFlags.DEFAULT_VALUE;
                return "";
            }
            case 2 -> {
                FlagSnapshot snapshot = (FlagSnapshot) obj;
                MessageBuilder flagsBuilder = FlagsMessage.newBuilder();
                // A null snapshot yields an empty flags message rather than an error.
                if (snapshot == null) {
                    return (FlagsMessage) flagsBuilder.build();
                } else {
                    for (FlagEntry entry : (Iterable<FlagEntry>) snapshot.getFlags()) {
                        MessageBuilder flagBuilder = FlagMessage.newBuilder();
                        String name = entry.getName();
                        // Every write to a builder's instance comes after copyOnWrite, and any new
                        // setter must keep that order.
                        flagBuilder.copyOnWrite();
                        ((FlagMessage) flagBuilder.instance).setName(name);
                        int valueType = entry.getValueType();
                        // Value type is 1-based. Zero reaches throw null, which raises
                        // NullPointerException, and valueType - 1 maps 1..5 to long, boolean,
                        // double, string and bytes. For example, type 3 stores getDoubleValue.
                        if (valueType == 0) {
                            throw null;
                        }
                        switch (valueType - 1) {
                            case 0 -> {
                                long longValue = entry.getLongValue();
                                flagBuilder.copyOnWrite();
                                ((FlagMessage) flagBuilder.instance).setLongValue(longValue);
                            }
                            case 1 -> {
                                boolean booleanValue = entry.getBooleanValue();
                                flagBuilder.copyOnWrite();
                                ((FlagMessage) flagBuilder.instance).setBooleanValue(booleanValue);
                            }
                            case 2 -> {
                                double doubleValue = entry.getDoubleValue();
                                flagBuilder.copyOnWrite();
                                ((FlagMessage) flagBuilder.instance).setDoubleValue(doubleValue);
                            }
                            case 3 -> {
                                String stringValue = entry.getStringValue();
                                flagBuilder.copyOnWrite();
                                ((FlagMessage) flagBuilder.instance).setStringValue(stringValue);
                            }
                            case 4 -> {
                                ByteString bytesValue = entry.getBytesValue();
                                flagBuilder.copyOnWrite();
                                ((FlagMessage) flagBuilder.instance).setBytesValue(bytesValue);
                            }
                            // An unknown type calls the failure helper, and the whole conversion
                            // returns null, discarding flags already built.
                            default -> {
                                ErrorLog.fail("No known flag type");
                                return null;
                            }
                        }
                        FlagMessage flag = (FlagMessage) flagBuilder.build();
                        flagsBuilder.copyOnWrite();
                        ((FlagsMessage) flagsBuilder.instance).addFlag(flag);
                    }
                    String packageName = snapshot.getPackageName();
                    flagsBuilder.copyOnWrite();
                    ((FlagsMessage) flagsBuilder.instance).setPackageName(packageName);
                    String timeZoneOffsetMinutes = snapshot.getTimeZoneOffsetMinutes();
                    flagsBuilder.copyOnWrite();
                    ((FlagsMessage) flagsBuilder.instance).setTimeZoneOffsetMinutes(timeZoneOffsetMinutes);
                    long timestamp = snapshot.getTimestamp();
                    flagsBuilder.copyOnWrite();
                    ((FlagsMessage) flagsBuilder.instance).setTimestamp(timestamp);
                    // The payload is set only when present, so an absent payload keeps the message
                    // default.
                    if (snapshot.hasPayload()) {
                        ByteString payload = snapshot.getPayload();
                        flagsBuilder.copyOnWrite();
                        ((FlagsMessage) flagsBuilder.instance).setPayload(payload);
                    }
                    return (FlagsMessage) flagsBuilder.build();
                }
            }
            default -> {
                zzmk error = (zzmk) obj;
                // Only errors carrying this code are absorbed. Every other error is rethrown
                // unchanged.
                if (error.r != 29514) {
                    throw error;
                }
                MessageBuilder statusBuilder = StatusMessage.newBuilder();
                MessageBuilder entryBuilder = StatusEntry.newBuilder();
                // Recovery builds a status message whose single entry is stamped with the current
                // wall-clock time.
                long time = System.currentTimeMillis();
                entryBuilder.copyOnWrite();
                ((StatusEntry) entryBuilder.instance).setTimestamp(time);
                statusBuilder.copyOnWrite();
                ((StatusMessage) statusBuilder.instance).setStatus((StatusEntry) entryBuilder.build());
                return (StatusMessage) statusBuilder.build();
            }
        }
    }
}
