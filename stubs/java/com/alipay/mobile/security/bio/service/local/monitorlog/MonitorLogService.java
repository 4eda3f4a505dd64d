/*
 * Stand-in for the SDK's monitor-log service, which batches behaviour logs for a log server that
 * cannot be had here. Logged behaviours wait until trigUpload; the upload then takes them on the
 * main looper, as the server's answer would arrive, and keeps them as uploaded.
 */
package com.alipay.mobile.security.bio.service.local.monitorlog;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.security.bio.log.VerifyBehavior;
import com.alipay.mobile.security.bio.service.BioService;

import java.util.ArrayList;
import java.util.List;

public class MonitorLogService extends BioService {
    private final List<VerifyBehavior> pending = new ArrayList<VerifyBehavior>();
    private final List<VerifyBehavior> uploaded = new ArrayList<VerifyBehavior>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void logBehavior(Object behaviourId, VerifyBehavior behavior) {
        pending.add(behavior);
    }

    public void trigUpload() {
        final List<VerifyBehavior> batch;
        synchronized (this) {
            batch = new ArrayList<VerifyBehavior>(pending);
            pending.clear();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MonitorLogService.this) {
                    uploaded.addAll(batch);
                }
            }
        });
    }

    public synchronized List<VerifyBehavior> getUploaded() {
        return new ArrayList<VerifyBehavior>(uploaded);
    }
}
