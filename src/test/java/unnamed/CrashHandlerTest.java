/*
 * Runs two process lifetimes in one JVM to check that an uncaught exception is written to a file,
 * listed in preferences, and uploaded on the next framework start. newProcess clears the framework
 * and crash-handler singletons before each start. In the first lifetime a worker thread crashes.
 * The second start must send one JAVA_CRASH event, delete the file and empty the pending list. The
 * JVM-wide default handler is put back afterwards so later tests see the one they started with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.alipay.mobile.security.bio.log.VerifyBehavior;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.local.monitorlog.MonitorLogService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** g2b-J9: a crash is kept on disk and sent as JAVA_CRASH when the framework starts again. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** What a new process would have: no framework yet. */
    private static void newProcess() throws Exception {
        Field field = BioServiceManager.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
        // Clearing the handler too keeps the second start from finding the one installed by the
        // first.
        CrashHandler.instance = null;
    }

    @Test
    public void crashIsUploadedOnNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        newProcess();
        // Saved so the finally block can restore the default handler that the framework start
        // replaces.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            BioServiceManager.createInstance(context);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("camera gone");
            }, "worker");
            crashing.start();
            // join returns only after the thread has died and its exception has gone through the
            // default handler, so the pending file can be checked straight away.
            crashing.join();
            // The pending entry is expected to be a single file path; the empty default makes
            // isFile fail if nothing was saved.
            String pending = context.getSharedPreferences("zlz_crash_pending", 0).getString("pending_crash_files", "");
            assertTrue(pending, new File(pending).isFile());

            newProcess();
            MonitorLogService monitor = BioServiceManager.createInstance(context).getBioService(MonitorLogService.class);
            // The upload runs off the test thread, so this polls its flag for at most 100 rounds
            // of 20 ms, about two seconds. If the upload is stuck, the asserts below fail rather
            // than the test hanging.
            for (int i = 0; i < 100 && CrashHandler.uploading; i++) {
                Thread.sleep(20);
            }
            // Idling the main looper runs any work the upload posted there before the uploaded
            // list is read.
            shadowOf(Looper.getMainLooper()).idle();

            List<VerifyBehavior> uploaded = monitor.getUploaded();
            assertEquals(1, uploaded.size());
            assertEquals("JAVA_CRASH", uploaded.get(0).getSeedID());
            // The report body is Base64 text under "content"; flag 0 is Base64.DEFAULT.
            String content = new String(Base64.decode(uploaded.get(0).getExtParams().get("content"), 0), StandardCharsets.UTF_8);
            assertTrue(content, content.contains("Thread: worker") && content.contains("camera gone"));
            assertFalse(new File(pending).exists());
            // The default "x" differs from the expected "", so a missing key fails and only an
            // entry set to empty passes.
            assertEquals("", context.getSharedPreferences("zlz_crash_pending", 0).getString("pending_crash_files", "x"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
