package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to a method bound to its receiver, as Kotlin compiles receiver::method. */
public abstract class BoundFunctionReference extends FunctionReferenceImpl {
    protected BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
