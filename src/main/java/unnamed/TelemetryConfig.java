package unnamed;

/** The options of the client telemetry logger. */
public final class TelemetryConfig {
}
