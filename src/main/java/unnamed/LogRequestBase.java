package unnamed;

/** A log request of the log transport. */
public abstract class LogRequestBase {
}
