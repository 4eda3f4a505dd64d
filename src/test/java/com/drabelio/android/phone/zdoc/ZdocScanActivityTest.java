/*
 * A Robolectric test that starts the document scan app through the bio framework, takes the
 * activity the framework launches, presses Shutter and then Confirm, and decodes what was
 * uploaded. The frame source writes a known pattern, so the uploaded image bytes, blob element
 * types, DocInfo and meta type can all be checked. runMainLooper drives the main looper in real
 * time, because capture and upload finish on their own schedule.
 */
package com.drabelio.android.phone.zdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.drabelio.hardware.ShadowSmileCamera;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.alipay.zoloz.zface.group.ZFaceGroupActivityTest;
import com.drabelio.builder.R;
import com.drabelio.zcore.facade.common.Blob.BlobElemPB;
import com.drabelio.zcore.facade.common.Blob.DocInfoPB;
import com.drabelio.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPbPB;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The document scan app opened by the framework on the stand-in NDK camera. */
@RunWith(RobolectricTestRunner.class)
public class ZdocScanActivityTest {

    /** Shutter, then Confirm: the page's camera frames and DocInfo are uploaded as a protobuf blob and the screen ends with the result. */
    @Test
    public void confirmUploadsTheCameraFramesAsTheDocumentBlob() throws Exception {
        // Byte i of the luma plane (the first width*height bytes) is i % width, so at width 320
        // index 330 holds 10. Every chroma byte is 128.
        ShadowSmileCamera.frameSource = (index, width, height) -> {
            byte[] frame = new byte[width * height * 3 / 2];
            for (int i = 0; i < frame.length; i++) {
                frame[i] = (byte) (i < width * height ? i % width : 128);
            }
            return frame;
        };
        Application app = RuntimeEnvironment.getApplication();
        ZFaceGroupActivityTest.installCamera(app);
        List<String> results = new ArrayList<>();
        // Records the response string of each callback broadcast. The first one is expected to
        // report result 1001.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra(BioFragmentContainer.EXTRA_RESPONSE));
            }
        }, new IntentFilter(BioFragmentContainer.ACTION_CALLBACK));
        // Starting the bio app launches ZdocScanActivity. The next line takes the intent it
        // started and builds the activity from it.
        BioServiceManager.createInstance(app).getBioService(BioAppManager.class).startBioApp(app, ZdocMetaInfo.BIO_TYPE, ZdocMetaInfo.BIO_ACTION,
                "{\"docType\":\"08520000008\",\"modules\":[{\"coll\":{\"collCameraParam\":true,\"cameraParamsTypeAndroid\":\"min_exposure\"}}]}");
        ActivityController<ZdocScanActivity> controller =
                Robolectric.buildActivity(ZdocScanActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Activity screen = controller.get();
        BioUploadService uploads = BioServiceManager.getLocalService(app, BioUploadService.class);
        int before = uploads.getReceived().size();
        // Gives the camera a second to start delivering frames before the shutter is pressed.
        runMainLooper(screen, 1000);

        screen.findViewById(R.id.zdoc_press_image).performClick();
        // After the shutter, the confirm control's container must be visible before Confirm can be
        // clicked.
        assertEquals(View.VISIBLE, ((View) screen.findViewById(R.id.zdoc_submit_text).getParent()).getVisibility());
        screen.findViewById(R.id.zdoc_submit_text).performClick();
        // Waits up to 20 s for capture and upload to finish the screen.
        runMainLooper(screen, 20000);

        assertTrue(screen.isFinishing());
        controller.pause().destroy();
        assertTrue(results.toString(), results.get(0).contains("\"result\":1001"));
        // Wraps the uploaded bytes in an Okio buffer so Wire can decode them as a
        // UnifiedContentPbPB.
        UnifiedContentPbPB blob = UnifiedContentPbPB.decode(new ProtoReader(new Buffer().write(uploads.getReceived().get(before).content)));
        BlobElemPB frame = blob.content.blobElem.get(0);
        assertEquals("image camera_param_min_exposure", frame.type + " " + frame.subType);
        byte[] luma = frame.content.toByteArray();
        // 320 * 240 = 76800 bytes is a single 320x240 luma plane, with no chroma.
        assertEquals(320 * 240, luma.length);
        assertEquals((byte) 200, luma[100]);
        // The second blob element holds the encoded DocInfo.
        DocInfoPB docInfo = DocInfoPB.decode(new ProtoReader(new Buffer().write(blob.content.blobElem.get(1).content)));
        // The first captured page is numbered 0.
        assertEquals("08520000008 0", docInfo.docType + " " + docInfo.pageNo);
        assertEquals("zdoc", blob.meta.type);
    }

    /** Runs the main looper until the screen finishes or the time is up. */
    private static void runMainLooper(Activity screen, long millis) throws InterruptedException {
        // Idles the main looper, then sleeps 10 ms so worker threads can post results. It stops
        // once the screen is finishing or millis of wall time have passed.
        for (long end = System.currentTimeMillis() + millis; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
