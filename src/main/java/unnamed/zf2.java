package unnamed;

/** The insets builder used on API 34. */
public final class zf2 extends cg2 {
    public zf2(og2 source) {
        super(source);
    }
}
