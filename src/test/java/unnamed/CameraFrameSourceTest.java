/*
 * Tests the face camera's frame sources under Robolectric with shadowed cameras. On the NDK
 * Camera2 controller, frames flow from the shadow camera, and wrong-sized frames, a silent camera
 * or a failed open each lead to a demotion code on the callback. On the Camera1 path, a GL view's
 * task opens the front camera, relays preview frames and resets focus. Reports gathers every
 * callback into lists that the test thread polls. Tests that change static ShadowSmileCamera
 * fields put them back afterwards so later tests see the defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.alipay.drabelio.hardware.ShadowSmileCamera;
import com.alipay.drabelio.hardware.camera2.SmileCamera;
import com.alipay.mobile.security.faceauth.circle.protocol.DeviceSetting;
import com.alipay.zoloz.hardware.camera.impl.PermissionAndroidImpl;
import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;
import com.alipay.zoloz.hardware.camera2.widget.AndroidNDKSurfaceView;
import com.alipay.zoloz.zface.group.ZFaceGroupActivityTest;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The face camera's frame sources: the NDK Camera2 path and the Camera1 path. */
@RunWith(RobolectricTestRunner.class)
public class CameraFrameSourceTest {

    /** What a camera reports. */
    static final class Reports implements CameraCallback {
        /**
         * Copy-on-write lists let the camera's threads add entries while the test thread polls and
         * reads them.
         */
        final List<CameraSettings> frames = new CopyOnWriteArrayList<>();
        final List<String> degrades = new CopyOnWriteArrayList<>();
        final List<Integer> errors = new CopyOnWriteArrayList<>();

        @Override
        public void onPreviewFrame(CameraSettings frame) {
            frames.add(frame);
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onDegradeToCamera1(String code, String msg) {
            degrades.add(code);
        }

        @Override
        public void onExifData(ExifData exifData) {
        }

        @Override
        public void onError(int code) {
            errors.add(code);
        }

        /**
         * Returns once the list has an entry or after 60 seconds. It does not fail on timeout, so
         * the get(0) that follows is what fails.
         */
        void await(List<?> list) throws InterruptedException {
            for (long end = System.currentTimeMillis() + 60000; list.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        }
    }

    /** g2b-J1: frames of the chosen supported size reach the callback; ten of another size demote to Camera1. */
    @Test
    public void ndkFramesFlowAndSizeMismatchesDemote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZFaceGroupActivityTest.installCamera(app);
        Reports reports = new Reports();
        NdkCamera2Controller camera = (NdkCamera2Controller) AndroidNDKSurfaceView.getCameraInterface(app);
        camera.setCallback(reports);
        camera.initCamera(new DeviceSetting());
        camera.startPreview(new SurfaceView(app).getHolder(), 1.0f, 640, 480);
        reports.await(reports.frames);
        ShadowSmileCamera.FrameSource source = ShadowSmileCamera.frameSource;
        try {
            assertEquals(640, reports.frames.get(0).width);
            // A 640x480 frame in 4:2:0 layout: a full luma plane of 307200 bytes plus chroma at
            // half that, 460800 bytes in all.
            assertEquals(640 * 480 * 3 / 2, reports.frames.get(0).buffer.limit());
            // From here on frames are width*height bytes, 307200 for 640x480, which does not match
            // the expected frame size. Per the method comment, ten of these demote to Camera1.
            ShadowSmileCamera.frameSource = (index, width, height) -> new byte[width * height];
            reports.await(reports.degrades);
        } finally {
            ShadowSmileCamera.frameSource = source;
            camera.smileCamera.close();
            camera.releaseCamera();
        }
        assertEquals("3_CAMERA_OPEN_COLOR_DEVICE_BUFFER_ERROR", reports.degrades.get(0));
        // The demotion is stored as SUPPORT false under "camera.supportndk"; the default true in
        // this read makes sure the value was actually written.
        assertFalse(app.getSharedPreferences("camera.supportndk", 0).getBoolean("SUPPORT", true));
    }

    /** The watchdog demotes a camera that has permission but sends no frame within 2.5 s. */
    @Test
    public void silentCameraIsDemotedByTheWatchdog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted but preview is never started, so no frame can arrive.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Reports reports = new Reports();
        NdkCamera2Controller camera = new NdkCamera2Controller(app, Looper.getMainLooper());
        camera.setCallback(reports);
        // Advancing the main looper by 2500 ms lets the watchdog fire, and the list equality shows
        // it demoted exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(Arrays.asList("5_CAMERA_OPEN_COLOR_DEVICE_STREAM_ERROR"), reports.degrades);
    }

