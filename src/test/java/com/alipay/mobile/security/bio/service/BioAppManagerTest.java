package com.alipay.mobile.security.bio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drabelio.nfc.NFCScanMetaInfo;

import gay.soulmate.soulmate_mobile.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The framework opens a registered app's screen by its tag, carrying the app's config. */
@RunWith(RobolectricTestRunner.class)
public class BioAppManagerTest {

    @Test
    public void startedAppIsFoundByItsTag() {
        Application app = RuntimeEnvironment.getApplication();
        BioAppManager apps = BioServiceManager.createInstance(app).getBioService(BioAppManager.class);
        String cfg = "{\"documentNumber\":\"L898902C3\",\"dateOfBirth\":\"740812\",\"dateOfExpiry\":\"120415\"}";

        String tag = apps.startBioApp(app, NFCScanMetaInfo.BIO_TYPE, NFCScanMetaInfo.BIO_ACTION, cfg);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.drabelio.nfc.NFCScanActivity", started.getComponent().getClassName());
        assertEquals(tag, started.getStringExtra("com.drabelio.mobile.security.bio.action.intent.app"));
        assertEquals(cfg, apps.getBioAppDescription(tag).getCfg());
    }

    /** g2a-J2: the face app is registered when the app starts the framework; ndkCamera leads its modules while the device allows it. */
    @Test
    public void faceAppListsItsModulesWithTheNdkCameraFlag() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        BioAppManager apps = BioServiceManager.getCurrentInstance().getBioService(BioAppManager.class);
        List<String> names = moduleNames(apps.getModules(app));
        assertEquals("ndkCamera", names.get(0));
        assertTrue(names.containsAll(Arrays.asList("faceMultiActionUI", "facePhotinusUI", "fullVideo", "SDKBehaviorData")));

        app.getSharedPreferences("camera.supportndk", 0).edit().putBoolean("SUPPORT", false).commit();
        assertEquals(names.subList(1, names.size()), moduleNames(apps.getModules(app)));
    }

    private static List<String> moduleNames(List<ZLZModule> modules) {
        List<String> names = new ArrayList<>();
        for (ZLZModule module : modules) {
            names.add(module.getName());
        }
        return names;
    }
}
