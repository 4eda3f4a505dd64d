/*
 * Starts NFCScanActivity through BioAppManager with a JSON config of BAC fields. It feeds the
 * screen a tech-discovered intent with a mock tag so it reads a simulated chip, and gathers every
 * BioResponse the screen broadcasts through LocalBroadcastManager. The runs check the uploaded
 * face and person data, that no written record holds the document number or birth date, and the
 * result code for each way the screen can end. They also check the dialogs that upload replies
 * open. Each run starts with NFC present and enabled and the same chip installed.
 */
package com.drabelio.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.api.BioResponse;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.service.ZimRecordService;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.drabelio.builder.smartcard.PassportChip;
import com.drabelio.builder.smartcard.ShadowPassportIsoDep;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import unnamed.DataHolder;

/** g3-J1..J3: the NFC passport screen reads a simulated chip through BAC and uploads what it read. */
@RunWith(RobolectricTestRunner.class)
public class NFCScanActivityTest {
    static final String MRZ = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<L898902C36UTO7408122F1204159ZE184226B<<<<<10";
    static final String BAC = "{\"documentNumber\":\"L898902C3\",\"dateOfBirth\":\"740812\",\"dateOfExpiry\":\"120415\"}";
    /**
     * Starts with FF D8 and ends with FF D9, the JPEG start and end markers, around three filler
     * bytes.
     */
    static final byte[] FACE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in broadcast order; lastResult reads the newest.
     */
    private final List<BioResponse> responses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BioServiceManager.createInstance(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each callback carries the response as JSON in EXTRA_RESPONSE, parsed back into a
                // BioResponse.
                responses.add(JSON.parseObject(intent.getStringExtra(BioFragmentContainer.EXTRA_RESPONSE), BioResponse.class));
            }
        }, new IntentFilter(BioFragmentContainer.ACTION_CALLBACK));
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        ShadowPassportIsoDep.chip = new PassportChip(MRZ, FACE);
    }

    /**
     * startBioApp is expected to start the screen, whose intent getNextStartedActivity hands over;
     * setup then creates, starts and resumes it. cfg may be null.
     */
    private ActivityController<NFCScanActivity> start(String cfg) {
        BioServiceManager.getCurrentInstance().getBioService(BioAppManager.class)
                .startBioApp(app, NFCScanMetaInfo.BIO_TYPE, NFCScanMetaInfo.BIO_ACTION, cfg);
        return Robolectric.buildActivity(NFCScanActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** A tag is found: the chip is read in the background, then the main looper runs on. */
    private static void readTag(ActivityController<NFCScanActivity> screen) throws Exception {
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // get waits for the background read; the one-second idle then runs main-looper work due
        // within that time.
        screen.get().readTask.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int lastResult() {
        // Local broadcasts are delivered through the main looper, so it is drained before the
        // newest response is read.
        shadowOf(Looper.getMainLooper()).idle();
        return responses.get(responses.size() - 1).getResult();
    }

    @Test
    public void chipIsReadAndUploaded() throws Exception {
        // The expiry is given as 2012/04/15, yet the person info below expects 120415, so this
        // slashed form is accepted.
        ActivityController<NFCScanActivity> screen = start(BAC.replace("120415", "2012/04/15"));
        assertEquals("Place phone touching the chip area and keep still..", screen.get().hintView.getText().toString());

        readTag(screen);

        assertTrue(screen.get().isFinishing());
        BioResponse response = responses.get(0);
        assertEquals("Z1001", response.subCode);
        JSONObject uploaded = JSON.parseObject(response.subMsg);
        assertArrayEquals(FACE, Base64.decode(uploaded.getString("faceImage"), Base64.NO_WRAP));
        JSONObject person = JSON.parseObject(new String(Base64.decode(uploaded.getString("personInfo"), Base64.NO_WRAP)));
        assertEquals("L898902C3", person.getString("DOCUMENT_NUMBER"));
        assertEquals("ERIKSSON", person.getString("LAST_NAME"));
        // The '<' filler between the given names comes out as a space.
        assertEquals("ANNA MARIA", person.getString("FIRST_NAME"));
        assertEquals("740812", person.getString("DATE_OF_BIRTH"));
        assertEquals("120415", person.getString("DATE_OF_EXPIRY"));
        assertTrue(uploaded.containsKey("security"));
        // Every record written in the run is checked, so no param value may equal the document
        // number or the birth date.
        for (ZimRecordService.Written record : BioServiceManager.getCurrentInstance().getBioService(ZimRecordService.class).getWritten()) {
            assertFalse(record.params.toString(), record.params.containsValue("L898902C3") || record.params.containsValue("740812"));
        }
        List<BioUploadItem> sent = server().getReceived();
        assertEquals(response.getTag(), sent.get(sent.size() - 1).bisToken);
    }

    @Test
    public void eachExitSendsItsCode() throws Exception {
        // A birth date one day off no longer matches the chip's key, so the read ends with 2002.
        ActivityController<NFCScanActivity> screen = start(BAC.replace("740812", "740813"));
        readTag(screen);
        assertEquals(2002, lastResult());

        // A document number with a trailing '-' ends with 2001 without any tag being read.
        start(BAC.replace("L898902C3", "L898902C3-"));
        assertEquals(2001, lastResult());

        start(BAC).get().cancelView.performClick();
        assertEquals(202, lastResult());
        assertEquals("Z3000", responses.get(responses.size() - 1).subCode);

        ActivityController<NFCScanActivity> noConfig = start(null);
        assertEquals(2001, lastResult());
        noConfig.get().onBackPressed(); // no tracker was made

        // With NFC switched off, the screen gives 2004 and opens the NFC settings screen. NFC
        // stays off for the next start, where missing hardware gives 2005.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        start(BAC);
        assertEquals(2004, lastResult());
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        ShadowNfcAdapter.setNfcHardwareExists(false);
        start(BAC);
        assertEquals(2005, lastResult());
    }

    @Test
    public void uploadRepliesOpenTheirDialogs() {
        NFCScanActivity screen = start(BAC).get();
        // The data holder is replaced before the callback runs; AQID is Base64 of the bytes 1, 2,
        // 3.
        NFCScanActivity.setDataHolder(screen, new DataHolder(new HashMap<>(Map.of("FACE_IMAGE", "AQID")), null));
        UploadResultCallback callback = new UploadResultCallback(screen);
        // The count of upload items before the replies, so the one extra send can be seen.
        int sent = server().getReceived().size();
        BioUploadResult reply = new BioUploadResult();

        reply.productRetCode = 3001;
        callback.onResponse(reply);
        // Reply code 3001 opens a "Network error" dialog whose positive button sends one more
        // upload.
        assertEquals("Network error", clickPositive());
        assertEquals(sent + 1, server().getReceived().size());

        reply.productRetCode = 2002;
        callback.onResponse(reply);
        // Reply code 2002 opens "System error", and its positive button ends the screen with 3003.
        assertEquals("System error", clickPositive());
        assertEquals(3003, lastResult());
    }

    private static BioUploadService server() {
        return BioServiceManager.getCurrentInstance().getBioService(BioUploadService.class);
    }

    /** Clicks the positive button of the dialog showing; returns its title. */
    private static String clickPositive() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dialog).getTitle().toString();
    }
}
