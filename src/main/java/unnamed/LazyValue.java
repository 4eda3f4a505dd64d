package unnamed;

/** A lazily made value, as kotlin's Lazy. */
public interface LazyValue extends kotlin.Lazy<Object> {
}
