/*
 * A protocol buffer lite message with one shared default instance, which is registered when the
 * class loads. v() answers the runtime's requests by kind, returning a new instance, a
 * ProtoFactory, the default instance or a parser that is built lazily.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageLite {

    public static final int TAG_ONE        = 1;
    private int status;

    public static final int TAG_TWO        = 2;
    private  int limit;
    private int mode;

    private static final ProtoMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    private static volatile MessageParser2 parser;

    @Override
    public final Object v(int i, GeneratedMessageLite rawMessageInfo) {
        int x = DispatchKind.index(i);
        switch (x) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE,
                        "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field lets the common path skip the lock,
                // and the second read inside the lock stops two threads from each creating a
                // parser.
                MessageParser2 parser = ProtoMessage.parser;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = ProtoMessage.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(ProtoMessage.DEFAULT_INSTANCE);
                            ProtoMessage.parser = parser;
                        }
                    }
                }
                return parser;
        }
        // Any kind without a case, such as 1, ends here with a NullPointerException.
        throw null;
    }

}
