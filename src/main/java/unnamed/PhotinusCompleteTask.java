package unnamed;

/** A photinus collector as TaskRunnable kind 8 completes it: its recorder. */
public class PhotinusCompleteTask {
    public VideoRecorder2 recorder;
}
