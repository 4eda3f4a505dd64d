package unnamed;

/**
 * What a player does when playback completes: release itself, loop, or stop and stay loaded.
 */
public enum ReleaseMode {
    RELEASE, LOOP, STOP
}
