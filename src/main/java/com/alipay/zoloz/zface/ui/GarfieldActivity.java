/*
 * Shows face capture inside a rounded panel with a countdown and a guide animation. onInitView
 * styles the mask and the back button, builds a CountdownFlow from the remote collection timings,
 * links it to a ShowGuideAnimationManager, an ActivityHolder and a GarfieldHolder, and starts it.
 * Later lifecycle and upload callbacks either restart that countdown or stop its timer. onDestroy
 * unlinks the holder from the activity and stops the animation. Several base callbacks, such as
 * frame state, preview and frame quality, are empty here, so those updates do nothing on this
 * screen.
 */
package com.alipay.zoloz.zface.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.drabelio.zface.ui.GarfieldHolder;
import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;
import com.alipay.drabelio.zface.ui.animation.ShowGuideAnimationManager;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import java.util.Arrays;
import java.util.Map;

import unnamed.ActivityHolder;
import unnamed.ActivityUiTask;
import unnamed.AudioDeviceUtils;
import unnamed.ConfigCenter;
import unnamed.CountdownFlow;
import unnamed.CountdownTimer;
import unnamed.DisplayConfig;
import unnamed.FaceDialogFactory;
import unnamed.FaceDialogHelper;
import unnamed.ScanState;
import unnamed.ViewClickListener;
import unnamed.ZFacePresenter;

