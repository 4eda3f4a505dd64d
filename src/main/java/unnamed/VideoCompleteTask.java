package unnamed;

/** A video collector as TaskRunnable kind 9 completes it: its recorder. */
public class VideoCompleteTask {
    public VideoRecorder2 recorder;
}
