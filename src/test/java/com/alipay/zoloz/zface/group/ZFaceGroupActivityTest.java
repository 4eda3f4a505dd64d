package com.alipay.zoloz.zface.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.media.MediaFormat;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.drabelio.builder.R;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.alipay.drabelio.hardware.ShadowSmileCamera;
import speech.SpokenAnswer;
import unnamed.BioEvent;
import unnamed.BioSession;
import unnamed.CameraParamsCollector;
import unnamed.CompleteEvent;
import unnamed.EventDispatcher;
import unnamed.FaceCollectTask;
import unnamed.FrameEvent;
import unnamed.KeyRecord;
import unnamed.MicRecorder;
import unnamed.PlaybackRecorder;
import unnamed.RecordingState2;
import unnamed.SpeechRecognizer;
import unnamed.SpeechServer;
import unnamed.StopPendingEvent;
import unnamed.TaskRunnable;
import unnamed.TtsPlayer;
import unnamed.VideoCollector;
import unnamed.VideoRecorder2;
import unnamed.VideoRecorder;
import unnamed.VideoRecordingController;
import unnamed.WillingRecognizerSocket;
import unnamed.WorkerTask;
import unnamed.ZFaceBackgroundController;
import unnamed.ZFacePage;

/** The multi-action screen run by the framework on the stand-in camera and face engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZFaceGroupActivityTest {

    /** A front camera and the permission to use it. */
    public static void installCamera(Application app) {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /** Opens the face app with the config and runs the main looper until the session's blob is uploaded. */
    static BioUploadItem runSession(String cfg, ZFaceGroupActivity[] screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        installCamera(app);
        BioAppManager apps = BioServiceManager.createInstance(app).getBioService(BioAppManager.class);
        BioUploadService uploads = BioServiceManager.getLocalService(app, BioUploadService.class);
        int before = uploads.getReceived().size();
        apps.startBioApp(app, 100, 1994, cfg);
        ActivityController<ZFaceGroupActivity> controller =
                Robolectric.buildActivity(ZFaceGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The screen closes when the upload stand-in has taken the session's blob (a willing step closes it first).
        for (long end = System.currentTimeMillis() + 120000; (!controller.get().isFinishing() || uploads.getReceived().size() == before)
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(controller.get().isFinishing());
        controller.pause().destroy();
        screen[0] = controller.get();
        return uploads.getReceived().get(before);
    }

    /** g2a-J1: the engine's actions switch the action view; the upload is taken and the screen closes. */
    @Test
    public void actionsSwitchTheActionView() throws Exception {
        ZFaceGroupActivity[] screen = new ZFaceGroupActivity[1];
        runSession("{\"livenessActions\":[\"blink\",\"photinus\"],\"photinusColors\":[\"#FF0000\"]}", screen);
        assertEquals("photinus", screen[0].getCurrentActionName());
        assertTrue(screen[0].mCurrentActionView instanceof ZFaceBackgroundController);
    }

    /** g2b-J3: the session's blob holds the fed frames (last frame, parameter sweep, screen) and their meta. */
    @Test
    public void sessionUploadsTheFramesItWasFed() throws Exception {
        ShadowSmileCamera.frameSource = (index, width, height) -> {
            byte[] frame = new byte[width * height * 3 / 2];
            for (int i = 0; i < frame.length; i++) {
                frame[i] = (byte) (i >= width * height ? 128 : i % width < width / 2 ? 40 : 220);
            }
            return frame;
        };
        BioUploadItem upload = runSession("{\"frameType\":\"camera_params\",\"coll\":{\"cameraParamsTypeAndroid\":\"min_exposure\",\"collectExifData\":true}}",
                new ZFaceGroupActivity[1]);
        JSONObject blob = JSON.parseObject(new String(upload.content, StandardCharsets.UTF_8));
        List<String> subTypes = new ArrayList<>();
        byte[] lastFrame = null;
        JSONObject extInfo = null;
        for (Object item : blob.getJSONArray("blobElem")) {
            JSONObject element = (JSONObject) item;
            subTypes.add(element.getString("subType"));
            byte[] content = Base64.decode(element.getString("content"), Base64.DEFAULT);
            if ("image_ndk_camera2".equals(element.getString("subType"))) {
                lastFrame = content;
            } else if ("extInfo".equals(element.getString("subType"))) {
                extInfo = JSON.parseObject(new String(content));
            }
        }
        assertTrue(subTypes.toString(), subTypes.containsAll(Arrays.asList("screen", "camera_param_min_exposure", "extInfo", "image_ndk_camera2")));
        assertFalse(subTypes.contains("photinusVideo") || blob.getJSONObject("extInfo").containsKey("photinusSuccess"));
        Bitmap image = BitmapFactory.decodeByteArray(lastFrame, 0, lastFrame.length);
        assertEquals(640, image.getWidth());
        assertTrue(Color.red(image.getPixel(100, 240)) < 80 && Color.red(image.getPixel(540, 240)) > 180);
        assertEquals(Build.MODEL, extInfo.getString("Model"));
        assertTrue(extInfo.containsKey("image_ndk_camera2_timestamp") && extInfo.containsKey("camera_param_min_exposure_timestamp"));
        assertEquals("640x480", blob.getJSONObject("extInfo").getString("frameSize"));
        assertEquals("blink", blob.getJSONArray("collected").getJSONObject(0).getString("action"));
    }

    /** g2b-J3: without coll settings the parameter sweep releases its latch, a null result map still gives extInfo, a failed frame is told as failed. */
    @Test
    public void sessionEndsWithoutCollSettingsOrResultMap() {
        List<String> calls = new ArrayList<>();
        ZFacePage page = (ZFacePage) Proxy.newProxyInstance(ZFacePage.class.getClassLoader(), new Class<?>[] {ZFacePage.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        FaceCollectTask session = new FaceCollectTask(page, "none", RuntimeEnvironment::getApplication);
        session.remoteConfig.coll = null;
        session.frameTypes.put("frameType", "camera_params");
        session.frameLatch = new CountDownLatch(1);
        new CameraParamsCollector().startCollection(session);
        assertEquals(0, session.frameLatch.getCount());
        session.startLatch = new CountDownLatch(0);
        new WorkerTask(session, null, new ArrayList<>(), 5, false).run();
        assertTrue(session.completed);
        assertEquals("extInfo", ((BlobElem) session.blobElements.get(0)).subType);
        new EventDispatcher(session, 3).run();
        assertEquals(Collections.singletonList("onFrameComplete[false]"), calls);
    }

    /** g2b-J2: an NDK camera that offers no 640x480 demotes; the session goes on with the Camera1 camera's frames and uploads. */
    @Test
    public void demotedSessionContinuesOnCamera1() throws Exception {
        String sizes = ShadowSmileCamera.sizes;
        ShadowSmileCamera.sizes = "1280x720x35";
        ZFaceGroupActivity[] screen = new ZFaceGroupActivity[1];
        BioUploadItem upload;
        try {
            upload = runSession("{}", screen);
        } finally {
            ShadowSmileCamera.sizes = sizes;
        }
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("camera.supportndk", 0).getBoolean("SUPPORT", true));
        JSONObject blob = JSON.parseObject(new String(upload.content, StandardCharsets.UTF_8));
        assertEquals(screen[0].mCamera1.mWidth + "x" + screen[0].mCamera1.mHeight, blob.getJSONObject("extInfo").getString("frameSize"));
    }

    /** g2b-J4: with video on, the session's frames and those shown under the photinus colours go to two MP4s in the blob. */
    @Test
    public void sessionRecordsItsVideos() throws Exception {
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 480, 640);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true).setColorFormats(new int[] {21}).build()).build());
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(480 * 640 * 3 / 2, 480 * 640 * 3 / 2, (in, out) -> out.put(in)));
        BioUploadItem upload = runSession("{\"livenessActions\":[\"blink\",\"photinus\"],\"photinusColors\":[\"#FF0000\",\"#00FF00\"],"
                + "\"coll\":{\"enableRecordVideo\":true,\"videoFrameRate\":30}}", new ZFaceGroupActivity[1]);
        File videos = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zvideos");
        JSONObject blob = JSON.parseObject(new String(upload.content, StandardCharsets.UTF_8));
        Map<String, Integer> sizes = new HashMap<>();
        for (Object item : blob.getJSONArray("blobElem")) {
            JSONObject element = (JSONObject) item;
            sizes.put(element.getString("subType"), Base64.decode(element.getString("content"), Base64.DEFAULT).length);
        }
        long full = new File(videos, "fullVideo.mp4").length();
        long photinus = new File(videos, "photinus.mp4").length();
        assertTrue(full > photinus && photinus > 0);
        assertEquals(Integer.valueOf((int) full), sizes.get("fullVideo"));
        assertEquals(Integer.valueOf((int) photinus), sizes.get("photinusVideo"));
        assertEquals(Arrays.asList("photinus_0_#FF0000", "photinus_1_#00FF00"), blob.getJSONObject("extInfo").getJSONArray("photinusSuccess"));
    }

    /** g2b-J4: a recording completed after its reset ends at fault, so a new one can start. */
    @Test
    public void recordingCompletedAfterResetEndsAtFault() {
        VideoCollector collector = new VideoCollector();
        collector.recorder = new VideoRecorder2();
        collector.recorder.reset();
        new TaskRunnable(collector, 9).run();
        assertEquals(RecordingState2.AT_FAULT, collector.recorder.state);
    }

    /** The AVC and AAC encoders of the willing step's recording. */
    static void installCodecs() {
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 448, 640);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true).setColorFormats(new int[] {21}).build()).build());
        ShadowMediaCodec.addEncoder("avc.encoder", new ShadowMediaCodec.CodecConfig(448 * 640 * 3 / 2, 448 * 640 * 3 / 2, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
    }

    /** g2b-J5: the prompt is spoken, camera and microphone go to an MP4 until the answer is recognised, and the video is uploaded. */
    @Test
    public void willingVerifyRecordsUntilTheSpokenAnswer() throws Exception {
        installCodecs();
        String cfg = "{\"livenessActions\":[\"blink\"],\"coll\":{\"enableWillingVerify\":true}}";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        BioServiceManager.createInstance(app).getBioService(BioAppManager.class).startBioApp(app, 100, 1994, cfg);
        ActivityController<ZFaceGroupActivity> asking = Robolectric.buildActivity(ZFaceGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // With the camera granted and the microphone not, the screen asks for both.
        assertEquals(Arrays.asList(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(asking.get()).getLastRequestedPermission().requestedPermissions));
        asking.pause().stop().destroy();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SpokenAnswer.say("I agree");
        SpeechServer.serve();
        ZFaceGroupActivity[] screen = new ZFaceGroupActivity[1];
        BioUploadItem upload = runSession(cfg, screen);
        // Only the prompt was spoken: the first answer heard was the one asked for.
        assertEquals(Collections.singletonList(RuntimeEnvironment.getApplication().getString(R.string.zface_willing_prompt)),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        File video = screen[0].mVideoVerifiPresenter.recording.encoder.outputFile;
        assertTrue(video.length() > 0);
        Map<String, Integer> sizes = new HashMap<>();
        for (Object item : JSON.parseObject(new String(upload.content, StandardCharsets.UTF_8)).getJSONArray("blobElem")) {
            JSONObject element = (JSONObject) item;
            sizes.put(element.getString("subType"), Base64.decode(element.getString("content"), Base64.DEFAULT).length);
        }
        assertEquals(Integer.valueOf((int) video.length()), sizes.get("willingVerifyVideo"));
        assertEquals(Integer.valueOf(2), sizes.get("willingRetryRecords"));
    }

    /** g2b-J5: a frame in a completed or stopping session restarts the recording, also before the speech engine is up. */
    @Test
    public void frameRestartsTheRecordingWithoutSpeechEngine() {
        installCodecs();
        VideoRecordingController controller = new VideoRecordingController();
        controller.context = RuntimeEnvironment.getApplication();
        controller.stateMachine = new BioSession();
        controller.mainHandler = new Handler(Looper.getMainLooper());
        controller.encoder = new VideoRecorder();
        controller.encoder.callback = new KeyRecord(controller);
        controller.encoder.init(controller.context, null);
        controller.ttsPlayer = new TtsPlayer();
        controller.audioCapture = new MicRecorder();
        controller.playbackRecorder = new PlaybackRecorder();
        for (BioEvent state : new BioEvent[] {new CompleteEvent(), new StopPendingEvent()}) {
            controller.stateMachine.state = state;
            controller.handleEvent(new FrameEvent());
            assertTrue(controller.encoder.recording);
        }
    }

    /** g2b-J5: a repeated start of the recognizer closes the client it replaces and keeps the new one. */
    @Test
    public void repeatedRecognizerStartClosesTheReplacedClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SpeechServer.serve();
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.callback = new KeyRecord(new VideoRecordingController());
        recognizer.init(app, null);
        recognizer.start();
        WillingRecognizerSocket first = recognizer.webSocketClient;
        for (long end = System.currentTimeMillis() + 10000; !first.client.isOpen() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        recognizer.start();
        WillingRecognizerSocket second = recognizer.webSocketClient;
        for (long end = System.currentTimeMillis() + 10000; !(first.client.isClosed() && second.client.isOpen())
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        assertTrue(first.client.isClosed());
        assertTrue(second == recognizer.webSocketClient && second.client.isOpen());
        recognizer.release();
        recognizer.processThread.quitSafely();
    }

    /** g2b-J8: under the photinus action its colours paint the page and the circle; a frame without a face turns them white. */
    @Test
    public void photinusColoursPaintThePage() {
        Application app = RuntimeEnvironment.getApplication();
        BioServiceManager.createInstance(app).getBioService(BioAppManager.class)
                .startBioApp(app, 100, 1994, "{\"livenessActions\":[\"blink\",\"photinus\"]}");
        ZFaceGroupActivity screen = Robolectric.buildActivity(ZFaceGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        screen.onEvent(-10, Collections.singletonMap("result", "1"));
        screen.onEvent(-14, new HashMap<>());
        screen.onEvent(-15, Collections.singletonMap("result", "#FF0000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#FF0000", screen.dispatcher.queue.peek());
        View page = screen.findViewById(R.id.full_bg);
        View circle = screen.findViewById(R.id.zface_circle_framelayout);
        assertEquals(Color.RED, ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) circle.getBackground()).getColor());
        screen.onFrameStateUpdate(new FrameStateData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, ((ColorDrawable) circle.getBackground()).getColor());
    }
}
