package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Runnable whose behaviour is picked by type. Each case casts the three Object slots to its own
 * inputs, so a slot of the wrong class fails with ClassCastException only when run.
 */
public final class WorkerTask implements Runnable {
    public final int type;
    public Object first;
    public Object second;
    public Object third;

    public WorkerTask(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * All three slots stay null. Only a type whose case reads no slot can run without a
     * NullPointerException.
     */
    public WorkerTask(int i) {
        this.type = i;
    }

    /**
     * Arguments are stored rotated: obj goes to third, obj2 to first, obj3 to second. The boolean
     * only selects this overload.
     */
    public WorkerTask(Object obj, Object obj2, Object obj3, int i, boolean z) {
        this.type = i;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object call;
        switch (this.type) {
            case 0:
                // Slots: first is the ContentResolver, second the Uri, third the callback. Only
                // FileNotFoundException and IOException are caught, so other exceptions skip the
                // callback.
                BitmapDecodeCallback bitmapDecodeCallback = (BitmapDecodeCallback) this.third;
                try {
                    ParcelFileDescriptor descriptor = ((ContentResolver) this.first).openFileDescriptor((Uri) this.second, "r");
                    if (descriptor == null) {
                        bitmapDecodeCallback.setException(new FileNotFoundException());
                        return;
                    }
                    Bitmap decodeFileDescriptor = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                    // The descriptor is closed before the result is checked, so both the decoded
                    // and the undecodable outcomes release it.
                    descriptor.close();
                    if (decodeFileDescriptor == null) {
                        bitmapDecodeCallback.setException(new IOException("File could not be decoded."));
                        return;
                    } else {
                        bitmapDecodeCallback.setResult(decodeFileDescriptor);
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
                // Slots: first is the call, second the result sink, third the storage handler.
                Message2 message2 = (Message2) this.first;
                SharedPrefsResult sharedPrefsResult = (SharedPrefsResult) this.second;
                SecureStorageHandler secureStorageHandler = (SecureStorageHandler) this.third;
                boolean resetOnError = false;
                try {
                    // Keeps the FileNotFoundException handler below valid.
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    // Options are applied before dispatch, so every method runs with the caller's
                    // options. If this throws, resetOnError is still false and the failure is
                    // reported rather than reset.
                    secureStorageHandler.storage.options = (Map) ((Map) message2.arguments).get("options");
                    secureStorageHandler.storage.applyOptions();
                    SecureStoragePrefs optionPrefs = secureStorageHandler.storage;
                    // Only a value equal to the String "true" enables reset. A Boolean true does
                    // not match, and a null value throws, which is reported as an error.
                    resetOnError = ((Map) optionPrefs.options).containsKey("resetOnError") && ((Map) optionPrefs.options).get("resetOnError").equals("true");
                    String method = message2.method;
                    switch (method) {
                        case "containsKey":
                            String containsKey = SecureStorageHandler.resolveKey(secureStorageHandler, message2);
                            SecureStoragePrefs containsPrefs = secureStorageHandler.storage;
                            containsPrefs.ensurePreferences();
                            sharedPrefsResult.success(Boolean.valueOf(((SharedPreferences) containsPrefs.preferences).contains(containsKey)));
                            return;
                        case "delete":
                            String deleteKey = SecureStorageHandler.resolveKey(secureStorageHandler, message2);
                            SecureStoragePrefs deletePrefs = secureStorageHandler.storage;
                            deletePrefs.ensurePreferences();
                            ((SharedPreferences) deletePrefs.preferences).edit().remove(deleteKey).apply();
                            sharedPrefsResult.success(null);
                            return;
                        case "deleteAll":
                            SecureStoragePrefs secureStoragePrefs = secureStorageHandler.storage;
                            secureStoragePrefs.ensurePreferences();
                            // Clearing also removes the two algorithm-name entries. When encrypted
                            // preferences are not used they are written back in the same edit, so
                            // only the data entries disappear.
                            SharedPreferences.Editor clear = ((SharedPreferences) secureStoragePrefs.preferences).edit().clear();
                            if (!secureStoragePrefs.usesEncryptedPreferences()) {
                                EncryptionKeys encryptionKeys = (EncryptionKeys) secureStoragePrefs.algorithms;
                                clear.putString("FlutterSecureSAlgorithmKey", encryptionKeys.keyAlgorithm.name());
                                clear.putString("FlutterSecureSAlgorithmStorage", encryptionKeys.storageAlgorithm.name());
                            }
                            clear.apply();
                            sharedPrefsResult.success(null);
                            return;
                        case "read":
                            String readKey = SecureStorageHandler.resolveKey(secureStorageHandler, message2);
                            SecureStoragePrefs readPrefs = secureStorageHandler.storage;
                            readPrefs.ensurePreferences();
                            // A missing key answers success(null), not an error.
                            if (((SharedPreferences) readPrefs.preferences).contains(readKey)) {
                                SecureStoragePrefs secureStoragePrefs2 = secureStorageHandler.storage;
                                secureStoragePrefs2.ensurePreferences();
                                String decryptValueFromString = ((SharedPreferences) secureStoragePrefs2.preferences).getString(readKey, null);
                                if (!secureStoragePrefs2.usesEncryptedPreferences()) {
                                    // Stored values are decrypted here only on the
                                    // non-encrypted-preferences path.
                                    decryptValueFromString = secureStoragePrefs2.decryptValue(decryptValueFromString);
                                }
                                sharedPrefsResult.success(decryptValueFromString);
                                return;
                            }
                            sharedPrefsResult.success(null);
                            return;
                        case "readAll":
                            sharedPrefsResult.success(secureStorageHandler.storage.readAll());
                            return;
                        case "write":
                            String writeKey = SecureStorageHandler.resolveKey(secureStorageHandler, message2);
                            String value = (String) ((Map) message2.arguments).get("value");
                            // A missing or null "value" writes nothing and answers error code
                            // "null".
                            if (value != null) {
                                secureStorageHandler.storage.write(writeKey, value);
                                sharedPrefsResult.success(null);
                                return;
                            } else {
                                sharedPrefsResult.error("null", null, null);
                                return;
                            }
                        default:
                            sharedPrefsResult.notImplemented();
                            return;
                    }
                } catch (FileNotFoundException e) {
                    Log.i("Creating sharedPrefs", e.getLocalizedMessage());
                    return;
                } catch (Exception e) {
                    // Without resetOnError the full stack trace goes back as error details, tagged
                    // with the method name.
                    if (!resetOnError) {
                        StringWriter stringWriter = new StringWriter();
                        e.printStackTrace(new PrintWriter(stringWriter));
                        sharedPrefsResult.error("Exception encountered", message2.method, stringWriter.toString());
                        return;
                    }
                    // With resetOnError any failure above wipes all entries the same way deleteAll
                    // does and answers success. Only a failure of the wipe itself is reported as
                    // an error.
                    try {
                        SecureStoragePrefs secureStoragePrefs3 = secureStorageHandler.storage;
                        secureStoragePrefs3.ensurePreferences();
                        SharedPreferences.Editor clear2 = ((SharedPreferences) secureStoragePrefs3.preferences).edit().clear();
                        if (!secureStoragePrefs3.usesEncryptedPreferences()) {
                            EncryptionKeys encryptionKeys2 = (EncryptionKeys) secureStoragePrefs3.algorithms;
                            clear2.putString("FlutterSecureSAlgorithmKey", encryptionKeys2.keyAlgorithm.name());
                            clear2.putString("FlutterSecureSAlgorithmStorage", encryptionKeys2.storageAlgorithm.name());
                        }
                        clear2.apply();
                        sharedPrefsResult.success("Data has been reset");
                        return;
                    } catch (Exception resetError) {
                        StringWriter stringWriter2 = new StringWriter();
                        resetError.printStackTrace(new PrintWriter(stringWriter2));
                        sharedPrefsResult.error("Exception encountered", message2.method, stringWriter2.toString());
                        return;
                    }
                }
            case 2:
                // An exception from call() is swallowed and delivered as a null result. The
                // callback is posted so it runs on the Handler's thread, not this worker.
                CallableTask callableTask = (CallableTask) this.first;
                try {
                    call = callableTask.call();
                } catch (Exception e) {
                    call = null;
                }
                ((Handler) this.third).post(new PostedTask(16, (ResultCallback) this.second, call));
                return;
            case 3:
                TtsPlayer ttsPlayer = (TtsPlayer) this.third;
                // The message is forwarded only in state 0; in any other state it is dropped.
                if (ttsPlayer.state == 0) {
                    ttsPlayer.listener.onMessage((String) this.first, (String) this.second);
                    return;
                }
                return;
            case 4:
                BioLog.d("VideoWriter", "Started request thread");
                // Request loop: runs until running is false and takes requests first-in first-out.
                // The list lock is held only while dequeuing, so producers are not blocked during
                // encoding. An empty queue is polled every 10 ms.
                while (true) {
                    VideoWriter videoWriter = (VideoWriter) this.third;
                    if (videoWriter.running) {
                        WriteRequest writeRequest;
                        ArrayList arrayList = videoWriter.requests;
                        synchronized (arrayList) {
                            writeRequest = null;
                            if (!videoWriter.requests.isEmpty()) {
                                writeRequest = (WriteRequest) videoWriter.requests.remove(0);
                            }
                        }
                        if (writeRequest == null) {
                            try {
                                Thread.sleep(10L);
                            } catch (Exception e) {
                            }
                        } else {
                            switch (writeRequest.type) {
                                case rStartNewMovie:
                                    VideoWriter videoWriter2 = (VideoWriter) this.third;
                                    // Start time is kept for the duration logged when the file is
                                    // closed.
                                    videoWriter2.startTime = System.currentTimeMillis();
                                    ((VideoWriter) this.third).outputFile = new File(writeRequest.target.getPath());
                                    VideoWriter.prepareEncoder((VideoWriter) this.third, false);
                                    ((VideoWriter) this.third).frameCount = 0;
                                    break;
                                case rAddMovieFrame:
                                    try {
                                        VideoWriter videoWriter3 = (VideoWriter) this.third;
                                        // Incremented before encoding, so a frame that fails still
                                        // counts.
                                        videoWriter3.frameCount++;
                                        WriterCallback writerCallback = videoWriter3.config;
                                        // 1.5 bytes per pixel, as in 4:2:0 YUV: 640 x 480 gives
                                        // 640 * 480 * 3 / 2 = 460800 bytes.
                                        int length = (writerCallback.height * writerCallback.width * 3) / 2;
                                        byte[] converted = new byte[length];
                                        // Orientation comes from the WriterCallback in the first
                                        // slot. The output size comes from the writer's own
                                        // config.
                                        YuvConverter.convertFrame((byte[]) writeRequest.frame.data, ((VideoWriter) this.third).sourceWidth, ((VideoWriter) this.third).sourceHeight, writerCallback.width, writerCallback.height, ((WriterCallback) this.first).orientation, ((VideoWriter) this.third).outputFormat, ((VideoWriter) this.third).conversionBuffer, converted);
                                        VideoFrame videoFrame = writeRequest.frame;
                                        // The frame now carries the converted buffer, so the
                                        // encoder and the listeners below see converted data.
                                        videoFrame.data = converted;
                                        VideoWriter.encodeFrame((VideoWriter) this.third, ((VideoWriter) this.third).frameCount, videoFrame);
                                        BioLog.d("VideoWriter", "VideoWriter encoded frame " + ((VideoWriter) this.third).frameCount);
                                        VideoRecorder2 videoRecorder2 = ((VideoWriter) this.third).recorder;
                                        if (videoRecorder2 != null) {
                                            // Status updates are sent only for the first nine
                                            // frames.
                                            if (((VideoWriter) this.third).frameCount < 10) {
                                                videoRecorder2.notifyStatus("Info: VideoWriter encoded frame " + ((VideoWriter) this.third).frameCount);
                                            }
                                            VideoRecorder2 videoRecorder22 = ((VideoWriter) this.third).recorder;
                                            VideoFrame videoFrame2 = writeRequest.frame;
                                            ArrayList listeners = videoRecorder22.listeners;
                                            if (listeners != null) {
                                                int size = listeners.size();
                                                for (int index = 0; index < size; index++) {
                                                    ((CollectTaskListener) listeners.get(index)).recordFrame(videoFrame2, true);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // On failure the encoder is prepared again with true.
                                        // Listeners get the frame with false and then
                                        // onEncodeError, and the loop keeps running.
                                        VideoWriter.prepareEncoder((VideoWriter) this.third, true);
                                        VideoRecorder2 videoRecorder23 = ((VideoWriter) this.third).recorder;
                                        if (videoRecorder23 != null) {
                                            VideoFrame videoFrame3 = writeRequest.frame;
                                            ArrayList frameListeners = videoRecorder23.listeners;
                                            if (frameListeners != null) {
                                                int size = frameListeners.size();
                                                for (int index = 0; index < size; index++) {
                                                    ((CollectTaskListener) frameListeners.get(index)).recordFrame(videoFrame3, false);
                                                }
                                            }
                                            VideoRecorder2 videoRecorder24 = ((VideoWriter) this.third).recorder;
                                            String errorMessage = "Info: VideoWriter encoded frame Error" + e.getMessage();
                                            ArrayList errorListeners = videoRecorder24.listeners;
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
                                    // The finally block always clears running, so the loop ends
                                    // after this request. Requests still queued behind it are left
                                    // unprocessed.
                                    try {
                                        VideoWriter videoWriter4 = (VideoWriter) this.third;
                                        // The final encodeFrame call comes first, then the codec,
                                        // then the muxer. Each is nulled after release, so a later
                                        // close skips it.
                                        VideoWriter.encodeFrame(videoWriter4, videoWriter4.frameCount, null);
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
                                        VideoRecorder2 videoRecorder25 = ((VideoWriter) this.third).recorder;
                                        if (videoRecorder25 != null) {
                                            videoRecorder25.notifyStatus("rCloseMoveFile, took " + (System.currentTimeMillis() - ((VideoWriter) this.third).startTime) + "ms");
                                        }
                                        VideoRecorder2 videoRecorder26 = ((VideoWriter) this.third).recorder;
                                        if (videoRecorder26 != null) {
                                            // onFinished receives the writer from the second slot,
                                            // not the third.
                                            videoRecorder26.onFinished((VideoWriter) this.second, writeRequest.token);
                                        }
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("timeCost", (System.currentTimeMillis() - ((VideoWriter) this.third).createTime) + "ms");
                                        hashMap.put("frameCount", String.valueOf(((VideoWriter) this.third).frameCount));
                                        byte[] fileBytes = ((VideoWriter) this.third).readFile();
                                        if (fileBytes != null) {
                                            hashMap.put("fileSize", (fileBytes.length / 1000) + "kb");
                                        }
                                        VideoRecorder2 videoRecorder27 = ((VideoWriter) this.third).recorder;
                                        if (videoRecorder27 != null && videoRecorder27.listeners != null) {
                                            ArrayList closeListeners = videoRecorder27.listeners;
                                            int size = closeListeners.size();
                                            for (int index = 0; index < size; index++) {
                                                ((CollectTaskListener) closeListeners.get(index)).onClosed();
                                            }
                                        }
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                        VideoRecorder2 videoRecorder28 = ((VideoWriter) this.third).recorder;
                                        if (videoRecorder28 != null) {
                                            videoRecorder28.notifyStatus("Error: When close file error: " + th.getMessage());
                                        }
                                        new HashMap().put("errorMsg", th.getMessage());
                                        VideoRecorder2 videoRecorder29 = ((VideoWriter) this.third).recorder;
                                        if (videoRecorder29 != null && videoRecorder29.listeners != null) {
                                            ArrayList failedCloseListeners = videoRecorder29.listeners;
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
                // Slots: first is the result map, second the collected data, third the collect
                // task.
                List arrayList2 = faceCollectTask.blobElements;
                BioLog.d("fi2", "await before collect end.");
                try {
                    // Waits with no timeout until frame collection ends, before statusMessage is
                    // read. An interrupt is only logged, and the work goes on.
                    faceCollectTask.frameLatch.await();
                } catch (InterruptedException e) {
                    BioLog.e("fi2", e.getMessage());
                }
                if (map != null) {
                    map.put("fullVideoResult", faceCollectTask.statusMessage);
                }
                HashMap hashMap2 = new HashMap();
                // The primary collector is started here, and the unbounded wait on startLatch
                // blocks until it is counted down.
                CaptureHost captureHost = new CaptureHost(2);
                faceCollectTask.primaryCollector = captureHost;
                captureHost.start(faceCollectTask);
                try {
                    faceCollectTask.startLatch.await();
                } catch (InterruptedException e) {
                    BioLog.e("fi2", e.getMessage());
                }
                new HashMap();
                BioLog.d("fi2", "all collect task end");
                CaptureHost captureHost2 = faceCollectTask.secondaryCollector;
                if (captureHost2 != null) {
                    captureHost2.start(faceCollectTask);
                    try {
                        // The EXIF wait is capped at 2 seconds. On timeout, whatever exifData
                        // holds, possibly null, is used.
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
                    // 1 maps to Portrait, 2 to Landscape, and anything else to Unknown.
                    if (orientation != 1) {
                        if (orientation == 2) {
                            orientationName = "Landscape";
                        }
                    } else {
                        orientationName = "Portrait";
                    }
                    int padFlag = DeviceInfoUtil.getPadFlag(faceCollectTask.context.getApplicationContext());
                    map.put("devicesOrientation", orientationName);
                    map.put("isPad", Integer.valueOf(padFlag));
                } catch (Throwable th2) {
                    map.put("devicesOrientation", "Unknown");
                    map.put("isPad", -1);
                }
                // hashMap2 is copied after the device fields are added. Sensor data goes only into
                // the copy, and the removal from map below does not touch it.
                hashMap2.putAll(map);
                FaceRemoteConfig faceRemoteConfig = faceCollectTask.remoteConfig;
                if (faceRemoteConfig != null && faceRemoteConfig.getColl() != null) {
                    if (faceRemoteConfig.getColl().isUploadSensorData()) {
                        hashMap2.put("sensor", faceCollectTask.sensorCollectors.getCacheMap());
                    }
                    // Face attributes stay in the blob unless a config is present and disallows
                    // them.
                    if (!faceRemoteConfig.getColl().isUploadFaceAttributes()) {
                        hashMap2.remove("all_faces_attributes");
                    }
                }
                SensorCollectors sensorCollectors = faceCollectTask.sensorCollectors;
                if (sensorCollectors != null) {
                    // Sensors are destroyed only after getCacheMap has been read above.
                    sensorCollectors.destroy();
                }
                // The result map loses the face attributes whatever the config says.
                map.remove("all_faces_attributes");
                BlobElem blobElem = new FaceBlobElement();
                blobElem.type = "face";
                // String.getBytes() with no argument uses the platform default charset.
                blobElem.content = JSON.toJSONString(hashMap2).getBytes();
                blobElem.subType = "extInfo";
                arrayList2.add(blobElem);
                List collectedData = (List) this.second;
                try {
                    ToygerFaceService toygerFaceService = faceCollectTask.faceService;
                    if (toygerFaceService != null) {
                        Map extInfo = toygerFaceService.getExtInfo();
                        if (extInfo == null) {
                            BioLog.w("fi2", "extInfo is null, may be error");
                        } else {
                            BioLog.d("fi2", "handleVideoReady: " + JSON.toJSONString(new HashMap()));
                            ArrayList arrayList3 = new ArrayList();
                            // The marker is written into the service's own extInfo map before the
                            // blob is generated from it.
                            extInfo.put("invtp_type", "normal");
                            arrayList3.add(faceCollectTask.faceService.getBlobManager().generateFalconBlob(collectedData, extInfo, arrayList2));
                            byte[] key = faceCollectTask.faceService.getBlobManager().getKey();
                            BioLog.d("fi2", "handleFinished(): result=,extIno=" + extInfo + ", key:" + key.length);
                            // handleFinished is reached only when the face service and its extInfo
                            // are both non-null. Otherwise there is only a log line.
                            faceCollectTask.handleFinished(arrayList3, key, faceCollectTask.faceService.getBlobManager().isUTF8());
                            CaptureHost captureHost3 = faceCollectTask.primaryCollector;
                            if (captureHost3 != null && captureHost3.isRunning()) {
                                // The camera view is released only while the primary collector is
                                // still running.
                                captureHost3.session.cameraView.releaseCameraView();
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    BioLog.w(e);
                    return;
                }
            case 6:
                TaskRequest taskRequest = (TaskRequest) this.first;
                ((TaskRunnerHolder) this.second).execute((TaskCompletionSource) this.third, (TaskResult) taskRequest.payload);
                return;
            case 7:
                y11 lifecycleDelegate = (y11) this.first;
                Logger2 logger2 = (Logger2) this.third;
                Bundle bundle = null;
                // Replays lifecycle callbacks cumulatively up to state. For example, state 3 calls
                // onCreate, onStart and onResume. onCreate gets the saved bundle under the key in
                // the second slot, or null.
                if (logger2.state > 0) {
                    Bundle bundle2 = (Bundle) logger2.savedState;
                    if (bundle2 != null) {
                        bundle = bundle2.getBundle((String) this.second);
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
                // The message id is read from "google.message_id", falling back to "message_id".
                PushIntentHolder pushIntentHolder = (PushIntentHolder) this.second;
                Intent intent = pushIntentHolder.intent;
                String stringExtra = intent.getStringExtra("google.message_id");
                if (stringExtra == null) {
                    stringExtra = intent.getStringExtra("message_id");
                }
                if (TextUtils.isEmpty(stringExtra)) {
                    // With no id nothing is sent. An already completed task is used so the
                    // listener below still runs.
                    task = Tasks.forResult(null);
                } else {
                    Bundle bundle3 = new Bundle();
                    Intent intent2 = pushIntentHolder.intent;
                    String stringExtra2 = intent2.getStringExtra("google.message_id");
                    if (stringExtra2 == null) {
                        stringExtra2 = intent2.getStringExtra("message_id");
                    }
                    bundle3.putString("google.message_id", stringExtra2);
                    Intent intent3 = pushIntentHolder.intent;
                    Integer num = null;
                    // The product id is added only when the extra exists, so the default 0 never
                    // stands in for a missing value.
                    if (intent3.hasExtra("google.product_id")) {
                        num = Integer.valueOf(intent3.getIntExtra("google.product_id", 0));
                    }
                    if (num != null) {
                        bundle3.putInt("google.product_id", num.intValue());
                    }
                    Context context = (Context) this.first;
                    bundle3.putBoolean("supports_message_handled", true);
                    PushMessenger pushMessenger = PushMessenger.getInstance(context);
                    int requestId;
                    synchronized (pushMessenger) {
                        // Ids are taken under the messenger's lock, so concurrent senders get
                        // distinct request ids.
                        requestId = pushMessenger.nextRequestId++;
                    }
                    task = pushMessenger.send(new PushRequest(requestId, 2, bundle3, 0));
                }
                // The listener is attached on both branches, with the latch from the third slot.
                task.addOnCompleteListener(ExecutorHolder.executor, new CountDownHandler((CountDownLatch) this.third, 4));
                return;
        }
    }
}
