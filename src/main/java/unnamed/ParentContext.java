package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The context a job runs in. */
public final class ParentContext {
    public final CoroutineContext coroutineContext;

    public ParentContext(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }
}
