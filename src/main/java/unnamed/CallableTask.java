package unnamed;

import java.util.concurrent.Callable;

/** Work whose result WorkerTask kind 2 posts to a handler's thread. */
public interface CallableTask extends Callable<Object> {
}
