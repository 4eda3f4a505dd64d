// Stand-in for the Flutter engine's plugin interface (obfuscated name), which cannot be had here (see README, Stand-ins).
package unnamed;

/** A plugin the engine attaches: it registers its channels on the binding's messenger. */
public interface jf0 {
    void onAttachedToEngine(if0 binding);

    void onDetachedFromEngine(if0 binding);
}
