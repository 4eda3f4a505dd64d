package unnamed;

import kotlin.coroutines.Continuation;

/** Resumed when a suspended send is done. */
public interface Resumption extends Continuation<Object> {
}
