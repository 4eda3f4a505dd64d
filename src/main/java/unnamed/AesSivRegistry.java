/*
 * Holds the shared converters that move AES-SIV parameters and keys to and from their serialized
 * form under the AesSivKey type URL, along with the mapping between SIV variants and output prefix
 * types. outputPrefixTypeMap maps variant to prefix type, and toVariant maps back. Because
 * toVariant also sends LEGACY to CRUNCHY, it is not a strict inverse of the map.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Static constants and methods for AES-SIV serialization. */
public abstract class AesSivRegistry {
  public static final ParamsSerializer parametersSerializer =
      new ParamsSerializer(
          SivParameters.class,
          new SivParametersConverter(1));
  public static final ParamsParser parametersParser =
      new ParamsParser(
          "type.googleapis.com/google.crypto.tink.AesSivKey",
          new SivProtoConverter(1));

  public static final KeyObjectSerializer keySerializer =
      new KeyObjectSerializer(
          SivKey.class,
          new SivProtoConverter(2));
  public static final KeyObjectParser keyParser =
      new KeyObjectParser(
          "type.googleapis.com/google.crypto.tink.AesSivKey",
          new SivKeyConverter(2));

  /**
   * Read-only after class initialization: the static block wraps the filled map, so a later put
   * throws UnsupportedOperationException.
   */
  public static final Map outputPrefixTypeMap;

  static {
    Map map = new HashMap<>();
    map.put(SivVariant.NO_PREFIX, KeyOutputPrefix.RAW);
    map.put(SivVariant.TINK, KeyOutputPrefix.TINK);
    map.put(SivVariant.CRUNCHY, KeyOutputPrefix.CRUNCHY);
    outputPrefixTypeMap = Collections.unmodifiableMap(map);
  }

  /** Converts an output prefix type to the matching variant. */
  public static SivVariant toVariant(KeyOutputPrefix outputPrefixType) throws GeneralSecurityException {
    if (outputPrefixType == KeyOutputPrefix.RAW) {
      return SivVariant.NO_PREFIX;
    }
    if (outputPrefixType == KeyOutputPrefix.TINK) {
      return SivVariant.TINK;
    }
    if (outputPrefixType == KeyOutputPrefix.CRUNCHY) {
      return SivVariant.CRUNCHY;
    }
    // Anything other than LEGACY that reaches this point is rejected as unknown, and that includes
    // null. LEGACY falls through to CRUNCHY.
    if (outputPrefixType != KeyOutputPrefix.LEGACY) {
      throw new GeneralSecurityException(
          "Unable to parse OutputPrefixType: " + outputPrefixType);
    }
    return SivVariant.CRUNCHY;
  }
}
