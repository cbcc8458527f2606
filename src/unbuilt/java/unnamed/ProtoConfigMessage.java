/*
 * Protobuf-lite style message holding an index, a source number and one value drawn from a string,
 * number or custom entry. Static setters write fields directly and record presence, with bit 1 for
 * index and bit 2 for source, while valueCase_ records which entry type value_ holds.
 * dynamicMethod answers the base class's requests for initialization state, schema info, new
 * instances, builders and the default instance.
 */
package unnamed;

public final class ProtoConfigMessage extends MessageBase {
    /**
     * Shared empty instance, registered with MessageBase in the static block, from which
     * newBuilder and dynamicMethod create builders and schema info.
     */
    private static final ProtoConfigMessage DEFAULT_INSTANCE = new ProtoConfigMessage();
    private int bitField;
    private Object value_;
    private int index_;
    private int source_;
    private int valueCase_ = 0;

    static {
        MessageBase.registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoConfigMessage() {
    }

    public static void setIndex(ProtoConfigMessage protoConfigMessage, int n) {
        // Stores one less than the argument; for example, setIndex(m, 3) leaves index_ at 2.
        protoConfigMessage.index_ = n - 1;
        protoConfigMessage.bitField |= 1;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSource(ProtoConfigMessage protoConfigMessage, SourceType sourceType) {
        protoConfigMessage.source_ = sourceType.number;
        protoConfigMessage.bitField |= 2;
    }

    public static void setStringEntry(ProtoConfigMessage protoConfigMessage, StringEntry entry) {
        // The three entry setters share value_, so each one replaces whatever entry was set before
        // and sets valueCase_ to 2, 3 or 4.
        protoConfigMessage.value_ = entry;
        protoConfigMessage.valueCase_ = 2;
    }

    public static void setCustomEntry(ProtoConfigMessage protoConfigMessage, CustomEntry entry) {
        protoConfigMessage.value_ = entry;
        protoConfigMessage.valueCase_ = 4;
    }

    public static void setNumberEntry(ProtoConfigMessage protoConfigMessage, NumberEntry entry) {
        protoConfigMessage.value_ = entry;
        protoConfigMessage.valueCase_ = 3;
    }

    @Override
    public final Object dynamicMethod(int n) {
        // Dispatches on n - 1, so dynamicMethod(3) reaches case 2. An n of 2, or any n outside 1
        // to 6, throws NullPointerException.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", "", EnumVerifiers.primaryVerifier, StringEntry.class, NumberEntry.class, CustomEntry.class, "", EnumVerifiers.secondaryVerifier};
                ProtoConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objectArray);
            }
            case 3: {
                return new ProtoConfigMessage();
            }
            case 4: {
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoConfigMessage.DEFAULT_INSTANCE;
            }
            default: {
                throw new NullPointerException();
            }
        }
    }

    public final CustomEntry getCustom() {
        // When another entry type or none is set, the default CustomEntry is returned rather than
        // null.
        if (this.valueCase_ == 4) {
            return (CustomEntry)this.value_;
        }
        CustomEntry customEntry = CustomEntry.getDefaultInstance();
        return customEntry;
    }
}
