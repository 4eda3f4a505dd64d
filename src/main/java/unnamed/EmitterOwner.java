package unnamed;

/** Holds the emitter model (EmitterBase) of a biometric screen (TaskRunnable kind 4). */
public class EmitterOwner {
    public EmitterBase emitter;

    public EmitterOwner(EmitterBase emitter) {
        this.emitter = emitter;
    }
}
