package unnamed;

/**
 * A reference to an owner object; kind 17 is the platform-message handler of a SystemBarStyler.
 */
public final class ActivityRef {
    public final Object owner;
    public final int kind;

    public ActivityRef(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void setSystemUiOverlayStyle(StyleSpec spec) {
        ((SystemBarStyler) owner).applyStyle(spec);
    }

    public final void restoreSystemUiOverlays() {
        ((SystemBarStyler) owner).reapply();
    }
}
