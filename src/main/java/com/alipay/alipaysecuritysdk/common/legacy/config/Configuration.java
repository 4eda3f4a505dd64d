/*
 * Value holder for one app name's gateway, environment mode, region and extra settings, built by
 * the static factories and stored per app name in GlobalConfig.
 */
package com.alipay.alipaysecuritysdk.common.legacy.config;

import java.util.Map;

/** Gateway, environment and region of one app name. */
public class Configuration {
    public static int ENV_MODE_ONLINE = 0;

    public Locale locale;
    public String gateway;
    public int envMode;
    public Map<String, String> extra;
    public boolean flag;
    public String type;

    public static Configuration createConfiguration(String gateway, int envMode) {
        return createConfiguration(gateway, envMode, null, false, null);
    }

    /**
     * extra is kept as the reference passed in, so later changes to that map show through this
     * configuration.
     */
    public static Configuration createConfiguration(String gateway, int envMode, Map extra, boolean flag, String type) {
        Configuration conf = new Configuration();
        conf.gateway = gateway;
        conf.envMode = envMode;
        conf.extra = extra;
        conf.flag = flag;
        conf.type = type;
        return conf;
    }

    /**
     * Region-only form: gateway stays null and extra, flag and type keep their defaults.
     */
    public static Configuration getConfiguration(Locale locale, int envMode) {
        Configuration conf = createConfiguration(null, envMode);
        conf.locale = locale;
        return conf;
    }
}