    /** An open without the 640x480 size, a restart whose capture throws and a release before the open hold no camera. */
    @Test
    public void failedOrReleasedStartsHoldNoCamera() {
        Application app = RuntimeEnvironment.getApplication();
        ZFaceGroupActivityTest.installCamera(app);
        String sizes = ShadowSmileCamera.sizes;
        // A size list without 640x480, so opening for the 640x480 preview has to fail.
        ShadowSmileCamera.sizes = "1280x720x35";
        Reports reports = new Reports();
        NdkCamera2Controller camera = new NdkCamera2Controller(app, Looper.getMainLooper());
        camera.setCallback(reports);
        camera.startPreview(new SurfaceView(app).getHolder(), 1.0f, 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        // Restores the sizes before asserting so a failure cannot leak them into other tests.
        ShadowSmileCamera.sizes = sizes;
        assertNull(camera.smileCamera);

        NdkCamera2Controller restarted = new NdkCamera2Controller(app, Looper.getMainLooper());
        restarted.setCallback(reports);
        // A camera whose startCapture throws, standing for a capture that fails on restart.
        restarted.smileCamera = new SmileCamera("1", restarted, restarted.handler) {
            @Override
            public void startCapture() {
                throw new IllegalStateException("camera in use");
            }
        };
        // Posts message 1 to the controller's handler, and with the throwing camera this leaves
        // cameraOpened false.
        restarted.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(restarted.cameraOpened);
        // reports is shared by all three controllers, so there are two codes: one from the missing
        // size and one from the failed restart.
        assertEquals(Arrays.asList("1_CAMERA_OPEN_COLOR_NDK_DEVICE_ERROR", "1_CAMERA_OPEN_COLOR_NDK_DEVICE_ERROR"), reports.degrades);

        NdkCamera2Controller released = new NdkCamera2Controller(app, Looper.getMainLooper());
        released.setCallback(reports);
        released.initCamera(new DeviceSetting());
        released.startPreview(new SurfaceView(app).getHolder(), 1.0f, 640, 480);
        // Released before the looper runs the queued open, so the open must not leave a camera
        // behind.
        released.releaseCamera();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(released.smileCamera);
        // None of the three cases reported an error code; each failure was a demotion only.
        assertEquals(Collections.emptyList(), reports.errors);
    }

    /** g2b-J2: the Camera1 camera of a GL view opens the front camera and relays its frames; focus areas are reset. */
    @Test
    public void camera1RelaysFramesAndResetsFocus() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 faces back and camera 1 faces front, so opening id 1 shows the front camera was
        // chosen.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        PermissionAndroidImpl impl = new PermissionAndroidImpl();
        Reports reports = new Reports();
        impl.mCameraCallback = reports;
        CameraGLSurfaceView view = new CameraGLSurfaceView(RuntimeEnvironment.getApplication());
        view.camera = impl;
        view.surfaceTexture = new SurfaceTexture(0);
        new TaskRunnable(view, 5).run();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Sized for a 4:2:0 frame at the width and height the camera was opened with.
        byte[] frame = new byte[impl.mWidth * impl.mHeight * 3 / 2];
        shadowOf(impl.mCamera).invokePreviewCallback(frame);
        // The same array reaches the callback with no copy, and its reported height matches the
        // camera's.
        assertSame(frame, reports.frames.get(0).buffer.array());
        assertEquals(impl.mHeight, reports.frames.get(0).height);

        Camera.Parameters parameters = impl.mCamera.getParameters();
        // One focus area is allowed and continuous video focus is supported, so the focus reset
        // has a mode to switch to.
        shadowOf(parameters).setMaxNumFocusAreas(1);
        shadowOf(parameters).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        parameters.setFocusAreas(Collections.singletonList(new Camera.Area(new Rect(-100, -100, 100, 100), 1000)));
        impl.mCamera.setParameters(parameters);
        // This task clears the focus areas set just above and switches to continuous-video focus.
        new TaskRunnable(impl, 20).run();
        assertNull(impl.mCamera.getParameters().getFocusAreas());
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, impl.mCamera.getParameters().getFocusMode());
    }
}
