package unnamed;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Kind 0 treats owner as a FrameCollector (the photinus collector), and any other kind as a VideoCollector. An owner of
 * the wrong type throws ClassCastException.
 */
public final class CollectTaskListener {
    public final int kind;
    public final CollectorCallback owner;

    public CollectTaskListener(CollectorCallback collectorCallback, int i) {
        this.kind = i;
        this.owner = collectorCallback;
    }

    private void ignoreFrame(VideoFrame videoFrame, boolean z) {
    }

    /**
     * Only kind 0 records frames, and only frames with metadata. Each entry is name_index_color:
     * name "a", index "3" and color "red" give "a_3_red". A missing key shows as "null".
     */
    public final void recordFrame(VideoFrame videoFrame, boolean z) {
        switch (this.kind) {
            case 0:
                if (videoFrame != null) {
                    HashMap<String, String> hashMap = (HashMap<String, String>) videoFrame.metadata;
                    if (hashMap != null) {
                        FrameCollector photinusCollector = (FrameCollector) this.owner;
                        if (z) {
                            photinusCollector.frames.add(hashMap.get("frame_name") + "_" + hashMap.get("frame_index") + "_" + hashMap.get("frame_color"));
                            return;
                        }
                        photinusCollector.frameInfos.add(hashMap.get("frame_name") + "_" + hashMap.get("frame_index") + "_" + hashMap.get("frame_color"));
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void onEncodeError(String str, String str2) {
        switch (this.kind) {
            case 0:
                BioLog.d("CollectPhotinusTask", "onEncodeError: ");
                FrameCollector photinusCollector = (FrameCollector) this.owner;
                // Only the status message is changed on the task.
                photinusCollector.session.statusMessage = "OTHER_REASON_EncodeError";
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("message", str2);
                hashMap.put("code", str);
                photinusCollector.session.getClass();
                return;
            default:
                BioLog.d("CollectVideoTask", "onEncodeError: ");
                VideoCollector videoCollector = (VideoCollector) this.owner;
                videoCollector.session.statusMessage = "OTHER_REASON_EncodeError";
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("message", str2);
                hashMap2.put("code", str);
                videoCollector.session.getClass();
                return;
        }
    }

    public final void onFailure(String str) {
        switch (this.kind) {
            case 0:
                new HashMap().put("message", str);
                ((FrameCollector) this.owner).session.getClass();
                return;
            default:
                new HashMap().put("message", str);
                ((VideoCollector) this.owner).session.getClass();
                return;
        }
    }

    /**
     * str must not be null, because the equals calls would throw. Values other than "ready",
     * "discard" and "timeout" change nothing.
     */
    public final void onFilesReady(String str) {
        switch (this.kind) {
            case 0:
                FrameCollector photinusCollector = (FrameCollector) this.owner;
                BioLog.d("CollectPhotinusTask", "onFilesReady: " + str);
                // Status, frame lists and the video blob are set before the latch is released. A
                // thread waiting on the latch then sees them all.
                if (str.equals("ready")) {
                    FaceCollectTask faceCollectTask = photinusCollector.session;
                    faceCollectTask.statusMessage = "SUCCESS";
                    Map map = faceCollectTask.extInfo;
                    if (map != null) {
                        // Frame lists are attached only when extInfo exists.
                        map.put("photinusSuccess", photinusCollector.frames);
                        faceCollectTask.extInfo.put("photinusFail", photinusCollector.frameInfos);
                    }
                    BlobElem faceBlobElement = new FaceBlobElement();
                    faceBlobElement.type = "face";
                    faceBlobElement.content = photinusCollector.recorder.videoData;
                    faceBlobElement.subType = "photinusVideo";
                    faceCollectTask.blobElements.add(faceBlobElement);
                    FaceCollectTask readyTask = photinusCollector.session;
                    if (readyTask != null) {
                        CountDownLatch latch = readyTask.frameLatch;
                        if (latch != null) {
                            latch.countDown();
                        }
                        // After the latch is released, the message thread is switched off.
                        readyTask.faceService.changeToygerMsgThreadStatus(false);
                    }
                    AuthRegistry.mapOf("msg", "handlePhotinusVideoReady").put("videoConfig", JSON.toJSONString(photinusCollector.writerCallback));
                } else if (str.equals("discard")) {
                    new HashMap().put("closeFile", "reinit");
                    photinusCollector.session.getClass();
                } else if (str.equals("timeout")) {
                    FaceCollectTask faceCollectTask2 = photinusCollector.session;
                    // A timeout still releases the latch, so the waiting thread does not block
                    // forever.
                    faceCollectTask2.statusMessage = "OTHER_REASON_VideoTimeout";
                    if (faceCollectTask2 != null) {
                        CountDownLatch latch = faceCollectTask2.frameLatch;
                        if (latch != null) {
                            latch.countDown();
                        }
                        faceCollectTask2.faceService.changeToygerMsgThreadStatus(false);
                    }
                }
                return;
            default:
                VideoCollector videoCollector = (VideoCollector) this.owner;
                BioLog.d("CollectVideoTask", "onFilesReady: " + str);
                // Unlike the kind 0 branch, this one adds no frame lists, and frameLatch must be
                // non-null because it is not checked.
                if (str.equals("ready")) {
                    FaceCollectTask faceCollectTask3 = videoCollector.session;
                    faceCollectTask3.statusMessage = "SUCCESS";
                    BlobElem faceBlobElement2 = new FaceBlobElement();
                    faceBlobElement2.type = "face";
                    faceBlobElement2.content = videoCollector.recorder.videoData;
                    faceBlobElement2.subType = "fullVideo";
                    faceCollectTask3.blobElements.add(faceBlobElement2);
                    faceCollectTask3.frameLatch.countDown();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("msg", "handleVideoReady");
                    hashMap.put("videoConfig", JSON.toJSONString(videoCollector.writerCallback));
                    return;
                } else if (str.equals("discard")) {
                    new HashMap().put("closeFile", "reinit");
                    videoCollector.session.getClass();
                    return;
                } else if (!str.equals("timeout")) {
                    return;
                } else {
                    // A timeout marks the status and releases the latch.
                    FaceCollectTask faceCollectTask4 = videoCollector.session;
                    faceCollectTask4.statusMessage = "OTHER_REASON_VideoTimeout";
                    faceCollectTask4.frameLatch.countDown();
                    return;
                }
        }
    }

    public final void onClosed() {
        switch (this.kind) {
            case 0:
                ((FrameCollector) this.owner).session.getClass();
                return;
            default:
                ((VideoCollector) this.owner).session.getClass();
                return;
        }
    }
}
