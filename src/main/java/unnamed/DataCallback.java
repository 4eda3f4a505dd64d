/*
 * Receives byte chunks in turn, then either completion or an error.
 */
package unnamed;

public interface DataCallback {
    void onData(byte[] data) throws Exception;
    void onComplete();
    void onError(RouteFactory error);
}
