/*
 * Wraps one AlgorithmCode as a Parcelable COSE algorithm identifier, built either directly or from
 * its integer value through fromAlgorithmValue. That lookup checks the legacy RS1 value first,
 * then the RsaAlgorithmType constants, then the ExtraAlgorithmType constants, and throws
 * UnsupportedAlgorithmException when none match. Equality compares only the integer algorithm
 * values, and writeToParcel writes only that integer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class CoseAlgorithmIdentifier implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<CoseAlgorithmIdentifier> CREATOR = new IndexedCreator(5);
    public final AlgorithmCode algorithm;

    public CoseAlgorithmIdentifier(AlgorithmCode algorithm) {
        AuthUtils.checkNotNull(algorithm);
        this.algorithm = algorithm;
    }

    // 根据传入的算法标识值获取对应的 COSEAlgorithmIdentifier 对象，未知值时抛出异常
    public static CoseAlgorithmIdentifier fromAlgorithmValue(int value) {
        try {
            AlgorithmCode algorithm;
            // A value equal to LEGACY_RS1's is not searched for but mapped straight to RS1, so RS1
            // is returned even if another constant carries the same value.
            if (value != RsaAlgorithmType.LEGACY_RS1.getAlgoValue()) {
                int extraIndex = 0;
                RsaAlgorithmType[] rsaValues = RsaAlgorithmType.values();
                int rsaCount = rsaValues.length;
                int rsaIndex = 0;
                while (true) {
                    // Once every RsaAlgorithmType constant has been compared without a match, the
                    // search falls through to ExtraAlgorithmType. In both enums the first constant
                    // in declaration order with an equal value wins.
                    if (rsaIndex >= rsaCount) {
                        ExtraAlgorithmType[] extraValues = ExtraAlgorithmType.values();
                        int extraCount = extraValues.length;
                        while (true) {
                            if (extraIndex >= extraCount) {
                                // No constant in either enum matched, so the value is rejected.
                                throw new UnsupportedAlgorithmException(value);
                            }
                            ExtraAlgorithmType extraType = extraValues[extraIndex];
                            if (extraType.getAlgoValue() == value) {
                                algorithm = extraType;
                                break;
                            }
                            extraIndex++;
                        }
                        break;
                    } else {
                        RsaAlgorithmType rsaType = rsaValues[rsaIndex];
                        if (rsaType.getAlgoValue() == value) {
                            algorithm = rsaType;
                            break;
                        }
                        rsaIndex++;
                    }
                }
            } else {
                algorithm = RsaAlgorithmType.RS1;
            }
            return new CoseAlgorithmIdentifier(algorithm);
        } catch (Throwable thrown) {
            // Any throwable from the lookup or from the constructor's null check is rethrown
            // unchanged, without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CoseAlgorithmIdentifier)) {
            return false;
        }
        // Compares integer values, not the enum constants, so identifiers holding constants from
        // different enums with equal values are equal; a null or foreign argument gives false.
        return this.algorithm.getAlgoValue() == ((CoseAlgorithmIdentifier) obj).algorithm.getAlgoValue();
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.algorithm});
    }

    @Override
    public final String toString() {
        return "COSEAlgorithmIdentifier{algorithm=" + String.valueOf(this.algorithm) + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the integer value goes into the parcel; the enum constant itself is not written.
        parcel.writeInt(this.algorithm.getAlgoValue());
    }
}
