package unnamed;

import android.hardware.biometrics.BiometricManager;

/** The biometric manager: k(authenticators) tells whether they can authenticate (0: yes, else a BiometricManager error). */
public final class qb {
    public final u2 injector;

    public qb(u2 injector) {
        this.injector = injector;
    }

    public int k(int authenticators) {
        BiometricManager manager = injector.context.getSystemService(BiometricManager.class);
        return manager == null ? BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE : manager.canAuthenticate(authenticators);
    }
}
