/*
 * Singleton that owns the cached thread pool running config refreshes and dynamic detections. The
 * pool adds a thread for each concurrent task, and this class never shuts it down.
 */
package com.alipay.alipaysecuritysdk.modules.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background executor (shared with modules.y.ExecutorManager). */
public class ExecutorManager {
    private static final ExecutorManager instance = new ExecutorManager();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    protected ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return instance;
    }
}
