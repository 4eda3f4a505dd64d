/*
 * Holds an app's identifier and API key in two final fields that are set once, when the object is
 * built.
 */
package unnamed;

/** An app's Firebase options. */
public final class AppOptions {
    public final String appId;
    public final String apiKey;

    public AppOptions(String appId, String apiKey) {
        this.appId = appId;
        this.apiKey = apiKey;
    }
}
