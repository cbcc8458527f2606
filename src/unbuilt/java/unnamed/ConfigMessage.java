/*
 * Lite protocol message holding a bit field, a name string and a message list. It registers its
 * default instance when the class loads and answers generated-code queries through an index
 * dispatch.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {
    private static volatile MessageParser2 PARSER;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int bitField0_;
    private String name_ = "";
    private MessageList items_ = ProtoLists.EMPTY;

    static {
        // Registration in the static initializer makes the default instance available before any
        // dispatch call.
        LiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, LiteMessage liteMessage) {
        switch (DispatchKind.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field builds the parser once; the second
                // read inside the lock stops two threads from each creating one.
                MessageParser2 messageParser2 = PARSER;
                if (messageParser2 == null) {
                    synchronized (ConfigMessage.class) {
                        messageParser2 = PARSER;
                        if (messageParser2 == null) {
                            messageParser2 = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = messageParser2;
                        }
                    }
                }
                return messageParser2;
            default:
                throw null;
        }
    }
}
