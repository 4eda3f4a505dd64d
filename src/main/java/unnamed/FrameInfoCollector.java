package unnamed;

/** Adds the size of the session's frames to its extInfo and counts the frame latch down once. */
public final class FrameInfoCollector implements CollectorCallback {
    @Override
    public void startCollection(FaceCollectTask task) {
    }

    @Override
    public void notifyFinished(FaceCollectTask task) {
        if (task.extInfo != null) {
            task.extInfo.put("frameSize", task.width + "x" + task.height);
        }
        if (task.frameLatch != null) {
            task.frameLatch.countDown();
        }
    }
}
