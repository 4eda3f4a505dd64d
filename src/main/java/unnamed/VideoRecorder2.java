/*
 * Drives one video recording through a state machine whose state, guarded by lock, gates each
 * public call. init from a terminal state creates a VideoWriter, queues the start-movie request,
 * starts its worker thread and moves to READY. start moves to AWAITING_FRAMES, where addFrame
 * queues frames to the writer. complete, from AWAITING_COMPLETION, queues a close with the "ready"
 * token and arms a 3000 ms deadline. The writer later calls onFinished, which cancels the
 * deadline, stores the video bytes and notifies listeners. reset closes with "discard" and returns
 * to INVALID.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.File;
import java.util.ArrayList;

public final class VideoRecorder2 {

    /**
     * Guards state and writer. Listener callbacks are made after the lock is released.
     */
    public final Object lock = new Object();
    public RecordingState2 state = RecordingState2.INVALID;
    public byte[] videoData;
    /**
     * Left null, every notification loop is skipped. Loops read size once and index through the
     * list.
     */
    public ArrayList listeners = null; // CollectTaskListener
    public Uri videoPath;
    public VideoWriter writer;
    public String fileName;
    /**
     * Bound to the main looper, so completionRunnable runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by complete with a 3000 ms delay and removed in onFinished once the writer reports.
     */
    public final TaskRunnable completionRunnable = new TaskRunnable(this, 21);
    public int width;
    public int height;

    public final void addFrame(VideoFrame frame) {
        synchronized (lock) {
            // Frames arriving in any other state are dropped silently. Here writer is non-null,
            // because init sets it before READY and reset clears it only while moving to INVALID.
            if (state == RecordingState2.AWAITING_FRAMES) {
                WriteRequest writeRequest = new WriteRequest();
                writeRequest.frame = frame;
                writeRequest.type = WriteAction.rAddMovieFrame;
                writer.enqueue(writeRequest);
            }
        }
    }

    public final void start() {
        synchronized (lock) {
            // Only READY advances, so a second start is a no-op.
            if (state != RecordingState2.READY) {
                return;
            }
            state = RecordingState2.AWAITING_FRAMES;
        }

        ArrayList list = listeners;
        if (list != null) {
            int size = list.size();
            int index = 0;
            while (index < size) {
                // listeners take no action when frames start
                CollectTaskListener listener = (CollectTaskListener) list.get(index);
                index++;
            }
        }
    }

    /**
     * writer.started is read before taking the lock. If the writer is gone (reset) or never started,
     * the state becomes AT_FAULT and listeners get a failure and then "discard".
     */
    public final void complete() {
        BioLog.d("Video", "complete _videoWriter: " + this + ", _videoWriter: " + writer);
        boolean writerStarted = writer != null && writer.started;
        synchronized (lock) {
            // A close request on this path carries the "ready" token, unlike reset's "discard".
            if (state == RecordingState2.AWAITING_COMPLETION) {
                this.state = RecordingState2.IN_COMPLETION;
                if (writerStarted) {
                    writer.closeRequestedAt = System.currentTimeMillis();
                    WriteRequest writeRequest = new WriteRequest();
                    writeRequest.type = WriteAction.rCloseMoveFile;
                    writeRequest.token = "ready";
                    writer.enqueue(writeRequest);
                    handler.postDelayed(completionRunnable, 3000L);
                }
            }
            // Applies whatever the prior state was, so a call outside AWAITING_COMPLETION with no
            // started writer still ends in AT_FAULT.
            if (!writerStarted) {
                state = RecordingState2.AT_FAULT;
            }
        }
        if (!writerStarted) {
            ArrayList list = listeners;
            if (list != null) {
                int size = list.size();
                int index = 0;
                while (index < size) {
                    CollectTaskListener listener = (CollectTaskListener) list.get(index);
                    index++;
                    // Each listener receives onFailure("AtFault") first and then
                    // onFilesReady("discard").
                    listener.onFailure("AtFault");
                    listener.onFilesReady("discard");
                }
            }
        }
    }


    /**
     * Does anything only from a terminal state, and always ends in READY. If the folder is missing
     * or the old file cannot be removed, the writer is not started and a later complete reports
     * failure.
     */
    public final void init(Context context, int videoWidth, int videoHeight, WriterCallback callback) {
        synchronized (lock) {
            if (!state.isTerminalState) { return; }

            // mkdir creates only the last folder, "zvideos", directly under the app cache
            // directory.
            Uri uri = Uri.withAppendedPath(Uri.fromFile(context.getCacheDir()), "zvideos");
            boolean folderReady;
            File folder;
            File videoFile;
            folder = new File(uri.getPath());
            if (folder.exists())
                folderReady = true;
            else
                folderReady = folder.mkdir();
            width = videoWidth;
            height = videoHeight;
            // A null or empty fileName falls back to "photinus", giving the path
            // zvideos/photinus.mp4.
            if (TextUtils.isEmpty(fileName))
                fileName = "photinus";
            videoPath = Uri.withAppendedPath(uri, fileName + ".mp4");
            // A new VideoWriter replaces writer on every init.
            writer = new VideoWriter(this, callback);
            videoFile = new File(videoPath.getPath());
            if (videoFile.exists())
                FileUtils.delete(videoFile);

            // The existence check is repeated so that a failed delete also skips starting the
            // writer.
            if (folderReady && !videoFile.exists()) {
                BioLog.d("Video", "adapter:_videoWidth:  " + width + " _videoHeight: " + height + " videopath: " + videoPath);
                VideoWriter videoWriter = writer;
                Uri videoUri = videoPath;
                int frameWidth = width;
                int frameHeight = height;

                if (!videoWriter.started) {
                    videoWriter.started = true;
                    videoWriter.active = true;
                    videoWriter.sourceWidth = frameWidth;
                    videoWriter.sourceHeight = frameHeight;
                    // The start request is queued before workerThread starts, so it is already
                    // waiting when the thread begins.
                    WriteRequest writeRequest = new WriteRequest();
                    writeRequest.target = videoUri;
                    writeRequest.type = WriteAction.rStartNewMovie;
                    videoWriter.enqueue(writeRequest);
                    videoWriter.workerThread.start();
                }
            }
            state = RecordingState2.READY;
        }
    }


    /**
     * Queues a close with the "discard" token, then nulls writer. When that writer later calls
     * onFinished, the state is INVALID and the writer no longer matches, so the call is ignored.
     * Always ends in INVALID.
     */
    public final void reset() {
        synchronized (lock) {
            if (writer != null) {
                writer.closeRequestedAt = System.currentTimeMillis();
                WriteRequest writeRequest = new WriteRequest();
                writeRequest.type = WriteAction.rCloseMoveFile;
                writeRequest.token = "discard";
                writer.enqueue(writeRequest);
                writer = null;
            }
            state = RecordingState2.INVALID;
        }
    }

    /**
     * Forwards status to every listener as onFailure, without taking the lock or changing state.
     */
    public final void notifyStatus(String status) {
        ArrayList list = listeners;
        if (list != null) {
            int size = list.size();
            int index = 0;
            while (index < size) {
                CollectTaskListener listener = (CollectTaskListener) list.get(index);
                index++;
                listener.onFailure(status);
            }
        }
    }

    public final void onFinished(VideoWriter videoWriter, String status) {

        boolean ignored = false;
        synchronized (lock) {
            // A report is accepted if it comes from the current writer or if the state is
            // IN_COMPLETION. A writer dropped by reset fails both checks.
            if (videoWriter != writer && state != RecordingState2.IN_COMPLETION) {
                ignored = true;
            } else {
                // Cancelling the deadline keeps completionRunnable from firing after the recording
                // has already completed.
                handler.removeCallbacks(completionRunnable);
                videoData = writer.getVideoData();
                state = RecordingState2.COMPLETED;
            }
        }

        if (!ignored) {
            ArrayList list = listeners;
            if (list != null) {
                int size = list.size();
                int index = 0;
                while (index < size) {
                    CollectTaskListener listener = (CollectTaskListener) list.get(index);
                    index++;
                    // Each listener receives the writer's status unchanged.
                    listener.onFilesReady(status);
                }
            }
        }
    }


}
