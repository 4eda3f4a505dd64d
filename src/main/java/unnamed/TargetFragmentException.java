/*
 * Policy violation raised when the target fragment is requested from a fragment, naming that
 * fragment in its message; a null fragment is rejected.
 */
package unnamed;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class TargetFragmentException extends FragmentPolicyViolation {
    public TargetFragmentException(@NotNull HostFragment fragment) {
        super(Objects.requireNonNull(fragment), "Attempting to get target fragment from fragment " + fragment);
    }
}
