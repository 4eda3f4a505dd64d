package unnamed;

/** The companion of a credential exception; it holds nothing. */
public final class ClearCredentialUnsupportedCompanion {
}
