package unnamed;

/** Holds a session. */
public final class SessionHolder {
    public Object session;
    /** The session's file (TaskRunnable kind 13 asks for it while a session is held). */
    public java.io.File file;

    public java.io.File getFile() {
        return file;
    }
}
