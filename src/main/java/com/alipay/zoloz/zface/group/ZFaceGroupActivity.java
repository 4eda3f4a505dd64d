/*
 * Runs a face liveness session made of several engine actions in sequence. createPresenter builds
 * a FaceCollectTask and gives it an ordered list of collector listeners, a latch sized from that
 * list, an optional video collector, an optional EXIF collector and a FrameSkipper that the
 * activity keeps. onInitView maps action names to the views that draw them. onEvent then tracks
 * which engine action is current, picks that action's view from the map, gives the FrameSkipper to
 * the session only during the photinus action, and forwards the event to the chosen view. onEvent
 * reads the session that createPresenter stored, so it relies on createPresenter having run first.
 */
package com.alipay.zoloz.zface.group;

import android.os.Build;

import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.face.LivenessAction;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.zface.beans.Coll;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.ui.MultiActionView;
import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.drabelio.builder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ActivityUiTask;
import unnamed.CameraParamsCollector;
import unnamed.CaptureHost;
import unnamed.FaceCollectTask;
import unnamed.FlowHolder;
import unnamed.FrameCollector;
import unnamed.FrameSkipper;
import unnamed.FrameInfoCollector;
import unnamed.LivenessActionView;
import unnamed.RouteCallback;
import unnamed.StepController;
import unnamed.TaskRunnable;
import unnamed.VideoCollector;
import unnamed.ViewScaleActionView;
import unnamed.WriterCallback;
import unnamed.ZFaceBackgroundController;
import unnamed.ZFacePage;
import unnamed.ZFacePresenter;

public class ZFaceGroupActivity extends ZFaceActivity {
    /**
     * Built in createPresenter. onEvent gives it to the session only while the photinus action is
     * current.
     */
    public FrameSkipper dispatcher;
    /**
     * Keyed by action name. onInitView fills it, and the first event that has a current action
     * also adds any view-scale views.
     */
    public final HashMap actionViews = new HashMap();
    /**
     * Set by event -14 to the engine action whose index equals currentActionIndex, and cleared by
     * -10. While it is null, no action view gets events.
     */
    public LivenessAction currentAction = null;
    /**
     * Holds -1 until the first -10 event supplies an index.
     */
    public int currentActionIndex = -1;

    /**
     * Set after the first lookup that has a current action, so the view-scale views are built at
     * most once.
     */
    public boolean actionViewsInitialized = false;

    @Override
    public void changePageColor(String color) {
        // The color change is posted to the UI thread, so callers on other threads can use it.
        this.runOnUiThread(new ActivityUiTask(this, color, 28, false));
    }

