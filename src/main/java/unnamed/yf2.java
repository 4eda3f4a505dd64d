package unnamed;

/** The insets builder used on API 31 to 33. */
public final class yf2 extends cg2 {
    public yf2(og2 source) {
        super(source);
    }
}
