package unnamed;

import com.alipay.mobile.security.bio.log.VerifyBehavior;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.local.monitorlog.MonitorLogService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** One capture of a capture host (TaskRunnable kind 7): the host and the values it stamps. */
public final class CaptureTask implements Runnable {
    public final Object host;
    public final Object values;
    /** Upload form (TaskRunnable kind 19): the folder, the most files sent per run, keep sent files. */
    public final File dir;
    public final int limit;
    public final boolean keep;

    public CaptureTask(Object host, Map values) {
        this.host = host;
        this.values = values;
        this.dir = null;
        this.limit = 0;
        this.keep = false;
    }

    public CaptureTask(BehaviorCollector collector, File dir, int limit, boolean keep) {
        this.host = collector;
        this.values = null;
        this.dir = dir;
        this.limit = limit;
        this.keep = keep;
    }

    /**
     * Upload form: the oldest files of dir (by name), at most limit, each go to MonitorLogService as
     * one behaviour "BEHAVIOR_LOG" {file, content}, then the upload is triggered. A file sent is
     * deleted unless keep; a file that cannot be read stays for a later run.
     */
    @Override
    public void run() {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null || files.length == 0) {
            return;
        }
        MonitorLogService service = BioServiceManager.getLocalService(((BehaviorCollector) host).context, MonitorLogService.class);
        if (service == null) {
            return;
        }
        Arrays.sort(files);
        int sent = 0;
        for (File file : files) {
            if (sent >= limit) {
                break;
            }
            if (!file.isFile()) {
                continue;
            }
            try {
                VerifyBehavior behavior = new VerifyBehavior();
                behavior.setSeedID("BEHAVIOR_LOG");
                behavior.getExtParams().put("file", file.getName());
                behavior.getExtParams().put("content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                service.logBehavior(null, behavior);
                sent++;
                if (!keep) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
        if (sent > 0) {
            service.trigUpload();
        }
    }
}
