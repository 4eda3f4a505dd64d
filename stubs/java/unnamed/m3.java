// Stand-in for the Flutter engine's activity-aware plugin interface (obfuscated name) (see README, Stand-ins).
package unnamed;

/** A plugin told of the activity that hosts the engine. */
public interface m3 {
    void onAttachedToActivity(s3 binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(s3 binding);

    void onDetachedFromActivity();
}
