/*
 * Runs one device-info collection as a Callable, so each of the thirteen
 * ExtendedDeviceInfoCollector methods can be submitted on its own; call picks the method by the
 * index fixed at construction and returns that method's key-value map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Callable;

import drabelio.ap.com.toolkit.utils.ExtendedDeviceInfoCollector;

/**
 * One collector of ExtendedDeviceInfoCollector, picked by its index.
 */
public final class CollectorTask implements Callable<Map<String, String>> {
    private final ExtendedDeviceInfoCollector collector;
    private final int index;

    public CollectorTask(ExtendedDeviceInfoCollector collector, int index) {
        this.collector = collector;
        this.index = index;
    }

    @Override
    public Map<String, String> call() {
        // Indexes 0 through 11 map to fixed collectors; any other value falls to the battery
        // collector, so index 12 and index -1 both call collectBatteryAdvanced.
        switch (index) {
            case 0: return collector.collectVendorSettings();
            case 1: return collector.collectAndroidIdVerification();
            case 2: return collector.collectSystemFileMatrix();
            case 3: return collector.collectOaid();
            case 4: return collector.collectMountInfo();
            case 5: return collector.collectBluetoothInfo();
            case 6: return collector.collectLineNumber();
            case 7: return collector.collectSystemAccounts();
            case 8: return collector.collectSocSerialNumber();
            case 9: return collector.collectNetworkInterfaces();
            case 10: return collector.collectBootCount();
            case 11: return collector.collectPropertiesFileInfo();
            default: return collector.collectBatteryAdvanced();
        }
    }
}
