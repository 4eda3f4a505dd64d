package unnamed;

/** Something in the device's audio environment that a recording reacts to. */
public interface EnvironmentEvent {
}
