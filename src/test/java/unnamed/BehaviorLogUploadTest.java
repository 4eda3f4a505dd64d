/*
 * Writes 25 behaviour-log entries with one BehaviorCollector, then clears the BioServiceManager
 * singleton by reflection so createInstance builds a new manager, as a fresh start of the app
 * would. It then polls the monitor log service until an upload shows up, and checks that exactly
 * one BEHAVIOR_LOG record carries the earlier entries and that the upload directory is left empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alipay.mobile.security.bio.log.VerifyBehavior;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.local.monitorlog.MonitorLogService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** g2b-J10: behaviour logs an earlier run left are flushed and uploaded when the framework starts. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorLogUploadTest {

    @Test
    public void earlierRunsLogsAreUploadedOnStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BehaviorCollector earlier = new BehaviorCollector(context);
        for (int i = 0; i < 25; i++) {
            earlier.log("face", "step " + i);
        }
        // Nulls the static sInstance so the createInstance call below builds a new manager and
        // runs its start-up work.
        Field instance = BioServiceManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);

        MonitorLogService monitor = BioServiceManager.createInstance(context).getBioService(MonitorLogService.class);
        List<VerifyBehavior> uploaded = monitor.getUploaded();
        // Waits up to 100 rounds of 20 ms, idling the main looper in each round so work queued
        // there can run.
        for (int i = 0; i < 100 && uploaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            uploaded = monitor.getUploaded();
        }

        assertEquals(1, uploaded.size());
        assertEquals("BEHAVIOR_LOG", uploaded.get(0).getSeedID());
        String content = uploaded.get(0).getExtParams().get("content");
        // Only the first and twentieth of the 25 entries are checked for in the uploaded content.
        assertTrue(content, content.contains("step 0") && content.contains("step 19"));
        // The upload directory must hold no files once the upload is done.
        assertEquals(0, new File(context.getFilesDir(), "zmdap/upload").list().length);
    }
}
