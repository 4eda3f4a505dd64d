package unnamed;

/** The writer of stack frames, whose line number a LineNumberConverter of kind 1 writes. */
public final class StackFrameWriter {
}
