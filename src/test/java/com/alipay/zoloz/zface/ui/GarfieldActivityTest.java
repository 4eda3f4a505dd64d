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
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ConfigCenter;
import unnamed.ZFaceCoreBase;

/**
 * The Garfield screen as the framework's process shows it: countdown, guide animations, tips and
 * dialogs, on the looper's clock frame by frame (a device's window, shown, with looping animations).
 */
@RunWith(RobolectricTestRunner.class)
public class GarfieldActivityTest {
    private GarfieldActivity activity;

    @Before
    public void open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BioServiceManager.createInstance(app);
        ConfigCenter.getInstance().readyLatch.await(10, TimeUnit.SECONDS);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        LottieTask.EXECUTOR = Runnable::run;
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(app, GarfieldActivity.class).putExtra(BioAppManager.APP_TAG, "garfield");
        ActivityController<GarfieldActivity> controller = Robolectric.buildActivity(GarfieldActivity.class, intent).setup();
        pass(16);
        activity = controller.get();
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl"),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static void pass(long millis) {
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
        pass(3000);
        assertEquals("", tip());
        pass(3000);
        assertEquals("Show your face", tip());
        assertEquals(View.INVISIBLE, activity.backButton.getVisibility());
        pass(4500);
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        pass(10000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Time is up", shadowOf(dialog).getTitle().toString());
        assertEquals(View.INVISIBLE, activity.layoutAllView.getVisibility());
    }

    /** g2a-J4: frame complete plays processing, the upload success plays success, and the end of the chain closes the screen. */
    @Test
    public void frameCompleteProcessesAndTheUploadEndsTheGuide() {
        pass(500);
        activity.onFrameComplete(true);
        pass(1200);
        assertEquals("Processing...", tip());
        ZFaceCoreBase presenter = (ZFaceCoreBase) activity.mZFacePresenter;
        presenter.handleFinished(Collections.singletonList(new byte[] {1}), new byte[] {2}, false);
        pass(3000);
        assertEquals("", tip());
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** g2b-J7: one dialog at a time; Retry restarts the countdown up to the cap, then the limit dialog quits. */
    @Test
    public void timeoutDialogRetriesUpToTheCapThenQuits() {
        List<Intent> responses = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                responses.add(intent);
            }
        }, new IntentFilter(BioFragmentContainer.ACTION_CALLBACK));
        for (int i = 0; i < GarfieldActivity.MAX_RETRY_TIME; i++) {
            activity.mAlertHelper.showTimeoutDialog();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            activity.mAlertHelper.showSystemInterruptDialog();
            assertEquals(dialog, ShadowDialog.getLatestDialog());
            assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            pass(100);
            assertEquals(View.VISIBLE, activity.layoutAllView.getVisibility());
            assertFalse(activity.animationController.timer.cancelled);
        }
        activity.mAlertHelper.showTimeoutDialog();
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exceeded Limit", shadowOf(limit).getTitle().toString());
        assertEquals(View.GONE, limit.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(100);
        assertTrue(activity.isFinishing());
        assertEquals(1, responses.size());
        assertTrue(responses.get(0).getStringExtra(BioFragmentContainer.EXTRA_RESPONSE).contains("retryOverMax"));
    }
}
