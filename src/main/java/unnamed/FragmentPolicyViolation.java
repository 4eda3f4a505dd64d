package unnamed;

import androidx.fragment.app.strictmode.TargetFragmentUsageViolation;

/** A fragment strict-mode violation about the target fragment (androidx.fragment's own). */
public abstract class FragmentPolicyViolation extends TargetFragmentUsageViolation {
    public FragmentPolicyViolation(HostFragment fragment, String message) {
        super(fragment, message);
    }
}
