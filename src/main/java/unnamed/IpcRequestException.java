package unnamed;

/** A messenger IPC request that failed; code says why (3: timed out). */
public final class IpcRequestException extends Exception {
    public final int code;

    public IpcRequestException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
