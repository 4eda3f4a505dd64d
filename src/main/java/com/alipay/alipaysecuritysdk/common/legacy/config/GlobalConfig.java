/*
 * Keeps process-wide settings in two concurrent maps: a Configuration per app name, and string
 * switches filled by config refreshes and sync pushes. Writers and readers may be on different
 * threads, which is why both maps are ConcurrentHashMap.
 */
package com.alipay.alipaysecuritysdk.common.legacy.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Configurations per app name and the global switches from the config refresh. */
public class GlobalConfig {
    private static final Map<String, Configuration> configurations = new ConcurrentHashMap<>();
    private static final Map<String, String> switches = new ConcurrentHashMap<>();

    public static void setConfiguration(String appName, Configuration conf) {
        // A null appName or conf throws NullPointerException, because ConcurrentHashMap rejects
        // null keys and values.
        configurations.put(appName, conf);
    }

    public static Configuration getConfiguration(String appName) {
        return configurations.get(appName);
    }

    /** Never null: an unknown switch reads as "". */
    public static String getGlobalSwitch(String key) {
        String value = switches.get(key);
        return value == null ? "" : value;
    }

    /**
     * This merges into the map rather than replacing it: keys absent from values keep their old
     * setting. Entries with a null key or value are skipped, since ConcurrentHashMap would throw
     * on them.
     */
    public static void putGlobalSwitches(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                switches.put(e.getKey(), e.getValue());
            }
        }
    }
}
