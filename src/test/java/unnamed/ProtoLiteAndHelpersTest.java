/*
 * Exercises the protobuf-lite message classes and their runtime, plus helpers for Base64, JSON
 * enums and collections. Messages are changed through edit, which runs the builder steps by hand.
 * Their bytes are compared with Tink's KeyData, protobuf's StringValue or literal wire bytes, so
 * the lite classes must match the standard encoding byte for byte. The later tests each probe one
 * piece: the schema cache, Unsafe memory access, switch tables keyed by enum ordinals, or small
 * collection classes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.parser.Feature;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteBridge;
import com.google.crypto.tink.shaded.protobuf.StringValue;
import com.google.crypto.tink.shaded.protobuf.WireFormat;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.RandomAccess;
import java.util.function.Consumer;

import org.junit.Test;

import sun.misc.Unsafe;

/** g6-J7..J11: protobuf-lite messages and runtime, Base64, JSON enums, collection helpers. */
public class ProtoLiteAndHelpersTest {
    /**
     * Parsing here uses no extensions, so the shared empty registry is passed.
     */
    private static final ExtensionRegistryLite NO_EXTENSIONS = ExtensionRegistryLite.getEmptyRegistry();

    /**
     * Changes a copy of message the way a generated builder does: BuilderBase's instance made
     * mutable, the static setters on it, then build().
     */
    private static GeneratedMessageBase edit(GeneratedMessageBase message, Consumer<GeneratedMessageBase> setters) {
        BuilderBase builder = new BuilderBase(message.getDefaultInstanceForType()) {
        };
        builder.instance = message;
        // ensureMutable has to run after instance is set and before the setters, since it gives
        // the setters a mutable message to write to.
        builder.ensureMutable();
        setters.accept(builder.instance);
        return builder.build();
    }

