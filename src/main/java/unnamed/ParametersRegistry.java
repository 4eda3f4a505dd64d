/*
 * Process-wide registry from names to parameter objects. It accepts re-registration with an equal
 * value but rejects a conflicting one.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();
    public final HashMap parameters = new HashMap();

    public final void register(String name, KeyHandle parameters) throws GeneralSecurityException {
        synchronized (this) {
            // Re-registering an existing name with an equal value does nothing. A different value
            // throws and leaves the stored entry unchanged.
            if (this.parameters.containsKey(name)) {
                if (!this.parameters.get(name).equals(parameters)) {
                    throw new GeneralSecurityException("Parameters object with name " + name + " already exists (" + this.parameters.get(name) + "), cannot insert " + parameters);
                }
                return;
            }
            this.parameters.put(name, parameters);
        }
    }

    /**
     * Entries are registered one at a time, so a conflict partway through leaves the earlier
     * entries of the map in place.
     */
    public final synchronized void registerAll(Map map) throws GeneralSecurityException {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            register((String) entry.getKey(), (KeyHandle) entry.getValue());
        }
    }
}
