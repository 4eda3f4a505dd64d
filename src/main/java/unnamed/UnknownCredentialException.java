/*
 * Credential-creation exception of the unknown type with an optional message. The three-argument
 * constructor is the default-argument form: bit 1 of mask discards the given message, which is how
 * the no-argument constructor ends up with a null message.
 */
package unnamed;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnknownCredentialException extends CredentialException {
  @NotNull
  public static final String TYPE_CREATE_CREDENTIAL_UNKNOWN_EXCEPTION = "android.credentials.CreateCredentialException.TYPE_UNKNOWN";

  @NotNull
  public static final CompanionHelper Companion = new CompanionHelper();

  public UnknownCredentialException(CharSequence errorMessage, int mask, DefaultArgs marker) {
    this((mask & 1) != 0 ? null : errorMessage);
  }

  @JvmOverloads
  public UnknownCredentialException(@Nullable CharSequence errorMessage) {
    // Passes the same type string as TYPE_CREATE_CREDENTIAL_UNKNOWN_EXCEPTION.
    super("android.credentials.CreateCredentialException.TYPE_UNKNOWN", errorMessage);
  }

  @JvmOverloads
  public UnknownCredentialException() {
    this((CharSequence)null, 1, (DefaultArgs)null);
  }
}
