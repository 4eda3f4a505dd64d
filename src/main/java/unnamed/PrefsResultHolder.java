package unnamed;

/**
 * Keeps a method-call reply until it is delivered.
 */
public final class PrefsResultHolder {
    public final SharedPrefsResult result;

    public PrefsResultHolder(SharedPrefsResult result) {
        this.result = result;
    }
}
