package unnamed;

/** Text and file helpers. */
public final class FileUtils {
    /** Fills the %s placeholders, as AppUtils.format does. */
    public static String format(String template, Object... args) {
        return AppUtils.format(template, args);
    }
}