    @Override
    public ZFacePresenter createPresenter(ZFacePage page, RouteCallback callback) {
        // Read first because the FaceCollectTask constructor takes the tag.
        this.mAppTag = this.getIntent().getStringExtra(BioAppManager.APP_TAG);
        FaceCollectTask faceCollectionSession = new FaceCollectTask(page, this.mAppTag, callback);
        // The latch and the empty listener list are set up before any host is added to the list.
        faceCollectionSession.startLatch = new CountDownLatch(1);
        faceCollectionSession.listeners = new ArrayList();
        CameraParamsCollector cameraParamsCollector = new CameraParamsCollector();
        cameraParamsCollector.collectRunnable = new TaskRunnable(cameraParamsCollector, 6);
        // The order listeners are added is the order they sit in the list: camera params, the two
        // capture hosts, frame info, optional video, then frames.
        faceCollectionSession.listeners.add(cameraParamsCollector);
        faceCollectionSession.listeners.add(new CaptureHost(3));
        faceCollectionSession.listeners.add(new CaptureHost(0));
        faceCollectionSession.listeners.add(new FrameInfoCollector());
        if (faceCollectionSession.remoteConfig.getColl().enableRecordVideo) {
            VideoCollector videoCollector = new VideoCollector();
            videoCollector.state = 0;
            videoCollector.output = null;
            videoCollector.writerCallback = new WriterCallback();
            videoCollector.session = faceCollectionSession;
            // Align the width down to a multiple of 64 on Pixel devices
            if (Build.MODEL.contains("Pixel")) {
                int width = videoCollector.writerCallback.width;
                // Rounds down to a multiple of 64, and anything under 64 becomes 0. For example,
                // 1080 gives 1080 / 64 * 64 = 1024, and 50 gives 0.
                width = width < 64 ? 0 : width / 64 * 64;
                videoCollector.writerCallback.width = width;
            }
            Coll coll = faceCollectionSession.remoteConfig.getColl();
            // A configured size with both sides positive replaces the width computed above. The
            // alignment only stands when no size is configured.
            if (coll.videoWidth > 0 && coll.videoHeight > 0) {
                videoCollector.writerCallback.width = coll.videoWidth;
                videoCollector.writerCallback.height = coll.videoHeight;
            }
            // Bit rate and frame rate are copied even when they are not positive.
            videoCollector.writerCallback.bitRate = coll.videoBitRate;
            videoCollector.writerCallback.frameRate = coll.videoFrameRate;
            faceCollectionSession.videoCollector = videoCollector;
            faceCollectionSession.listeners.add(videoCollector);
        }
        FrameCollector frameCollector = new FrameCollector();
        frameCollector.state = 0;
        frameCollector.output = null;
        frameCollector.writerCallback = new WriterCallback();
        frameCollector.frames = new ArrayList();
        frameCollector.frameInfos = new ArrayList();
        frameCollector.session = faceCollectionSession;
        // Align the width down to a multiple of 64 on Pixel devices
        if (Build.MODEL.contains("Pixel")) {
            int width = frameCollector.writerCallback.width;
            // Same rounding as the video path, for example 1080 gives 1024, but no configured size
            // overrides it here.
            width = width < 64 ? 0 : width / 64 * 64;
            frameCollector.writerCallback.width = width;
        }
        // Kept both as the session's photinusTask and as a listener.
        faceCollectionSession.photinusTask = frameCollector;
        faceCollectionSession.listeners.add(frameCollector);
        if (faceCollectionSession.remoteConfig.getColl().collectExifData) {
            // Kept outside the listener list, with its own one-count latch.
            faceCollectionSession.secondaryCollector = new CaptureHost(1);
            faceCollectionSession.exifLatch = new CountDownLatch(1);
        }
        // Sized from listeners as it stands now (5 hosts, or 6 with video), so every host must
        // be added before this line. The EXIF collector is not in the list and is not counted.
        faceCollectionSession.frameLatch = new CountDownLatch(faceCollectionSession.listeners.size());
        // Stored before the dispatcher is built, because the dispatcher setup casts and reads this
        // field.
        this.mZFacePresenter = faceCollectionSession;
        FrameSkipper frameDispatcher = new FrameSkipper();
        frameDispatcher.count = 0L;
        frameDispatcher.queue = new LinkedBlockingQueue();
        frameDispatcher.page = page;
        frameDispatcher.task = (FaceCollectTask) this.mZFacePresenter;
        this.dispatcher = frameDispatcher;
        if (this.mZFacePresenter.remoteConfig.getColl().enableWillingVerify) {
            // The flow view and the StepController point at each other and share the same session.
            this.mVideoVerifyView = new FlowHolder(this);
            super.mVideoVerifiPresenter = new StepController(this, this.mVideoVerifyView, this.mZFacePresenter);
            this.mVideoVerifyView.presenter = super.mVideoVerifiPresenter;
        }
        return this.mZFacePresenter;
    }

    @Override
    public String getCurrentActionName() {
        LivenessAction livenessAction = this.currentAction;
        if (livenessAction != null) {
            return livenessAction.getName();
        }
        // Returns an empty string rather than null, so callers can call equals on the result.
        return "";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multiaction;
    }

