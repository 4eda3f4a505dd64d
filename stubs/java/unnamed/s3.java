// Stand-in for the Flutter engine's activity binding interface (obfuscated name) (see README, Stand-ins).
package unnamed;

/** The host activity, as a plugin is attached to it. */
public interface s3 {
}
