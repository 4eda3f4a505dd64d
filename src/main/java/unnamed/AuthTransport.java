package unnamed;

/** The auth backend's transport: where calls go and the executor they are made on. */
public final class AuthTransport {
    public final BroadcastDispatcher executor;

    public AuthTransport(BroadcastDispatcher executor) {
        this.executor = executor;
    }

    /** The endpoint path of the backend whose address is config. */
    public String buildUrl(String path, String config) {
        return config + path;
    }

    /**
     * A broadcast reached its CameraStateReceiver. Each call opens its own connection on the
     * executor, so the transport keeps no state that a broadcast changes.
     */
    public void handleBroadcast() {
    }
}
