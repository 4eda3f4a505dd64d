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
        CipherStreamUtils.checkNotNull(algorithm);
        this.algorithm = algorithm;
    }

    // 根据传入的算法标识值获取对应的 COSEAlgorithmIdentifier 对象，未知值时抛出异常
    public static CoseAlgorithmIdentifier fromAlgorithmValue(int i) {
        try {
            AlgorithmCode a;
            if (i != RsaAlgorithmType.LEGACY_RS1.getAlgoValue()) {
                int i2 = 0;
                RsaAlgorithmType[] values = RsaAlgorithmType.values();
                int length = values.length;
                int i3 = 0;
                while (true) {
                    if (i3 >= length) {
                        ExtraAlgorithmType[] values2 = ExtraAlgorithmType.values();
                        int length2 = values2.length;
                        while (true) {
                            if (i2 >= length2) {
                                throw new UnsupportedAlgorithmException(i);
                            }
                            ExtraAlgorithmType extraType = values2[i2];
                            if (extraType.getAlgoValue() == i) {
                                a = extraType;
                                break;
                            }
                            i2++;
                        }
                        break;
                    } else {
                        RsaAlgorithmType rsaType = values[i3];
                        if (rsaType.getAlgoValue() == i) {
                            a = rsaType;
                            break;
                        }
                        i3++;
                    }
                }
            } else {
                a = RsaAlgorithmType.RS1;
            }
            return new CoseAlgorithmIdentifier(a);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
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
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.algorithm.getAlgoValue());
    }
}
