/*
 * Unchecked exception that can be created with or without a message.
 */
package unnamed;

public final class ZFaceRuntimeException extends RuntimeException {
  public ZFaceRuntimeException() {
  }

  public ZFaceRuntimeException(String message) {
    super(message);
  }
}
