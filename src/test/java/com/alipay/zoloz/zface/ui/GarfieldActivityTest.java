/*
 * Robolectric tests that run GarfieldActivity as the framework starts it and check its countdown,
 * guide animation, tips, dialogs, permission handling and upload path against the elapsed time on
 * the main looper. open() sets the camera frame source, waits for the config center, grants
 * CAMERA, makes Lottie load inline, pauses the choreographer, builds the activity and reports its
 * window visible, in that order, so each test starts from a known frame clock. Tests move time
 * only through pass(), in frame-delay steps. They read and drive the activity through its package
 * fields (sceneTextView, countdownFlow, mAlertHelper, mCamera1). close() destroys the activity and
 * puts back the frame source saved when the test instance was created.
 */
package com.alipay.zoloz.zface.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieTask;
import com.alibaba.fastjson.JSON;
import com.alipay.drabelio.hardware.ShadowSmileCamera;
import com.alipay.drabelio.zface.ui.animation.AbsAnimation;
import com.alipay.drabelio.zface.ui.animation.ShowGuideAnimationManager;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ConfigCenter;
import unnamed.ScaleProgress;

/**
 * The Garfield screen as the framework's process shows it: countdown, guide animations, tips and
 * dialogs, on the looper's clock frame by frame (a device's window, shown, with looping animations).
 * The stand-in Camera1 camera shows no face unless a test puts one before it.
 */
@RunWith(RobolectricTestRunner.class)
public class GarfieldActivityTest {
    private GarfieldActivity activity;
    private ActivityController<GarfieldActivity> controller;
    /**
     * Read when JUnit creates the test instance, before open() replaces the frame source. close()
     * restores it, and the face test installs it to get frames other than the zeroed ones.
     */
    private final ShadowSmileCamera.FrameSource scene = ShadowSmileCamera.frameSource;

