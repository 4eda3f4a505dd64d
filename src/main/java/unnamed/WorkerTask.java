/*
 * Runs one of several unrelated background jobs picked by the type code, with first, second and
 * third carrying that job's inputs, which run casts to the types the chosen case needs. Jobs cover
 * decoding a bitmap from a content Uri, serving secure key-value storage calls, running a callable
 * and posting its result to a Handler, relaying a text-to-speech message, draining a video
 * writer's request queue, assembling face-collection blobs, forwarding a task request, replaying
 * lifecycle callbacks, forwarding camera presenter calls, and acknowledging a received push
 * message. A slot holding the wrong kind of object fails with ClassCastException only when run
 * executes.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.sensor.SensorCollectors;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WorkerTask implements Runnable {
    /**
     * type selects the case in run; the three slots are untyped and their meaning depends on it,
     * e.g. for type 0 first is the ContentResolver, second the Uri and third the decode callback.
     */
    public final int type;
    public Object first;
    public Object second;
    public Object third;

    public WorkerTask(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves all three slots null, so they must be set afterwards or the chosen case must cope
     * without them.
     */
    public WorkerTask(int type) {
        this.type = type;
    }

    /**
     * Arguments come rotated: the first is stored as third, the second as first, the third as
     * second. The boolean only selects this overload.
     */
    public WorkerTask(Object third, Object first, Object second, int type, boolean rotated) {
        this.type = type;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        switch (this.type) {
            case 0:
                // The callback is answered once on every path: a missing descriptor or an I/O
                // failure becomes an exception, an undecodable stream becomes an IOException, and
                // a decoded bitmap becomes the result.
                BitmapDecodeCallback bitmapDecodeCallback = (BitmapDecodeCallback) this.third;
                try {
                    ParcelFileDescriptor descriptor = ((ContentResolver) this.first).openFileDescriptor((Uri) this.second, "r");
                    if (descriptor == null) {
                        bitmapDecodeCallback.setException(new FileNotFoundException());
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                    // Closing before the null check releases the descriptor on both the success
                    // and the decode-failure path.
                    descriptor.close();
                    if (bitmap == null) {
                        bitmapDecodeCallback.setException(new IOException("File could not be decoded."));
                        return;
                    } else {
                        bitmapDecodeCallback.setResult(bitmap);
                        return;
                    }
                } catch (FileNotFoundException e) {
                    bitmapDecodeCallback.setException(e);
                    return;
                } catch (IOException e) {
                    bitmapDecodeCallback.setException(e);
                    return;
                }
            case 1:
                // Serves one secure-storage method call: options from the call arguments are
                // applied first, then the method name picks the operation, and each path answers
                // sharedPrefsResult once.
                Message2 message = (Message2) this.first;
                SharedPrefsResult sharedPrefsResult = (SharedPrefsResult) this.second;
                SecureStorageHandler secureStorageHandler = (SecureStorageHandler) this.third;
                // Stays false until the options are read, so a failure while applying options is
                // reported as an error and never triggers a reset.
                boolean resetOnError = false;
                try {
                    // Keeps the FileNotFoundException handler below valid.
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    secureStorageHandler.storage.options = (Map) ((Map) message.arguments).get("options");
                    secureStorageHandler.storage.applyOptions();
                    SecureStoragePrefs optionPrefs = secureStorageHandler.storage;
                    // Only the exact String "true" enables it, since equals compares against that
                    // string; a Boolean true or "TRUE" in the options leaves it false.
                    resetOnError = ((Map) optionPrefs.options).containsKey("resetOnError") && ((Map) optionPrefs.options).get("resetOnError").equals("true");
                    String method = message.method;
                    switch (method) {
                        case "containsKey":
                            String containsKey = SecureStorageHandler.resolveKey(secureStorageHandler, message);
                            SecureStoragePrefs containsPrefs = secureStorageHandler.storage;
                            containsPrefs.ensurePreferences();
                            sharedPrefsResult.success(Boolean.valueOf(((SharedPreferences) containsPrefs.preferences).contains(containsKey)));
                            return;
                        case "delete":
                            String deleteKey = SecureStorageHandler.resolveKey(secureStorageHandler, message);
                            SecureStoragePrefs deletePrefs = secureStorageHandler.storage;
                            deletePrefs.ensurePreferences();
                            ((SharedPreferences) deletePrefs.preferences).edit().remove(deleteKey).apply();
                            sharedPrefsResult.success(null);
                            return;
                        // Clears every entry; when encrypted preferences are not in use, the two
                        // algorithm names are written again in the same edit, so those entries
                        // remain after the clear.
                        case "deleteAll":
                            SecureStoragePrefs clearPrefs = secureStorageHandler.storage;
                            clearPrefs.ensurePreferences();
                            SharedPreferences.Editor editor = ((SharedPreferences) clearPrefs.preferences).edit().clear();
                            if (!clearPrefs.usesEncryptedPreferences()) {
                                EncryptionKeys encryptionKeys = (EncryptionKeys) clearPrefs.algorithms;
                                editor.putString("FlutterSecureSAlgorithmKey", encryptionKeys.keyAlgorithm.name());
                                editor.putString("FlutterSecureSAlgorithmStorage", encryptionKeys.storageAlgorithm.name());
                            }
                            editor.apply();
                            sharedPrefsResult.success(null);
                            return;
                        // An absent key answers null. Otherwise the stored string is passed
                        // through decryptValue only when encrypted preferences are not in use, and
                        // is returned unchanged when they are.
                        case "read":
                            String readKey = SecureStorageHandler.resolveKey(secureStorageHandler, message);
                            SecureStoragePrefs readPrefs = secureStorageHandler.storage;
                            readPrefs.ensurePreferences();
                            if (((SharedPreferences) readPrefs.preferences).contains(readKey)) {
                                SecureStoragePrefs valuePrefs = secureStorageHandler.storage;
                                valuePrefs.ensurePreferences();
                                String storedValue = ((SharedPreferences) valuePrefs.preferences).getString(readKey, null);
                                if (!valuePrefs.usesEncryptedPreferences()) {
                                    storedValue = valuePrefs.decryptValue(storedValue);
                                }
                                sharedPrefsResult.success(storedValue);
                                return;
                            }
                            sharedPrefsResult.success(null);
                            return;
                        case "readAll":
                            sharedPrefsResult.success(secureStorageHandler.storage.readAll());
                            return;
                        // A missing value is answered with an error whose code is "null", and
                        // nothing is written.
                        case "write":
                            String writeKey = SecureStorageHandler.resolveKey(secureStorageHandler, message);
                            String value = (String) ((Map) message.arguments).get("value");
                            if (value != null) {
                                secureStorageHandler.storage.write(writeKey, value);
                                sharedPrefsResult.success(null);
                                return;
                            } else {
                                sharedPrefsResult.error("null", null, null);
                                return;
                            }
                        // Any method name not listed here is answered with notImplemented.
                        default:
                            sharedPrefsResult.notImplemented();
                            return;
                    }
                } catch (FileNotFoundException e) {
                    // This path only logs; no answer is sent to sharedPrefsResult.
                    Log.i("Creating sharedPrefs", e.getLocalizedMessage());
                    return;
                } catch (Exception e) {
                    // Without resetOnError the stack trace goes back as error details under the
                    // method name. With it, the store is wiped as in deleteAll and the call
                    // reports success with a message instead of the original failure; if the wipe
                    // itself fails, its stack trace is reported the same way.
                    if (!resetOnError) {
                        StringWriter stringWriter = new StringWriter();
                        e.printStackTrace(new PrintWriter(stringWriter));
                        sharedPrefsResult.error("Exception encountered", message.method, stringWriter.toString());
                        return;
                    }
                    try {
                        SecureStoragePrefs resetPrefs = secureStorageHandler.storage;
                        resetPrefs.ensurePreferences();
                        SharedPreferences.Editor resetEditor = ((SharedPreferences) resetPrefs.preferences).edit().clear();
                        if (!resetPrefs.usesEncryptedPreferences()) {
                            EncryptionKeys resetKeys = (EncryptionKeys) resetPrefs.algorithms;
                            resetEditor.putString("FlutterSecureSAlgorithmKey", resetKeys.keyAlgorithm.name());
                            resetEditor.putString("FlutterSecureSAlgorithmStorage", resetKeys.storageAlgorithm.name());
                        }
                        resetEditor.apply();
                        sharedPrefsResult.success("Data has been reset");
                        return;
                    } catch (Exception resetError) {
                        StringWriter resetTrace = new StringWriter();
                        resetError.printStackTrace(new PrintWriter(resetTrace));
                        sharedPrefsResult.error("Exception encountered", message.method, resetTrace.toString());
                        return;
                    }
                }
            case 2:
                // A throwing callable yields a null result rather than an error, and the callback
                // is reached through a PostedTask of type 16 on the Handler's thread.
                CallableTask callableTask = (CallableTask) this.first;
                try {
                    result = callableTask.call();
                } catch (Exception e) {
                    result = null;
                }
                ((Handler) this.third).post(new PostedTask(16, (ResultCallback) this.second, result));
                return;
            case 3:
                TtsPlayer ttsPlayer = (TtsPlayer) this.third;
                // The message is forwarded only while the player's state is 0; in any other state
                // it is dropped.
                if (ttsPlayer.state == 0) {
                    ttsPlayer.listener.onMessage((String) this.first, (String) this.second);
                    return;
                }
                return;
            case 4:
                // Consumer loop for the writer's request queue: it runs until running turns false,
                // which the close request sets in its finally block, so the thread ends after
                // handling a close.
                BioLog.d("VideoWriter", "Started request thread");
                while (true) {
                    VideoWriter videoWriter = (VideoWriter) this.third;
                    if (videoWriter.running) {
                        WriteRequest writeRequest;
                        // Removal happens under the queue's own lock, so producers adding to the
                        // same list do not race with it; the request is handled outside the lock.
                        synchronized (videoWriter.requests) {
                            writeRequest = null;
                            if (!videoWriter.requests.isEmpty()) {
                                writeRequest = (WriteRequest) videoWriter.requests.remove(0);
                            }
                        }
                        if (writeRequest == null) {
                            try {
                                // An empty queue is polled again after 10 ms; interruption of the
                                // sleep is ignored.
                                Thread.sleep(10L);
                            } catch (Exception e) {
                            }
                        } else {
                            switch (writeRequest.type) {
                                case rStartNewMovie:
                                    // Records the start time and output file, prepares the encoder
                                    // and restarts frame numbering at zero, so the first added
                                    // frame is numbered 1.
                                    VideoWriter startWriter = (VideoWriter) this.third;
                                    startWriter.startTime = System.currentTimeMillis();
                                    ((VideoWriter) this.third).outputFile = new File(writeRequest.target.getPath());
                                    VideoWriter.prepareEncoder((VideoWriter) this.third, false);
                                    ((VideoWriter) this.third).frameCount = 0;
                                    break;
                                case rAddMovieFrame:
                                    try {
                                        VideoWriter frameWriter = (VideoWriter) this.third;
                                        frameWriter.frameCount++;
                                        WriterCallback writerCallback = frameWriter.config;
                                        // The output buffer holds 12 bits per pixel at the
                                        // configured size; for 640x480 that is 640 * 480 * 3 / 2 =
                                        // 460800 bytes.
                                        int length = (writerCallback.height * writerCallback.width * 3) / 2;
                                        byte[] converted = new byte[length];
                                        YuvConverter.convertFrame((byte[]) writeRequest.frame.data, ((VideoWriter) this.third).sourceWidth, ((VideoWriter) this.third).sourceHeight, writerCallback.width, writerCallback.height, ((WriterCallback) this.first).orientation, ((VideoWriter) this.third).outputFormat, ((VideoWriter) this.third).conversionBuffer, converted);
                                        VideoFrame videoFrame = writeRequest.frame;
                                        // The converted bytes replace the request frame's data in
                                        // place, so encodeFrame and the listeners below all see
                                        // the converted frame.
                                        videoFrame.data = converted;
                                        VideoWriter.encodeFrame((VideoWriter) this.third, ((VideoWriter) this.third).frameCount, videoFrame);
                                        BioLog.d("VideoWriter", "VideoWriter encoded frame " + ((VideoWriter) this.third).frameCount);
                                        VideoRecorder2 frameRecorder = ((VideoWriter) this.third).recorder;
                                        if (frameRecorder != null) {
                                            // frameCount was already incremented, so status
                                            // notices go out only for frames 1 through 9.
                                            if (((VideoWriter) this.third).frameCount < 10) {
                                                frameRecorder.notifyStatus("Info: VideoWriter encoded frame " + ((VideoWriter) this.third).frameCount);
                                            }
                                            VideoRecorder2 listenerRecorder = ((VideoWriter) this.third).recorder;
                                            VideoFrame encodedFrame = writeRequest.frame;
                                            ArrayList listeners = listenerRecorder.listeners;
                                            if (listeners != null) {
                                                int size = listeners.size();
                                                for (int index = 0; index < size; index++) {
                                                    ((CollectTaskListener) listeners.get(index)).recordFrame(encodedFrame, true);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // On failure the encoder is prepared again with true,
                                        // listeners receive the frame flagged false and then
                                        // onEncodeError, and the loop goes on with the next
                                        // request.
                                        e.printStackTrace();
                                        VideoWriter.prepareEncoder((VideoWriter) this.third, true);
                                        VideoRecorder2 failedRecorder = ((VideoWriter) this.third).recorder;
                                        if (failedRecorder != null) {
                                            VideoFrame failedFrame = writeRequest.frame;
                                            ArrayList frameListeners = failedRecorder.listeners;
                                            if (frameListeners != null) {
                                                int size = frameListeners.size();
                                                for (int index = 0; index < size; index++) {
                                                    ((CollectTaskListener) frameListeners.get(index)).recordFrame(failedFrame, false);
                                                }
                                            }
                                            VideoRecorder2 errorRecorder = ((VideoWriter) this.third).recorder;
                                            String errorMessage = "Info: VideoWriter encoded frame Error" + e.getMessage();
                                            ArrayList errorListeners = errorRecorder.listeners;
                                            if (errorListeners != null) {
                                                int size = errorListeners.size();
                                                for (int index = 0; index < size; index++) {
                                                    ((CollectTaskListener) errorListeners.get(index)).onEncodeError("encoded frame", errorMessage);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case rCloseMoveFile:
                                    try {
                                        // Passes a null frame at the current count before shutting
                                        // down; codec and muxer are each stopped, released and
                                        // cleared only when present. Whether this succeeds or
                                        // throws, running is set false and the conversion buffer
                                        // dropped in finally, which ends the request loop.
                                        VideoWriter closeWriter = (VideoWriter) this.third;
                                        VideoWriter.encodeFrame(closeWriter, closeWriter.frameCount, null);
                                        MediaCodec mediaCodec = ((VideoWriter) this.third).codec;
                                        if (mediaCodec != null) {
                                            mediaCodec.stop();
                                            ((VideoWriter) this.third).codec.release();
                                            ((VideoWriter) this.third).codec = null;
                                        }
                                        MediaMuxer mediaMuxer = ((VideoWriter) this.third).muxer;
                                        if (mediaMuxer != null) {
                                            mediaMuxer.stop();
                                            ((VideoWriter) this.third).muxer.release();
                                            ((VideoWriter) this.third).muxer = null;
                                            ((VideoWriter) this.third).muxerStarted = false;
                                        }
                                        BioLog.d("VideoWriter", "rCloseMoveFile, took " + (System.currentTimeMillis() - ((VideoWriter) this.third).startTime) + "ms");
                                        VideoRecorder2 statusRecorder = ((VideoWriter) this.third).recorder;
                                        if (statusRecorder != null) {
                                            statusRecorder.notifyStatus("rCloseMoveFile, took " + (System.currentTimeMillis() - ((VideoWriter) this.third).startTime) + "ms");
                                        }
                                        VideoRecorder2 finishRecorder = ((VideoWriter) this.third).recorder;
                                        if (finishRecorder != null) {
                                            finishRecorder.onFinished((VideoWriter) this.second, writeRequest.token);
                                        }
                                        HashMap closeInfo = new HashMap();
                                        // timeCost is measured from createTime, while the log
                                        // lines above measure from startTime.
                                        closeInfo.put("timeCost", (System.currentTimeMillis() - ((VideoWriter) this.third).createTime) + "ms");
                                        closeInfo.put("frameCount", String.valueOf(((VideoWriter) this.third).frameCount));
                                        byte[] fileBytes = ((VideoWriter) this.third).readFile();
                                        if (fileBytes != null) {
                                            // Integer division by 1000: a 2499-byte file is
                                            // recorded as "2kb".
                                            closeInfo.put("fileSize", (fileBytes.length / 1000) + "kb");
                                        }
                                        VideoRecorder2 closeRecorder = ((VideoWriter) this.third).recorder;
                                        if (closeRecorder != null && closeRecorder.listeners != null) {
                                            ArrayList closeListeners = closeRecorder.listeners;
                                            int size = closeListeners.size();
                                            for (int index = 0; index < size; index++) {
                                                ((CollectTaskListener) closeListeners.get(index)).onClosed();
                                            }
                                        }
                                    } catch (Throwable th) {
                                        // Listeners still receive onClosed after a failure, so
                                        // they see the close on both paths.
                                        th.printStackTrace();
                                        VideoRecorder2 errorStatusRecorder = ((VideoWriter) this.third).recorder;
                                        if (errorStatusRecorder != null) {
                                            errorStatusRecorder.notifyStatus("Error: When close file error: " + th.getMessage());
                                        }
                                        new HashMap().put("errorMsg", th.getMessage());
                                        VideoRecorder2 failedCloseRecorder = ((VideoWriter) this.third).recorder;
                                        if (failedCloseRecorder != null && failedCloseRecorder.listeners != null) {
                                            ArrayList failedCloseListeners = failedCloseRecorder.listeners;
                                            int size = failedCloseListeners.size();
                                            for (int index = 0; index < size; index++) {
                                                ((CollectTaskListener) failedCloseListeners.get(index)).onClosed();
                                            }
                                        }
                                    } finally {
                                        ((VideoWriter) this.third).running = false;
                                        ((VideoWriter) this.third).conversionBuffer = null;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        BioLog.d("VideoWriter", "Finished request thread");
                        return;
                    }
                }
            case 5:
                // Without a result map the device fields still go into the extInfo blob.
                Map map = this.first != null ? (Map) this.first : new HashMap();
                FaceCollectTask faceCollectTask = (FaceCollectTask) this.third;
                List blobElements = faceCollectTask.blobElements;
                // Waits without a timeout for frame collection to finish; an interruption is only
                // logged and processing continues.
                BioLog.d("fi2", "await before collect end.");
                try {
                    faceCollectTask.frameLatch.await();
                } catch (InterruptedException e) {
                    BioLog.e("fi2", e.getMessage());
                }
                if (map != null) {
                    map.put("fullVideoResult", faceCollectTask.statusMessage);
                }
                HashMap blobInfo = new HashMap();
                // The primary collector is started only after the frame latch opens, and its latch
                // is also awaited without a timeout.
                CaptureHost primaryCollector = new CaptureHost(2);
                faceCollectTask.primaryCollector = primaryCollector;
                primaryCollector.start(faceCollectTask);
                try {
                    faceCollectTask.startLatch.await();
                } catch (InterruptedException e) {
                    BioLog.e("fi2", e.getMessage());
                }
                BioLog.d("fi2", "all collect task end");
                CaptureHost secondaryCollector = faceCollectTask.secondaryCollector;
                if (secondaryCollector != null) {
                    // The secondary collector is waited on for at most 2 seconds, so absent EXIF
                    // data delays the blob by that bound at most and the exifData check below may
                    // find nothing.
                    secondaryCollector.start(faceCollectTask);
                    try {
                        faceCollectTask.exifLatch.await(2L, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        BioLog.e("fi2", "EXIF collection interrupted: " + e.getMessage());
                    }
                }
                ExifData exifData = faceCollectTask.exifData;
                if (exifData != null && map != null) {
                    map.put("exifData", exifData.attributes);
                }
                map.put("Brand", Build.BRAND);
                map.put("Model", Build.MODEL);
                map.put("osVersion", Build.VERSION.RELEASE);
                map.put("pkgName", faceCollectTask.context.getPackageName());
                try {
                    int orientation = DeviceInfoUtil.getOrientation(faceCollectTask.context.getApplicationContext());
                    String orientationName = "Unknown";
                    // Portrait and Landscape are named, anything else is Unknown.
                    if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            orientationName = "Landscape";
                        }
                    } else {
                        orientationName = "Portrait";
                    }
                    int padFlag = DeviceInfoUtil.getPadFlag(faceCollectTask.context.getApplicationContext());
                    map.put("devicesOrientation", orientationName);
                    map.put("isPad", Integer.valueOf(padFlag));
                } catch (Throwable th) {
                    // Any failure while reading orientation or the pad flag records "Unknown" and
                    // -1.
                    map.put("devicesOrientation", "Unknown");
                    map.put("isPad", -1);
                }
                // blobInfo is copied after the device fields are added. Sensor data goes only into
                // the copy, and the removal from map below does not touch it.
                blobInfo.putAll(map);
                FaceRemoteConfig faceRemoteConfig = faceCollectTask.remoteConfig;
                // Sensor data and face attributes are gated by the remote collection config; with
                // no config or no coll section, the copy keeps all_faces_attributes and gets no
                // sensor entry.
                if (faceRemoteConfig != null && faceRemoteConfig.getColl() != null) {
                    if (faceRemoteConfig.getColl().isUploadSensorData()) {
                        blobInfo.put("sensor", faceCollectTask.sensorCollectors.getCacheMap());
                    }
                    if (!faceRemoteConfig.getColl().isUploadFaceAttributes()) {
                        blobInfo.remove("all_faces_attributes");
                    }
                }
                SensorCollectors sensorCollectors = faceCollectTask.sensorCollectors;
                // Destroyed only after its cache map has been placed into the copy.
                if (sensorCollectors != null) {
                    sensorCollectors.destroy();
                }
                // The caller's map also loses the face attributes before it is used further.
                map.remove("all_faces_attributes");
                // The extInfo element carries the JSON of the copy and is added to the same list
                // later passed to generateFalconBlob.
                BlobElem blobElem = new FaceBlobElement();
                blobElem.type = "face";
                blobElem.content = JSON.toJSONString(blobInfo).getBytes();
                blobElem.subType = "extInfo";
                blobElements.add(blobElem);
                List collectedData = (List) this.second;
                try {
                    ToygerFaceService toygerFaceService = faceCollectTask.faceService;
                    if (toygerFaceService != null) {
                        Map extInfo = toygerFaceService.getExtInfo();
                        // A null extInfo is only logged; handleFinished is then not called and no
                        // blob is produced.
                        if (extInfo == null) {
                            BioLog.w("fi2", "extInfo is null, may be error");
                        } else {
                            BioLog.d("fi2", "handleVideoReady: " + JSON.toJSONString(new HashMap()));
                            ArrayList blobs = new ArrayList();
                            // The extInfo map from the service is tagged in place before the blob
                            // is generated from the collected data, that map and the blob
                            // elements.
                            extInfo.put("invtp_type", "normal");
                            blobs.add(faceCollectTask.faceService.getBlobManager().generateFalconBlob(collectedData, extInfo, blobElements));
                            byte[] key = faceCollectTask.faceService.getBlobManager().getKey();
                            BioLog.d("fi2", "handleFinished(): result=,extIno=" + extInfo + ", key:" + key.length);
                            faceCollectTask.handleFinished(blobs, key, faceCollectTask.faceService.getBlobManager().isUTF8());
                            CaptureHost runningCollector = faceCollectTask.primaryCollector;
                            // The camera view is released only when the primary collector is still
                            // running after handleFinished.
                            if (runningCollector != null && runningCollector.isRunning()) {
                                runningCollector.session.cameraView.releaseCameraView();
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any failure while building or handing over the blob is only logged.
                    BioLog.w(e);
                    return;
                }
            case 6:
                // Hands the request's payload and the completion source to the holder, which is
                // responsible for completing the task.
                TaskRequest taskRequest = (TaskRequest) this.first;
                ((TaskRunnerHolder) this.second).execute((TaskCompletionSource) this.third, (TaskResult) taskRequest.payload);
                return;
            case 7:
                LifecycleCallback lifecycleDelegate = (LifecycleCallback) this.first;
                // Replays lifecycle callbacks up to the recorded state: state 1 gives only
                // onCreate, 3 gives onCreate, onStart and onResume, and 5 gives all five; onCreate
                // receives the nested bundle stored under the key in second, or null when nothing
                // was saved.
                Logger2 logger2 = (Logger2) this.third;
                Bundle bundle = null;
                if (logger2.state > 0) {
                    Bundle savedState = (Bundle) logger2.savedState;
                    if (savedState != null) {
                        bundle = savedState.getBundle((String) this.second);
                    }
                    lifecycleDelegate.onCreate(bundle);
                }
                if (logger2.state >= 2) {
                    lifecycleDelegate.onStart();
                }
                if (logger2.state >= 3) {
                    lifecycleDelegate.onResume();
                }
                if (logger2.state >= 4) {
                    lifecycleDelegate.onStop();
                }
                if (logger2.state >= 5) {
                    lifecycleDelegate.onDestroy();
                    return;
                }
                return;
            case 8:
                // Types 8 to 10 only forward the three slots to CameraPresenter's static handlers.
                CameraPresenter.handleRequest((CameraPresenter) this.first, (CameraRequest) this.second, (RequestCallback) this.third);
                return;
            case 9:
                CameraPresenter.handleEvent((CameraPresenter) this.first, (CameraEvent) this.second, (EventSource) this.third);
                return;
            case 10:
                CameraPresenter.dispatchEvent((CameraPresenter) this.first, (CameraEvent) this.second, (EventSource) this.third);
                return;
            default:
                Task task;
                // Every type code not matched above lands here: first is a Context, second holds
                // the received push intent and third is a latch.
                PushIntentHolder pushIntentHolder = (PushIntentHolder) this.second;
                Intent intent = pushIntentHolder.intent;
                String messageId = intent.getStringExtra("google.message_id");
                // The id is read from google.message_id and falls back to message_id; the same
                // lookup is repeated below when building the bundle.
                if (messageId == null) {
                    messageId = intent.getStringExtra("message_id");
                }
                // Without an id nothing is sent, and an already completed task stands in so the
                // latch below is still counted down.
                if (TextUtils.isEmpty(messageId)) {
                    task = Tasks.forResult(null);
                } else {
                    Bundle data = new Bundle();
                    Intent idIntent = pushIntentHolder.intent;
                    String sentMessageId = idIntent.getStringExtra("google.message_id");
                    if (sentMessageId == null) {
                        sentMessageId = idIntent.getStringExtra("message_id");
                    }
                    data.putString("google.message_id", sentMessageId);
                    Intent productIntent = pushIntentHolder.intent;
                    Integer productId = null;
                    // The product id is added only when the intent carries that extra, so the
                    // default 0 passed to getIntExtra is never stored.
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = Integer.valueOf(productIntent.getIntExtra("google.product_id", 0));
                    }
                    if (productId != null) {
                        data.putInt("google.product_id", productId.intValue());
                    }
                    Context context = (Context) this.first;
                    data.putBoolean("supports_message_handled", true);
                    PushMessenger pushMessenger = PushMessenger.getInstance(context);
                    int requestId;
                    synchronized (pushMessenger) {
                        // Taken under the messenger's lock so concurrent tasks get distinct ids:
                        // the current value is used and the counter advances by one.
                        requestId = pushMessenger.nextRequestId++;
                    }
                    task = pushMessenger.send(new PushRequest(requestId, 2, data, 0));
                }
                // Whether or not a message was sent, completion is handled on the shared executor
                // by a CountDownHandler of type 4 holding the latch.
                task.addOnCompleteListener(ExecutorHolder.executor, new CountDownHandler((CountDownLatch) this.third, 4));
                return;
        }
    }
}
