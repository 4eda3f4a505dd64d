package unnamed;

/** A flow step whose suspend function process ResumeContinuation resumes. */
public interface FlowStage {
    Object process(Object value, SuspendContinuation continuation);
}
