/*
 * Declares a listener type that adds nothing to BaseListener.
 */
package unnamed;

public interface TransportListener extends BaseListener {}
