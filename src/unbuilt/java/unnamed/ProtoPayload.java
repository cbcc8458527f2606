/*
 * Message class with a timestamp and a name. It registers one shared default instance when the
 * class loads, and it answers generated-message operations through dynamicMethod, which hands out
 * that default, new instances, a builder, schema info and a parser that is created lazily once and
 * then shared.
 */
package unnamed;

public final class ProtoPayload extends ProtoMessageBase {
    private static final ProtoPayload DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0;
    private long timestamp_ = 0L;
    /**
     * The fields default to 0 and the empty string, so the default instance reports those values.
     */
    private String name_ = "";

    public ProtoPayload() {
    }

    static {
        ProtoPayload defaultInstance = new ProtoPayload();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(ProtoPayload.class, defaultInstance);
    }

    public static ProtoPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final String getName() {
        return this.name_;
    }

    // Generated-message operations, selected by a 1-based index.
    @Override
    public final Object dynamicMethod(int method) {
        // The index is shifted to zero-based cases; an index of 2, or any index outside 1 to 7,
        // reaches the default branch, which throws a NullPointerException.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", ""};
                ProtoPayload defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", objects);
            }
            case 3: {
                return new ProtoPayload();
            }
            case 4: {
                return new ProtoPayloadBuilder2(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile field is read once outside the lock and
                // again inside it, so concurrent first callers all receive the same parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser messageParser;
                    synchronized (ProtoPayload.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                    return messageParser;
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }
}
