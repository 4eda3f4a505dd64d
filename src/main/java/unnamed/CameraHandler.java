/*
 * Android Handler that does one of four jobs, fixed by kind at construction and applied to the
 * object held in target. Kind 0 forwards dialog button messages to their click listener and
 * dismisses dialogs. Kind 1 stops, opens or resumes an NDK camera controller under the
 * controller's lock, and runs posted Runnables. Kind 2 ticks a countdown once a second and drives
 * its guide animation, back button and timeout. Any other kind drains a broadcast dispatcher's
 * pending queue. Kind 2 keeps itself going by reposting to this same handler, while the other
 * kinds act only on messages sent in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.drabelio.hardware.camera2.SmileCamera;
import com.alipay.zoloz.zface.ui.GarfieldActivity;
import com.alipay.drabelio.zface.ui.GarfieldHolder;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CameraHandler extends Handler
{
  /**
   * Chooses the branch of handleMessage and is set once by a constructor: 0, 1 and 2 have their
   * own branches, and any other value drains broadcasts.
   */
  public final int kind;
  /**
   * The chosen branch casts this object to the type it needs, so a target that does not match the
   * kind fails with a ClassCastException at the first message.
   */
  public Object target;

  /**
   * Countdown handler on the calling thread's looper; each tick reschedules itself one second
   * later until the timer is cancelled or runs out.
   */
  public CameraHandler(CountdownTimer timer) {
    super();
    this.kind = 2;
    this.target = timer;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Kind 0 expects target to be a WeakReference to the dialog. The DialogInterface button codes
    // are passed on unchanged.
    switch (this.kind) {
      // The DialogInterface button constants are negative, so they cannot clash with the dismiss
      // code 1; any other what value does nothing.
      case 0: {
        int what = message.what;
        if (what == DialogInterface.BUTTON_NEUTRAL || what == DialogInterface.BUTTON_NEGATIVE || what == DialogInterface.BUTTON_POSITIVE) {
          ((DialogInterface.OnClickListener) message.obj)
                  .onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
        } else if (what == 1) {
          ((DialogInterface) message.obj).dismiss();
        }
        return;
      }
      case 1: {
        int what = message.what;
        if (what == 0) {
          // stop the camera
          NdkCamera2Controller controller = (NdkCamera2Controller) this.target;
          // Stop and start both lock the controller, so code that synchronizes on it never sees
          // the camera half opened or half closed.
          synchronized (controller) {
            if (controller.smileCamera == null) {
              BioLog.e("AndroidNDKCamera2",
                      NdkCamera2Controller.class.getSimpleName().concat(".doStop() null == mCamera"));
            } else {
              // Taking the callback out first means a later start will not report to it unless it
              // is set again; a stop failure still reaches it as 201 through this local copy.
              CameraCallback stopCallback = controller.callback;
              controller.callback = null;
              // A camera that exists but is not capturing, for example after a failed resume, is
              // only logged here and kept.
              if (!controller.cameraOpened) {
                BioLog.e("AndroidNDKCamera2", "mIsStarted is false");
              } else {
                long startTime = System.currentTimeMillis();
                // Cleared before the teardown, so a throw below still leaves the controller marked
                // as stopped.
                controller.cameraOpened = false;
                try {
                  BioLog.d("AndroidNDKCamera2", "mCamera.stopPreview()");
                  controller.smileCamera.stopCapture();
                  controller.smileCamera.close();
                  controller.smileCamera.setPreviewSurface(null);
                  controller.smileCamera = null;
                } catch (Throwable t) {
                  if (stopCallback != null) {
                    stopCallback.onError(201);
                  }
                  // A throwing stopCapture skipped close; close may itself be what threw.
                  try {
                    controller.smileCamera.close();
                  } catch (Throwable ignored) {
                  }
                  controller.smileCamera = null;
                }
                Logger2.info("AndroidNDKCamera2",
                        NdkCamera2Controller.class.getSimpleName().concat(".doStop() => mCamera.release()"));
                // The static frame buffers are dropped so the next full open allocates bufferOne
                // again for whatever preview size it then chooses.
                NdkCamera2Controller.bufferOne = null;
                NdkCamera2Controller.bufferTwo = null;
                controller.degradeCount = 0;
                BioLog.d("AndroidNDKCamera2",
                        NdkCamera2Controller.class.getSimpleName() + ".doStop() cost "
                        + (System.currentTimeMillis() - startTime) + " ms.");
              }
            }
          }
        } else if (what == 1) {
          // open (or resume) the camera
          NdkCamera2Controller controller = (NdkCamera2Controller) this.target;
          synchronized (controller) {
            // Once the controller is downgraded no start is attempted, whether a camera object
            // exists or not.
            if (controller.downgraded) {
              BioLog.e("AndroidNDKCamera2", "has been isDowngraded");
            } else {
              controller.degradeCount = 0;
              long startTime = System.currentTimeMillis();
              String error = "";
              SmileCamera camera = controller.smileCamera;
              // No camera object means a full open; an existing one is only resumed if it is not
              // capturing. Every early exit below uses break open, which also skips the timing
              // record at the end of the block.
              if (camera == null) {
                open: {
                  try {
                    if (!controller.hasCameraPermission()) {
                      // A missing permission reaches the callback as -1 only once per controller,
                      // because the flag is set here and nothing in this method clears it.
                      if (!controller.permissionErrorReported) {
                        BioLog.e("AndroidNDKCamera2", "has no Permission");
                        controller.permissionErrorReported = true;
                        CameraCallback callback = controller.callback;
                        if (callback != null) {
                          callback.onError(-1);
                        }
                      }
                      break open;
                    }
                    CameraHelper camKit = controller.cameraHelper;
                    if (camKit == null) {
                      BioLog.e("AndroidNDKCamera2", "mSmileCamKit is null");
                      controller.demote("1_CAMERA_OPEN_COLOR_DEVICE_ERROR", "mSmileCamKit is null");
                      break open;
                    }
                    String cameraId = camKit.getCameraId();
                    if ("-1".equals(cameraId)) {
                      BioLog.e("AndroidNDKCamera2", "has no cameraID");
                      controller.demote("1_CAMERA_OPEN_COLOR_NDK_DEVICE_ERROR", "has no cameraID");
                      break open;
                    }
                    // The controller serves as the camera's callback and as its image listener,
                    // and the camera works on the controller's own handler.
                    controller.smileCamera = new SmileCamera(cameraId, controller, controller.handler);
                    controller.smileCamera.setOnNativeImageAvailableListener(controller);
                    // The format is passed here and again to setFaceDataInfo. Both must stay the
                    // same.
                    List supportedPreviewSizes = controller.smileCamera.getSupportedPreviewSizes(ImageFormat.YUV_420_888);
                    // The helper picks one of the sizes offered in that format; null means none
                    // fits, and the camera just created is closed so the next start opens afresh.
                    Size size = controller.cameraHelper.choosePreviewSize(supportedPreviewSizes);
                    if (size == null) {
                      BioLog.e("AndroidNDKCamera2", "size not supported");
                      controller.demote("1_CAMERA_OPEN_COLOR_NDK_DEVICE_ERROR", "size not supported");
                      controller.smileCamera.close();
                      controller.smileCamera = null;
                      break open;
                    }
                    Context context = controller.context;
                    CameraCharacteristics cameraCharacteristics;
                    // With no context, or on a camera access error, the characteristics stay null
                    // and the rotation already in previewSize is kept.
                    if (context != null) {
                      try {
                        cameraCharacteristics = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE))
                                .getCameraCharacteristics(cameraId);
                      } catch (CameraAccessException e) {
                        cameraCharacteristics = null;
                      }
                    } else {
                      cameraCharacteristics = null;
                    }
                    int rotation = controller.previewSize.rotation;
                    if (cameraCharacteristics != null) {
                      Integer orientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                      if (orientation != null) {
                        // The sensor orientation counted the other way round: 90 gives 270, 270
                        // gives 90, and 0 stays 0 because of the modulo.
                        rotation = (360 - orientation.intValue()) % 360;
                      }
                    }
                    // previewSize is updated in place, so the log line and the calls to the camera
                    // below use the chosen size and rotation.
                    CameraSettings config = controller.previewSize;
                    config.rotation = rotation;
                    int width = config.width = size.width;
                    int height = config.height = size.height;
                    controller.requestIndices = 3;
                    // Allocated only when missing. Because stop clears it, a 640 x 480 preview
                    // gets 640 * 480 * 3 / 2 = 460800 bytes on the first open after a stop.
                    if (NdkCamera2Controller.bufferOne == null) {
                      // NV21 frame: width * height * 3 / 2 bytes
                      NdkCamera2Controller.bufferOne = ByteBuffer.allocateDirect(width * height * 3 / 2);
                    }
                    BioLog.i("AndroidNDKCamera2",
                            "mCamera.startCapture(): scanMode=, previewSize=["
                            + controller.previewSize.width + " x " + controller.previewSize.height
                            + "], rotate=" + controller.previewSize.rotation);
                    // Surface, frame info and request indices are all set before startCapture, and
                    // cameraOpened becomes true only if startCapture returns without throwing.
                    controller.smileCamera.setPreviewSurface(controller.previewSurface);
                    controller.smileCamera.setFaceDataInfo(config.width, config.height, ImageFormat.YUV_420_888);
                    controller.smileCamera.setRequestIndices(controller.requestIndices);
                    controller.smileCamera.startCapture();
                    controller.cameraOpened = true;
                  } catch (Throwable t) {
                    error = t.toString();
                    controller.demote("1_CAMERA_OPEN_COLOR_NDK_DEVICE_ERROR", error);
                    // Closing and nulling the camera makes the next start attempt a full open
                    // again. cameraOpened stays false.
                    if (controller.smileCamera != null) {
                      controller.smileCamera.close();
                    }
                    controller.smileCamera = null;
                    HdLogger.log("HD_AndroidNDKCamera2", Log.getStackTraceString(t));
                  }
                  // Reached after a completed or a failed open but not after a break, so
                  // openedTime marks the end of the last real open attempt.
                  controller.openedTime = System.currentTimeMillis();
                  HashMap<String, String> map = new HashMap<>();
                  map.put("elapsedTime", "" + (controller.openedTime - startTime));
                  if (!TextUtils.isEmpty(error)) {
                    map.put("errorString", error);
                  }
                }
              } else if (controller.downgraded) {
                BioLog.e("AndroidNDKCamera2",
                        NdkCamera2Controller.class.getSimpleName()
                        .concat(".doStart() ignore, null != mCamera, and isDemotion!"));
              } else if (!controller.cameraOpened) {
                controller.requestIndices = 3;
                try {
                  camera.setRequestIndices(3);
                  controller.smileCamera.startCapture();
                  controller.cameraOpened = true;
                } catch (Throwable t) {
                  controller.demote("1_CAMERA_OPEN_COLOR_NDK_DEVICE_ERROR", t.toString());
                }
                BioLog.d("AndroidNDKCamera2",
                        "AndroidNDKCamera2.doStart() end with (isStarted=" + controller.cameraOpened + "). cost "
                        + (System.currentTimeMillis() - startTime) + " ms.");
              } else {
                BioLog.v("AndroidNDKCamera2",
                        NdkCamera2Controller.class.getSimpleName()
                        .concat(".doStart() ignore, null != mCamera, and has started!"));
              }
            }
          }
        } else if (what == 2) {
          // Runnables sent with what 2 run on this handler's thread without the controller lock;
          // anything they throw is logged and does not end the looper's thread.
          try {
            ((Runnable) message.obj).run();
          } catch (Throwable t) {
            String stackTraceString = Log.getStackTraceString(t);
            Log.w("HD_AndroidNDKCamera2",
                    "[" + Thread.currentThread().getName() + "]" + stackTraceString);
          }
        }
        // Every kind 1 message, whatever its what value, is also passed to the base Handler.
        super.handleMessage(message);
        return;
      }
      case 2: {
        CountdownTimer timer = (CountdownTimer) this.target;
        synchronized (timer) {
          // A cancelled timer is not rescheduled, which ends the ticking.
          if (!timer.cancelled) {
            long millisLeft = timer.stopTimeInFuture - SystemClock.elapsedRealtime();
            // At or past the deadline the timeout is reported and the guide animation stopped,
            // with no further tick.
            if (millisLeft <= 0L) {
              CountdownFlow listener = (CountdownFlow) timer.listener;
              ActivityHolder activityHolder = listener.activityHolder;
              if (activityHolder != null) {
                activityHolder.onTimeout();
              }
              listener.guideAnimator.stop();
              return;
            }
            // Whole seconds elapsed, truncated by the division: with totalSeconds 20 and 14500 ms
            // left, 14500 / 1000 = 14, so elapsedSeconds is 6.
            long elapsedSeconds = timer.totalSeconds - millisLeft / 1000L;
            CountdownFlow listener = (CountdownFlow) timer.listener;
            // Both checks are exact matches, so each step fires only on the tick whose elapsed
            // count equals its start time.
            if (elapsedSeconds == listener.liftPhoneStartTime) {
              listener.guideAnimator.update(ScanState.LIFT_PHONE);
            }
            if (elapsedSeconds == listener.quitButtonStartTime) {
              ActivityHolder activityHolder = listener.activityHolder;
              Activity activity = (Activity) activityHolder.activity;
              // The back button is shown only while the activity exists and is not finishing.
              if (activity != null && !activity.isFinishing()) {
                GarfieldActivity garfieldActivity =
                        ((GarfieldHolder) activityHolder.callback).activity;
                if (garfieldActivity.backButton != null) {
                  garfieldActivity.backButton.setVisibility(View.VISIBLE);
                  garfieldActivity.pendingLayout = true;
                }
              }
            }
            // Next tick in one second; the what value does not matter, since kind 2 ignores it.
            sendEmptyMessageDelayed(1, 1000L);
          }
        }
        return;
      }
      default:
        // Only what 1 drains the queue; other what values go straight to the base Handler.
        if (message.what == 1) {
          BroadcastDispatcher dispatcher = (BroadcastDispatcher) this.target;
          // Repeats until a snapshot finds the queue empty, so broadcasts queued while receivers
          // run are delivered within this same message.
          while (true) {
            int count;
            PendingBroadcast[] broadcasts;
            // Pending broadcasts are copied out and cleared under the receivers lock, then
            // delivered outside it, so receiver code runs without that lock held.
            synchronized (dispatcher.receivers) {
              count = dispatcher.pendingBroadcasts.size();
              if (count <= 0) {
                return;
              }
              broadcasts = new PendingBroadcast[count];
              dispatcher.pendingBroadcasts.toArray(broadcasts);
              dispatcher.pendingBroadcasts.clear();
            }
            for (int i = 0; i < count; i++) {
              PendingBroadcast broadcast = broadcasts[i];
              int receiverCount = ((ArrayList) broadcast.receivers).size();
              for (int j = 0; j < receiverCount; j++) {
                BroadcastReceiverEntry entry = (BroadcastReceiverEntry) ((ArrayList) broadcast.receivers).get(j);
                // Disabled entries stay in the list but are skipped.
                if (!entry.disabled) {
                  entry.receiver.onReceive((Context) dispatcher.context, (Intent) broadcast.intent);
                }
              }
            }
          }
        }
        super.handleMessage(message);
        return;
    }
  }

  public CameraHandler(Object target, Looper looper, int kind)
  {
    super(looper);
    this.kind = kind;
    this.target = target;
  }

  /**
   * Dialog handler on the calling thread's looper; target starts null and must hold the
   * WeakReference before a button message arrives.
   */
  public CameraHandler()
  {
    super();
    this.kind = 0;
  }
}
