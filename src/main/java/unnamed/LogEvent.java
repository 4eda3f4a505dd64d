package unnamed;

/** One stored log event: its row id, the backend it goes to and its payload. */
public final class LogEvent {
    public final long id;
    public final String backendName;
    public final byte[] payload;

    public LogEvent(long id, String backendName, byte[] payload) {
        this.id = id;
        this.backendName = backendName;
        this.payload = payload;
    }
}
