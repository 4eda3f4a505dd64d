/*
 * Keeps the handler only weakly, so holding this reference does not keep it reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHandlerRef extends BaseRef {

    public final WeakReference handlerRef;

    public WeakHandlerRef(EmitterBase handler) {
        handlerRef = new WeakReference<>(handler);
    }
}
