package unnamed;

/** Moves a StepPanel to a phase (2 prompt spoken, 3 answer awaited), on the panel's thread. */
public final class PanelTask implements Runnable {
    public final StepPanel panel;
    public final int phase;

    public PanelTask(StepPanel panel, int phase) {
        this.panel = panel;
        this.phase = phase;
    }

    @Override
    public void run() {
        panel.phase = phase;
    }
}
