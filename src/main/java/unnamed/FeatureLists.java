package unnamed;

/** The features the identity sign-in service must offer. */
public final class FeatureLists {
    public static final Feature[] signInFeatures = {new Feature("identity_sign_in", 1)};
}
