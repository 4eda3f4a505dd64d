/*
 * A single-method callback that is handed an Exception.
 */
package unnamed;

public interface ErrorCallback {
    void invoke(Exception error);
}
