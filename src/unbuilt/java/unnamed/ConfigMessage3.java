/*
 * Protocol-buffer message with a string value and a list of items, whose single default instance
 * is registered when the class loads. dispatch answers runtime requests chosen by index: an
 * initialization byte, schema info, a new instance, a builder wrapper, the default instance or a
 * shared parser.
 */
package unnamed;

public final class ConfigMessage3 extends ProtoMessage {
	public static final int VALUE_FIELD_NUMBER;
	private static volatile MessageParser2 PARSER;
	private static final ConfigMessage3 DEFAULT_INSTANCE;
	private String value_ = "";
	private ByteStringList items_ = EmptyByteStrings.EMPTY;

	static {
		VALUE_FIELD_NUMBER = 0;
		DEFAULT_INSTANCE = new ConfigMessage3();
		ProtoMessage.registerDefault(ConfigMessage3.class, DEFAULT_INSTANCE);
	}

	@Override
	public final Object dispatch(int method, ProtoMessage arg) {
		MessageParser2 messageParser2;
		int i = DispatchKind.toIndex(method);
		if (i == 0) {
			// Index 0 answers with the byte 1.
			return (byte) 1;
		}
		if (i != 2) {
			if (i == 3) {
				return new ConfigMessage3();
			}
			if (i == 4) {
				return new MessageWrapper(DEFAULT_INSTANCE);
			}
			if (i == 5) {
				return DEFAULT_INSTANCE;
			}
			if (i != 6) {
				throw null;
			}
			// Double-checked locking on the volatile PARSER field, so concurrent callers share a
			// single parser built from the default instance.
			messageParser2 = ConfigMessage3.PARSER;
			if (messageParser2 == null) {
				synchronized (ConfigMessage3.class) {
					MessageParser2 current = ConfigMessage3.PARSER;
					if (current == null) {
						DefaultInstanceParser parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
						ConfigMessage3.PARSER = parser;
						return parser;
					}
					messageParser2 = current;
				}
				return messageParser2;
			}
		} else {
			// Index 2 describes the message layout from the default instance and names ConfigItem
			// as a class used in that layout.
			return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ConfigItem.class});
		}
		return messageParser2;
	}
}
