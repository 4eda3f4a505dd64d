package unnamed;

/** The insets builder used on API 29. */
public final class wf2 extends cg2 {
    public wf2(og2 source) {
        super(source);
    }
}
