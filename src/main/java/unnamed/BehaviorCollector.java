package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects behaviour logs by name and uploads them: new TaskRunnable(collector, 19) rotates every
 * log and queues an upload of files/zmdap/upload (CaptureTask) on the executor. The newest
 * collector is the one BehaviorRegistry serves. Logs left by an earlier run are taken up when it
 * is made.
 */
public final class BehaviorCollector {
    /** Runs the collector's background work, one task after another. */
    public static final class Worker {
        public final ExecutorService service = Executors.newSingleThreadExecutor();

        /** Runs the task on the worker thread, named by name while it runs. */
        public void submit(final Runnable task, final String name) {
            service.execute(new Runnable() {
                @Override
                public void run() {
                    Thread thread = Thread.currentThread();
                    String old = thread.getName();
                    thread.setName(name);
                    try {
                        task.run();
                    } finally {
                        thread.setName(old);
                    }
                }
            });
        }
    }

    public final Context context;
    public final Map<String, BehaviorLog> logs = new ConcurrentHashMap<String, BehaviorLog>();
    public final Worker executor = new Worker();

    public BehaviorCollector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BehaviorRegistry.instance.primary = this;
        // Logs left in files/zmdap by an earlier run are taken up, so the next flush sends them.
        File[] files = new File(this.context.getFilesDir(), "zmdap").listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                if (file.isFile() && fileName.endsWith(".log")) {
                    String name = fileName.substring(0, fileName.length() - 4);
                    logs.put(name, new BehaviorLog(this.context, name));
                }
            }
        }
    }

    /** Appends one line to the named log. */
    public void log(String name, String line) {
        BehaviorLog log = logs.get(name);
        if (log == null) {
            BehaviorLog created = new BehaviorLog(context, name);
            log = logs.putIfAbsent(name, created);
            if (log == null) {
                log = created;
            }
        }
        log.append(line);
    }
}
