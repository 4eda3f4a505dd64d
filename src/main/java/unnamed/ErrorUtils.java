package unnamed;

import java.util.Objects;

/** Equality, channel errors and parse failures. */
public final class ErrorUtils {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The exception as a channel error: its CodedException parts, else code "unknown". */
    public static ErrorHolder wrapError(Exception exception) {
        if (exception instanceof CodedException) {
            CodedException coded = (CodedException) exception;
            return new ErrorHolder(coded.getCode(), coded.getMessage(), coded.getDetails());
        }
        if (exception instanceof AuthEvent) {
            return new ErrorHolder(((AuthEvent) exception).code, exception.getMessage(), null);
        }
        return new ErrorHolder("unknown", exception.getMessage(), null);
    }

    /** A parse failure of the response type named by tag. */
    public static ParseException2 parseError(String tag, String body, Exception cause) {
        return new ParseException2("Failed to parse " + tag + " for string [" + body + "] with exception: " + cause.getMessage(), cause);
    }

    public static ParseException2 parseFailure(String tag, String body, Exception cause) {
        return parseError(tag, body, cause);
    }

    public static int beginObjectHeader(android.os.Parcel parcel, int id) {
        return ParcelWriter.beginObjectHeader(parcel, id);
    }

    public static int beginHeader(android.os.Parcel parcel, int id) {
        return ParcelWriter.beginObjectHeader(parcel, id);
    }

    public static void writeHeader(android.os.Parcel parcel, int id, int size) {
        ParcelWriter.writeHeader(parcel, id, size);
    }

    public static void writeFieldHeader(android.os.Parcel parcel, int id, int size) {
        ParcelWriter.writeHeader(parcel, id, size);
    }

    public static void finishObjectHeader(android.os.Parcel parcel, int start) {
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void finishHeader(android.os.Parcel parcel, int start) {
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void writeParcelable(android.os.Parcel parcel, int id, android.os.Parcelable value, int flags, boolean writeNull) {
        ParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static boolean objectsEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
