/*
 * Reads JSON and JSONB values into Calendar objects. Numbers are taken as epoch milliseconds, or
 * as epoch seconds multiplied by 1000 when formatUnixTime is set. In text JSON, strings go through
 * the configured pattern when a formatter is available; otherwise the reader parses them into
 * milliseconds. Null input gives null. Each result is a new Calendar from Calendar.getInstance, so
 * it uses the default time zone and is set to the parsed instant.
 */
package unnamed;

import com.alibaba.fastjson2.codec.DateTimeCodec;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarCodec
        extends DateTimeCodec
        implements ObjectReader {
    /**
     * Shared instance with no format and no locale, so readObject skips the pattern branch and
     * parses strings with readMillisFromString.
     */
    public static final CalendarCodec instance = new CalendarCodec(null, null);

    public CalendarCodec(String format, Locale locale) {
        super(format, locale);
    }

    @Override
    public Class getObjectClass() {
        return Calendar.class;
    }

    @Override
    public Object readJSONBObject(
            JSONReader jsonReader,
            Type fieldType,
            Object fieldName,
            long features) {

        if (jsonReader.isInt()) {
            long millis = jsonReader.readInt64Value();
            // Seconds are scaled to milliseconds; for example, 5 becomes 5000 ms when
            // formatUnixTime is set.
            if (this.formatUnixTime) {
                millis *= 1000;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            return calendar;
        }

        if (jsonReader.readIfNull()) {
            return null;
        }

        // In JSONB, any value that is neither an integer nor null is read as a string and turned
        // into milliseconds by the reader.
        long millis = jsonReader.readMillisFromString();
        if (this.formatUnixTime) {
            millis *= 1000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Override
    public Object readObject(
            JSONReader jsonReader,
            Type fieldType,
            Object fieldName,
            long features) {
        long mills;
        Calendar calendar;

        if (jsonReader.isString()) {
            if (this.format != null) {
                DateTimeFormatter dateTimeFormatter = this.getDateFormatter();
                if (dateTimeFormatter != null) {
                    String str = jsonReader.readString();
                    // An empty string counts as a missing value rather than a parse error.
                    if (str.isEmpty())
                        return null;

                    LocalDateTime localDateTime = LocalDateTime.parse(str, dateTimeFormatter);
                    // The pattern yields a date-time without a zone, so it is placed in the reader
                    // context's zone before it becomes an instant.
                    ZoneId zoneId = jsonReader.context.getZoneId();
                    ZonedDateTime zonedDateTime = ZonedDateTime.of(localDateTime, zoneId);
                    Instant instant = zonedDateTime.toInstant();
                    mills = instant.toEpochMilli();
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(mills);
                    return calendar;
                }
            }

            long utime = jsonReader.readMillisFromString();
            // A zero result is ambiguous; only together with wasNull does it mean no value was
            // present, so a real zero still gives a Calendar at the epoch.
            if (utime == 0 && jsonReader.wasNull) {
                return null;
            }

            if (this.formatUnixTime) {
                utime *= 1000;
            }
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(utime);
            return calendar;
        } else if (jsonReader.readIfNull()) {
            return null;
        }

        // Any other token is read as a 64-bit integer.
        long mills2 = jsonReader.readInt64Value();

        if (this.formatUnixTime) {
            mills2 *= 1000;
        }

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(mills2);
        return calendar2;
    }
}
