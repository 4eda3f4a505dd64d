package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Objects;

public final class StringValueMessage extends MessageBase {

	private String value_ = "";
	private static final StringValueMessage DEFAULT_INSTANCE;
	private static volatile ProtoParser PARSER;

	public static StringValueMessageBuilder newBuilder() {
		return (StringValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public static StringValueMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (StringValueMessage) parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static void setValue(StringValueMessage message, String value) {
		Objects.requireNonNull(value);
		message.value_ = value;
	}

	public static StringValueMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static {
		StringValueMessage defaultInstance = new StringValueMessage();
		DEFAULT_INSTANCE = defaultInstance;
		registerDefaultInstance(StringValueMessage.class, defaultInstance);
	}

	@Override
	public final Object dynamicMethod(int i) {
		switch(EnumOrdinalMap.ORDINAL_MAP[i - 1]) {
		case 1:
			return new StringValueMessage();
		case 2:
			return new StringValueMessageBuilder(DEFAULT_INSTANCE);
		case 3:
			// proto3 field: 1 value_ (string), as google.protobuf.StringValue.
			return new MessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"value_"});
		case 4:
			return DEFAULT_INSTANCE;
		case 5:
			ProtoParser parser = PARSER;
			if (parser == null) {
				synchronized(StringValueMessage.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new ReflectionParser(DEFAULT_INSTANCE);
						PARSER = parser;
					}
				}

				return parser;
			}

			return parser;
		case 6:
			return (byte) 1;
		default:
			throw null;
		}
	}

	public final String getValue() {
		return this.value_;
	}
}
