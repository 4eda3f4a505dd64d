package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.time.ZonedDateTime;

/**
 * The codecs' reader: it hands every read on to a fastjson2 reader, under each name the codecs
 * use (the short names are a second set for the same reads). wasNull/h and current follow the
 * last read.
 */
public class JSONReader {
    public final com.alibaba.fastjson2.JSONReader raw;
    public final ReaderContext context;
    public final ReaderContext a_3;
    public boolean wasNull;
    public boolean h;
    public char current;
    /** Set while an object redirected by its type key is read. */
    public boolean H;

    public JSONReader(com.alibaba.fastjson2.JSONReader raw) {
        this.raw = raw;
        this.context = this.a_3 = new ReaderContext(raw.getContext());
        sync(null);
    }

    /** A reader over raw: a JSONBReader for binary input. */
    public static JSONReader of(com.alibaba.fastjson2.JSONReader raw) {
        return raw.isJSONB() ? new JSONBReader(raw) : new JSONReader(raw);
    }

    private <T> T sync(T value) {
        wasNull = h = raw.wasNull();
        current = raw.current();
        return value;
    }

    public boolean isInt() { return raw.isInt(); }
    public boolean isString() { return raw.isString(); }
    public boolean isNumber() { return raw.isNumber(); }
    public boolean isArray() { return raw.isArray(); }
    public byte getType() { return raw.getType(); }
    public long readInt64Value() { return sync(raw.readInt64Value()); }
    public Integer readInt32() { return sync(raw.readInt32()); }
    public int readInt() { return sync(raw.readInt32Value()); }
    public String readString() { return sync(raw.readString()); }
    public long readMillisFromString() { return sync(raw.readMillisFromString()); }
    public long readMillis19() { return sync(raw.readMillis19()); }
    public ZonedDateTime readZonedDateTime() { return sync(raw.readZonedDateTime()); }
    public boolean readIfNull() { return sync(raw.readIfNull()); }
    public boolean nextIfNull() { return sync(raw.nextIfNull()); }
    public boolean nextIfNullOrEmptyString() { return sync(raw.nextIfNullOrEmptyString()); }
    public boolean nextIfMatch(char ch) { return sync(raw.nextIfMatch(ch)); }
    public boolean nextIfByte(byte type) { return sync(raw.nextIfMatch(type)); }
    public int startArray() { return sync(raw.startArray()); }
    public void skipValue() { raw.skipValue(); sync(null); }
    public long readFieldNameHashCode() { return sync(raw.readFieldNameHashCode()); }
    public long readTypeHashCode() { return sync(raw.readTypeHashCode()); }
    public String getString() { return raw.getString(); }
    public long getNameHashCodeLCase() { return raw.getNameHashCodeLCase(); }
    public boolean isSupportSmartMatch(long features) { return raw.isSupportSmartMatch(features); }
    public long features(long features) { return raw.features(features); }
    public void errorOnNoneSerializable(Class objectClass) { raw.errorOnNoneSerializable(objectClass); }
    public String info(String message) { return raw.info(message); }

    /** The reader of the type named before a binary value, or null when none is named. */
    public ObjectReader checkAutoType(Class expectClass, long expectClassHash, long features) {
        if (!raw.nextIfMatchTypedAny()) {
            return null;
        }
        ObjectReader reader = context.provider.getObjectReader(readTypeHashCode());
        if (reader == null) {
            throw new JSONException(info("autoType not support : " + getString()));
        }
        return reader;
    }

    // The same reads under the second set of names.
    public boolean readNullOrEmpty() { return nextIfNullOrEmptyString(); }
    public boolean nextIfChar(char ch) { return nextIfMatch(ch); }
    public long readFieldNameHash() { return readFieldNameHashCode(); }
    public long readTypeHash() { return readTypeHashCode(); }
    public String typeName() { return getString(); }
    public long nameHashLowerCase() { return getNameHashCodeLCase(); }
    public boolean isSmartMatch(long features) { return isSupportSmartMatch(features); }
    public void checkSerializable(Class objectClass) { errorOnNoneSerializable(objectClass); }
    public ObjectReader resolveAutoType(Class expectClass, long hash, long features) { return checkAutoType(expectClass, hash, features); }
    public byte currentType() { return getType(); }
    public boolean A() { return isInt(); }
    public long A0() { return readInt64Value(); }
    public String b1() { return readString(); }
    public boolean F() { return isString(); }
    public boolean R() { return nextIfNullOrEmptyString(); }
    public long U0() { return readMillisFromString(); }
    public long T0() { return readMillis19(); }
    public ZonedDateTime f1() { return readZonedDateTime(); }
    public String v(String message) { return info(message); }
    public boolean v0() { return nextIfNull(); }
    public boolean O(char ch) { return nextIfMatch(ch); }
    public Integer x0() { return readInt32(); }

    /** Whether the value of a redirected object follows as "val". */
    public boolean P() { return sync(raw.nextIfMatchIdent('"', 'v', 'a', 'l', '"')); }
}
