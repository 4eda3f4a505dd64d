/*
 * Keeps one AppInfo per name in a shared static table and creates it the first time that name is
 * asked for. Hands out components for an app through a fixed table of factories keyed by component
 * type. Each component lookup first checks that the app is not marked deleted.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** An app instance by name, and the components it gives out. */
public class AppInfo {
    private static final Map<String, AppInfo> APPS = new HashMap<>();
    /** Each component type and how it is got for an app. */
    private static final Map<Class, Function<AppInfo, Object>> COMPONENTS = Map.of(AuthComponent.class, FirebaseAuth::getInstance);
    public final String name;
    public AppOptions options;
    private boolean deleted;

    public AppInfo(String name) {
        this.name = name;
    }

    public static synchronized AppInfo getInstance(String name) {
        // computeIfAbsent builds an AppInstance only for a new name, so repeated calls with the
        // same name return the same object.
        return APPS.computeIfAbsent(name, AppInstance::new);
    }

    public static AppInfo forName(String name) {
        return getInstance(name);
    }

    public final void ensureNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public final void ensureActive() {
        ensureNotDeleted();
    }

    public final Object get(Class type) {
        ensureNotDeleted();
        // A type missing from COMPONENTS makes get return null, and calling apply on it throws
        // NullPointerException.
        return COMPONENTS.get(type).apply(this);
    }
}
