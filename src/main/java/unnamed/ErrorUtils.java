package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.crypto.tink.subtle.Validators;

import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;

/** Equality, channel errors, parse failures, and the safe-parcel writer. */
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

    /** Refuses an AES key that is not 16 or 32 bytes long (tink's check), undeclared. */
    public static void checkKeyLength(int sizeInBytes) {
        try {
            Validators.validateAesKeySize(sizeInBytes);
        } catch (InvalidAlgorithmParameterException e) {
            throw SecurityErrors.rethrow(e);
        }
    }

    /** Opens an object or field with id whose size is patched in when it ends; returns its start. */
    public static int beginHeader(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static int beginObjectHeader(Parcel out, int id) {
        return beginHeader(out, id);
    }

    public static void endHeader(Parcel out, int start) {
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static void finishHeader(Parcel out, int start) {
        endHeader(out, start);
    }

    public static void finishObjectHeader(Parcel out, int start) {
        endHeader(out, start);
    }

    /** Writes the header of field id, whose value of size bytes (under 65535) follows. */
    public static void writeHeader(Parcel out, int id, int size) {
        out.writeInt(size << 16 | id);
    }

    public static void writeBytes(Parcel out, int id, byte[] value, boolean writeNull) {
        SafeParcelWriter.writeByteArray(out, id, value, writeNull);
    }

    public static void writeByteArray(Parcel out, int id, byte[] value, boolean writeNull) {
        writeBytes(out, id, value, writeNull);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(out, id, value, writeNull);
    }

    public static void writeFieldHeader(Parcel out, int id, int size) {
        writeHeader(out, id, size);
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(out, id, value, flags, writeNull);
    }

    public static boolean objectsEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
