/*
 * Runs one of four actions on target, chosen by kind, and returns the unit value. The exception is
 * kind 2, which returns a new BackCallbackHandle wrapping the target.
 */
package unnamed;

public final class SwitchableAction implements Invokable {
    public final int kind;

    public final Object target;

    public SwitchableAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                ((RecordingStartTask) target).invoke();
                return unit;
            case 1:
                ((SharedPrefsResult) ((PrefsResultHolder) target).result).deliver();
                return unit;
            case 2:
                return new BackCallbackHandle((BackDispatcherCallback) target);
            default:
                AudioPlayer audioPlayer = (AudioPlayer) target;
                // The engine is started only when the player is flagged as playing and has an
                // engine; otherwise nothing happens.
                if (audioPlayer.playing) {
                    AudioEngine engine = audioPlayer.player;
                    if (engine != null) {
                        engine.start();
                    }
                }
                return unit;
        }
    }
}
