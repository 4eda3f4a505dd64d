package unnamed;

/** Display values shared by the face screens. */
public final class DisplayConfig {
    /** Lowest alpha a view is faded to. */
    public static float minAlpha;
}
