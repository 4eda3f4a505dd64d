package com.alipay.mobile.security.bio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drabelio.nfc.NFCScanMetaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