    @Before
    public void open() throws InterruptedException {
        // Each frame has width*height*3/2 bytes, the size of a 4:2:0 YUV frame, so 640x480 gives
        // 460800 bytes, all zero.
        ShadowSmileCamera.frameSource = (index, width, height) -> new byte[width * height * 3 / 2];
        Application app = RuntimeEnvironment.getApplication();
        BioServiceManager.createInstance(app);
        // Waits up to 10 seconds for the config center to be ready before the activity reads its
        // settings.
        ConfigCenter.getInstance().readyLatch.await(10, TimeUnit.SECONDS);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // Runs Lottie's loading tasks on the calling thread, so animations are ready without
        // background work.
        LottieTask.EXECUTOR = Runnable::run;
        // With the choreographer paused, frames are drawn only when the looper clock moves, which
        // pass() controls.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(app, GarfieldActivity.class).putExtra(BioAppManager.APP_TAG, "garfield");
        controller = Robolectric.buildActivity(GarfieldActivity.class, intent).setup();
        pass(16);
        activity = controller.get();
        // Calls the view root's hidden dispatchAppVisibility(true) through reflection, so the
        // window counts as visible to the app.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl"),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    @After
    public void close() {
        controller.pause().destroy();
        ShadowSmileCamera.frameSource = scene;
    }

    private static void pass(long millis) {
        // Idles one frame delay per step until millis is used up. The time passed is rounded up to
        // a whole number of frames: with a 16 ms delay, pass(100) takes 7 steps, or 112 ms. Zero
        // or negative millis does nothing.
        for (; millis > 0; millis -= ShadowChoreographer.getFrameDelay().toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    private String tip() {
        return activity.sceneTextView.getText().toString();
    }

    /** g2a-J3, g2b-J6: the countdown ticks to the lift-phone tip (5 s), the back button (10 s), the timeout dialog (20 s). */
    @Test
    public void countdownShowsTheLiftPhoneTipThenTheBackButtonThenTimesOut() {
        // At 3 s, before the 5 s lift-phone time, no tip is shown yet.
        pass(3000);
        assertEquals("", tip());
        pass(3000);
        assertEquals("Show your face", tip());
        assertEquals(View.INVISIBLE, activity.backButton.getVisibility());
        // About 10.5 s have passed, past the 10 s back-button time.
        pass(4500);
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // About 20.5 s have passed, past the 20 s total, so the timeout dialog is up and the main
        // layout is hidden behind it.
        pass(10000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Time is up", shadowOf(dialog).getTitle().toString());
        assertEquals(View.INVISIBLE, activity.layoutAllView.getVisibility());
    }

    /** g2a-J4: once grown, the guide keeps its full size when the lift-phone animation starts again. */
    @Test
    public void liftPhoneAnimationStartedAgainKeepsTheFullSize() {
        // Past the 5 s lift-phone start, so the guide has already grown to full size.
        pass(6000);
        ShowGuideAnimationManager guide = (ShowGuideAnimationManager) activity.countdownFlow.guideAnimator;
        // Restarts the guide with the animation it is already playing, read from its private
        // field.
        guide.start((AbsAnimation) ReflectionHelpers.getField(guide, "mCurrentAnimation"));
        assertEquals(1f, activity.rootView.getScaleX(), 0f);
        assertEquals(1f, ScaleProgress.progress, 0f);
    }

    /** g2a-J3: an app config whose coll is null opens the screen on the default times. */
    @Test
    public void configWithNullCollUsesTheDefaultTimes() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts a bio app whose config has a null coll. The returned tag is what the screen's
        // intent uses to find that app.
        String tag = BioServiceManager.getCurrentInstance().getBioService(BioAppManager.class).startBioApp(app, 100, 1994, "{\"coll\":null}");
        GarfieldActivity screen = Robolectric.buildActivity(GarfieldActivity.class,
                new Intent(app, GarfieldActivity.class).putExtra(BioAppManager.APP_TAG, tag)).setup().get();
        // These defaults match the 20, 5 and 10 second marks that the countdown test observes.
        assertEquals(20, screen.countdownFlow.totalTime);
        assertEquals(5, screen.countdownFlow.liftPhoneStartTime);
        assertEquals(10, screen.countdownFlow.quitButtonStartTime);
    }

    /** g2a-J3: the camera's frames of a face reach processing, their upload plays success, and the end of the chain closes the screen. */
    @Test
    public void framesOfAFaceAreProcessedUploadedAndEndTheGuide() throws InterruptedException {
        BioUploadService uploads = BioServiceManager.getLocalService(activity, BioUploadService.class);
        // Uploads made after this index belong to this test.
        int before = uploads.getReceived().size();
        ShadowSmileCamera.frameSource = scene;
        // Steps the frame clock every 5 ms of real time, so the camera and processing threads can
        // run. It stops when the screen finishes or after 60 s of wall time.
        for (long end = System.currentTimeMillis() + 60000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            pass(16);
        }
        // Frame complete (processing) stopped the countdown, the upload's answer played success, and the chain's end closed the screen.
        assertTrue(activity.countdownFlow.timer.cancelled);
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // The first collected entry records the preview size as "WIDTHxHEIGHT", for example
        // "640x480".
        String size = activity.mCamera1.mWidth + "x" + activity.mCamera1.mHeight;
        assertEquals(size, JSON.parseObject(new String(uploads.getReceived().get(before).content, StandardCharsets.UTF_8))
                .getJSONArray("collected").getJSONObject(0).getString("size"));
    }

    /** g2b-J7: refusing CAMERA shows the permission dialog; declining it ends the flow. */
    @Test
    public void refusingTheCameraShowsThePermissionDialog() {
        // The new screen's permission request will be refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        GarfieldActivity screen = Robolectric.buildActivity(GarfieldActivity.class, activity.getIntent()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, the answer the user gives when refusing.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow camera access", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal and finish posted by the click run.
        pass(100);
        assertTrue(screen.isFinishing());
    }

    /** g2b-J7: one dialog at a time; Retry restarts the countdown up to the cap, then the limit dialog quits. */
    @Test
    public void timeoutDialogRetriesUpToTheCapThenQuits() {
        List<Intent> responses = new ArrayList<>();
        // Collects every callback broadcast, so the test can check that only one result leaves the
        // flow.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                responses.add(intent);
            }
        }, new IntentFilter(BioFragmentContainer.ACTION_CALLBACK));
        for (int i = 0; i < GarfieldActivity.MAX_RETRY_TIME; i++) {
            activity.mAlertHelper.showTimeoutDialog();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // A second dialog request while one is showing must not replace it.
            activity.mAlertHelper.showSystemInterruptDialog();
            assertEquals(dialog, ShadowDialog.getLatestDialog());
            assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // Retry hides the dialog, shows the layout again and restarts the countdown timer.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            pass(100);
            assertEquals(View.VISIBLE, activity.layoutAllView.getVisibility());
            assertFalse(activity.countdownFlow.timer.cancelled);
        }
        // Once MAX_RETRY_TIME retries are used, a further timeout shows the limit dialog instead.
        activity.mAlertHelper.showTimeoutDialog();
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exceeded Limit", shadowOf(limit).getTitle().toString());
        // The limit dialog offers only its confirm button.
        assertEquals(View.GONE, limit.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(100);
        assertTrue(activity.isFinishing());
        // Quitting sends exactly one callback, whose response carries retryOverMax.
        assertEquals(1, responses.size());
        assertTrue(responses.get(0).getStringExtra(BioFragmentContainer.EXTRA_RESPONSE).contains("retryOverMax"));
    }
}
