package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The fingerprint prompt dialog. Its state lives in the biometric model (dialogHelper): the icon
 * state and the help text, which TaskRunnable kind 12 resets to "touch the sensor".
 */
public class FingerprintDialog extends DialogFragment {
    public EmitterBase dialogHelper;
}
