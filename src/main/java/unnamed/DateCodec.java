package unnamed;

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
 * string b and the fields h, c, j, g and f.
 */
public class DateCodec extends DateFormatBase implements ObjectReader {
    /**
     * Shared instance with no format and no locale.
     */
    public static final DateCodec INSTANCE = new DateCodec(null, null);

    @Override
    public final Class getObjectClass() {
        return Date.class;
    }

    /**
     * Returns null for a null token, an empty or "null" string, a zero value when jsonReader.h is
     * set, or an unparseable string when h is set.
     */
    public final Date parseDate(JSONReader jsonReader) {
        if (h) {
            String str = jsonReader.b1();
            try {
                // A new SimpleDateFormat is built on every call because that class cannot be
                // shared between threads.
                SimpleDateFormat format = new SimpleDateFormat(b);
                return format.parse(str);
            } catch (ParseException e) {
                vu0.o(jsonReader.v("parse error : " + str), e);
                return null;
            }
        }

        long millis;
        if (jsonReader.R()) {
            return null;
        }

        if (c && jsonReader.F()) {
            millis = jsonReader.A0();
            if (c) {
                // When c is set the number is scaled by 1000, so 1700000000 becomes 1700000000000.
                millis *= 1000;
            }
        } else {
            if (b != null) {
                ZonedDateTime zonedDateTime;
                if (j) {
                    // The SupportSmartMatch feature bit decides whether U0 or T0 reads the value.
                    if ((jsonReader.a_3.k & FeatureFlag.SupportSmartMatch.mask) != 0) {
                        millis = jsonReader.U0();
                    } else {
                        millis = jsonReader.T0();
                    }
                    // A zero counts as missing only when jsonReader.h is set; f1() then supplies
                    // the value.
                    if (millis != 0 || !jsonReader.h) {
                        return new Date(millis);
                    }

                    zonedDateTime = jsonReader.f1();
                } else {
                    DateTimeFormatter formatter = j();
                    if (formatter != null) {
                        String str = jsonReader.b1();
                        // Empty text and the literal "null" give null before the formatter runs,
                        // so neither raises a parse error.
                        if (str.isEmpty() || "null".equals(str)) {
                            return null;
                        }

                        LocalDateTime localDateTime;
                        // With g set a full date-time is read, and with f set a date at 00:00;
                        // otherwise only the year and month are read, with the day pinned to 1 at
                        // 00:00.
                        if (g) {
                            localDateTime = LocalDateTime.parse(str, formatter);
                        } else if (f) {
                            localDateTime = LocalDateTime.of(LocalDate.parse(str, formatter), LocalTime.MIN);
                        } else {
                            TemporalAccessor ta = formatter.parse(str);
                            localDateTime = LocalDateTime.of(//
                                    LocalDate.of(ta.get(ChronoField.YEAR), ta.get(ChronoField.MONTH_OF_YEAR), 1), //
                                    LocalTime.MIN);
                        }

                        zonedDateTime = localDateTime.atZone(jsonReader.a_3.g());
                    } else {
                        zonedDateTime = jsonReader.f1();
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
                // With H set and P() true, the number sits between ':' and '}'. H is then cleared
                // so the next read does not expect that wrapper.
                if (jsonReader.H && jsonReader.P()) {
                    jsonReader.O(':');
                    millis = jsonReader.A0();
                    jsonReader.O('}');
                    jsonReader.H = false;
                } else {
                    millis = jsonReader.U0();
                }
                if (millis == 0 && jsonReader.h) {
                    return null;
                }
                if (c) {
                    millis *= 1000;
                }
            }
        }
        return new Date(millis);
    }

    @Override
    public Object readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        // A numeric token is taken as epoch millis directly, scaled by 1000 when c is set, and no
        // format is consulted.
        if (jsonReader.A()) {
            long millis = jsonReader.A0();
            if (c) {
                millis *= 1000;
            }
            return new Date(millis);
        }

        if (jsonReader.v0()) {
            return null;
        }

        return parseDate(jsonReader);
    }

    /**
     * Same steps as readJSONBObject; a change to one needs the same change in the other.
     */
    @Override
    public Object readObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (jsonReader.A()) {
            long millis = jsonReader.A0();
            if (c) {
                millis *= 1000;
            }
            return new Date(millis);
        }

        if (jsonReader.v0()) {
            return null;
        }

        return parseDate(jsonReader);
    }

    public DateCodec(String format, Locale locale) {
        super(format, locale);
    }
}
