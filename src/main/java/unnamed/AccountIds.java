package unnamed;

/** The obfuscated account and profile ids of a purchase. */
public final class AccountIds {
    public final String obfuscatedAccountId;
    public final String obfuscatedProfileId;

    public AccountIds(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }
}
