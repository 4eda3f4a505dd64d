package unnamed;

/** The insets builder used on API 35. */
public final class ag2 extends cg2 {
    public ag2(og2 source) {
        super(source);
    }
}
