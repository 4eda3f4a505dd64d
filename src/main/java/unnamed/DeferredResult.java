package unnamed;

import java.util.concurrent.CompletableFuture;

/** A result that one call completes and others wait for. */
public final class DeferredResult extends CompletableFuture<Object> {
}
