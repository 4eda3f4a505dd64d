package unnamed;

/** What a recording does on an audio interruption: nothing, pause, or pause and resume when it ends. */
public enum AudioInterruptionMode {
    NONE, PAUSE, PAUSE_RESUME
}
