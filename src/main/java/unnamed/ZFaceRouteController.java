/*
 * Attaches to a face page at construction, and can later either tear the capture down or restart
 * it. detachView stops processing and shuts down the frame processor's handler thread. It then
 * releases the face service, camera, upload service and sensor collectors, and shuts down
 * SgomInfoManager. retry resets the per-attempt state and starts processing again.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.alipay.mobile.security.bio.sensor.SensorCollectors;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.StringUtil;
import com.alipay.zoloz.toyger.face.SgomInfoManager;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceService;

import java.util.ArrayList;
import java.util.HashMap;

public class ZFaceRouteController extends ZFaceCoreBase {
  public ZFaceRouteController(ZFacePage page, String appTag, RouteCallback callback) {
    super(page, appTag, callback);
    BioLog.d("ZFaceCore", "route|attachView");
    this.attached = true;
  }

  public void detachView() {
    stopProcessing();
    FrameProcessor processor = this.frameProcessor;
    if (processor != null) {
      // The handler thread is shut down only when the processor still has a handler, but the
      // processor reference is dropped either way.
      Handler handler = processor.handler;
      if (handler != null) {
        // Pending posts of the processor are removed before the thread quits, and the frame queue
        // is emptied.
        handler.removeCallbacks(processor);
        processor.handler = null;
        HandlerThread handlerThread = processor.handlerThread;
        if (handlerThread != null) {
          handlerThread.quitSafely();
        }

        processor.handlerThread = null;
        processor.frameQueue.clear();
      }
      this.frameProcessor = null;
    }

    BioLog.d("ZFaceCore", "route|unAttachView");
    HashMap info = new HashMap();
    // When there is no camera, both the serial and the firmware version are empty strings.
    String cameraSn = this.cameraApi == null ? "" : this.cameraApi.getCameraSN();
    String firmwareVersion = this.cameraApi != null ? this.cameraApi.getFirmwareVersion() : "";
    info.put("cameraSN", cameraSn);
    info.put("cameraVN", firmwareVersion);
    // The action name is added only while still attached and when the page reports a nonempty one;
    // attached is cleared right after.
    if (this.attached) {
      if (!StringUtil.isNullorEmpty(page.getCurrentActionName())) {
        info.put("actionName", page.getCurrentActionName());
      }
    }

    this.attached = false;

      ToygerFaceService service = this.faceService;
      if (service != null) {
          // reset runs before release. The field is then nulled, so a second detachView skips the
          // service.
          service.reset();
          this.faceService.release();
          this.faceService = null;
      }

      new HashMap().put("module", "zface");

      if (this.cameraApi != null) {
          // The camera is released once and then nulled, which keeps later calls from touching it.
          this.cameraApi.releaseCamera();
          this.cameraApi = null;
      }

      if (captureListener != null) {
          captureListener = null;
      }

      BioUploadService upload = this.uploadService;
      if (upload != null) {
          upload.clearUp();
          this.uploadService = null;
      }

      SensorCollectors collectors = this.sensorCollectors;
      if (collectors != null) {
          collectors.destroy();
      }

      SgomInfoManager.shutdown();
  }

  /**
   * Resets the face service with the given retry count, empties the pipeline frames and collected
   * frames, and replaces the face attributes. All of this happens before startProcessing, so the
   * new attempt starts with no data from the previous one.
   */
  public void retry(int retryTimes) {
    BioLog.d("ZFaceCore", "route|retry");
    completed = false;
    if (faceService != null) {
      faceService.reset();
      faceService.setRetryTimes(retryTimes);
    }

    if (frameProcessor != null) {
      frameProcessor.pipeline.state.frames.clear();
    }

    ArrayList frames = collectedFrames;
    if (frames != null) {
      frames.clear();
    }

    lastFrame = null;
    faceAttr = new ToygerFaceAttr();
    startProcessing();
  }
}