public class GarfieldActivity extends BaseFaceActivity {
    public View layoutAllView;
    public CountdownFlow countdownFlow;
    public TextView sceneTextView;
    public View backButton;
    public String sceneText;
    public FaceDialogFactory alertUtils;
    public CameraGLSurfaceView cameraSurfaceView;
    public View rootView;
    public ActivityHolder activityHolder;
    public boolean pendingLayout = false;

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate, because Android applies a theme only if it is set before the
        // window is created.
        this.setTheme(R.style.FaceTranslucentNoAnimationTheme);
        super.onCreate(bundle);
    }

    @Override
    public FaceDialogHelper createAlertUtils(int maxRetryTime) {
        // onInitView writes alertUtils.countdownFlow, so it expects this method to have run first.
        this.alertUtils = new FaceDialogFactory(this, this, maxRetryTime);
        return this.alertUtils;
    }

    @Override
    public void handleFinish(boolean success) {
    }

    @Override
    public void onEvent(int event, Map<String, Object> map) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_garfield;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        this.layoutAllView = this.findViewById(R.id.garfield_layout_all_view);
        this.cameraSurfaceView = this.findViewById(R.id.zface_surface_view);
        // The camera view's corners use the same dimension resource as the mask view's corners
        // below.
        this.cameraSurfaceView.setCornerSize(this.getResources().getDimensionPixelSize(R.dimen.zface_garfield_dialog_corner));
        this.rootView = this.findViewById(R.id.garfield_root_view);
        this.sceneTextView = this.findViewById(R.id.garfield_scene_text);
        this.sceneText = super.mZFacePresenter.remoteConfig.getFaceTips().sceneText;
        this.backButton = this.findViewById(R.id.garfield_back_btn);
        this.backButton.setOnClickListener(new ViewClickListener(this, 2));
        View view = this.findViewById(R.id.garfield_mask_view);
        // When ConfigCenter has no context, the drawable stays plain, with no color and no rounded
        // corners.
        Context context = ConfigCenter.getInstance().getContext();
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (context != null) {
            ViewLoadService viewLoadService = AudioDeviceUtils.getViewLoadService();
            // The color comes from the view load service when one exists. Otherwise a fixed ARGB
            // integer is used.
            int color = viewLoadService == null ? -1644565 : viewLoadService.getColor("zface_garfield_dialog_bg_color", R.color.zface_garfield_dialog_bg_color);
            gradientDrawable.setColor(color);
            // Eight values, an x and a y radius for each of the four corners, all set to the same
            // radius.
            float[] radii = new float[8];
            float radius = context.getResources().getDimension(R.dimen.zface_garfield_dialog_corner);
            gradientDrawable.setCornerRadius(radius);
            Arrays.fill(radii, radius);
            gradientDrawable.setCornerRadii(radii);
        }
        view.setBackground(gradientDrawable);
        view = this.backButton;
        context = ConfigCenter.getInstance().getContext();
        gradientDrawable = new GradientDrawable();
        if (context != null) {
            ViewLoadService viewLoadService = AudioDeviceUtils.getViewLoadService();
            // The condition is written the other way round from the mask view's, but it picks the
            // color the same way.
            int color = viewLoadService != null ? viewLoadService.getColor("zface_garfield_dialog_bg_color", R.color.zface_garfield_dialog_bg_color) : -1644565;
            gradientDrawable.setColor(color);
            float[] radii = new float[8];
            // 16dp becomes 32px at density 2.0.
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.getResources().getDisplayMetrics());
            gradientDrawable.setCornerRadius(radius);
            Arrays.fill(radii, radius);
            gradientDrawable.setCornerRadii(radii);
        }
        view.setBackground(gradientDrawable);
        ZFacePresenter zFacePresenter = super.mZFacePresenter;
        FaceRemoteConfig remoteConfig;
        int totalTime;
        // Falls back to 20 when the presenter, its config or the collection settings are missing.
        if (zFacePresenter != null && (remoteConfig = zFacePresenter.remoteConfig) != null && remoteConfig.getColl() != null) {
            totalTime = remoteConfig.getColl().getTime();
        } else {
            totalTime = 20;
        }
        // Integer division by 1000 drops the remainder. For example, 7500 gives 7 and 999 gives 0.
        int liftPhoneStartTime = super.mZFacePresenter.remoteConfig.getColl().getLift_phone_start_time() / 1000;
        int quitButtonStartTime = super.mZFacePresenter.remoteConfig.getColl().getQuit_button_start_time() / 1000;
        View contentView = this.layoutAllView;
        CountdownFlow countdownFlow = new CountdownFlow();
        countdownFlow.contentView = contentView;
        countdownFlow.liftPhoneStartTime = liftPhoneStartTime;
        countdownFlow.quitButtonStartTime = quitButtonStartTime;
        countdownFlow.totalTime = totalTime;
        ShowGuideAnimationManager showGuideAnimationManager = new ShowGuideAnimationManager();
        countdownFlow.guideAnimator = showGuideAnimationManager;
        // The animation manager works inside the root view found through layoutAllView, and it
        // reports its changes back to the countdown flow.
        showGuideAnimationManager.initialization((RelativeLayout) contentView.findViewById(R.id.garfield_root_view), this);
        showGuideAnimationManager.setOnAnimationChangeListener(countdownFlow);
        // The flow starts before its two holders are attached at the end of this method.
        countdownFlow.start();
        this.countdownFlow = countdownFlow;
        GarfieldHolder garfieldHolder = new GarfieldHolder(this);
        // The holder keeps a reference to this activity, which onDestroy clears.
        ActivityHolder activityHolder = new ActivityHolder(9, false);
        activityHolder.activity = this;
        activityHolder.callback = garfieldHolder;
        this.activityHolder = activityHolder;
        countdownFlow.activityHolder = activityHolder;
        countdownFlow.garfieldHolder = garfieldHolder;
        this.alertUtils.countdownFlow = countdownFlow;
    }

    @Override
    public void onFrameStateUpdate(FrameStateData frameStateData) {
    }

    @Override
    public void onFrameComplete(boolean success) {
        super.onFrameComplete(success);
        // Once framing is done, the guide shows the processing state and the countdown stops.
        // Stopping the timer means setting cancelled and removing any pending message 1 from its
        // handler. The same two steps repeat in retryUpload, onPause, onDestroy and showFrame.
        this.countdownFlow.guideAnimator.update(ScanState.PROCESSING);
        CountdownTimer countdownTimer = this.countdownFlow.timer;
        if (countdownTimer != null) {
            countdownTimer.cancelled = true;
            countdownTimer.handler.removeMessages(1);
        }
    }

    @Override
    public void onPreviewFrame(PreviewData previewData) {
    }

    @Override
    public void retry(int retryTimes) {
        // The layout is shown even when there is no presenter. The countdown restarts and the
        // retry happens only when a presenter exists.
        this.visibleView(View.VISIBLE);
        if (super.mZFacePresenter != null) {
            this.countdownFlow.start();
            super.mZFacePresenter.retry(retryTimes);
        }
    }

    @Override
    public void onSurfaceviewInit(double width, double height) {
    }

    /**
     * Returns null here, because this screen tracks no liveness action.
     */
    @Override
    public String getCurrentActionName() {
        return null;
    }

    @Override
    public void switchToCamera1(boolean on) {
    }

    @Override
    public void retryUpload() {
        super.retryUpload();
        this.visibleView(View.VISIBLE);
        // An upload retry shows the layout again in the processing state and leaves the countdown
        // stopped.
        this.countdownFlow.guideAnimator.update(ScanState.PROCESSING);
        CountdownTimer countdownTimer = this.countdownFlow.timer;
        if (countdownTimer != null) {
            countdownTimer.cancelled = true;
            countdownTimer.handler.removeMessages(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While an upload is in progress, pausing leaves the timer untouched.
        if (!super.mIsUploading) {
            CountdownTimer countdownTimer = this.countdownFlow.timer;
            if (countdownTimer != null) {
                countdownTimer.cancelled = true;
                countdownTimer.handler.removeMessages(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the holder's reference to this activity and the flow's reference to the holder,
        // stops the timer and the animation, and only then calls super.onDestroy.
        if (this.activityHolder != null) {
            this.activityHolder.activity = null;
        }
        if (this.countdownFlow != null) {
            this.countdownFlow.activityHolder = null;
            CountdownTimer countdownTimer = this.countdownFlow.timer;
            if (countdownTimer != null) {
                countdownTimer.cancelled = true;
                countdownTimer.handler.removeMessages(1);
            }
            if (this.countdownFlow.guideAnimator != null) {
                this.countdownFlow.guideAnimator.stop();
            }
        }
        super.onDestroy();
    }

    @Override
    public void releaseCameraView() {
    }

    @Override
    public void onUploadSuccess(UploadData uploadData) {
        // Posts the upload result to the UI thread.
        this.runOnUiThread(new ActivityUiTask(this, uploadData, 9, false));
    }

    public void visibleView(int visibility) {
        // A static value set on every call, whatever visibility is.
        DisplayConfig.minAlpha = 0.0001f;
        if (this.layoutAllView != null) {
            this.layoutAllView.setVisibility(visibility);
        }
    }

    @Override
    public void showFrame() {
        CountdownTimer countdownTimer = this.countdownFlow.timer;
        if (countdownTimer != null) {
            countdownTimer.cancelled = true;
            countdownTimer.handler.removeMessages(1);
        }
        // INVISIBLE hides the layout but keeps its space, unlike GONE.
        this.visibleView(View.INVISIBLE);
    }

    @Override
    public void onFrameQualify(Bitmap bitmap, ToygerFaceAttr toygerFaceAttr) {
    }

    @Override
    public void onHasPermissionResume() {
        super.onHasPermissionResume();
        // The countdown restarts each time the screen resumes with permission granted.
        this.countdownFlow.start();
    }
}
