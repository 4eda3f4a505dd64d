package unnamed;

/** Whether objects may be made without a constructor (sun.misc.Unsafe is there). */
public final class ReaderConfig {
    public static final boolean unsafeSupported = UnsafeAccess.unsafe != null;
}
