package unnamed;

import com.alibaba.fastjson2.codec.DateTimeCodec;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.Locale;

/**
 * Reads java.util.Date values from a number or from text; which path runs depends on the format
 * string format and the fields useSimpleFormatter, formatUnixTime, yyyyMMddhhmmss19,
 * formatHasHour and formatHasDay.
 */
public class DateCodec extends DateTimeCodec implements ObjectReader {
    /**
     * Shared instance with no format and no locale.
     */
    public static final DateCodec INSTANCE = new DateCodec(null, null);

    @Override
    public final Class getObjectClass() {
        return Date.class;
    }

    /**
     * Returns null for a null token, an empty or "null" string, a zero value when
     * jsonReader.wasNull is set, or an unparseable string when useSimpleFormatter is set.
     */
    public final Date parseDate(JSONReader jsonReader) {
        if (useSimpleFormatter) {
            String str = jsonReader.readString();
            try {
                // A new SimpleDateFormat is built on every call because that class cannot be
                // shared between threads.
                SimpleDateFormat format = new SimpleDateFormat(this.format);
                return format.parse(str);
            } catch (ParseException e) {
                ErrorLog.error(jsonReader.info("parse error : " + str), e);
                return null;
            }
        }

        long millis;
        if (jsonReader.nextIfNullOrEmptyString()) {
            return null;
        }

        if (formatUnixTime && jsonReader.isString()) {
            millis = jsonReader.readInt64Value();
            if (formatUnixTime) {
                // When formatUnixTime is set the number is scaled by 1000, so 1700000000 becomes
                // 1700000000000.
                millis *= 1000;
            }
        } else {
            if (format != null) {
                ZonedDateTime zonedDateTime;
                if (yyyyMMddhhmmss19) {
                    // The SupportSmartMatch feature bit decides whether readMillisFromString or
                    // readMillis19 reads the value.
                    if ((jsonReader.context.features & FeatureFlag.SupportSmartMatch.mask) != 0) {
                        millis = jsonReader.readMillisFromString();
                    } else {
                        millis = jsonReader.readMillis19();
                    }
                    // A zero counts as missing only when jsonReader.wasNull is set;
                    // readZonedDateTime() then supplies the value.
                    if (millis != 0 || !jsonReader.wasNull) {
                        return new Date(millis);
                    }

                    zonedDateTime = jsonReader.readZonedDateTime();
                } else {
                    DateTimeFormatter formatter = getDateFormatter();
                    if (formatter != null) {
                        String str = jsonReader.readString();
                        // Empty text and the literal "null" give null before the formatter runs,
                        // so neither raises a parse error.
                        if (str.isEmpty() || "null".equals(str)) {
                            return null;
                        }

                        LocalDateTime localDateTime;
                        // With formatHasHour set a full date-time is read, and with formatHasDay set
                        // a date at 00:00; otherwise only the year and month are read, with the day
                        // pinned to 1 at 00:00.
                        if (formatHasHour) {
                            localDateTime = LocalDateTime.parse(str, formatter);
                        } else if (formatHasDay) {
                            localDateTime = LocalDateTime.of(LocalDate.parse(str, formatter), LocalTime.MIN);
                        } else {
                            TemporalAccessor ta = formatter.parse(str);
                            localDateTime = LocalDateTime.of(//
                                    LocalDate.of(ta.get(ChronoField.YEAR), ta.get(ChronoField.MONTH_OF_YEAR), 1), //
                                    LocalTime.MIN);
                        }

                        zonedDateTime = localDateTime.atZone(jsonReader.context.getZoneId());
                    } else {
                        zonedDateTime = jsonReader.readZonedDateTime();
                    }
                }
                if (zonedDateTime == null) {
                    return null;
                }

                long seconds = zonedDateTime.toEpochSecond();
                int nanos = zonedDateTime.toLocalTime().getNano();
                // epoch seconds carry no fraction, so the millis of the nano part are added separately
                if (seconds < 0 && nanos > 0) {
                    // For example, seconds -1 and nanos 500000000 give 0 + (500 - 1000) = -500 ms,
                    // the same as -1000 + 500.
                    millis = (seconds + 1) * 1000 + (nanos / 1_000_000 - 1000);
                } else {
                    millis = seconds * 1000 + nanos / 1_000_000;
                }
            } else {
                // With typeRedirect set and nextIfMatchVal() true, the number sits between ':' and
                // '}'. typeRedirect is then cleared so the next read does not expect that wrapper.
                if (jsonReader.typeRedirect && jsonReader.nextIfMatchVal()) {
                    jsonReader.nextIfMatch(':');
                    millis = jsonReader.readInt64Value();
                    jsonReader.nextIfMatch('}');
                    jsonReader.typeRedirect = false;
                } else {
                    millis = jsonReader.readMillisFromString();
                }
                if (millis == 0 && jsonReader.wasNull) {
                    return null;
                }
                if (formatUnixTime) {
                    millis *= 1000;
                }
            }
        }
        return new Date(millis);
    }

    @Override
    public Object readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        // A numeric token is taken as epoch millis directly, scaled by 1000 when formatUnixTime is set, and no
        // format is consulted.
        if (jsonReader.isInt()) {
            long millis = jsonReader.readInt64Value();
            if (formatUnixTime) {
                millis *= 1000;
            }
            return new Date(millis);
        }

        if (jsonReader.nextIfNull()) {
            return null;
        }

        return parseDate(jsonReader);
    }

    /**
     * Same steps as readJSONBObject; a change to one needs the same change in the other.
     */
    @Override
    public Object readObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (jsonReader.isInt()) {
            long millis = jsonReader.readInt64Value();
            if (formatUnixTime) {
                millis *= 1000;
            }
            return new Date(millis);
        }

        if (jsonReader.nextIfNull()) {
            return null;
        }

        return parseDate(jsonReader);
    }

    public DateCodec(String format, Locale locale) {
        super(format, locale);
    }
}
