package unnamed;

/** Called with each object a bean reader has read. */
public interface AfterReadHook {
    void afterRead(Object object);
}
