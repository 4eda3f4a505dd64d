package unnamed;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

/** What an algorithm needs in FIPS mode; tink's AlgorithmFipsCompatibility tells whether it is there. */
public enum CryptoRequirement {
    ALGORITHM_REQUIRES_BORINGCRYPTO;

    public boolean isAvailable() {
        return TinkFipsUtil.AlgorithmFipsCompatibility.valueOf(name()).isCompatible();
    }
}