    @Override
    public void onEvent(int event, Map<String, Object> map) {
        ToygerFaceService faceService = this.mZFacePresenter.faceService;
        List<LivenessAction> list = faceService != null ? faceService.getLivenessActions() : null;
        // Both this loop and the view setup below iterate the engine's action list, so they expect
        // faceService to be set.
        if (event == -14) {
            Iterator<LivenessAction> iterator = list.iterator();
            while (iterator.hasNext()) {
                LivenessAction action = iterator.next();
                if (action.getIndex() != this.currentActionIndex) continue;
                this.currentAction = action;
                break;
            }
        } else if (event == -10) {
            // Because the action is cleared, the view lookup below is skipped and this event
            // reaches no view. The new index only takes effect at the next -14.
            this.currentAction = null;
            // Expects a decimal string under "result". parseInt throws NumberFormatException for
            // anything else, including null.
            this.currentActionIndex = Integer.parseInt((String) map.get("result"));
        }
        if (this.currentAction == null) {
            super.mCurrentActionView = null;
        } else {
            if (!this.actionViewsInitialized) {
                for (LivenessAction action : list) {
                    // Only view-scale actions get a view built here. The other action views come
                    // from onInitView.
                    if (!action.getName().equals(LivenessAction.ACTION_VIEW_SCALE)) continue;
                    ViewScaleActionView viewScaleActionView = new ViewScaleActionView();
                    viewScaleActionView.scale = 1.0f;
                    viewScaleActionView.activity = this;
                    viewScaleActionView.presenter = this.getZFacePresenter();
                    viewScaleActionView.init(this);
                    // If the list had a second view-scale action, its view would replace the first
                    // one under the same key.
                    this.actionViews.put(LivenessAction.ACTION_VIEW_SCALE, viewScaleActionView);
                }
                this.actionViewsInitialized = true;
            }
            // Looks up the view by the action's name. An action with no entry leaves the view
            // null, so the event is not forwarded.
            super.mCurrentActionView = (LivenessActionView) this.actionViews.get(this.getCurrentActionName());
            FaceCollectTask session = (FaceCollectTask) this.mZFacePresenter;
            // Frame skipping is attached only for the photinus action and detached for every other
            // action.
            if (this.getCurrentActionName().equals(LivenessAction.ACTION_PHOTINUS)) {
                session.frameSkipper = this.dispatcher;
            } else {
                session.frameSkipper = null;
            }
            BioLog.d("ZFaceGroupActivity", "setLivenessView: " + super.mCurrentActionView);
        }
        if (super.mCurrentActionView != null) {
            super.mCurrentActionView.onEvent(event, map);
        }
    }

    @Override
    public void onFrameStateUpdate(FrameStateData frameStateData) {
        super.onFrameStateUpdate(frameStateData);
        this.runOnUiThread(new ActivityUiTask(this, frameStateData, 27, false));
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // One MultiActionView serves head, mouth-open and blink, so the loop below sets up this
        // same object once per key, three times in all.
        MultiActionView multiActionView = new MultiActionView();
        multiActionView.finished = false;
        multiActionView.currentItem = null;
        multiActionView.currentIndex = -1;
        multiActionView.progress = 0.0f;
        multiActionView.stepCount = 0;
        multiActionView.frameCount = 0;
        multiActionView.failCount = 0;
        this.actionViews.put(LivenessAction.ACTION_HEAD, multiActionView);
        this.actionViews.put(LivenessAction.ACTION_MOUSE_OPEN, multiActionView);
        // The photinus action is the only one drawn by a background controller instead of the
        // shared view.
        this.actionViews.put(LivenessAction.ACTION_PHOTINUS, new ZFaceBackgroundController());
        this.actionViews.put(LivenessAction.ACTION_BLINK, multiActionView);
        // Every view gets the activity and the presenter before init runs.
        for (Map.Entry entry : (Set<Map.Entry>) this.actionViews.entrySet()) {
            ((LivenessActionView) entry.getValue()).activity = this;
            ((LivenessActionView) entry.getValue()).presenter = this.getZFacePresenter();
            ((LivenessActionView) entry.getValue()).init(this);
        }
    }

    @Override
    public void stopProcess() {
        // The base class stops first, then the session. The null guard lets this run even when no
        // session has been created.
        super.stopProcess();
        if (this.mZFacePresenter != null) {
            this.mZFacePresenter.stop();
        }
    }
}
