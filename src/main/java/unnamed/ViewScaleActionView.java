package unnamed;

/** The view of the view-scale action; scale is the preview's scale. */
public final class ViewScaleActionView extends LivenessActionView {
    public float scale;
}
