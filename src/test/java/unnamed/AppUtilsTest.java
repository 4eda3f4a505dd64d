/*
 * Checks static helpers of AppUtils and StringOps under Robolectric: string formatting, hex
 * encoding and byte escaping, index and float checks, device probes read from shadowed system
 * services, and camera-parameter parsing. The device test clears two cached feature fields before
 * it probes, so results cached earlier cannot decide the answers.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    // g7-J1
    @Test
    public void stringFormatHexAndIndexHelpers() {
        assertEquals("invalid-phone", StringOps.replace("INVALID_PHONE", "_", "-").toLowerCase());
        // format fills each %s in order and appends the arguments left over in brackets, so 3 and
        // 2 fill the template and "extra" becomes " [extra]".
        assertEquals("index 3 of 2 [extra]", AppUtils.format("index %s of %s", 3, 2, "extra"));
        // decodeHex accepts upper case and encodeHex writes lower case. The odd-length "abc" is
        // rejected further down.
        assertEquals("0aff", AppUtils.encodeHex(AppUtils.decodeHex("0AFF")));
        // Printable bytes stay as they are, a newline becomes \n and other bytes become
        // three-digit octal: 1 gives \001 and -1 (0xFF) gives \377.
        assertEquals("\\001A\\n\\377", AppUtils.escapeBytes(new ImmutableBytes(new byte[] {1, 'A', '\n', -1})));
        // An index equal to the size is out of range, because valid indexes run from 0 to size
        // minus 1.
        IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.checkElementIndex(3, 3));
        assertEquals("index (3) must be less than size (3)", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> AppUtils.checkFinite(Float.NaN, "scale"));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.decodeHex("abc"));
    }

    // g7-J2
    @Test
    public void deviceProbesReadTheShadowedDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // A connected mobile network of LTE subtype must be reported as "4g".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4g", AppUtils.getNetworkType(context));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        PackageManager packageManager = context.getPackageManager();
        shadowOf(packageManager).installPackage(info);
        // The expected value is the SHA-1 digest of the single signature's bytes.
        assertArrayEquals(MessageDigest.getInstance("SHA1").digest(new byte[] {1, 2, 3}),
                AppUtils.getSignatureSha1(context, "com.example.signed"));

        shadowOf(packageManager).setSystemFeature("cn.google", true);
        // Clears the cached probe results so isWatch and hasCnGoogleFeature read the shadowed
        // package manager again.
        AppUtils.watchFeature = null;
        AppUtils.cnGoogleFeature = null;
        assertFalse(AppUtils.isWatch(context));
        assertTrue(AppUtils.hasCnGoogleFeature(context));
        assertEquals("35", AppUtils.getSystemProperty("ro.build.version.sdk"));
    }

    // g7-J3
    @Test
    public void cameraParamsParseIntoFrontAndBackGroups() {
        // The first entry holds feature names joined by '&', then a minimum and a maximum after
        // '|'. An entry it cannot parse, "unknown", still leaves two groups.
        List<?> groups = AppUtils.parseCameraParams(Arrays.asList("min_exposure&focus_max|0.1|0.5", "unknown"));
        assertEquals(2, groups.size());
        List<CameraParam> front = (List<CameraParam>) groups.get(0);
        // Each name gets the prefix camera_param_, and the second name keeps the shared maximum
        // 0.5.
        assertEquals("camera_param_focus_max", front.get(1).name);
        assertEquals(0.5, front.get(1).max, 0);
        // The group name joins the members' bare names with '_' under a single prefix.
        assertEquals("camera_param_min_exposure_focus_max", AppUtils.buildGroupName(front));
        // frameType is split on ';' into an ordered list.
        assertEquals(Arrays.asList("face", "camera_params"),
                AppUtils.getFrameTypes(Collections.singletonMap("frameType", "face;camera_params")));
    }
}
