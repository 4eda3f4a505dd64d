/*
 * Writes ZonedDateTime values to JSON, choosing epoch seconds, epoch milliseconds, ISO 8601 with
 * offset, a standard or compact date-time, a formatter's text, or the writer's default form. The
 * choice comes from flags on this codec and on the writer's context. The JSONB path always uses
 * the writer's default.
 */
package unnamed;

import com.alibaba.fastjson2.codec.DateTimeCodec;

import java.lang.reflect.Type;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class ZonedDateTimeAdapter extends DateTimeCodec implements ObjectWriter {
   public static final ZonedDateTimeAdapter INSTANCE = new ZonedDateTimeAdapter(null, null);

   public ZonedDateTimeAdapter(String format, Locale locale) {
      super(format, locale);
   }

   @Override
   public void write(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
      if (object == null) {
         jsonWriter.writeNull();
      } else {
         ZonedDateTime zdt = (ZonedDateTime)object;
         WriterContext context = jsonWriter.context;
         // This codec's unix-time flag wins over everything; the context's flag counts only when
         // no format string is set.
         if (!formatUnixTime) {
            String innerformat = this.format;
            if (innerformat != null || !context.formatUnixTime) {
               // Milliseconds follow the same rule: the codec's flag always applies, and the
               // context's only without a format string.
               if (!formatMillis && (innerformat != null || !context.formatMillis)) {
                  int year = zdt.getYear();
                  // The fast layouts are for years 0 to 9999 only. A year such as 10000 falls
                  // through to the formatter or writeZonedDateTime.
                  if (year >= 0 && year <= 9999) {
                     if (formatISO8601 || context.formatIso8601) {
                        // Dividing nanos by 1000000 gives milliseconds, so 123456789 ns writes
                        // 123; the offset goes in seconds, so +02:00 is 7200.
                        jsonWriter.writeDateTimeWithOffset(year, zdt.getMonthValue(), zdt.getDayOfMonth(), zdt.getHour(), zdt.getMinute(), zdt.getSecond(), zdt.getNano() / 1000000, zdt.getOffset().getTotalSeconds(), true);
                        return;
                     }

                     if (yyyyMMddhhmmss19) {
                        jsonWriter.writeStandardDateTime(year, zdt.getMonthValue(), zdt.getDayOfMonth(), zdt.getHour(), zdt.getMinute(), zdt.getSecond());
                        return;
                     }

                     if (yyyyMMddhhmmss14) {
                        jsonWriter.writeCompactDateTime(year, zdt.getMonthValue(), zdt.getDayOfMonth(), zdt.getHour(), zdt.getMinute(), zdt.getSecond());
                        return;
                     }
                  }

                  // This codec's formatter takes precedence over the context's; with neither, the
                  // writer's own form is used.
                  DateTimeFormatter formatter = this.getDateFormatter();
                  if (formatter == null) {
                     formatter = context.getDateFormatter();
                  }

                  if (formatter == null) {
                     jsonWriter.writeZonedDateTime(zdt);
                  } else {
                     String str = formatter.format(zdt);
                     jsonWriter.writeString(str);
                  }

                  return;
               }

               long millis = zdt.toInstant().toEpochMilli();
               jsonWriter.writeLong(millis);
               return;
            }
         }

         long millis = zdt.toInstant().toEpochMilli();
         // Integer division truncates toward zero, so 1999 ms writes 1 and -1500 ms writes -1.
         jsonWriter.writeLong(millis / 1000L);
      }
   }

   @Override
   public void writeJSONB(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
      // There is no null check or format flag here; the value is cast and passed on as is.
      jsonWriter.writeZonedDateTime((ZonedDateTime)object);
   }
}
