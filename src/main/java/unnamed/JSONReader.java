/*
 * Wraps a fastjson2 reader so codecs read through one type. Reads that consume input pass their
 * result through sync, which copies raw's null flag and current character into wasNull and
 * current. Type checks and getters go straight to raw. checkAutoType resolves a type named before
 * a value through the context's provider and throws when it has no reader for it.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.time.ZonedDateTime;

/**
 * The codecs' reader: it hands every read on to a fastjson2 reader. wasNull and current follow the
 * last read.
 */
public class JSONReader {
    public final com.alibaba.fastjson2.JSONReader raw;
    public final ReaderContext context;
    public boolean wasNull;
    public char current;
    /** Set while an object redirected by its type key is read. */
    public boolean typeRedirect;

    public JSONReader(com.alibaba.fastjson2.JSONReader raw) {
        this.raw = raw;
        this.context = new ReaderContext(raw.getContext());
        // Syncing once here makes wasNull and current match raw before any read.
        sync(null);
    }

    /** A reader over raw: a JSONBReader for binary input. */
    public static JSONReader of(com.alibaba.fastjson2.JSONReader raw) {
        return raw.isJSONB() ? new JSONBReader(raw) : new JSONReader(raw);
    }

    /**
     * Returns its argument unchanged so each read stays one expression; primitive results are
     * boxed to pass through and unboxed on return.
     */
    private <T> T sync(T value) {
        wasNull = raw.wasNull();
        current = raw.current();
        return value;
    }

    /**
     * These checks and the getters below don't call sync, so wasNull and current keep the values
     * from the last read.
     */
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
    /**
     * Calls raw's byte overload of nextIfMatch, matching a type byte rather than a character.
     */
    public boolean nextIfByte(byte type) { return sync(raw.nextIfMatch(type)); }
    public int startArray() { return sync(raw.startArray()); }
    /**
     * skipValue returns nothing, so sync is called with null afterwards.
     */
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
        // Without the typed-any marker, the method returns null and the caller keeps its expected
        // reader.
        if (!raw.nextIfMatchTypedAny()) {
            return null;
        }
        // The reader is looked up by the type-name hash that readTypeHashCode returns.
        ObjectReader reader = context.provider.getObjectReader(readTypeHashCode());
        if (reader == null) {
            // getString supplies the type name just read for the message.
            throw new JSONException(info("autoType not support : " + getString()));
        }
        return reader;
    }

    /** Whether the value of a redirected object follows as "val". */
    public boolean nextIfMatchVal() { return sync(raw.nextIfMatchIdent('"', 'v', 'a', 'l', '"')); }
}
