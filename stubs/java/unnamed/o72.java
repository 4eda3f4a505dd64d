// Stand-in for the Flutter engine's activity binding (obfuscated name) (see README, Stand-ins).
package unnamed;

/** The host activity (a_3) and its lifecycle, a HiddenLifecycleReference (b). */
public final class o72 implements s3 {
    public final Object a_3;
    public final Object b;

    public o72(Object activity, Object lifecycle) {
        this.a_3 = activity;
        this.b = lifecycle;
    }
}
