package unnamed;

/** Starts a new prompt round on a StepPanel, on the panel's thread. */
public final class PanelRefreshTask implements Runnable {
    public final StepPanel panel;

    public PanelRefreshTask(StepPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.rounds++;
        panel.phase = 0;
    }
}
