/*
 * Fills a Robolectric device with known values (a global setting, a secure setting, phone-state
 * and account permissions, a line number, two accounts of one type, a sticky battery intent with a
 * cycle count and a system property), then checks that one collectAll call reports each of them
 * under its key. It also checks keys filled from the host's own mount table, network interfaces
 * and file stats. It checks that no IPv6 entry is listed as a global address starting with fc or
 * fd. Finally, it checks that neither the fast subset nor the slow subset has a key that
 * collectAll lacks.
 */
package drabelio.ap.com.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** g1-J11: the flat map from the device's settings, services, properties and files. */
@RunWith(RobolectricTestRunner.class)
public class ExtendedDeviceInfoCollectorTest {
    @Test
    public void collectAllReportsWhatTheDeviceHolds() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putString(app.getContentResolver(), "ad_aaid", "aaid-7");
        Settings.Secure.putString(app.getContentResolver(), "android_id", "a1b2c3");
        // Granted before the collector runs, since the line-number and account reads checked below
        // are the ones Android guards with these permissions.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.GET_ACCOUNTS");
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+15550100");
        shadowOf(AccountManager.get(app)).addAccount(new Account("a", "com.mail"));
        // Two accounts of one type, so the expected values are 2 in total and "com.mail:2", with
        // type entries grouped as type:count.
        shadowOf(AccountManager.get(app)).addAccount(new Account("b", "com.mail"));
        // Sent sticky so the intent stays available after the broadcast for a later read of
        // ACTION_BATTERY_CHANGED; the battery entry is expected to contain "cycle_count:321次".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_CYCLE_COUNT, 321));
        ShadowSystemProperties.override("persist.sys.boot_count", "42");

        ExtendedDeviceInfoCollector collector = new ExtendedDeviceInfoCollector(app);
        Map<String, String> all = collector.collectAll();

        assertEquals("aaid-7", all.get("vendor_ad_aaid"));
        // Only the "standard:" prefix and the secure id are checked; anything appended after them
        // is not.
        assertTrue(all.get("aid").startsWith("standard:a1b2c3"));
        assertEquals("+15550100", all.get("line_number"));
        assertEquals("2", all.get("accounts_count"));
        assertEquals("com.mail:2", all.get("account_types"));
        assertTrue(all.get("battery").contains("cycle_count:321次"));
        assertEquals("42", all.get("boot_count"));
        // mount_proc, net_interfaces and stat_proc_cpuinfo come from the host running the test,
        // not from the shadows, so only a fixed mount name, the loopback interface and an "ino:"
        // prefix are required.
        assertEquals("proc", all.get("mount_proc"));
        assertTrue(all.get("net_interfaces").contains("lo"));
        // String.valueOf turns a missing entry into "null", which also passes.
        assertFalse(String.valueOf(all.get("ipv6_list")).matches(".*gua:f[cd].*"));
        assertTrue(all.get("stat_proc_cpuinfo").startsWith("ino:"));
        // oaid is expected to be present but empty when nothing in this setup supplies it.
        assertEquals("", all.get("oaid"));
        // Only keys are compared: collectAll must cover every key of both subsets, whatever their
        // values.
        assertTrue(all.keySet().containsAll(collector.collectAllFast().keySet()));
        assertTrue(all.keySet().containsAll(collector.collectAllSlow().keySet()));
    }
}
