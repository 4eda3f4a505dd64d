package unnamed;

/** The insets builder used on API 28 and earlier. */
public final class vf2 extends cg2 {
    public vf2(og2 source) {
        super(source);
    }
}
