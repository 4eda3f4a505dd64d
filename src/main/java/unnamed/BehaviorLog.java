package unnamed;

import android.content.Context;

import java.io.File;

/**
 * One named behaviour log: lines are buffered, written to files/zmdap/<name>.log every FLUSH_LINES
 * lines, and at rotation (TaskRunnable kind 19) the file moves into the upload directory.
 * Guarded by its own monitor.
 */
public final class BehaviorLog {
    public static final int FLUSH_LINES = 20;

    public final Context context;
    public final String name;
    public final StringBuilder buffer = new StringBuilder();
    /** Lines written to the file since the last rotation. */
    public int flushedCount;
    /** Lines in the buffer. */
    public int pendingCount;

    public BehaviorLog(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public File getPath() {
        return new File(new File(context.getFilesDir(), "zmdap"), name + ".log");
    }

    /** The rotated file, in the upload directory, named by the rotation time. */
    public File getBackupPath() {
        return new File(new File(context.getFilesDir(), UploadPaths.UPLOAD_DIRECTORY), name + "_" + System.currentTimeMillis() + ".log");
    }

    public synchronized void append(String line) {
        buffer.append(line).append('\n');
        pendingCount++;
        if (pendingCount >= FLUSH_LINES) {
            FileUtils.writeText(getPath(), buffer.toString());
            flushedCount += pendingCount;
            pendingCount = 0;
            buffer.setLength(0);
        }
    }
}
