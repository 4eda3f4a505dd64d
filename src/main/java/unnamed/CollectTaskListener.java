/*
 * Relays video-encoder events to one of two face-capture collectors, chosen by kind. Frame
 * metadata is turned into name_index_color strings and stored in the collector's encoded or
 * unencoded list. When the files are ready, the recorded video bytes are attached to the session
 * as a face blob element, the session status is set, and the session's frame latch is counted down
 * so that a waiting thread can continue. A timeout also releases the latch, but with a timeout
 * status and no blob.
 */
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

    public CollectTaskListener(CollectorCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void ignoreFrame(VideoFrame videoFrame, boolean encoded) {
    }

    /**
     * Only kind 0 records frames; a null frame or null metadata returns silently.
     */
    public final void recordFrame(VideoFrame videoFrame, boolean encoded) {
        switch (this.kind) {
            case 0:
                if (videoFrame != null) {
                    HashMap<String, String> metadata = (HashMap<String, String>) videoFrame.metadata;
                    if (metadata != null) {
                        FrameCollector photinusCollector = (FrameCollector) this.owner;
                        if (encoded) {
                            // Example: frame_name=a, frame_index=3, frame_color=red gives
                            // "a_3_red"; a missing key appears as "null" inside the string.
                            photinusCollector.frames.add(metadata.get("frame_name") + "_" + metadata.get("frame_index") + "_" + metadata.get("frame_color"));
                            return;
                        }
                        // Frames that were not encoded go to frameInfos, which onFilesReady later
                        // publishes as photinusFail.
                        photinusCollector.frameInfos.add(metadata.get("frame_name") + "_" + metadata.get("frame_index") + "_" + metadata.get("frame_color"));
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Both branches log under a tag that matches the collector type and mark the session status as
     * an encode error.
     */
    public final void onEncodeError(String code, String message) {
        switch (this.kind) {
            case 0:
                BioLog.d("CollectPhotinusTask", "onEncodeError: ");
                FrameCollector photinusCollector = (FrameCollector) this.owner;
                photinusCollector.session.statusMessage = "OTHER_REASON_EncodeError";
                HashMap<String, String> photinusError = new HashMap<>();
                photinusError.put("message", message);
                photinusError.put("code", code);
                photinusCollector.session.getClass();
                return;
            default:
                BioLog.d("CollectVideoTask", "onEncodeError: ");
                VideoCollector videoCollector = (VideoCollector) this.owner;
                videoCollector.session.statusMessage = "OTHER_REASON_EncodeError";
                HashMap<String, String> videoError = new HashMap<>();
                videoError.put("message", message);
                videoError.put("code", code);
                videoCollector.session.getClass();
                return;
        }
    }

    public final void onFailure(String message) {
        switch (this.kind) {
            case 0:
                new HashMap().put("message", message);
                ((FrameCollector) this.owner).session.getClass();
                return;
            default:
                new HashMap().put("message", message);
                ((VideoCollector) this.owner).session.getClass();
                return;
        }
    }

    /**
     * status must not be null, because the equals calls would throw. Values other than "ready",
     * "discard" and "timeout" change nothing.
     */
    public final void onFilesReady(String status) {
        switch (this.kind) {
            case 0:
                FrameCollector photinusCollector = (FrameCollector) this.owner;
                BioLog.d("CollectPhotinusTask", "onFilesReady: " + status);
                if (status.equals("ready")) {
                    FaceCollectTask faceCollectTask = photinusCollector.session;
                    faceCollectTask.statusMessage = "SUCCESS";
                    Map map = faceCollectTask.extInfo;
                    // extInfo may be null; in that case the frame lists are not recorded, but the
                    // blob and latch steps still run.
                    if (map != null) {
                        map.put("photinusSuccess", photinusCollector.frames);
                        faceCollectTask.extInfo.put("photinusFail", photinusCollector.frameInfos);
                    }
                    BlobElem videoElement = new FaceBlobElement();
                    videoElement.type = "face";
                    // The recorder's video bytes become the blob content, tagged photinusVideo to
                    // tell them apart from the fullVideo blob that the other kind adds.
                    videoElement.content = photinusCollector.recorder.videoData;
                    videoElement.subType = "photinusVideo";
                    faceCollectTask.blobElements.add(videoElement);
                    FaceCollectTask readyTask = photinusCollector.session;
                    if (readyTask != null) {
                        // Counting down the latch releases whoever is waiting for the video, and
                        // the message thread status is then switched off.
                        CountDownLatch latch = readyTask.frameLatch;
                        if (latch != null) {
                            latch.countDown();
                        }
                        readyTask.faceService.changeToygerMsgThreadStatus(false);
                    }
                    AuthRegistry.mapOf("msg", "handlePhotinusVideoReady").put("videoConfig", JSON.toJSONString(photinusCollector.writerCallback));
                } else if (status.equals("discard")) {
                    new HashMap().put("closeFile", "reinit");
                    photinusCollector.session.getClass();
                } else if (status.equals("timeout")) {
                    FaceCollectTask faceCollectTask = photinusCollector.session;
                    // A timeout sets its own status and releases the latch without adding a blob,
                    // so the waiter continues with no video.
                    faceCollectTask.statusMessage = "OTHER_REASON_VideoTimeout";
                    if (faceCollectTask != null) {
                        CountDownLatch latch = faceCollectTask.frameLatch;
                        if (latch != null) {
                            latch.countDown();
                        }
                        faceCollectTask.faceService.changeToygerMsgThreadStatus(false);
                    }
                }
                return;
            default:
                VideoCollector videoCollector = (VideoCollector) this.owner;
                BioLog.d("CollectVideoTask", "onFilesReady: " + status);
                if (status.equals("ready")) {
                    FaceCollectTask faceCollectTask = videoCollector.session;
                    faceCollectTask.statusMessage = "SUCCESS";
                    BlobElem videoElement = new FaceBlobElement();
                    videoElement.type = "face";
                    videoElement.content = videoCollector.recorder.videoData;
                    videoElement.subType = "fullVideo";
                    faceCollectTask.blobElements.add(videoElement);
                    // Unlike the kind 0 branch, this branch counts down the latch without a null
                    // check, so it requires the session's frameLatch to be set.
                    faceCollectTask.frameLatch.countDown();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("msg", "handleVideoReady");
                    hashMap.put("videoConfig", JSON.toJSONString(videoCollector.writerCallback));
                    return;
                } else if (status.equals("discard")) {
                    new HashMap().put("closeFile", "reinit");
                    videoCollector.session.getClass();
                    return;
                } else if (!status.equals("timeout")) {
                    return;
                } else {
                    FaceCollectTask faceCollectTask = videoCollector.session;
                    faceCollectTask.statusMessage = "OTHER_REASON_VideoTimeout";
                    // As above, this requires a non-null frameLatch on the session.
                    faceCollectTask.frameLatch.countDown();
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
