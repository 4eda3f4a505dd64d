package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.impl.PermissionAndroidImpl;
import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;
import com.alipay.zoloz.toyger.face.ToygerFaceService;

import gay.soulmate.soulmate_mobile.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one of several deferred actions on its target, selected by kind.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects which branch of run() executes. Values 0 to 28 have their own case, and any other
     * value falls through to the default video-upload branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments are (target, kind). The target must be of the type the chosen kind casts it to, or
     * run() throws ClassCastException.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The state is checked and set under the recorder's lock. This keeps a recording that already
     * reached COMPLETED from being reported as timed out. Listeners are called after the lock is
     * released.
     */
    private final void handleTimeout() {
        VideoRecorder2 recorder;
        synchronized (((VideoRecorder2) this.target).lock) {
            recorder = (VideoRecorder2) this.target;
            if (recorder.state == RecordingState2.COMPLETED) {
                return;
            }
            recorder.state = RecordingState2.AT_FAULT;
        }
        // The size is read once. Each listener gets onFailure and then onFilesReady, in list
        // order.
        ArrayList listeners = recorder.listeners;
        if (listeners != null) {
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                CollectTaskListener collectTaskListener = (CollectTaskListener) listener;
                collectTaskListener.onFailure("Timeout");
                collectTaskListener.onFilesReady("timeout");
            }
        }
    }

    /**
     * Waits at most once. The method returns after the first wake-up whether or not engine has
     * been set. An interrupt is logged and also ends the wait.
     */
    private final void awaitReady() {
        try {
            synchronized (((TtsPlayer) this.target).lock) {
                if (((TtsPlayer) this.target).engine == null) {
                    ((TtsPlayer) this.target).lock.wait();
                }
            }
        } catch (InterruptedException e) {
            BioLog.e("TTSPlayer", e);
        }
    }

    /**
     * Holds the writer's lock for the whole loop, and wait() releases it between rounds. The
     * signaled flag lets a notify sent while items were being written be seen without waiting
     * again.
     */
    private final void drainQueue() {
        Object lock;
        lock = ((FrameQueueWriter) this.target).lock;
        synchronized (lock) {
            while (true) {
                if (!((FrameQueueWriter) this.target).signaled) {
                    try {
                        ((FrameQueueWriter) this.target).lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                ((FrameQueueWriter) this.target).signaled = false;
                // A closed output ends the loop; items still queued are not written.
                if (((FrameQueueWriter) this.target).output.isClosed()) {
                    break;
                }
                // Items are written in queue order. A flush happens only after an item that asks
                // for one. An IOException abandons the rest of the queue and ends the thread's
                // work.
                while (((FrameQueueWriter) this.target).queue.size() > 0) {
                    FrameItem frameItem = (FrameItem) ((FrameQueueWriter) this.target).queue.poll();
                    int index = frameItem.index;
                    byte[] data = frameItem.data;
                    try {
                        FrameQueueWriter.writeItem((FrameQueueWriter) this.target, index, data);
                        if (frameItem.flush) {
                            ((FrameQueueWriter) this.target).flush();
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraFocusHolder cameraFocusHolder = (CameraFocusHolder) this.target;
                Camera camera = cameraFocusHolder.mCamera;
                if (camera != null) {
                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
                        int maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
                        // Focus and metering areas are reset to the driver default only when the
                        // camera reports support for them (max > 0). Any failure is logged and the
                        // focus change is dropped.
                        if (maxNumFocusAreas > 0) {
                            parameters.setFocusAreas(null);
                        }
                        if (maxNumMeteringAreas > 0) {
                            parameters.setMeteringAreas(null);
                        }
                        cameraFocusHolder.applyParameters(parameters);
                        return;
                    } catch (Throwable e) {
                        BioLog.e(e);
                        return;
                    }
                }
                return;
            case 1:
                ((ActionBarContextView) this.target).showOverflowMenu();
                return;
            case 2:
                NdkCamera2Controller ndkCamera2Controller = (NdkCamera2Controller) this.target;
                // Already streaming: nothing to do. Permission granted but not streaming counts as
                // a stream error and demotes. Without permission, timeoutTask is retried after
                // 2500 ms.
                if (ndkCamera2Controller.running) {
                    return;
                }
                if (ndkCamera2Controller.hasCameraPermission()) {
                    ndkCamera2Controller.demote("5_CAMERA_OPEN_COLOR_DEVICE_STREAM_ERROR", "steamError");
                    return;
                } else {
                    ndkCamera2Controller.handler.postDelayed(ndkCamera2Controller.timeoutTask, 2500L);
                    return;
                }
            case 3:
                ScrollAnimator scrollAnimator = (ScrollAnimator) this.target;
                ScrollContainer scrollContainer = scrollAnimator.container;
                FlingScroller flingScroller = scrollAnimator.scroller;
                // Auto-scroll loop: while active, each run reposts itself with postOnAnimation.
                // The first run after start sets the timing fields, and endTime -1 means no stop
                // time has been set yet.
                if (scrollAnimator.active) {
                    if (scrollAnimator.starting) {
                        scrollAnimator.starting = false;
                        flingScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        flingScroller.endTime = -1L;
                        flingScroller.lastTime = flingScroller.startTime;
                        flingScroller.velocity = 0.5f;
                    }
                    // Once a stop time is set, scrolling continues for duration ms past it before
                    // ending.
                    if (flingScroller.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > flingScroller.endTime + flingScroller.duration) {
                        scrollAnimator.active = false;
                        return;
                    }
                    if (!scrollAnimator.canScroll()) {
                        scrollAnimator.active = false;
                        return;
                    }
                    // ACTION_CANCEL makes the container drop any touch gesture in progress before
                    // scrolling takes over.
                    if (scrollAnimator.cancelPending) {
                        scrollAnimator.cancelPending = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        scrollContainer.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // This returns without reposting, so the loop stops here while active stays
                    // true.
                    if (flingScroller.lastTime == 0) {
                        RedirectLog.warn("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    float progress = flingScroller.interpolate(currentAnimationTimeMillis);
                    float scaledProgress = 4.0f * progress;
                    long elapsed = currentAnimationTimeMillis - flingScroller.lastTime;
                    flingScroller.lastTime = currentAnimationTimeMillis;
                    // The speed factor is 4p(1 - p), which peaks at 1 when p = 0.5. Example: p =
                    // 0.25 gives 0.75; with 16 ms elapsed and scale 10 that scrolls (int)(0.75 *
                    // 16 * 10) = 120 px.
                    scrollAnimator.listView.scrollListBy((int) ((((-scaledProgress) * progress) + scaledProgress) * ((float) elapsed) * flingScroller.scale));
                    scrollContainer.postOnAnimation(this);
                    return;
                }
                return;
            case 4:
                EmitterBase emitterBase = ((EmitterOwner) this.target).emitter;
                if (emitterBase.signalProvider == null) {
                    emitterBase.signalProvider = new SignalProvider();
                }
                emitterBase.signalProvider.getClass();
                return;
            case 5:
                CameraGLSurfaceView cameraGLSurfaceView = (CameraGLSurfaceView) this.target;
                if (cameraGLSurfaceView.camera != null) {
                    cameraGLSurfaceView.camera.startPreview(cameraGLSurfaceView.surfaceTexture);
                    return;
                }
                return;
            case 6:
                CameraParamsCollector cameraParamsCollector = (CameraParamsCollector) this.target;
                // Each run handles one entry of cameraParamsList. Once every entry is done, the
                // schedule and executor are stopped, the camera params are reset and frameLatch is
                // released. Example: with 3 entries, runs capture at indexes 0, 1 and 2, and the
                // fourth run stops.
                if (cameraParamsCollector.cameraIndex >= cameraParamsCollector.cameraParamsList.size()) {
                    cameraParamsCollector.collectTask.cancel(false);
                    cameraParamsCollector.executor.shutdown();
                    CameraApi cameraApi = cameraParamsCollector.session.cameraApi;
                    if (cameraApi != null) {
                        cameraApi.resetParams();
                    }
                    cameraParamsCollector.session.frameLatch.countDown();
                    cameraParamsCollector.session.getClass();
                    BioLog.d("CollectCameraFrameTask", "Scheduler stopped: " + System.currentTimeMillis());
                    return;
                }
                String subType = AppUtils.buildGroupName((List) cameraParamsCollector.cameraParamsList.get(cameraParamsCollector.cameraIndex));
                BioLog.d("CollectCameraFrameTask", "Task executed at: " + System.currentTimeMillis() + ", currentIndex: " + cameraParamsCollector.cameraIndex + ", subType: " + subType);
                FaceCollectTask faceCollectTask = cameraParamsCollector.session;
                Map extras = faceCollectTask.extras;
                if (faceCollectTask.faceService != null) {
                    // The frame is built from a deep clone, so capture uses a copy of rawFrame.
                    // The timestamp key is the sub type plus "_timestamp".
                    TGFrame frame = faceCollectTask.buildFrame(faceCollectTask.rawFrame.deepClone().rgbData.array());
                    FaceBlobElement element = faceCollectTask.faceService.getBlobManager().generateFaceElem(frame, subType);
                    extras.put(subType.concat("_timestamp"), String.valueOf(System.currentTimeMillis()));
                    faceCollectTask.elements.add(element);
                }
                int index = cameraParamsCollector.cameraIndex;
                HashMap params = new HashMap();
                params.put("index", String.valueOf(index));
                params.put("subType", subType);
                cameraParamsCollector.session.getClass();
                // The index advances before the next entry's params are applied, so the next run
                // captures under them.
                int nextIndex = cameraParamsCollector.cameraIndex + 1;
                cameraParamsCollector.cameraIndex = nextIndex;
                if (nextIndex < cameraParamsCollector.cameraParamsList.size()) {
                    BioLog.d("CollectCameraFrameTask", "setCameraParameter currentIndex: " + cameraParamsCollector.cameraIndex);
                    List nextParams = (List) cameraParamsCollector.cameraParamsList.get(cameraParamsCollector.cameraIndex);
                    CameraApi nextCameraApi = cameraParamsCollector.session.cameraApi;
                    if (nextCameraApi != null) {
                        nextCameraApi.setCameraParams(nextParams);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                CaptureTask captureTask = (CaptureTask) this.target;
                CaptureHost captureHost = (CaptureHost) captureTask.host;
                FaceCollectTask hostTask = captureHost.task;
                Map values = (Map) captureTask.values;
                TGFrame capturedFrame = hostTask.buildFrame(hostTask.rawFrame.deepClone().rgbData.array());
                ToygerFaceService toygerFaceService = hostTask.faceService;
                if (toygerFaceService != null) {
                    FaceBlobElement cameraElement = toygerFaceService.getBlobManager().generateFaceElem(capturedFrame, "image_ndk_camera2");
                    values.put("image_ndk_camera2_timestamp", String.valueOf(System.currentTimeMillis()));
                    hostTask.elements.add(cameraElement);
                }
                // The latch is released and success reported even when faceService is null and no
                // element was added.
                captureHost.task.startLatch.countDown();
                captureHost.report("collectSuccess");
                return;
            case 8:
                PhotinusCompleteTask photinusCompleteTask = (PhotinusCompleteTask) this.target;
                if (photinusCompleteTask.recorder != null) {
                    BioLog.d("CollectPhotinusTask", "toCompletePhotinusVideo run: " + photinusCompleteTask.recorder);
                    VideoRecorder2 photinusRecorder = photinusCompleteTask.recorder;
                    RecordingState2 photinusState = RecordingState2.AWAITING_COMPLETION;
                    // The state is changed under the same lock that handleTimeout uses, before
                    // complete() is called.
                    synchronized (photinusRecorder.lock) {
                        photinusRecorder.state = photinusState;
                    }
                    photinusCompleteTask.recorder.complete();
                    return;
                }
                return;
            case 9:
                VideoCompleteTask videoCompleteTask = (VideoCompleteTask) this.target;
                if (videoCompleteTask.recorder != null) {
                    BioLog.d("CollectVideoTask", "toCompleteVideo run: " + videoCompleteTask.recorder);
                    VideoRecorder2 videoRecorder = videoCompleteTask.recorder;
                    RecordingState2 videoState = RecordingState2.AWAITING_COMPLETION;
                    synchronized (videoRecorder.lock) {
                        videoRecorder.state = videoState;
                    }
                    videoCompleteTask.recorder.complete();
                    return;
                }
                return;
            case 10:
                DismissTask dismissTask = (DismissTask) this.target;
                dismissTask.listener.onDismiss(dismissTask.dialog);
                return;
            case 11:
                androidx.drawerlayout.widget.b dragCallback = (androidx.drawerlayout.widget.b) this.target;
                DrawerLayout drawerLayout = dragCallback.G;
                int edgeSize = dragCallback.E.o;
                int gravity = dragCallback.D;
                // The drawer is moved so only edgeSize px show.
                // Example: a 300 px left drawer with edge 20 targets left = -280; a right drawer
                // in a 1080 px layout with edge 20 targets 1060.
                boolean leftDrawer = gravity == Gravity.LEFT;
                View drawerView;
                int targetLeft;
                if (leftDrawer) {
                    drawerView = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Moves only a drawer hidden further than the target, and only when it is unlocked.
                if (drawerView != null && ((leftDrawer && drawerView.getLeft() < targetLeft) || (!leftDrawer && drawerView.getLeft() > targetLeft))
                        && drawerLayout.getDrawerLockMode(drawerView) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                    DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
                    dragCallback.E.s(drawerView, targetLeft, drawerView.getTop());
                    layoutParams.c = true;
                    drawerLayout.invalidate();
                    // The opposite drawer is closed and child touches are cancelled so the peeking
                    // drawer owns the gesture.
                    View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer);
                    }
                    drawerLayout.cancelChildViewTouch();
                }
                return;
            case 12:
                FingerprintDialog fingerprintDialog = (FingerprintDialog) this.target;
                Context context = fingerprintDialog.getContext();
                // A null context means the dialog is no longer attached, so the reset is skipped.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                    return;
                }
                fingerprintDialog.dialogHelper.emitInt(1);
                fingerprintDialog.dialogHelper.emitText(context.getString(R.string.fingerprint_dialog_touch_sensor));
                return;
            case 13:
                SessionHolder sessionHolder = (SessionHolder) this.target;
                if (sessionHolder.session != null) {
                    sessionHolder.getFile().getClass();
                    return;
                }
                return;
            case 14:
                ((Presenter) this.target).setActive(true);
                return;
            case 15:
                ShakeDialog shakeDialog = (ShakeDialog) this.target;
                View shakeView = shakeDialog.findViewById(com.drabelio.builder.R.id.face_shake);
                Animation shakeAnimation = AnimationUtils.loadAnimation(shakeDialog.getContext(), com.drabelio.builder.R.anim.anim_garfield_shake);
                shakeAnimation.setAnimationListener(new ShakeAnimationListener(shakeView));
                shakeView.startAnimation(shakeAnimation);
                return;
            case 16:
                // The target here is the runnable posted by kind 17, whose own target is the
                // WorkProcessor.
                WorkProcessor workProcessor = (WorkProcessor) ((TaskRunnable) this.target).target;
                workProcessor.dispatcher.processorFinished();
                return;
            case 17:
                WorkProcessor queueProcessor = (WorkProcessor) this.target;
                // Drains every queued item on this thread. Each item is completed only after
                // onHandleWork returns. Then the finish notice goes to the handler's thread.
                while (true) {
                    WorkItem workItem = queueProcessor.dispatcher.dequeueWork();
                    if (workItem == null) {
                        break;
                    }
                    queueProcessor.dispatcher.onHandleWork(workItem.getIntent());
                    workItem.complete();
                }
                queueProcessor.handler.post(new TaskRunnable(this, 16));
                return;
            case 18:
                ValueHolder valueHolder = (ValueHolder) this.target;
                Object pendingValue;
                // Takes the pending value and leaves EMPTY in its place under the lock, then
                // delivers it outside the lock. A value stored after the swap waits for a later
                // run.
                synchronized (valueHolder.lock) {
                    pendingValue = valueHolder.pending;
                    valueHolder.pending = ValueHolder.EMPTY;
                }
                valueHolder.deliver(pendingValue);
                return;
            case 19:
                // Each log is handled under its own monitor. Any exception is swallowed so one
                // failing log does not stop the others.
                for (BehaviorLog behaviorLog : (Collection<BehaviorLog>) ((BehaviorCollector) this.target).logs.values()) {
                    synchronized (behaviorLog) {
                        try {
                            // The buffer is written out only when something was flushed or
                            // buffered. The current file then becomes the backup and all counters
                            // restart at zero.
                            if (behaviorLog.flushedCount != 0 || behaviorLog.buffer.length() > 0) {
                                String text = behaviorLog.buffer.toString();
                                try {
                                    File logFile = behaviorLog.getPath();
                                    if (logFile != null) {
                                        FileUtils.writeText(logFile, text);
                                    }
                                } catch (Throwable e) {
                                }
                            }
                            if (behaviorLog.getPath().exists()) {
                                FileUtils.renameFile(behaviorLog.getPath(), behaviorLog.getBackupPath());
                            }
                            behaviorLog.buffer.setLength(0);
                            behaviorLog.flushedCount = 0;
                            behaviorLog.pendingCount = 0;
                        } catch (Exception e) {
                        }
                        // The primary service is preferred, with the fallback used when the
                        // primary is null. An upload of the upload directory is submitted once per
                        // log, after the directory is created if needed.
                        ServiceRef serviceRef = BehaviorRegistry.instance;
                        Object service = serviceRef.primary;
                        if (service == null) {
                            service = serviceRef.fallback;
                        }
                        if (service instanceof BehaviorCollector) {
                            BehaviorCollector behaviorCollector = (BehaviorCollector) service;
                            File filesDir = behaviorLog.context.getFilesDir();
                            File uploadDir = new File(filesDir, UploadPaths.UPLOAD_DIRECTORY);
                            if (!uploadDir.exists()) {
                                uploadDir.mkdirs();
                            }
                            behaviorCollector.executor.submit(new CaptureTask(behaviorCollector, uploadDir, 12, false), "behavior-upload");
                        }
                    }
                }
                return;
            case 20:
                // Same area reset as kind 0, but only Exception is caught here.
                PermissionAndroidImpl permissionAndroidImpl = (PermissionAndroidImpl) this.target;
                if (permissionAndroidImpl.mCamera != null) {
                    try {
                        Camera.Parameters permissionParameters = permissionAndroidImpl.mCamera.getParameters();
                        int focusAreas = permissionParameters.getMaxNumFocusAreas();
                        int meteringAreas = permissionParameters.getMaxNumMeteringAreas();
                        if (focusAreas > 0) {
                            permissionParameters.setFocusAreas(null);
                        }
                        if (meteringAreas > 0) {
                            permissionParameters.setMeteringAreas(null);
                        }
                        permissionAndroidImpl.adjustBestFocusMode(permissionParameters);
                        return;
                    } catch (Exception e) {
                        BioLog.e(e);
                        return;
                    }
                }
                return;
            case 21:
                handleTimeout();
                return;
            case 22:
                ((SearchView) this.target).updateFocusedState();
                return;
            case 23:
                awaitReady();
                return;
            case 24:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 25:
                // beginUpdate and endUpdate are paired by the finally block, so change
                // notifications are batched even if a callback throws.
                MenuHost menuHost = (MenuHost) this.target;
                PanelCallbacks panelCallbacks = menuHost.panel;
                Menu menu = menuHost.getMenu();
                MenuSession menuSession = menu instanceof MenuSession ? (MenuSession) menu : null;
                if (menuSession != null) {
                    menuSession.beginUpdate();
                }
                try {
                    menu.clear();
                    // If either callback declines, the menu is left empty.
                    if (!panelCallbacks.callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !panelCallbacks.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuSession != null) {
                        menuSession.endUpdate();
                    }
                }
            case 26:
                ((Pageable) this.target).setPage(0);
                return;
            case 27:
                ViewPager viewPager = (ViewPager) this.target;
                // Idle, so pages are repopulated as for a finished scroll.
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
                viewPager.populate();
                return;
            case 28:
                drainQueue();
                return;
            default:
                FlowTask flowTask = (FlowTask) this.target;
                StepController stepController = flowTask.controller.flowController;
                ZFaceCoreBase stepState = stepController.state;
                FaceBlobElement videoElement = new FaceBlobElement();
                videoElement.type = "face";
                videoElement.subType = "willingVerifyVideo";
                // The whole video is read into memory, with the buffer sized from the file length.
                // If reading fails, the element is still added, with a null payload.
                File videoFile = flowTask.controller.encoder.outputFile;
                byte[] videoBytes = null;
                if (videoFile != null) {
                    try (FileInputStream input = new FileInputStream(videoFile)) {
                        ByteArrayOutputStream output = new ByteArrayOutputStream((int) videoFile.length());
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        videoBytes = output.toByteArray();
                    } catch (Exception e) {
                        BioLog.e("VideoBox", e);
                    }
                }
                HashMap videoInfo = new HashMap();
                if (videoBytes != null) {
                    videoInfo.put("VideoBytes size: ", "" + videoBytes.length);
                } else {
                    videoInfo.put("VideoBytes", "null");
                }
                VideoRecorder.ensureBioService();
                videoElement.content = videoBytes;
                stepState.elements.add(videoElement);
                // Both elements are added, video first, before the result is handed on and the
                // flow is finished.
                FaceBlobElement retryElement = new FaceBlobElement();
                retryElement.type = "face";
                retryElement.subType = "willingRetryRecords";
                retryElement.content = JSON.toJSONString(stepController.retryRecords).getBytes();
                stepState.elements.add(retryElement);
                stepState.innerHandleFinished(stepState.tokens, stepState.extras);
                stepController.activity.finish();
                return;
        }
    }
}
