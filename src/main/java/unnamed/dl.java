package unnamed;

import kotlin.jvm.internal.CallableReference;

/** The receiver of an unbound callable reference. */
public final class dl {
    public static final Object NO_RECEIVER = CallableReference.NO_RECEIVER;
}
