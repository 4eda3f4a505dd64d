package unnamed;

/** The insets builder used on API 30. */
public final class xf2 extends cg2 {
    public xf2(og2 source) {
        super(source);
    }
}
