/*
 * Protocol Buffers lite message with a nested config, a limit, an enum mode and a value case. A
 * single default instance, created in the static block and passed to GeneratedMessageLite.t, backs
 * newBuilder, the parser and the v dispatch. Only the config's presence is tracked, in bit 0 of
 * bitField0_.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageLite {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0_;
    private NestedConfig config_;
    private int limit_;
    private int mode_;
    private int valueCase_ = 0;

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.t(SettingsMessage.class, defaultInstance);
    }

    public static MessageBuilder newBuilder() {
        return ((MessageBuilder) DEFAULT_INSTANCE.q());
    }

    public final NestedConfig getConfig() {
        // An unset config reads as the NestedConfig default instance rather than null; hasConfig
        // tells the two cases apart.
        return this.config_ == null ? NestedConfig.getDefaultInstance() : this.config_;
    }

    public final int getLimit() {
        return this.limit_;
    }

    public final ModeEnum getMode() {
        // Mode numbers without a matching constant read as UNRECOGNIZED instead of null.
        ModeEnum modeEnum = ModeEnum.forNumber(this.mode_);
        if (modeEnum == null) {
            modeEnum = ModeEnum.UNRECOGNIZED;
        }
        return modeEnum;
    }

    public final void setConfig(NestedConfig value) {
        this.config_ = value;
        this.bitField0_ |= 1;
    }

    public final void setLimit(int value) {
        this.limit_ = value;
    }

    public final void setMode(ModeEnum value) {
        this.mode_ = value.getNumber();
    }

    // Stored values 0..3 map to 2..5; anything else reads as 1 (unrecognized).
    public final int getValueCase() {
        switch (this.valueCase_) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Inverse of getValueCase: stores value - 2, so 4 is kept as 2 and reads back as 4. Value 1 is
     * rejected, and other values outside 2..5 are stored but read back as 1; e.g. 7 is stored as
     * 5.
     */
    public final void setValueCase(int value) {
        if (value == 1) {
            EnumErrors.unrecognizedValue();
            throw null;
        }
        this.valueCase_ = value - 2;
    }

    @Override
    public final Object v(int methodToInvoke, GeneratedMessageLite arg0) {
        switch (MethodCodes.indexOf(methodToInvoke)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] findFieldsAllFieldsCasesOnly = new Object[]{"", "", "", "", ""};
                SettingsMessage messageLite = DEFAULT_INSTANCE;
                return new RawMessageInfo(messageLite, "", findFieldsAllFieldsCasesOnly);
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Creates the parser lazily with double-checked locking: the volatile PARSER is
                // read outside the lock and again inside it, so concurrent callers share one
                // DefaultInstanceParser.
                Parser parser = PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (SettingsMessage.class) {
                        parser2 = PARSER;
                        if (parser2 == null) {
                            DefaultInstanceParser newParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = newParser;
                            parser2 = newParser;
                        }
                    }
                    parser = parser2;
                }
                return parser;
            default:
                throw null;
        }
    }

    public final boolean hasConfig() {
        return (this.bitField0_ & 1) != 0;
    }
}
