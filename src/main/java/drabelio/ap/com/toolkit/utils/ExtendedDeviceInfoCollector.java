/*
 * Gathers device, identifier, storage, battery, network and mount details into flat string maps,
 * and derives "risk_" flags from file metadata and identifier comparisons. The public collectAll
 * merges a fast group and a slow group, and each group runs its steps through collectWithTiming,
 * which times and logs each step and turns a thrown error into an empty map. Most steps build
 * their own LinkedHashMap, and a step with several sub-values packs them into one
 * "key:value|key:value" string with joinFields. collectSystemFileMatrix is the one place where
 * steps share state: it fills a map of stat results that the private risk checks read, and
 * checkStoragePlausibility reads back the "vfs_" entries already written to the result. The
 * application context held by the instance is what every context-dependent step reads, and most of
 * those steps return an empty map when it is null.
 */
package drabelio.ap.com.toolkit.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.system.StructStatVfs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.CollectorTask;

public class ExtendedDeviceInfoCollector {
    /**
     * Log tag shared by every step and by the timing and item logs.
     */
    private static final String TAG = "ExtDeviceInfo";
    /**
     * Application context, or null when the constructor was given null; only the stat, sysfs,
     * mount, network, property and boot-count steps work without it.
     */
    private final Context mContext;

    /**
     * Keeps the application context rather than the given one, so a long-lived collector does not
     * hold on to a shorter-lived context passed in.
     */
    public ExtendedDeviceInfoCollector(Context context) {
        this.mContext = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Runs the fast group and then the slow group into one insertion-ordered map. A key produced
     * by both groups keeps its first position but takes the slow group's value, because putAll
     * replaces values on existing keys.
     */
    public Map<String, String> collectAll() {
        Log.d(TAG, "===== collectAll START =====");
        long overallStart = System.currentTimeMillis();
        Map<String, String> all = new LinkedHashMap<>();
        all.putAll(collectAllFast());
        all.putAll(collectAllSlow());
        long elapsed = System.currentTimeMillis() - overallStart;
        Log.d(TAG, "===== collectAll END, total " + all.size() + " items, " + elapsed + "ms =====");
        return all;
    }

    /**
     * Each CollectorTask is built with this collector and an index, and is called through
     * collectWithTiming under the given label. The order of the putAll calls fixes the order of
     * keys in the returned map.
     */
    public Map<String, String> collectAllFast() {
        Log.d(TAG, "===== collectAllFast START =====");
        long overallStart = System.currentTimeMillis();
        Map<String, String> all = new LinkedHashMap<>();
        all.putAll(collectWithTiming("collectVendorSettings", new CollectorTask(this, 0)));
        all.putAll(collectWithTiming("collectBluetoothInfo", new CollectorTask(this, 5)));
        all.putAll(collectWithTiming("collectLineNumber", new CollectorTask(this, 6)));
        all.putAll(collectWithTiming("collectSystemAccounts", new CollectorTask(this, 7)));
        all.putAll(collectWithTiming("collectSocSerialNumber", new CollectorTask(this, 8)));
        all.putAll(collectWithTiming("collectNetworkInterfaces", new CollectorTask(this, 9)));
        all.putAll(collectWithTiming("collectBootCount", new CollectorTask(this, 10)));
        all.putAll(collectWithTiming("collectPropertiesFileInfo", new CollectorTask(this, 11)));
        all.putAll(collectWithTiming("collectBatteryAdvanced", new CollectorTask(this, 12)));
        all.putAll(collectWithTiming("collectAndroidIdVerification", new CollectorTask(this, 1)));
        all.putAll(collectWithTiming("collectMountInfo", new CollectorTask(this, 4)));
        long elapsed = System.currentTimeMillis() - overallStart;
        Log.d(TAG, "===== collectAllFast END, total " + all.size() + " items, " + elapsed + "ms =====");
        return all;
    }

    /**
     * Kept apart from the fast group, presumably for cost: one step stats around thirty paths and
     * runs several risk checks, and the other may try a provider call and up to four reflective
     * lookups.
     */
    public Map<String, String> collectAllSlow() {
        Log.d(TAG, "===== collectAllSlow START =====");
        long overallStart = System.currentTimeMillis();
        Map<String, String> all = new LinkedHashMap<>();
        all.putAll(collectWithTiming("collectSystemFileMatrix", new CollectorTask(this, 2)));
        all.putAll(collectWithTiming("collectOaid", new CollectorTask(this, 3)));
        long elapsed = System.currentTimeMillis() - overallStart;
        Log.d(TAG, "===== collectAllSlow END, total " + all.size() + " items, " + elapsed + "ms =====");
        return all;
    }

    /**
     * Reads four named entries from Settings.Global and stores each non-empty one as "vendor_"
     * plus its name. A missing entry yields null and is skipped; a failure on one name is logged
     * and the loop goes on to the next.
     */
    public Map<String, String> collectVendorSettings() {
        Map<String, String> result = new LinkedHashMap<>();
        Context context = this.mContext;
        if (context == null) {
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] names = {"mi_health_id", "gcbooster_uuid", "key_mqs_uuid", "ad_aaid"};
        for (String name : names) {
            try {
                String value = Settings.Global.getString(resolver, name);
                if (!TextUtils.isEmpty(value)) {
                    result.put("vendor_" + name, value);
                }
            } catch (Exception e) {
                Log.i(TAG, "collectVendorSettings: " + name + " error: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Reads ANDROID_ID in three ways and packs them into one "aid" value, e.g.
     * "standard:x|cp:x|cmd:x". The "cp" field appears only when the provider call returns a
     * bundle, and the "cmd" field only when the output line contains "value=".
     */
    public Map<String, String> collectAndroidIdVerification() {
        Map<String, String> result = new LinkedHashMap<>();
        if (this.mContext == null) {
            return result;
        }
        Map<String, String> aidInfo = new LinkedHashMap<>();
        // Stays empty if the API read throws, and an empty value keeps the later comparison from
        // flagging anything.
        String standardValue = "";
        try {
            String apiValue = Settings.Secure.getString(this.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (apiValue == null) {
                apiValue = "";
            }
            standardValue = apiValue;
            aidInfo.put("standard", standardValue);
        } catch (Exception e) {
            aidInfo.put("standard", "");
        }
        String cpValue = "";
        try {
            Uri uri = Uri.parse("content://settings/secure");
            Bundle extras = new Bundle();
            // Asks the settings provider directly through its call method instead of going through
            // the Settings.Secure helper, so the two results can be compared.
            Bundle reply = this.mContext.getContentResolver().call(uri, "GET_secure", "android_id", extras);
            if (reply != null) {
                String value = reply.getString("value");
                if (value != null) {
                    cpValue = value;
                }
                aidInfo.put("cp", cpValue);
            }
        } catch (Exception e) {
            aidInfo.put("cp", "error:" + e.getMessage());
        }
        try {
            // Runs the shell "content query" command; only its first output line is read, and the
            // process is not waited on before destroy.
            Process process = Runtime.getRuntime().exec(new String[]{"content", "query", "--uri", "content://settings/secure", "--where", "name='android_id'"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            process.destroy();
            if (line != null) {
                int idx = line.indexOf("value=");
                if (idx >= 0) {
                    // "value=" is six characters, so substring(idx + 6) keeps what follows it; for
                    // a line ending in "value=abc", the result is "abc".
                    aidInfo.put("cmd", line.substring(idx + 6).trim());
                }
            }
        } catch (Exception e) {
            aidInfo.put("cmd", "error:" + e.getMessage());
        }
        result.put("aid", joinFields(aidInfo));
        // A provider value differing from the standard API value hints at a hooked Settings lookup
        if (!standardValue.isEmpty() && !cpValue.isEmpty() && !cpValue.startsWith("error:") && !standardValue.equals(cpValue)) {
            // Only the API and provider values take part in this check; the command-line value is
            // recorded but never compared.
            result.put("risk_hook_aid", "1");
        }
        return result;
    }

    /**
     * Stats a fixed list of paths, records statvfs data for the mount points, then runs the risk
     * checks. A path whose stat fails with an errno gets an "err:" entry and is left out of
     * statMap, so the checks see only paths that stat'ed successfully.
     */
    public Map<String, String> collectSystemFileMatrix() {
        Map<String, String> result = new LinkedHashMap<>();
        // Several of these paths are listed again in the risk checks below, and a path is only
        // checked there if it appears in this list.
        String[] paths = {"/sdcard/Android/data/.nomedia", "/sdcard/DCIM/Camera", "/sdcard/DCIM/Screenshots", "/sdcard/Download", "/data/data", "/data/system", "/data/system/users/0", "/storage/emulated", "/system/framework/framework-res.apk", "/proc/cpuinfo", "/sys/devices/system/cpu", "/system/bin", "/vendor/lib", "/system/framework", "/system/fonts", "/vendor/firmware", "/data/local", "/data/misc", "/data/app", "/data/dalvik-cache", "/data/system_ce", "/data/system_de", "/data/media", "/sys/class/android_usb", "/system/lib64/libcutils.so", "/system/lib64/libnetd_client.so", "/system/lib64/libbase.so", "/system/lib64/libc++.so", "/dev/__properties__/property_info", "/dev/__properties__/properties_serial"};
        String[] mountPaths = {"/data", "/system", "/vendor", "/storage/emulated", "/sdcard", "/cache"};
        Map<String, StructStat> statMap = new LinkedHashMap<>();
        for (String path : paths) {
            try {
                StructStat st = Os.stat(path);
                statMap.put(path, st);
                String statKey = "stat_" + pathToKey(path);
                Map<String, String> statInfo = new LinkedHashMap<>();
                // Each stat entry reads like
                // "ino:1234|dev:64769|size:4096|mode:16889|atime:…|mtime:…|ctime:…", with times in
                // seconds.
                statInfo.put("ino", String.valueOf(st.st_ino));
                statInfo.put("dev", String.valueOf(st.st_dev));
                statInfo.put("size", String.valueOf(st.st_size));
                statInfo.put("mode", String.valueOf(st.st_mode));
                statInfo.put("atime", String.valueOf(st.st_atime));
                statInfo.put("mtime", String.valueOf(st.st_mtime));
                statInfo.put("ctime", String.valueOf(st.st_ctime));
                result.put(statKey, joinFields(statInfo));
            } catch (ErrnoException e) {
                result.put("stat_" + pathToKey(path), "err:" + e.getMessage());
            } catch (Exception e) {
                Log.i(TAG, "collectStatInfo: " + path + " error: " + e.getMessage());
            }
        }
        for (String path : mountPaths) {
            // Must run before analyzeStatRiskIndicators, since checkStoragePlausibility reads the
            // "vfs_" entries this loop writes into result.
            collectStatVfsInfo(result, path);
        }
        analyzeStatRiskIndicators(result, statMap);
        return result;
    }

    /**
     * Merges battery details from the sticky broadcast, BatteryManager properties, sysfs files and
     * a reflective power-profile lookup into one "battery" value. Each source fails on its own,
     * and the key is written only if at least one field was found.
     */
    public Map<String, String> collectBatteryAdvanced() {
        Map<String, String> result = new LinkedHashMap<>();
        if (this.mContext == null) {
            return result;
        }
        Map<String, String> batteryInfo = new LinkedHashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // The cycle count is an extra of the sticky battery broadcast from API 34 on.
                Intent battery = this.mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (battery != null && battery.hasExtra(BatteryManager.EXTRA_CYCLE_COUNT)) {
                    int cycleCount = battery.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, 0);
                    // The count is stored with a unit suffix appended.
                    batteryInfo.put("cycle_count", cycleCount + "次");
                }
            } catch (Exception e) {
                Log.i(TAG, "collectBatteryAdvanced cycleCount error: " + e.getMessage());
            }
        }
        try {
            BatteryManager bm = (BatteryManager) this.mContext.getSystemService(Context.BATTERY_SERVICE);
            if (bm != null) {
                int chargeCounter = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                batteryInfo.put("charge_counter", chargeCounter + "μAh");
                int currentNow = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                batteryInfo.put("current_now", currentNow + "μA");
            }
        } catch (Exception e) {
            Log.i(TAG, "collectBatteryAdvanced API error: " + e.getMessage());
        }
        // sysfsPaths and sysfsKeys are parallel arrays paired by index, so both must keep the same
        // length and order.
        String[] sysfsPaths = {"/sys/class/power_supply/battery/resistance", "/sys/class/power_supply/battery/charge_full", "/sys/class/power_supply/battery/charge_full_design", "/sys/class/power_supply/battery/cycle_count", "/sys/class/power_supply/battery/temp", "/sys/class/power_supply/battery/voltage_now", "/sys/class/power_supply/battery/current_now"};
        String[] sysfsKeys = {"resistance", "charge_full", "charge_full_design", "cycle_count_sysfs", "temp_sysfs", "voltage_sysfs", "current_sysfs"};
        for (int i = 0; i < sysfsPaths.length; i++) {
            String content = readFileContent(sysfsPaths[i]);
            if (content != null && !content.isEmpty()) {
                String value = content.trim();
                String key = sysfsKeys[i];
                if ("temp_sysfs".equals(key)) {
                    try {
                        // The raw value is divided by ten; a file holding "325" gives 32.5°C.
                        double temp = Integer.parseInt(value) / 10.0d;
                        batteryInfo.put(key, temp + "°C");
                    } catch (NumberFormatException e) {
                        // A value that does not parse as an int, such as one with a decimal point,
                        // is stored unchanged without a unit.
                        batteryInfo.put(key, value);
                    }
                } else if ("voltage_sysfs".equals(key)) {
                    try {
                        // The raw integer is divided by 1000 before the "mV" suffix is added;
                        // "4350000" gives "4350.0mV".
                        double voltage = Integer.parseInt(value) / 1000.0d;
                        batteryInfo.put(key, voltage + "mV");
                    } catch (NumberFormatException e) {
                        batteryInfo.put(key, value);
                    }
                } else if ("current_sysfs".equals(key)) {
                    try {
                        int current = Integer.parseInt(value);
                        batteryInfo.put(key, current + "μA");
                    } catch (NumberFormatException e) {
                        batteryInfo.put(key, value);
                    }
                } else if ("charge_full".equals(key) || "charge_full_design".equals(key)) {
                    try {
                        int capacity = Integer.parseInt(value);
                        batteryInfo.put(key, capacity + "μAh");
                    } catch (NumberFormatException e) {
                        batteryInfo.put(key, value);
                    }
                } else if ("resistance".equals(key)) {
                    try {
                        // Divided by 1000 before the "mΩ" suffix is added; "150000" gives
                        // "150.0mΩ".
                        double resistance = Integer.parseInt(value) / 1000.0d;
                        batteryInfo.put(key, resistance + "mΩ");
                    } catch (NumberFormatException e) {
                        batteryInfo.put(key, value);
                    }
                } else {
                    // Only cycle_count_sysfs reaches this branch, and it is stored as the trimmed
                    // text.
                    batteryInfo.put(key, value);
                }
            }
        }
        try {
            // PowerProfile is an internal platform class reached through reflection; if it or its
            // method is not reachable, the error is logged and no design capacity is added.
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = powerProfileClass.getConstructor(Context.class).newInstance(this.mContext);
            Method getCapacity = powerProfileClass.getMethod("getBatteryCapacity");
            double designCapacity = (Double) getCapacity.invoke(profile);
            // The double is truncated, not rounded, so 4499.9 becomes "4499mAh".
            batteryInfo.put("design_capacity", ((int) designCapacity) + "mAh");
        } catch (Exception e) {
            Log.i(TAG, "collectBatteryAdvanced PowerProfile error: " + e.getMessage());
        }
        if (!batteryInfo.isEmpty()) {
            result.put("battery", joinFields(batteryInfo));
        }
        return result;
    }

    /**
     * Writes a single "bt" value such as "supported:1|name:Phone|enabled:1". A device with no
     * adapter gets "supported:0", and one without the connect permission on API 31 and above gets
     * "supported:1|perm_denied:1".
     */
    public Map<String, String> collectBluetoothInfo() {
        Map<String, String> result = new LinkedHashMap<>();
        if (this.mContext == null) {
            return result;
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                result.put("bt", "supported:0");
                return result;
            }
            Map<String, String> btInfo = new LinkedHashMap<>();
            btInfo.put("supported", "1");
            // From API 31 on, reading the adapter name needs BLUETOOTH_CONNECT, so the method
            // stops early without that permission instead of relying on the exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                boolean hasPerm = hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
                if (!hasPerm) {
                    btInfo.put("perm_denied", "1");
                    result.put("bt", joinFields(btInfo));
                    return result;
                }
            }
            try {
                String btName = adapter.getName();
                btInfo.put("name", btName != null ? btName : "");
                boolean enabled = adapter.isEnabled();
                btInfo.put("enabled", enabled ? "1" : "0");
            } catch (SecurityException e) {
                btInfo.put("name_perm_denied", "1");
                btInfo.put("enabled_perm_denied", "1");
            }
            result.put("bt", joinFields(btInfo));
        } catch (Exception e) {
            Log.i(TAG, "collectBluetoothInfo error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns only a "line_number_perm_denied" flag without READ_PHONE_STATE; with it, returns the
     * line number, or an empty string when the platform gives none.
     */
    public Map<String, String> collectLineNumber() {
        Map<String, String> result = new LinkedHashMap<>();
        if (this.mContext == null) {
            return result;
        }
        boolean hasPerm = hasPermission(Manifest.permission.READ_PHONE_STATE);
        if (!hasPerm) {
            result.put("line_number_perm_denied", "1");
            return result;
        }
        try {
            TelephonyManager tm = this.mContext.getSystemService(TelephonyManager.class);
            if (tm != null) {
                String lineNumber = tm.getLine1Number();
                result.put("line_number", lineNumber != null ? lineNumber : "");
            }
        } catch (Exception e) {
            Log.i(TAG, "collectLineNumber error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Without GET_ACCOUNTS, only a denial flag is returned. With it, the method returns the
     * account count and a per-type summary, or an "accounts_count" of "0" when the list is null or
     * empty.
     */
    public Map<String, String> collectSystemAccounts() {
        Map<String, String> result = new LinkedHashMap<>();
        if (this.mContext == null) {
            return result;
        }
        boolean hasPerm = hasPermission(Manifest.permission.GET_ACCOUNTS);
        if (!hasPerm) {
            result.put("accounts_perm_denied", "1");
            return result;
        }
        try {
            AccountManager am = AccountManager.get(this.mContext);
            Account[] accounts = am.getAccounts();
            if (accounts != null && accounts.length != 0) {
                result.put("accounts_count", String.valueOf(accounts.length));
                Map<String, Integer> typeCount = new LinkedHashMap<>();
                for (Account account : accounts) {
                    String type = account.type;
                    // Counts accounts per type in first-seen order; two accounts of type "a" and
                    // one of type "b" give "a:2,b:1".
                    typeCount.put(type, typeCount.getOrDefault(type, 0) + 1);
                }
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Integer> entry : typeCount.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(entry.getKey()).append(":").append(entry.getValue());
                }
                result.put("account_types", sb.toString());
                return result;
            }
            result.put("accounts_count", "0");
        } catch (Exception e) {
            Log.i(TAG, "collectSystemAccounts error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Tries two sysfs locations in order and keeps the first non-empty one, trimmed. The key is
     * always written, with an empty string when neither file can be read.
     */
    public Map<String, String> collectSocSerialNumber() {
        Map<String, String> result = new LinkedHashMap<>();
        String[] sources = {"/sys/devices/soc0/serial_number", "/sys/devices/system/soc/soc0/serial_number"};
        for (String path : sources) {
            String content = readFileContent(path);
            if (content != null && !content.isEmpty()) {
                result.put("soc_serial", content.trim());
                return result;
            }
        }
        result.put("soc_serial", "");
        return result;
    }

    /**
     * Lists every interface name in "net_interfaces", writes a "netif_" entry per interface that
     * has something to report, and gathers all IPv6 addresses into "ipv6_list". A failure on one
     * interface is logged and skipped; a SocketException from the listing itself leaves only the
     * entries already written.
     */
    public Map<String, String> collectNetworkInterfaces() {
        Map<String, String> result = new LinkedHashMap<>();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                result.put("net_interfaces", "");
                return result;
            }
            List<String> interfaceNames = new ArrayList<>();
            List<String> ipv6List = new ArrayList<>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface netIf = interfaces.nextElement();
                try {
                    String name = netIf.getName();
                    // The name is added before the other reads, so an interface whose later reads
                    // throw still appears in "net_interfaces" but gets no "netif_" entry.
                    interfaceNames.add(name);
                    Map<String, String> ifInfo = new LinkedHashMap<>();
                    byte[] macAddress = netIf.getHardwareAddress();
                    boolean hasMac = macAddress != null && macAddress.length > 0;
                    if (hasMac) {
                        StringBuilder macStr = new StringBuilder();
                        for (int i = 0; i < macAddress.length; i++) {
                            if (i > 0) {
                                macStr.append(":");
                            }
                            // Masking with 255 turns the signed byte into 0–255, so byte -1 prints
                            // as "ff" instead of a sign-extended value.
                            macStr.append(String.format("%02x", macAddress[i] & 255));
                        }
                        ifInfo.put("mac", macStr.toString());
                    }
                    int mtu = netIf.getMTU();
                    ifInfo.put("mtu", String.valueOf(mtu));
                    boolean up = netIf.isUp();
                    ifInfo.put("up", up ? "1" : "0");
                    boolean multicast = netIf.supportsMulticast();
                    ifInfo.put("multicast", multicast ? "1" : "0");
                    Enumeration<InetAddress> addresses = netIf.getInetAddresses();
                    List<String> ipv4List = new ArrayList<>();
                    List<String> ipv6Addrs = new ArrayList<>();
                    while (addresses != null && addresses.hasMoreElements()) {
                        InetAddress addr = addresses.nextElement();
                        if (addr instanceof Inet6Address) {
                            Inet6Address ipv6 = (Inet6Address) addr;
                            String ip = ipv6.getHostAddress();
                            // IPv6 addresses get a prefix: link-local ones "ll:", unique local
                            // ones (fc00::/7) "ula:", and all others "gua:". The prefixed
                            // forms are also collected device-wide into "ipv6_list".
                            if (ipv6.isLinkLocalAddress()) {
                                ipv6Addrs.add("ll:" + ip);
                            } else if ((ipv6.getAddress()[0] & 0xfe) == 0xfc) {
                                ipv6Addrs.add("ula:" + ip);
                            } else {
                                ipv6Addrs.add("gua:" + ip);
                            }
                        } else if (addr instanceof Inet4Address) {
                            ipv4List.add(addr.getHostAddress());
                        }
                    }
                    if (!ipv4List.isEmpty()) {
                        ifInfo.put("ipv4", TextUtils.join(",", ipv4List));
                    }
                    if (!ipv6Addrs.isEmpty()) {
                        ifInfo.put("ipv6", TextUtils.join(",", ipv6Addrs));
                        ipv6List.addAll(ipv6Addrs);
                    }
                    // Skip interfaces that are down and carry neither a MAC nor any address
                    if (up || hasMac || !ipv4List.isEmpty() || !ipv6Addrs.isEmpty()) {
                        result.put("netif_" + name, joinFields(ifInfo));
                    }
                } catch (Exception e) {
                    Log.i(TAG, "collectNetworkInterfaces: error processing interface: " + e.getMessage());
                }
            }
            result.put("net_interfaces", TextUtils.join(",", interfaceNames));
            if (!ipv6List.isEmpty()) {
                result.put("ipv6_list", TextUtils.join(",", ipv6List));
            }
        } catch (SocketException e) {
            Log.i(TAG, "collectNetworkInterfaces error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Writes "boot_count" from the first non-empty property of the first list and "last_boot_time"
     * from the first non-empty property of the second; either key is left out when all its
     * properties are empty.
     */
    public Map<String, String> collectBootCount() {
        Map<String, String> result = new LinkedHashMap<>();
        String[] bootCountProps = {"persist.sys.boot_count", "sys.rescue_boot_count"};
        int i = 0;
        while (i < bootCountProps.length) {
            // The empty default makes a missing property look the same as an empty one, so the
            // loop moves on to the next name.
            String value = SystemPropertyUtils.getProperty(bootCountProps[i], "");
            if (TextUtils.isEmpty(value)) {
                i++;
            } else {
                result.put("boot_count", value);
                break;
            }
        }
        String[] bootTimeProps = {"ro.boot.prev_time", "persist.sys.last_boottime"};
        int j = 0;
        while (j < bootTimeProps.length) {
            String value = SystemPropertyUtils.getProperty(bootTimeProps[j], "");
            if (TextUtils.isEmpty(value)) {
                j++;
            } else {
                result.put("last_boot_time", value);
                // Returning here has the same effect as breaking, since nothing follows the loop.
                return result;
            }
        }
        return result;
    }

    /**
     * Reports whether the property directory is readable, how many entries it lists, and the size,
     * mtime and inode of each entry under a "props_" key.
     */
    public Map<String, String> collectPropertiesFileInfo() {
        Map<String, String> result = new LinkedHashMap<>();
        File propsDir = new File("/dev/__properties__");
        if (!propsDir.exists() || !propsDir.canRead()) {
            result.put("props_dir_readable", "0");
            return result;
        }
        result.put("props_dir_readable", "1");
        File[] propFiles = propsDir.listFiles();
        if (propFiles == null) {
            result.put("props_file_count", "0");
            return result;
        }
        // The count includes every listed entry, including ones whose stat fails and which
        // therefore get no "props_" entry.
        result.put("props_file_count", String.valueOf(propFiles.length));
        for (File propFile : propFiles) {
            try {
                StructStat st = Os.stat(propFile.getAbsolutePath());
                // Colons and dots become underscores, so "u:object_r:x:s0" becomes
                // "props_u_object_r_x_s0".
                String keyName = propFile.getName().replace(":", "_").replace(".", "_");
                Map<String, String> info = new LinkedHashMap<>();
                info.put("size", String.valueOf(st.st_size));
                info.put("mtime", String.valueOf(st.st_mtime));
                info.put("ino", String.valueOf(st.st_ino));
                result.put("props_" + keyName, joinFields(info));
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Parses /proc/mounts into a mount-point-to-filesystem-type map, reports the type for selected
     * mount points, and summarises how many mount points use each type.
     */
    public Map<String, String> collectMountInfo() {
        Map<String, String> result = new LinkedHashMap<>();
        String mounts = readFileContent("/proc/mounts");
        if (mounts == null || mounts.isEmpty()) {
            result.put("mounts_readable", "0");
        } else {
            result.put("mounts_readable", "1");
            String[] lines = mounts.split("\n");
            Map<String, String> mountPoints = new LinkedHashMap<>();
            String[] keyPaths = {"/system", "/vendor", "/data", "/cache", "/sdcard", "/storage/emulated", "/proc", "/dev", "/sys"};
            for (String line : lines) {
                if (!line.isEmpty()) {
                    String[] parts = line.split("\\s+");
                    if (parts.length >= 3) {
                        // For a line like "tmpfs /dev tmpfs rw 0 0", parts[1] is the mount point
                        // and parts[2] the type. A mount point listed twice keeps the type from
                        // its last line.
                        mountPoints.put(parts[1], parts[2]);
                    }
                }
            }
            for (String path : keyPaths) {
                String fsType = mountPoints.get(path);
                if (fsType != null) {
                    result.put("mount_" + pathToKey(path), fsType);
                }
            }
            Map<String, Integer> fsTypeCount = new LinkedHashMap<>();
            // Counts distinct mount points rather than lines, since repeated mount points were
            // collapsed into one map entry; e.g. "ext4:3,tmpfs:5".
            for (String fsType : mountPoints.values()) {
                int count = fsTypeCount.getOrDefault(fsType, 0) + 1;
                fsTypeCount.put(fsType, count);
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Integer> entry : fsTypeCount.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(entry.getKey()).append(":").append(entry.getValue());
            }
            result.put("fs_types_summary", sb.toString());
        }
        return result;
    }

    /**
     * Tries the content-provider source first and the reflective vendor lookups second. The "oaid"
     * key is always written, with an empty string when neither source returns a value.
     */
    public Map<String, String> collectOaid() {
        Map<String, String> result = new LinkedHashMap<>();
        if (this.mContext == null) {
            return result;
        }
        String oaid = getOaidFromContentProvider();
        if (!TextUtils.isEmpty(oaid)) {
            result.put("oaid", oaid);
            return result;
        }
        String reflectedOaid = getOaidFromReflection();
        if (!TextUtils.isEmpty(reflectedOaid)) {
            result.put("oaid", reflectedOaid);
            return result;
        }
        result.put("oaid", "");
        return result;
    }

    /**
     * Returns the non-empty "oaid" string from the provider's call reply, or null when the
     * provider is missing, replies with nothing, or throws.
     */
    private String getOaidFromContentProvider() {
        Context context = this.mContext;
        if (context == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse("content://com.bun.lib/oaid");
            Bundle result = context.getContentResolver().call(uri, "oaid", null, null);
            if (result != null) {
                String oaid = result.getString("oaid");
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            Log.i(TAG, "getOaidFromContentProvider error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Tries each vendor lookup in a fixed order and returns the first non-empty result. Each
     * lookup swallows its own errors, so a class missing on this device just moves the chain on to
     * the next.
     */
    private String getOaidFromReflection() {
        if (this.mContext == null) {
            return null;
        }
        String oaid = getOaidFromXiaomi();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String huaweiOaid = getOaidFromHuawei();
        if (!TextUtils.isEmpty(huaweiOaid)) {
            return huaweiOaid;
        }
        String oppoOaid = getOaidFromOppo();
        if (!TextUtils.isEmpty(oppoOaid)) {
            return oppoOaid;
        }
        String vivoOaid = getOaidFromVivo();
        if (!TextUtils.isEmpty(vivoOaid)) {
            return vivoOaid;
        }
        return null;
    }

    /**
     * Calls a method by reflection that takes a Context; any failure, including a missing class,
     * gives null.
     */
    private String getOaidFromXiaomi() {
        try {
            Class<?> clazz = Class.forName("com.xiaomi.identifier.IdProvider");
            Method method = clazz.getDeclaredMethod("getOAID", Context.class);
            return (String) method.invoke(clazz, this.mContext);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches an info object from a static reflective call, then reads its id with a no-argument
     * method; a null info or any failure gives null.
     */
    private String getOaidFromHuawei() {
        try {
            Class<?> clazz = Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient");
            Method method = clazz.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            Object info = method.invoke(null, this.mContext);
            if (info != null) {
                Method getId = info.getClass().getDeclaredMethod("getId");
                return (String) getId.invoke(info);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an instance with the Context and calls its no-argument getOAID; any reflective
     * failure gives null.
     */
    private String getOaidFromOppo() {
        try {
            Class<?> clazz = Class.forName("com.heytap.openid.IdentifierProvider");
            Method getOAID = clazz.getDeclaredMethod("getOAID");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object instance = constructor.newInstance(this.mContext);
            return (String) getOAID.invoke(instance);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same pattern as the preceding lookup, against a different class name.
     */
    private String getOaidFromVivo() {
        try {
            Class<?> clazz = Class.forName("com.vivo.identifier.IdentifierProvider");
            Method getOAID = clazz.getDeclaredMethod("getOAID");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object instance = constructor.newInstance(this.mContext);
            return (String) getOAID.invoke(instance);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every check writes only "risk_" and related keys into result; none of them removes earlier
     * entries.
     */
    private void analyzeStatRiskIndicators(Map<String, String> result, Map<String, StructStat> statMap) {
        checkDevConsistency(result, statMap, "data", new String[]{"/data/data", "/data/system", "/data/system/users/0", "/data/local", "/data/misc", "/data/app", "/data/dalvik-cache", "/data/system_ce", "/data/system_de", "/data/media"});
        checkDevConsistency(result, statMap, "system", new String[]{"/system/framework/framework-res.apk", "/system/bin", "/system/framework", "/system/fonts", "/system/lib64/libcutils.so", "/system/lib64/libnetd_client.so", "/system/lib64/libbase.so", "/system/lib64/libc++.so"});
        checkDevConsistency(result, statMap, "sdcard", new String[]{"/sdcard/Android/data/.nomedia", "/sdcard/DCIM/Camera", "/sdcard/DCIM/Screenshots", "/sdcard/Download"});
        checkReadonlyPartitionMtime(result, statMap);
        checkMtimeCtimeConsistency(result, statMap);
        checkPseudoFsDevId(result, statMap);
        checkStoragePlausibility(result);
    }

    // Paths expected on one partition should share a device id; a differing one flags a risk
    private void checkDevConsistency(Map<String, String> result, Map<String, StructStat> statMap, String label, String[] paths) {
        // A firstDev of -1 means no path has been seen yet.
        String firstPath = null;
        long firstDev = -1;
        boolean mismatch = false;
        String mismatchPath = null;
        int validCount = 0;
        for (String filePath : paths) {
            StructStat st = statMap.get(filePath);
            if (st != null) {
                validCount++;
                long dev = st.st_dev;
                if (firstDev == -1) {
                    firstDev = dev;
                    firstPath = filePath;
                } else if (dev != firstDev) {
                    mismatch = true;
                    // Each later mismatch overwrites this, so the detail names the last differing
                    // path, compared only with the first one.
                    mismatchPath = filePath;
                }
            }
        }
        // Fewer than two stat'ed paths leave nothing to compare, so no keys at all are written for
        // this label.
        if (validCount < 2) {
            return;
        }
        String riskKey;
        if (mismatch) {
            switch (label) {
                case "sdcard":
                    riskKey = "risk_virtual_sdcard";
                    break;
                case "system":
                    riskKey = "risk_root_system_overlay";
                    break;
                case "data":
                    riskKey = "risk_virtual_multi_instance";
                    break;
                default:
                    riskKey = "risk_dev_mismatch_" + label;
                    break;
            }
            result.put(riskKey, "1");
            // The detail reads like "/data/data=0xfd01 vs /data/media=0xfd02", with device ids in
            // hex.
            result.put(riskKey + "_detail", firstPath + "=0x" + Long.toHexString(firstDev) + " vs " + mismatchPath + "=0x" + Long.toHexString(statMap.get(mismatchPath).st_dev));
        } else {
            // A consistent group is recorded as "0" under a separate key, so a reader can tell
            // "checked and consistent" from "not checked".
            result.put("risk_dev_consistent_" + label, "0");
        }
        String devKey = "dev_id_" + label;
        result.put(devKey, "0x" + Long.toHexString(firstDev));
    }

    /**
     * On Linux a change to a file's content also updates its ctime, so an mtime later than ctime
     * usually means the mtime was set directly.
     */
    private void checkMtimeCtimeConsistency(Map<String, String> result, Map<String, StructStat> statMap) {
        String[] paths = {"/data/system", "/data/app", "/data/dalvik-cache", "/system/bin", "/system/framework"};
        for (String filePath : paths) {
            StructStat st = statMap.get(filePath);
            if (st != null && st.st_mtime > st.st_ctime) {
                String key = pathToKey(filePath);
                result.put("risk_timestamp_tampered_" + key, "1");
            }
        }
    }

    /**
     * The proc and sys pseudo-filesystems usually have device ids of their own, so sharing one
     * with /data/data or /system/bin sets an emulator flag. Either proc comparison sets the same
     * key.
     */
    private void checkPseudoFsDevId(Map<String, String> result, Map<String, StructStat> statMap) {
        StructStat procStat = statMap.get("/proc/cpuinfo");
        StructStat sysStat = statMap.get("/sys/devices/system/cpu");
        StructStat dataStat = statMap.get("/data/data");
        StructStat systemStat = statMap.get("/system/bin");
        if (procStat != null && dataStat != null && procStat.st_dev == dataStat.st_dev) {
            result.put("risk_emulator_proc_mount", "1");
        }
        if (procStat != null && systemStat != null && procStat.st_dev == systemStat.st_dev) {
            result.put("risk_emulator_proc_mount", "1");
        }
        if (sysStat != null && dataStat != null && sysStat.st_dev == dataStat.st_dev) {
            result.put("risk_emulator_sys_mount", "1");
        }
    }

    /**
     * Flags a path on a partition expected to be read-only when its mtime is within the last 86400
     * seconds (24 hours) of the current clock.
     */
    private void checkReadonlyPartitionMtime(Map<String, String> result, Map<String, StructStat> statMap) {
        long currentSeconds = System.currentTimeMillis() / 1000;
        long twentyFourHoursAgo = currentSeconds - 86400;
        String[] readonlyPaths = {"/system/bin", "/system/framework", "/system/fonts", "/system/lib64/libcutils.so", "/vendor/lib"};
        for (String filePath : readonlyPaths) {
            StructStat st = statMap.get(filePath);
            if (st != null && st.st_mtime > twentyFourHoursAgo) {
                String key = pathToKey(filePath);
                result.put("risk_root_modified_" + key, "1");
            }
        }
    }

    /**
     * Rereads the "vfs_" entries written by collectStatVfsInfo; entries with "err:" or missing
     * fields are skipped, and a number that does not parse stops the checks for that mount point.
     */
    private void checkStoragePlausibility(Map<String, String> result) {
        String[] mountPoints = {"/data", "/system", "/cache"};
        for (String mountPoint : mountPoints) {
            String key = "vfs_" + pathToKey(mountPoint);
            String vfsValue = result.get(key);
            if (vfsValue != null && !vfsValue.startsWith("err:")) {
                try {
                    Map<String, String> vfsFields = parseFields(vfsValue);
                    String bsizeStr = vfsFields.get("bsize");
                    String blocksStr = vfsFields.get("blocks");
                    String bavailStr = vfsFields.get("bavail");
                    if (bsizeStr != null && blocksStr != null && bavailStr != null) {
                        long bsize = Long.parseLong(bsizeStr);
                        long blocks = Long.parseLong(blocksStr);
                        long bavail = Long.parseLong(bavailStr);
                        String riskKey = "risk_emulator_fake_storage_" + pathToKey(mountPoint);
                        // A block size of zero or less and more available blocks than total blocks
                        // share the same risk key.
                        if (bsize <= 0) {
                            result.put(riskKey, "1");
                        }
                        if (bavail > blocks) {
                            result.put(riskKey, "1");
                        }
                        // Flags /data when its total size is under 1 GiB (1073741824 bytes);
                        // 4096-byte blocks × 200000 blocks is 819200000 bytes, which is flagged.
                        if ("/data".equals(mountPoint) && blocks > 0 && bsize > 0 && (bsize * blocks) < 1073741824) {
                            result.put("risk_emulator_tiny_storage", "1");
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Writes a "vfs_" entry such as "bsize:4096|blocks:…|bavail:…|files:…", or "err:" plus the
     * message when statvfs fails with an errno; other exceptions are only logged.
     */
    private void collectStatVfsInfo(Map<String, String> result, String path) {
        try {
            StructStatVfs vfs = Os.statvfs(path);
            String key = "vfs_" + pathToKey(path);
            Map<String, String> info = new LinkedHashMap<>();
            info.put("bsize", String.valueOf(vfs.f_bsize));
            info.put("blocks", String.valueOf(vfs.f_blocks));
            info.put("bavail", String.valueOf(vfs.f_bavail));
            info.put("files", String.valueOf(vfs.f_files));
            result.put(key, joinFields(info));
        } catch (ErrnoException e) {
            result.put("vfs_" + pathToKey(path), "err:" + e.getMessage());
        } catch (Exception e) {
            Log.i(TAG, "collectStatVfsInfo: " + path + " error: " + e.getMessage());
        }
    }

    /**
     * Drops one leading slash and turns the remaining slashes into underscores, collapsing runs;
     * "/data/system/users/0" becomes "data_system_users_0". Dots are kept, so
     * "/sdcard/Android/data/.nomedia" becomes "sdcard_Android_data_.nomedia".
     */
    private String pathToKey(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String key = path.startsWith("/") ? path.substring(1) : path;
        return key.replace("/", "_").replaceAll("_+", "_");
    }

    /**
     * Returns the file's lines joined with "\n", with no trailing newline, or "" for an empty
     * file. A missing or unreadable file, or any read error, gives null.
     */
    private String readFileContent(String path) {
        BufferedReader reader = null;
        try {
            try {
                File file = new File(path);
                if (!file.exists() || !file.canRead()) {
                    return null;
                }
                reader = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line != null) {
                        if (sb.length() > 0) {
                            sb.append("\n");
                        }
                        sb.append(line);
                    } else {
                        return sb.toString();
                    }
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Treats a null context as not granted, so callers skip the guarded read.
     */
    private boolean hasPermission(String permission) {
        Context context = this.mContext;
        if (context == null) {
            return false;
        }
        int result = context.checkSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Produces "k1:v1|k2:v2" in insertion order and returns "" for null or empty input. Values are
     * not escaped, so a value containing "|" splits into a separate pair when read back with
     * parseFields.
     */
    private String joinFields(Map<String, String> fields) {
        if (fields == null || fields.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append("|");
            }
            sb.append(entry.getKey()).append(":").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Reverses joinFields for values without "|": "bsize:4096|blocks:100" gives {bsize=4096,
     * blocks=100}.
     */
    private Map<String, String> parseFields(String value) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (value == null || value.isEmpty()) {
            return fields;
        }
        String[] pairs = value.split("\\|");
        for (String pair : pairs) {
            // The split is at the first colon, so values may contain colons. Pairs with no colon or
            // an empty key are dropped.
            int idx = pair.indexOf(':');
            if (idx > 0) {
                String k = pair.substring(0, idx);
                String v = pair.substring(idx + 1);
                fields.put(k, v);
            }
        }
        return fields;
    }

    /**
     * Catching Throwable, not just Exception, lets a failing step return an empty map without
     * stopping the others. A step that takes over 100 ms is logged as a warning, and every step's
     * items are logged afterwards.
     */
    private Map<String, String> collectWithTiming(String label, Callable<Map<String, String>> task) {
        long start = System.currentTimeMillis();
        Map<String, String> result = new LinkedHashMap<>();
        try {
            result = task.call();
        } catch (Throwable th) {
            Log.i(TAG, "[" + label + "] error: " + th.getMessage());
        }
        long elapsed = System.currentTimeMillis() - start;
        String timingMsg = "[" + label + "] took " + elapsed + "ms";
        if (elapsed > 100) {
            Log.w(TAG, timingMsg + " [SLOW]");
        } else {
            Log.d(TAG, timingMsg);
        }
        logCollectedItems(label, result);
        return result;
    }

    /**
     * Logs each key and value at debug level, so the full collected data appears in the debug log.
     */
    private void logCollectedItems(String label, Map<String, String> items) {
        if (items == null || items.isEmpty()) {
            Log.d(TAG, "[" + label + "] collected 0 items");
            return;
        }
        Log.d(TAG, "[" + label + "] collected " + items.size() + " items:");
        for (Map.Entry<String, String> entry : items.entrySet()) {
            Log.d(TAG, "  " + entry.getKey() + " = " + entry.getValue());
        }
    }
}
