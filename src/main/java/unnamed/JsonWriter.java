/*
 * Forwards writes to a fastjson2 JSONWriter and keeps its context wrapped, along with whether it
 * writes JSONB. The method names differ from raw's, but each codec call maps to exactly one raw
 * call.
 */
package unnamed;

import java.time.ZonedDateTime;

/** The codecs' writer: it hands every write on to a fastjson2 writer, text or JSONB. */
public final class JsonWriter {
    public final com.alibaba.fastjson2.JSONWriter raw;
    public final WriterContext context;
    public final boolean jsonb;

    public JsonWriter(com.alibaba.fastjson2.JSONWriter raw) {
        this.raw = raw;
        this.context = new WriterContext(raw.getContext());
        // Copied once, so codecs can choose text or binary encoding without asking raw.
        this.jsonb = raw.jsonb;
    }

    public void writeFloats(float[] values) { raw.writeFloat(values); }
    /**
     * Asks raw whether type information should precede this object for the declared field type.
     */
    public boolean shouldWriteTypeName(Object object, java.lang.reflect.Type fieldType) { return raw.isWriteTypeInfo(object, fieldType); }
    public void writeTypeNameBytes(byte[] name, long hash) { raw.writeTypeName(name, hash); }
    public void writeNull() { raw.writeNull(); }
    public void writeArrayNull() { raw.writeArrayNull(); }
    public void writeString(String value) { raw.writeString(value); }
    public void writeLong(long value) { raw.writeInt64(value); }
    public void writeInt(int value) { raw.writeInt32(value); }
    public void writeZonedDateTime(ZonedDateTime value) { raw.writeZonedDateTime(value); }
    public boolean isIgnoreErrorGetter() { return raw.isIgnoreErrorGetter(); }
    /**
     * Starts an array with its element count known up front, unlike startArray below, which passes
     * no size.
     */
    public void writeArrayHeader(int size) { raw.startArray(size); }
    public void startArray() { raw.startArray(); }
    public void writeComma() { raw.writeComma(); }
    public void endArray() { raw.endArray(); }

    public void writeDateTimeWithOffset(int year, int month, int day, int hour, int minute, int second, int millis, int offsetSeconds, boolean timeZone) {
        // All nine parts go through in raw's order; offsetSeconds is the zone offset, e.g. 3600
        // for +01:00, and timeZone says whether the zone is written.
        raw.writeDateTimeISO8601(year, month, day, hour, minute, second, millis, offsetSeconds, timeZone);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public void writeStandardDateTime(int year, int month, int day, int hour, int minute, int second) {
        // Nineteen characters with dash, space and colon separators.
        raw.writeDateTime19(year, month, day, hour, minute, second);
    }

    /** yyyyMMddHHmmss */
    public void writeCompactDateTime(int year, int month, int day, int hour, int minute, int second) {
        // Fourteen digits with no separators.
        raw.writeDateTime14(year, month, day, hour, minute, second);
    }
}
