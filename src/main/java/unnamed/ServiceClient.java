package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A client bound to a named service: the service while connected, and the calls awaiting it. */
public final class ServiceClient {
    public final ClientLogger logger = new ClientLogger();
    public final AtomicReference serviceRef = new AtomicReference();
    public final String serviceName;
    public final List<PendingCall> pendingCalls = new ArrayList<>();
    public final Object lock = new Object();

    public ServiceClient(String serviceName) {
        this.serviceName = serviceName;
    }

    public void clearConnection() {
        serviceRef.set(null);
    }
}
