/*
 * Holds one ServiceProvider; the shared INSTANCE is built once, at class load, from
 * ServiceDefaults.create().
 */
package unnamed;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE = new ServiceHolder(ServiceDefaults.create());
    public final ServiceProvider service;

    public ServiceHolder(ServiceProvider service) {
        this.service = service;
    }
}
