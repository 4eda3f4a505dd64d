package unnamed;

/** A coroutine context. */
public interface ExecutionContext {
}
