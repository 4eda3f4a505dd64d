package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The frame of a suspend function, resumed through kotlin's continuation machinery. */
public abstract class SuspendFrame extends ContinuationImpl implements SuspendContinuation {
    protected SuspendFrame(SuspendContinuation completion) {
        super(completion);
    }
}
