package unnamed;

/** The insets builder used on API 36 and later. */
public final class bg2 extends cg2 {
    public bg2(og2 source) {
        super(source);
    }
}
