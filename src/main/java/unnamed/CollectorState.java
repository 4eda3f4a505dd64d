package unnamed;

/** The state of a collector, as a CollectorHandle reports it. */
public class CollectorState {
}
