package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.alipay.mobile.security.bio.service.BioServiceManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** g2b-J10: the framework start loads the host's config file in the background. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterLoadTest {

    @Test
    public void configFileIsLoadedWhenTheFrameworkStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File config = new File(context.getFilesDir(), "zim/config.json");
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write("{\"drabelio.test.auto.mode\":\"mock\",\"coll\":{\"time\":20}}");
        }
        // commit() writes synchronously, so the path is stored before createInstance runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("configPath", "file://" + config.getPath()).commit();
        // Nulling both static singletons makes the next start build fresh objects rather than
        // reuse ones left by an earlier test in this JVM.
        for (Object[] f : new Object[][] {{BioServiceManager.class, "sInstance"}, {ConfigCenter.class, "instance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }

        BioServiceManager.createInstance(context);
        ConfigCenter center = ConfigCenter.getInstance();
        // Fields are read only after the latch opens, because loading runs in the background; if
        // five seconds pass first, the test fails instead of hanging.
        assertTrue(center.readyLatch.await(5, TimeUnit.SECONDS));

        assertEquals("mock", center.settings.getString("drabelio.test.auto.mode"));
        assertEquals(20, center.settings.getJSONObject("coll").getIntValue("time"));
        // workDir must be the files directory, and frameworkConfig must hold "modules" even though
        // the written file never contained that key.
        assertNull(center.configName);
        assertEquals(context.getFilesDir().getAbsolutePath(), center.workDir);
        assertTrue(center.frameworkConfig.containsKey("modules"));
    }
}
