package unnamed;

/** What an environment event makes a recording do. */
public enum RecorderAction {
    Pause, Resume
}
