/*
 * Exposes a collector's state and whether it is active.
 */
package unnamed;

public interface CollectorHandle {
    CollectorState getCollector();

    boolean isActive();
}
