package unnamed;

/** A failure with a business code and message; the message is the exception's own. */
public class ExceptionBase extends RuntimeException {
    public final String bizCode;

    public ExceptionBase(String bizCode, String bizMsg) {
        super(bizMsg);
        this.bizCode = bizCode;
    }
}