    /**
     * Lets byte literals be written as ints; values above 127 such as 0x9c or 0xfe wrap to
     * negative bytes through the cast.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void messagesRoundTripInTheStandardEncoding() throws Exception {
        ByteString secret = ByteString.copyFromUtf8("secret");
        ProtoRequest request = (ProtoRequest) edit(ProtoRequest.getDefaultInstance(), m -> {
            ProtoRequest.setName((ProtoRequest) m, "type.googleapis.com/k");
            ProtoRequest.setPayload((ProtoRequest) m, secret);
            ProtoRequest.setStatusCode((ProtoRequest) m, RequestStatus.SYMMETRIC);
        });
        KeyData keyData = KeyData.newBuilder().setTypeUrl("type.googleapis.com/k").setValue(secret)
                .setKeyMaterialType(KeyData.KeyMaterialType.SYMMETRIC).build();
        // The lite message must yield exactly the bytes that KeyData gives for the same type URL,
        // value and key material type, and must parse those bytes back to an equal message.
        assertArrayEquals(keyData.toByteArray(), request.toByteArray());
        assertEquals(request, ProtoRequest.getDefaultInstance().getParserForType().parseFrom(keyData.toByteArray()));
        // 0x18 is field 3 as a varint, (3 << 3) | 0; 9 matches no RequestStatus, so the status
        // reads as UNRECOGNIZED instead of failing the parse.
        ProtoRequest unknownStatus = (ProtoRequest) ProtoRequest.getDefaultInstance().getParserForType().parseFrom(bytes(0x18, 9));
        assertEquals(RequestStatus.UNRECOGNIZED, unknownStatus.getStatusCode());

        StringValueMessage text = (StringValueMessage) edit(StringValueMessage.getDefaultInstance(),
                m -> StringValueMessage.setValue((StringValueMessage) m, "hello"));
        assertArrayEquals(StringValue.of("hello").toByteArray(), text.toByteArray());
        assertEquals(text, StringValueMessage.parseFrom(StringValue.of("hello").toByteString(), NO_EXTENSIONS));

        // ConfigProto: 1 typeCode (int32), 2 config (message), 3 payload (bytes).
        ConfigProto config = (ConfigProto) edit(ConfigProto.getDefaultInstance(), m -> {
            ConfigProto.setConfig((ConfigProto) m, ConfigMessage.getDefaultInstance());
            ConfigProto.setPayload((ConfigProto) m, ByteString.copyFromUtf8("p"));
        });
        // typeCode is 0 and so is not written; 0x12 0 is field 2 with length 0, since the default
        // config is still a set field, and 0x1a 1 'p' is field 3 holding one byte.
        assertArrayEquals(bytes(0x12, 0, 0x1a, 1, 'p'), config.toByteArray());
        ConfigProto typed = (ConfigProto) ConfigProto.parser().parseFrom(bytes(0x08, 9, 0x12, 0, 0x1a, 1, 'p'));
        assertEquals(9, typed.getTypeCode());
        // Clearing typeCode 9 must give back the message that was built without it.
        assertEquals(config, edit(typed, m -> ConfigProto.clearTypeCode((ConfigProto) m)));

        // RequestMessage: 1 bytes, 2 config, 3 value (int32).
        RequestMessage requestMessage = (RequestMessage) edit(RequestMessage.newBuilder().build(), m -> {
            RequestMessage.setBytes((RequestMessage) m, ByteString.copyFromUtf8("k"));
            RequestMessage.setConfig((RequestMessage) m, config);
        });
        // The nested config is written as field 2 with length 5, followed by its own five bytes
        // 0x12 0 0x1a 1 'p'.
        assertArrayEquals(bytes(0x0a, 1, 'k', 0x12, 5, 0x12, 0, 0x1a, 1, 'p'), requestMessage.toByteArray());
        // The same bytes with 0x18 7 appended add value 7 as field 3.
        RequestMessage valued = RequestMessage.parseFrom(
                ByteString.copyFrom(bytes(0x0a, 1, 'k', 0x12, 5, 0x12, 0, 0x1a, 1, 'p', 0x18, 7)), NO_EXTENSIONS);
        assertEquals(7, valued.getValue());
        assertEquals(config, valued.getConfig());
        assertEquals(requestMessage, edit(valued, m -> RequestMessage.clearValue((RequestMessage) m)));
        assertEquals(valued, RequestMessage.parser().parseFrom(valued.toByteArray()));

        // ResponseMessage: 1 settings, 2 value. ProtoMessage: 1 version, 2 settings.
        ResponseMessage response = (ResponseMessage) edit(ResponseMessage.newBuilder().build(),
                m -> ResponseMessage.setSettings((ResponseMessage) m, text));
        // Field 1 holds the seven bytes of text: its own tag, length 5 and hello.
        assertArrayEquals(bytes(0x0a, 7, 0x0a, 5, 'h', 'e', 'l', 'l', 'o'), response.toByteArray());
        // Fields may arrive out of order: value 3 (0x10, field 2 varint) comes before an empty
        // settings message.
        ResponseMessage parsedResponse = ResponseMessage.parseFrom(ByteString.copyFrom(bytes(0x10, 3, 0x0a, 0)), NO_EXTENSIONS);
        assertEquals(3, parsedResponse.getValue());
        assertEquals(parsedResponse, ResponseMessage.newBuilder().mergeFrom(parsedResponse).build());
        ProtoMessage versioned = ProtoMessage.parseFrom(ByteString.copyFrom(bytes(0x08, 2, 0x12, 0)), NO_EXTENSIONS);
        assertEquals(2, versioned.getVersion());
        // Unset settings read as the shared default instance, not a new object.
        assertSame(SettingsMessage.getDefault(), ((ProtoMessage) ProtoMessage.newBuilder().build()).getSettings());
        assertArrayEquals(bytes(0x08, 2, 0x12, 0), ProtoMessage.newBuilder().mergeFrom(versioned).build().toByteArray());

        // The length prefix promises 5 bytes but only 1 follows, so parsing the truncated input
        // must fail.
        assertThrows(InvalidProtocolBufferException.class, () -> RequestMessage.parser().parseFrom(bytes(0x0a, 5, 'k')));
    }

    @Test
    public void schemaRuntimeCachesSchemasAndReachesMemoryThroughUnsafe() throws Exception {
        ProtoSchema schema = SchemaRegistry.INSTANCE.schemaFor(ResponseMessage.class);
        // Schemas are cached per class: the same class gives the same object, and another class
        // gives a different one.
        assertSame(schema, SchemaRegistry.INSTANCE.schemaFor(ResponseMessage.class));
        assertNotSame(schema, SchemaRegistry.INSTANCE.schemaFor(ProtoMessage.class));
        // Merging must copy the set value 4 from the parsed message into this fresh mutable
        // instance.
        ResponseMessage merged = (ResponseMessage) ResponseMessage.newBuilder().build().newMutableInstanceOfType();
        ((LiteBridge) schema).mergeFrom(merged, ResponseMessage.parseFrom(ByteString.copyFrom(bytes(0x10, 4)), NO_EXTENSIONS));
        assertEquals(4, merged.getValue());

        Unsafe unsafe = UnsafeLookupAction.getUnsafe();
        UnsafeMemoryAccessor memory = new UnsafeMemoryAccessor(unsafe);
        double[] doubles = new double[1];
        // arrayBaseOffset gives the offset of element 0, so each put and get here reaches the
        // array's first slot.
        memory.putDouble(doubles, unsafe.arrayBaseOffset(double[].class), 2.5);
        assertEquals(2.5, doubles[0], 0);
        assertEquals(2.5, memory.getDouble(doubles, unsafe.arrayBaseOffset(double[].class)), 0);
        float[] floats = new float[1];
        memory.putFloat(floats, unsafe.arrayBaseOffset(float[].class), -1.5f);
        assertEquals(-1.5f, memory.getFloat(floats, unsafe.arrayBaseOffset(float[].class)), 0);
        byte[] memoryBytes = new byte[8];
        long base = unsafe.arrayBaseOffset(byte[].class);
        memory.putByte(memoryBytes, base + 5, (byte) 0x9c);
        memory.putBoolean(memoryBytes, base + 2, true);
        // Only index 5 (the byte 0x9c) and index 2 (true stored as 1) change; the other bytes stay
        // 0.
        assertArrayEquals(bytes(0, 0, 1, 0, 0, 0x9c, 0, 0), memoryBytes);
        assertTrue(memory.getBoolean(memoryBytes, base + 2));
        assertFalse(memory.getBoolean(memoryBytes, base + 3));

        ByteStringIterator iterator = new ByteStringIterator(ByteString.copyFrom(bytes(1, 0xfe)));
        // nextByte returns the primitive and next returns a boxed Byte; 0xfe is -2 as a byte.
        assertEquals(1, iterator.nextByte());
        assertEquals(Byte.valueOf((byte) 0xfe), iterator.next());
        assertFalse(iterator.hasNext());
        // Once both bytes are consumed, nextByte throws instead of returning a value.
        assertThrows(NoSuchElementException.class, iterator::nextByte);
    }

    @Test
    public void base64MatchesJavaUtilAndRefusesBadInput() {
        // A fixed seed keeps the random data the same on every run; lengths 0 to 39 cover all
        // three remainders mod 3 and so every padding case.
        Random random = new Random(21);
        for (int length = 0; length < 40; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            String standard = Base64.getEncoder().encodeToString(data);
            assertEquals(standard, new String(Base64Codec.encode(data), StandardCharsets.US_ASCII));
            assertArrayEquals(data, Base64Codec.decode(standard));
            String unpadded = standard.replace("=", "");
            int middle = unpadded.length() / 2;
            // Each string is also decoded without padding and with a space, CR LF and a tab
            // inserted, all of which the decoder must ignore.
            assertArrayEquals(data, Base64Codec.decode(" " + unpadded.substring(0, middle) + "\r\n" + unpadded.substring(middle) + "\t"));
        }
        for (String bad : new String[] {"QUJD*A==", "Q", "QQ=", "QUI=A", "QQ==QQ"}) {
            // Passing bad as the message makes a failing case name its input.
            assertThrows(bad, IllegalArgumentException.class, () -> Base64Codec.decode(bad));
        }
    }

    @Test
    public void jsonEnumsAndSwitchTables() {
        assertEquals(SchemaType.Number, SchemaType.of("number"));
        assertEquals(SchemaType.Integer, SchemaType.of("Integer"));
        // Lookup accepts the lowercase and exact-case names tested here but not all capitals, and
        // enum has no entry at all.
        assertNull(SchemaType.of("NUMBER"));
        assertNull(SchemaType.of("enum"));
        // Each table is indexed by a constant's ordinal and holds the case number its switch uses.
        assertEquals(2, FeatureSwitchMap.$SwitchMap$Feature[Feature.SupportAutoType.ordinal()]);
        assertEquals(4, FeatureSwitchMap.$SwitchMap$Feature[Feature.SupportNonPublicField.ordinal()]);
        assertEquals(1, NamingStrategySwitchMap.$SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.SnakeCase.ordinal()]);
        assertEquals(6, NamingStrategySwitchMap.$SwitchMap$PropertyNamingStrategy[PropertyNamingStrategy.NeverUseThisValueExceptDefaultValue.ordinal()]);
        assertEquals(10, FieldTypeSwitchMap.$SwitchMap$WireFormat$FieldType[WireFormat.FieldType.MESSAGE.ordinal()]);
        assertEquals(17, FieldTypeSwitchMap.$SwitchMap$WireFormat$FieldType[WireFormat.FieldType.UINT64.ordinal()]);
        // The messages' dynamicMethod cases: 1 new instance, 2 builder, 3 info, 4 default, 5 parser, 6/7 memoized.
        int[] cases = {6, 7, 3, 1, 2, 4, 5};
        // For every MethodToInvoke, all three tables must agree with cases, indexed by ordinal.
        for (MethodToInvoke method : MethodToInvoke.values()) {
            int expected = cases[method.ordinal()];
            assertEquals(expected, ProtoSwitchMap.$SwitchMap$MethodToInvoke[method.ordinal()]);
            assertEquals(expected, ModeSwitchMap.switchMap[method.ordinal()]);
            assertEquals(expected, TypeOrdinalMap.typeOrdinalMap[method.ordinal()]);
        }
    }

    @Test
    public void collectionHelpers() {
        assertEquals(Arrays.asList("a", "b"), VarargsLists.listOf("a", "b"));
        // No arguments give the shared EmptyList instance rather than a new list.
        assertSame(EmptyList.INSTANCE, VarargsLists.listOf());

        MapBuilder map = new MapBuilder();
        map.valuesArray = new Object[] {"x", "removed", "y"};
        // -1 in presenceArray marks slot 1 as empty, so the iterator must skip removed and yield x
        // and then y.
        map.presenceArray = new int[] {0, -1, 2};
        map.length = 3;
        ArrayValueIterator values = new ArrayValueIterator(map);
        List<Object> seen = new ArrayList<>();
        while (values.hasNext()) {
            seen.add(values.next());
        }
        assertEquals(Arrays.asList("x", "y"), seen);
        // An exhausted iterator throws rather than returning null.
        assertThrows(NoSuchElementException.class, values::next);
        ArrayValueIterator stale = new ArrayValueIterator(map);
        // The iterator recorded modCount when it was created, so bumping the count afterwards
        // makes next throw.
        map.modCount++;
        assertThrows(ConcurrentModificationException.class, stale::next);

        ObjectArrayAccumulator accumulator = new ObjectArrayAccumulator();
        for (int i = 0; i < 10; i++) {
            accumulator.add(i);
        }
        assertEquals(10, accumulator.size);
        // elements may be longer than the count, so only the first size slots are compared.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), Arrays.asList((Object[]) accumulator.elements).subList(0, 10));
        assertThrows(NullPointerException.class, () -> accumulator.add(null));

        // Only get and size are supplied; list equality, indexOf and RandomAccess must all come
        // from IndexedList working over them.
        IndexedList squares = new IndexedList() {
            public Object get(int index) {
                return index * index;
            }

            public int size() {
                return 4;
            }

            public void ensureCapacity(int capacity) {
            }

            public void trimTo(int size) {
            }
        };
        assertTrue(squares instanceof RandomAccess);
        assertEquals(Arrays.asList(0, 1, 4, 9), squares);
        // 4 is 2 * 2, so indexOf finds it at index 2.
        assertEquals(2, squares.indexOf(4));
    }
}
