package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;

/**
 * Parameters of AesCmac PRF keys.
 *
 * <p>This class is immutable.
 */

public final class AesCmacParameters extends KeyHandle {

  public final int keySize;

  public AesCmacParameters(int keySize) {
    this.keySize = keySize;
  }

  /**
   * @param keySizeBytes The size of the secret key (in bytes); only 16 and 32 are supported.
   * @return a new {@link AesCmacParameters} object.
   */
  public static AesCmacParameters create(int keySizeBytes) {
    // Only 16- or 32-byte keys are accepted. The message gives bits, so 24 bytes reports "Invalid
    // key size 192".
    if (keySizeBytes != 16 && keySizeBytes != 32) {
      // the checked exception is thrown without being declared
      throw sneakyThrow(new InvalidAlgorithmParameterException(
          String.format(
              "Invalid key size %d; only 128-bit and 256-bit are supported", keySizeBytes * 8)));
    }
    return new AesCmacParameters(keySizeBytes);
  }

  @Override
  public boolean hasIdRequirement() {
    // Keys built from these parameters never require an ID.
    return false;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AesCmacParameters)) {
      return false;
    }
    AesCmacParameters that = (AesCmacParameters) o;
    return that.keySize == keySize;
  }

  @Override
  public int hashCode() {
    // Mixes the class in alongside keySize, which stays consistent with equals comparing only
    // keySize.
    return Objects.hash(AesCmacParameters.class, keySize);
  }

  @Override
  public String toString() {
    return "AesCmac PRF Parameters (" + keySize + "-byte key)";
  }

  /**
   * At the call site T is inferred as RuntimeException, so the checked exception escapes
   * undeclared. The return type only lets callers write throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
