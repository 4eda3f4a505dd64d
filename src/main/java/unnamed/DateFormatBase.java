package unnamed;

import com.alibaba.fastjson2.codec.DateTimeCodec;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The date codecs' format settings, as fastjson2 reads them from the format, under the names the codecs use. */
public abstract class DateFormatBase extends DateTimeCodec {
    public final boolean formatIso8601 = formatISO8601;
    public final boolean formatStandardDateTime = yyyyMMddhhmmss19;
    public final boolean formatCompactDateTime = yyyyMMddhhmmss14;
    public final String b = format;
    public final boolean c = formatUnixTime;
    public final boolean f = formatHasDay;
    public final boolean g = formatHasHour;
    public final boolean h = useSimpleFormatter;
    public final boolean j = yyyyMMddhhmmss19;

    public DateFormatBase(String format, Locale locale) {
        super(format, locale);
    }

    public final DateTimeFormatter j() {
        return getDateFormatter();
    }
}
