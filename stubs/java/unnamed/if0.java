// Stand-in for the Flutter engine's plugin binding (obfuscated name) (see README, Stand-ins).
package unnamed;

/** What a plugin is attached with: c, the engine's binary messenger. */
public final class if0 {
    public final FlutterEngineInstance c;

    public if0(FlutterEngineInstance messenger) {
        this.c = messenger;
    }
}
