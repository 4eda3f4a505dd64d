package unnamed;

/** Run once when a channel closes, with its cause (null when closed normally). */
public interface CloseHandler {
    void invoke(Throwable cause);
}
