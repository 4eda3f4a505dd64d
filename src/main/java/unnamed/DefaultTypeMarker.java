/*
 * Empty TypeMarker implementation with no state or methods of its own.
 */
package unnamed;

public final class DefaultTypeMarker implements TypeMarker {}
