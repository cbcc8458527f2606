/*
 * Message type with a single string field, name, built on GeneratedMessageLite. The static block
 * registers a default instance, which newBuilder and several dispatch cases reuse. dynamicMethod
 * turns the method code into an ordinal through DispatchKind. It answers 0 with byte 1, 2 with
 * message info, 3 with a new instance, 4 with a builder, 5 with the default instance and 6 with a
 * shared parser. Any other ordinal, including 1, throws NullPointerException.
 */
package unnamed;

public final class NamedMessage extends GeneratedMessageLite {
    private static final NamedMessage DEFAULT_INSTANCE;
    /**
     * volatile lets a thread that reads the field outside the lock see a fully built parser.
     */
    private static volatile MessageParser2 PARSER;
    private int bitField;
    private String name = "";

    static {
        NamedMessage namedMessage = new NamedMessage();
        DEFAULT_INSTANCE = namedMessage;
        GeneratedMessageLite.registerDefaultInstance(NamedMessage.class, namedMessage);
    }

    public static NamedMessageBuilder newBuilder() {
        return (NamedMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String name) {
        // Bit 0 of bitField records that name has been set; the value itself is stored without a
        // null check.
        this.bitField |= 1;
        this.name = name;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite other) {
        int x = DispatchKind.ordinalOf(method);
        if (x != 0) {
            if (x == 2) {
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
            if (x == 3) {
                return new NamedMessage();
            }
            if (x == 4) {
                return new NamedMessageBuilder(DEFAULT_INSTANCE);
            }
            if (x == 5) {
                return DEFAULT_INSTANCE;
            }
            if (x != 6) {
                // throw null raises NullPointerException for every ordinal not handled above.
                throw null;
            }
            MessageParser2 messageParser2 = PARSER;
            if (messageParser2 == null) {
                // The double-checked lock ensures that concurrent first calls create the parser
                // only once; later calls skip the lock.
                synchronized (NamedMessage.class) {
                    messageParser2 = PARSER;
                    if (messageParser2 == null) {
                        messageParser2 = new DefaultInstanceParser(DEFAULT_INSTANCE);
                        PARSER = messageParser2;
                    }
                }
            }
            return messageParser2;
        }
        // Returned when the ordinal is 0.
        return (byte) 1;
    }
}
