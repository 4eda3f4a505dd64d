/*
 * Sends NFC events through NfcEventLogger, plus two records written straight to its recordService,
 * and checks the action names and params that reach ZimRecordService. Only records written after a
 * baseline count are compared, so earlier writes in the process do not count.
 */
package com.drabelio.builder.nfclog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.ZimRecordService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AuthRegistry;

/** g3-J4: NFC events reach the record service, each under its own record. */
@RunWith(RobolectricTestRunner.class)
public class NfcEventLoggerTest {

    @Test
    public void eventsAreWrittenAsRecords() {
        Context context = RuntimeEnvironment.getApplication();
        BioServiceManager manager = BioServiceManager.createInstance(context);
        // as the NFC screen does before it makes its logger
        manager.putBioService(NfcRecordService.class.getName(), NfcRecordService.class);
        ZimRecordService records = manager.getBioService(ZimRecordService.class);
        int before = records.getWritten().size();

        // The id given here is expected back as the ekycId param of the error record.
        NfcEventLogger logger = new NfcEventLogger("ekyc-7");
        logger.recordStep("openSession");
        logger.recordError("doBac", "tag lost", 2500L);
        logger.recordAlert("network");
        logger.recordAlertChoice("network", "retry");
        logger.recordService.writeRecord("uploadStart", AuthRegistry.mapOf("payload", "150.0"));
        logger.recordService.writeRecord("uploadEnd", AuthRegistry.mapOf("uploadTime", "40"));
        logger.recordEndStep("SUCCESS", 3000L);
        // The upload trigger and the looper drain come before the records are read, so anything
        // posted to the main looper has run.
        NfcEventLogger.triggerUpload(context);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> actions = new ArrayList<String>();
        for (ZimRecordService.Written w : records.getWritten().subList(before, records.getWritten().size())) {
            actions.add(w.metaRecord.getActionName());
        }
        // recordStep and recordError are both expected under READING_NFC. recordAlert and
        // recordAlertChoice are expected as alertAppear and alertChoose, and recordEndStep as
        // endNFC.
        assertEquals(List.of("READING_NFC", "READING_NFC", "alertAppear", "alertChoose", "uploadStart", "uploadEnd", "endNFC"), actions);
        // The error record is the second one written after the baseline; its 2500L time cost is
        // expected as the text "2500ms".
        ZimRecordService.Written error = records.getWritten().get(before + 1);
        assertEquals("tag lost", error.params.get("errorMsg"));
        assertEquals("2500ms", error.params.get("timeCost"));
        assertEquals("ekyc-7", error.params.get("ekycId"));
    }
}
