package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.sensor.SensorCollectors;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadCallBack;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.StringUtil;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.zface.beans.Coll;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;
import com.alipay.zoloz.zface.ui.ZFaceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The face presenter's core: it takes the remote config of the started bio app (by its tag), starts
 * the session's face engine, queues the camera's frames to the frame processor and uploads the
 * finished blob. The engine's events, frame states and end reach the page and the session on the
 * main thread; the camera's frames, fallback and errors and the end of the frames reach the page
 * as EventDispatcher events.
 */
public class ZFaceCoreBase extends ZFacePresenter implements CameraCallback, BioUploadCallBack, ToygerFaceService.Callback {
    public boolean attached;
    public boolean completed;
    public final String appTag;
    public final Context context;
    public final ZFacePage page;
    /** The page that hears the events (the same object as page). */
    public final ZFacePage listener;
    public PreviewData previewFrame;
    /** Errors reach the page while the session runs. */
    public boolean errorsEnabled = true;
    public final ErrorFactory errorFactory = new ErrorFactory();
    public FrameProcessor frameProcessor;
    public CameraApi cameraApi;
    public Object captureListener;
    public BioUploadService uploadService;
    public SensorCollectors sensorCollectors;
    public ArrayList collectedFrames = new ArrayList();
    public TGFrame lastFrame;
    public PreviewData rawFrame;
    public ToygerFaceAttr faceAttr = new ToygerFaceAttr();
    public FrameCollector photinusTask;
    public ExifData exifData;
    /** The session's result extras, collected from the start; the engine's result joins them. */
    public Map extras = Collections.synchronizedMap(new HashMap());
    public List tokens;
    /** The engine's ext info, which goes into the blob. */
    public Map extInfo;
    /** The remote config as a map; its "frameType" names the extra frames to collect. */
    public Map frameTypes = new HashMap();
    /**
     * The blob elements of the finished session; elements and screenElements are the same list. The
     * video writers' threads add to it at once, so it is synchronized.
     */
    public final List blobElements = Collections.synchronizedList(new ArrayList());
    public final List elements = blobElements;
    public final List screenElements = blobElements;
    public int width;
    public int height;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZFaceCoreBase(ZFacePage page, String appTag, RouteCallback callback) {
        this.page = page;
        this.listener = page;
        this.appTag = appTag;
        this.context = callback.getApplicationContext();
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        BioAppManager appManager = manager == null ? null : manager.getBioService(BioAppManager.class);
        BioAppDescription app = appManager == null ? null : appManager.getBioAppDescription(appTag);
        FaceRemoteConfig config = null;
        if (app != null && !StringUtil.isNullorEmpty(app.getCfg())) {
            try {
                config = JSON.parseObject(app.getCfg(), FaceRemoteConfig.class);
            } catch (Throwable e) {
                BioLog.w("ZFaceCore", e);
            }
        }
        if (config != null && config.coll == null) {
            // A config whose "coll" is null keeps the default collection settings, as one without it.
            config.coll = new Coll();
        }
        this.remoteConfig = config != null ? config : new FaceRemoteConfig();
        if (config != null) {
            this.frameTypes = JSON.parseObject(app.getCfg());
        }
        this.faceService = new ToygerFaceService();
        this.faceService.init(app == null ? null : app.getCfg(), this);
        this.extInfo = this.faceService.getExtInfo();
        this.uploadService = BioServiceManager.getLocalService(this.context, BioUploadService.class);
        if (this.uploadService != null) {
            this.uploadService.addCallBack(this);
        }
    }

    public void startProcessing() {
        this.errorsEnabled = true;
        if (this.frameProcessor == null) {
            this.frameProcessor = new FrameProcessor(this);
        }
    }

    public void stopProcessing() {
        FrameProcessor processor = this.frameProcessor;
        if (processor != null && processor.handler != null) {
            processor.handler.removeCallbacks(processor);
        }
    }

