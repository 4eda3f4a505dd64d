package unnamed;

/** The features the client telemetry service must offer. */
public final class ApiFeatureSets {
    public static final ApiFeature[] telemetryFeatures = {new ApiFeature("client_telemetry", 1)};
}
