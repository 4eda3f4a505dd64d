package unnamed;

/** Client settings under the name the telemetry client uses. */
public class ClientConfig extends ClientSettings {
}
