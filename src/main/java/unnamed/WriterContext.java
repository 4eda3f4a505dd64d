package unnamed;

import java.time.format.DateTimeFormatter;

/** A writer's settings: its date format and features. */
public final class WriterContext {
    public final boolean formatUnixTime;
    public final boolean formatMillis;
    public final boolean formatIso8601;
    public final long features;
    private final com.alibaba.fastjson2.JSONWriter.Context context;

    public WriterContext(com.alibaba.fastjson2.JSONWriter.Context context) {
        this.context = context;
        this.formatUnixTime = context.isDateFormatUnixTime();
        this.formatMillis = context.isDateFormatMillis();
        this.formatIso8601 = context.isDateFormatISO8601();
        this.features = context.getFeatures();
    }

    public DateTimeFormatter getDateFormatter() {
        return context.getDateFormatter();
    }
}
