package unnamed;

/** A liveness action view that drives the page itself (the photinus background). */
public abstract class ZFaceViewController extends LivenessActionView {
}
