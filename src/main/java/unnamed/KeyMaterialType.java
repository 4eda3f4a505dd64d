package unnamed;

/** What kind of secret a key type holds. */
public enum KeyMaterialType {
    SYMMETRIC
}
