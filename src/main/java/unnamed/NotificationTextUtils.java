package unnamed;

/** Text for notifications. */
public final class NotificationTextUtils {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private NotificationTextUtils() {
    }

    /** The text cut to 5120 characters; null stays null. */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
