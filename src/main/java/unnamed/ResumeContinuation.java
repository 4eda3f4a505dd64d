/*
 * Suspension frame for FlowStage.process. When resumed, it stores the result, sets the sign bit of
 * label, and calls process again with itself as the continuation so that call carries on from its
 * saved label and spilled values.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResumeContinuation extends SuspendFrame {
    Object spill0;
    Object spill1;
    int label;
    Object result;

    final FlowStage outer;

    public ResumeContinuation(FlowStage owner, SuspendContinuation completion) {
        super(completion);
        this.outer = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.process(null, this);
    }
}
