package unnamed;

/** A callback whose kind picks the role; owner is what it reports to. */
public final class StartCallback {
    public final Object owner;
    public final int kind;

    public StartCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void invoke(Object value) {
        switch (kind) {
            case 12: {
                // Audio focus lost (value: transient?). A transient loss pauses only the platform
                // player, so the regained focus restarts it; a lasting one pauses the AudioPlayer.
                AudioPlayer player = (AudioPlayer) owner;
                if ((Boolean) value) {
                    if (player.player != null) {
                        player.player.pause();
                    }
                } else {
                    player.pause();
                }
                return;
            }
            case 13:
                // A recording started (null) or failed to start (the exception): owner, the start
                // call's reply, answers.
                if (value == null) {
                    ((SharedPrefsResult) owner).success(null);
                } else {
                    StateStore.reportError(new MethodResultHandler((SharedPrefsResult) owner), (Exception) value);
                }
                return;
            default:
                // A Google sign-in task succeeded: owner answers the call with its value.
                ((ResultCallback) owner).invoke(Result.box_impl(Result.constructor_impl(value)));
        }
    }
}
