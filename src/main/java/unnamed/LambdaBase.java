package unnamed;

import kotlin.jvm.internal.Lambda;

/** A function object of the given arity, as Kotlin compiles a lambda. */
public abstract class LambdaBase extends Lambda<Object> {
    protected LambdaBase(int arity) {
        super(arity);
    }
}