    /** Frames go to the frame processor's thread while processing runs. */
    public void onFrame(CameraSettings settings, TGFrame frame) {
        this.lastFrame = frame;
        FrameProcessor processor = this.frameProcessor;
        if (processor != null && processor.handler != null && !this.completed) {
            processor.frameQueue.offer(frame);
            processor.handler.post(processor);
        }
    }

    /** The frames are complete: the page hears of it, and the engine's blob of them is uploaded. */
    public boolean innerHandleFinished(List list, Map map) {
        mainHandler.post(new EventDispatcher(this, 2));
        ToygerFaceService service = this.faceService;
        if (service != null) {
            byte[] blob = service.getBlobManager().generateFalconBlob(list, this.extInfo, this.blobElements);
            handleFinished(Collections.singletonList(blob), service.getBlobManager().getKey(), service.getBlobManager().isUTF8());
        }
        return false;
    }

    /** Uploads the first blob with its key; the page hears of it when the server takes it. */
    public void handleFinished(List blobs, byte[] key, boolean utf8) {
        this.completed = true;
        BioUploadItem item = new BioUploadItem();
        item.content = blobs.isEmpty() ? null : (byte[]) blobs.get(0);
        item.contentSig = key;
        item.bisToken = this.appTag;
        item.isNeedSendResponse = true;
        if (this.uploadService != null) {
            this.uploadService.upload(item);
        }
    }

    @Override
    public boolean onResponse(BioUploadResult result) {
        if (result.productRetCode == 1001) {
            this.page.onUploadSuccess(new UploadData());
            return true;
        }
        return false;
    }

    public void finishTask() {
        stopProcessing();
        this.completed = true;
        this.errorsEnabled = false;
    }

    @Override
    public void onPreviewFrame(CameraSettings settings) {
        this.width = settings.width;
        this.height = settings.height;
        PreviewData preview = new PreviewData();
        preview.rgbData = settings.buffer;
        // A heap copy: the camera reuses its (direct) buffer for the next frame.
        this.rawFrame = preview.deepClone();
        this.previewFrame = this.rawFrame;
        mainHandler.post(new EventDispatcher(this, 0));
        TGFrame frame = new TGFrame();
        frame.data = this.rawFrame.rgbData == null ? null : this.rawFrame.rgbData.array();
        frame.width = settings.width;
        frame.height = settings.height;
        frame.rotation = settings.rotation;
        onFrame(settings, frame);
        StepController step = willingStep();
        if (step != null && step.recording != null) {
            step.onFrame(frame.data, settings.width, settings.height, settings.rotation);
        }
    }

    /** The screen's willing-verify step, when the config enables it. */
    public StepController willingStep() {
        return page instanceof ZFaceActivity ? ((ZFaceActivity) page).mVideoVerifiPresenter : null;
    }

    @Override
    public void onSuccess() {
        if (this.frameProcessor == null) {
            startProcessing();
        }
    }

    /** The page moves the preview to the Camera1 camera. */
    @Override
    public void onDegradeToCamera1(String code, String msg) {
        mainHandler.post(new EventDispatcher(this, 1));
    }

    @Override
    public void onExifData(ExifData exifData) {
        this.exifData = exifData;
    }

    @Override
    public void onError(int code) {
        BioLog.w("ZFaceCore", "camera error " + code);
        // -1: the camera could not be opened; 201: it failed while stopping.
        mainHandler.post(new EventDispatcher(this, code == -1 ? 4 : code == 201 ? 5 : 6));
    }

    @Override
    public void onEvent(int event, Map<String, Object> map) {
        mainHandler.post(() -> page.onEvent(event, map));
    }

    @Override
    public void onFrameState(FrameStateData state) {
        page.onFrameStateUpdate(state);
    }

    @Override
    public void onComplete(List collected, Map result) {
        this.extras.putAll(result);
        StepController step = willingStep();
        // With willing verify, the step records first and then finishes the session again with its video.
        if (step != null) {
            this.tokens = collected;
            mainHandler.post(step::start);
            return;
        }
        mainHandler.post(() -> innerHandleFinished(collected, this.extras));
    }

    @Override
    public void retry(int retryTimes) {
    }

    @Override
    public void stop() {
        finishTask();
    }
}
