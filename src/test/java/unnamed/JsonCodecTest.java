/*
 * Checks that the codecs and object readers built on fastjson2 round-trip values. Each read wraps
 * a raw fastjson2 reader built from a JSON string with the given features, and each write runs a
 * codec against a fresh raw writer and returns its text. Expected values are written or parsed by
 * fastjson2's own JSON class, so both directions must match the library's default format.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson2.JSON;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

// g7-J6
public class JsonCodecTest {
    public static class Bean {
        public int a;
        public String b;
        public boolean c;
        public double d;
        public long e;
    }

    /**
     * The features go in through a Context, and that is what turns on array-to-bean or smart
     * matching for one read; with none given, the raw reader keeps its defaults.
     */
    private static JSONReader reader(String json, com.alibaba.fastjson2.JSONReader.Feature... features) {
        return JSONReader.of(com.alibaba.fastjson2.JSONReader.of(json, new com.alibaba.fastjson2.JSONReader.Context(features)));
    }

    private static String write(ObjectWriter writer, Object value) {
        com.alibaba.fastjson2.JSONWriter raw = com.alibaba.fastjson2.JSONWriter.of();
        writer.write(new JsonWriter(raw), value);
        return raw.toString();
    }

    private static FieldReader field(String name) throws Exception {
        // Backs each FieldReader with Bean's public field of the same name; getField throws for an
        // unknown name, which fails the test at once.
        return new FieldReader(name, Bean.class.getField(name), null);
    }

    @Test
    public void valuesAreWrittenAndReadBackThroughTheCodecs() {
        Date date = new Date(1700000000123L);
        assertEquals(date, DateCodec.INSTANCE.readObject(reader(JSON.toJSONString(date)), null, null, 0));
        // The pattern carries no zone, so the expected Date is built in the system default zone,
        // the zone the codec must assume.
        assertEquals(Date.from(LocalDateTime.of(2024, 1, 2, 3, 4, 5).atZone(ZoneId.systemDefault()).toInstant()),
                new DateCodec("yyyy-MM-dd HH:mm:ss", null).readObject(reader("\"2024-01-02 03:04:05\""), null, null, 0));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1700000000123L);
        assertEquals(calendar.getTimeInMillis(),
                ((Calendar) CalendarCodec.instance.readObject(reader(JSON.toJSONString(calendar)), null, null, 0)).getTimeInMillis());
        assertEquals((short) -5, ShortCodec.INSTANCE.readObject(reader(JSON.toJSONString((short) -5)), null, null, 0));
        // 70000 lies outside the short range; 70000 − 65536 = 4464, so the codec must keep the low
        // 16 bits, as a Java cast does.
        assertEquals((short) 4464, ShortCodec.INSTANCE.readObject(reader("70000"), null, null, 0));
        assertArrayEquals("abc".toCharArray(), (char[]) CharArrayReader.INSTANCE.readObject(reader(JSON.toJSONString("abc")), null, null, 0));
        // Array elements may be one-character strings or numbers; 65 must be read as the char code
        // of 'A'.
        assertArrayEquals(new char[] {'x', 'A'}, (char[]) CharArrayReader.INSTANCE.readObject(reader("[\"x\",65]"), null, null, 0));

        ZonedDateTime zoned = ZonedDateTime.of(2024, 1, 2, 3, 4, 5, 0, ZoneId.of("Asia/Shanghai"));
        assertEquals(zoned, JSON.parseObject(write(ZonedDateTimeAdapter.INSTANCE, zoned), ZonedDateTime.class));
        assertEquals("\"2024-01-02 03:04:05\"", write(new ZonedDateTimeAdapter("yyyy-MM-dd HH:mm:ss", null), zoned));
        float[] floats = {1.5f, -2f};
        assertArrayEquals(floats, JSON.parseObject(write(FloatArrayCodec.INSTANCE, floats), float[].class), 0f);
    }

    @Test
    public void fourAndFiveFieldObjectsAreReadFromJson() throws Exception {
        FourFieldObjectReader four = new FourFieldObjectReader(Bean.class, 0L, null, Bean::new, null,
                field("a"), field("b"), field("c"), field("d"));
        // The unknown key other holds an array, so the reader must skip a whole nested value and
        // still read c and d after it.
        Bean bean = (Bean) four.readObject(reader("{\"a\":1,\"b\":\"x\",\"other\":[1],\"c\":true,\"d\":2.5}"), null, null, 0);
        assertEquals(1, bean.a);
        assertEquals("x", bean.b);
        assertEquals(true, bean.c);
        assertEquals(2.5, bean.d, 0);

        FiveFieldObjectReader five = new FiveFieldObjectReader(Bean.class, Bean::new, 0L, null, null,
                field("a"), field("b"), field("c"), field("d"), field("e"));
        // With SupportArrayToBean the array elements fill a through e by position.
        bean = (Bean) five.readObject(reader("[7,\"y\",false,0.5,9]", com.alibaba.fastjson2.JSONReader.Feature.SupportArrayToBean), null, null, 0);
        assertEquals(7, bean.a);
        assertEquals("y", bean.b);
        assertEquals(9L, bean.e);
        // SupportSmartMatch lets keys that differ only in case, A and E, reach fields a and e.
        bean = (Bean) five.readObject(reader("{\"A\":3,\"E\":4}", com.alibaba.fastjson2.JSONReader.Feature.SupportSmartMatch), null, null, 0);
        assertEquals(3, bean.a);
        assertEquals(4L, bean.e);
    }
}
