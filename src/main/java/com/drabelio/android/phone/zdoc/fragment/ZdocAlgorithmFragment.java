/*
 * Runs one page of a document scan. onCreateView picks a capture mask for docType and, once the
 * mask is laid out, places tips, examples and guide around its capture rectangle, then starts the
 * NDK camera. Frames and EXIF data then arrive through the CameraCallback methods. Confirm calls
 * collectBlobInfo, which renews two latches and runs the frame and EXIF tasks against this
 * fragment, then uploadWhenCollected, which waits on both latches on a worker thread before it
 * builds and sends the blob. onResponse hands the server's answer to the host activity and
 * finishes it.
 */
package com.drabelio.android.phone.zdoc.fragment;

import android.app.Fragment;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.drabelio.toyger.blob.model.Content;
import com.alipay.drabelio.toyger.blob.model.DocInfo;
import com.alipay.mobile.security.bio.common.record.MetaRecord;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadCallBack;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.service.ZimRecordService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.alipay.mobile.security.faceauth.circle.protocol.DeviceSetting;
import com.alipay.zoloz.hardware.camera2.widget.AndroidNDKSurfaceView;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.Meta;
import com.drabelio.android.phone.zdoc.module.DocRemoteConfig;
import com.drabelio.android.phone.zdoc.task.CollectBlobInfoTask;
import com.drabelio.android.phone.zdoc.task.CollectCameraFrameTask;
import com.drabelio.android.phone.zdoc.task.CollectDocExifTask;
import com.drabelio.android.phone.zdoc.ui.BaseLiteMaskView;
import com.drabelio.android.phone.zdoc.ui.ExampleImgListView;
import com.drabelio.android.phone.zdoc.ui.ScanDocGuideLayout;
import com.drabelio.android.phone.zdoc.ui.ScanMessageView2;
import com.drabelio.android.phone.zdoc.ui.ScanPaperPermitMaskView;
import com.drabelio.android.phone.zdoc.ui.UIState;
import com.drabelio.android.phone.zdoc.ui.autoclassification.AutoClassifyMaskViewLite;
import com.drabelio.builder.R;
import com.drabelio.builder.blob.BlobUploader;
import com.drabelio.zcore.facade.common.Blob.DocInfoPB;
import com.drabelio.zhub.endpoint.gwfacade.zhubalipay.empty.UnifiedContentPbPB;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import unnamed.BlobData;
import unnamed.CameraApi;
import unnamed.CameraCallback;
import unnamed.CameraSettings;
import unnamed.ExifData;
import unnamed.PbConverter;

/**
 * The document scan's algorithm screen as its collection tasks use it: the remote config of the
 * current page, the camera, the frames saved per camera-parameter group, event records and the
 * latches that the tasks release. Its view shows the preview of the NDK camera, the capture mask of
 * the document type, the guide, the example images and the tips; the shutter takes the page for
 * the user to confirm, Confirm collects and uploads it, Retake goes back to scanning.
 */
public class ZdocAlgorithmFragment extends Fragment implements CameraCallback, BioUploadCallBack {
    private static final String TAG = "ZdocAlgorithmFragment";
    public String docType;
    /**
     * ZdocScanActivity replaces this when its config has exampleImgUrls; otherwise the list stays
     * empty.
     */
    public List<String> exampleImgUrls = new ArrayList<>();
    /** The EXIF data the camera gave for this page; null when it had none. */
    public volatile ExifData exifData;
    private ScanMessageView2 messageView;
    /**
     * Set by ZdocScanActivity before the fragment is added.
     */
    public DocRemoteConfig remoteConfig;
    /**
     * Not assigned in this class, so it is 0 unless set from outside. It selects the guide
     * animation and becomes DocInfo.pageNo.
     */
    public int currentPageNumberIndex;
    /**
     * Assigned only in the posted layout runnable, so it is null until then; the null checks in
     * onPause, onDestroy, collectBlobInfo and resetCameraParams cover that window.
     */
    public CameraApi cameraInterface;
    /** Saved frames by sub type: the grey (luma) image of the last preview frame, scaled. */
    public final Map<String, byte[]> cameraFrames = new LinkedHashMap<>();
    /**
     * Written by onPreviewFrame and read by saveCameraFrame; volatile so the saving thread sees
     * the latest frame.
     */
    private volatile CameraSettings lastFrame;
    /**
     * Both latches start at one and are replaced by each collectBlobInfo. The upload thread waits
     * for both to reach zero, and they are reached through the getters.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    private CountDownLatch exifCountDownLatch = new CountDownLatch(1);
    /**
     * Null until the first Confirm, so EXIF data that arrives earlier is only stored in exifData.
     */
    private CollectDocExifTask exifTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout root = (FrameLayout) inflater.inflate(R.layout.layout_zdoc_scan, container, false);
        // Two document type codes take the paper permit mask; every other type, null included,
        // takes the auto-classify mask.
        final boolean paper = "08520000008".equals(docType) || "08530000004".equals(docType);
        final BaseLiteMaskView mask = paper ? new ScanPaperPermitMaskView(getActivity(), null)
                : new AutoClassifyMaskViewLite(getActivity(), null);
        // Index 1 puts the mask above the layout's first child and below the rest.
        root.addView(mask, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        messageView = root.findViewById(R.id.zdoc_message_view);
        messageView.updateUI(UIState.SCANNING, 0, 0);
        final ExampleImgListView examples = root.findViewById(R.id.zdoc_example_imgs);
        examples.setDocType(docType);
        examples.setImgUrlList(exampleImgUrls);
        final SurfaceView surface = root.findViewById(R.id.zdoc_surface_view);
        // Once laid out: tips, examples and guide are placed by the capture window, and the camera starts.
        mask.post(new Runnable() {
            @Override
            public void run() {
                // The cast holds because !paper means the mask was made as an
                // AutoClassifyMaskViewLite.
                if (!paper) {
                    ((AutoClassifyMaskViewLite) mask).showPassportStyleFrame();
                }
                // Computed from the mask's own size, which is only known after layout; that is why
                // this runs inside post.
                RectF window = mask.calcCaptureRect(mask.getWidth(), mask.getHeight());
                // The detail line ends at the window's top, the main tip above it, the examples above both.
                messageView.updateTipsView(0, null, R.string.zdoc_auto_scanning, mask.getTipsBottomMargin()
                        + root.findViewById(R.id.zdoc_tips_text).getMeasuredHeight(), 0, 0);
                int top = root.findViewById(R.id.zdoc_main_text).getBottom();
                // The examples fill the gap between the main text and the tips. For example, with
                // top 200, window.top 900 and a tips height of 300, their height is 400.
                examples.setMarginAndHeight(top, (int) window.top - messageView.getTipsHeight() - top);
                ((ScanDocGuideLayout) root.findViewById(R.id.zdoc_guide_layout))
                        .showDocGuideAnim(currentPageNumberIndex, window.centerY() / mask.getHeight());
                // The camera starts only now, sized to the laid-out surface, with this fragment as
                // its callback.
                cameraInterface = AndroidNDKSurfaceView.getCameraInterface(getActivity());
                cameraInterface.setCallback(ZdocAlgorithmFragment.this);
                cameraInterface.initCamera(new DeviceSetting());
                cameraInterface.startPreview(surface.getHolder(), 1.0f, surface.getWidth(), surface.getHeight());
            }
        });
        root.findViewById(R.id.zdoc_press_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shutter only switches the UI to confirmation; frames are taken later, at
                // Confirm.
                messageView.updateUI(UIState.USER_CONFIRM, 0, 0);
            }
        });
        root.findViewById(R.id.btn_X_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake returns to scanning but leaves earlier entries in cameraFrames.
                messageView.updateUI(UIState.SCANNING, 0, 0);
            }
        });
        root.findViewById(R.id.zdoc_submit_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.updateUI(UIState.UPLOADING, 0, 0);
                // collectBlobInfo must run first: it swaps in fresh latches, and the upload thread
                // has to wait on those, not on ones already released.
                collectBlobInfo();
                uploadWhenCollected();
            }
        });
        return root;
    }

    @Override
    public void onPause() {
        if (cameraInterface != null) {
            cameraInterface.stopCamera();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (cameraInterface != null) {
            cameraInterface.releaseCamera();
        }
        super.onDestroy();
    }

    /**
     * Once both latches are released, uploads the saved frames, the EXIF data and the page's
     * DocInfo as the document blob, converted to protobuf; the blob's key is its SHA-256 digest.
     */
    private void uploadWhenCollected() {
        // A worker thread, because the latch waits block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure, interruption or a missing SHA-256 included, is only logged, and
                    // onResponse is then never reached from this path.
                    countDownLatch.await();
                    exifCountDownLatch.await();
                    BlobData blob = new BlobData();
                    // Images come first, then EXIF, then DocInfo, and each element's idx follows
                    // that order.
                    for (Map.Entry<String, byte[]> frame : cameraFrames.entrySet()) {
                        element(blob, "image", frame.getKey(), frame.getValue());
                    }
                    if (exifData != null) {
                        element(blob, "exif", "exif", JSON.toJSONString(exifData.attributes).getBytes());
                    }
                    DocInfo docInfo = new DocInfo();
                    docInfo.docType = docType;
                    docInfo.pageNo = currentPageNumberIndex;
                    element(blob, "docInfo", "docInfo", ((DocInfoPB) PbConverter.convert(docInfo)).encode());
                    Content content = new Content();
                    content.blob = blob;
                    content.meta = new Meta();
                    content.meta.type = "zdoc";
                    content.meta.extInfo = new HashMap<>();
                    BioUploadItem item = new BioUploadItem();
                    item.content = ((UnifiedContentPbPB) PbConverter.convert(content)).encode();
                    // The digest is 32 bytes, taken over the encoded content that is sent.
                    item.contentSig = MessageDigest.getInstance("SHA-256").digest(item.content);
                    BioFragmentContainer activity = (BioFragmentContainer) getActivity();
                    // The token is the APP_TAG extra of the host activity's intent.
                    item.bisToken = activity.getIntent().getStringExtra(BioAppManager.APP_TAG);
                    item.isNeedSendResponse = true;
                    BlobUploader uploader = new BlobUploader(BioServiceManager.getCurrentInstance(), null);
                    uploader.channel.uploadService.clearUp();
                    // Registering this fragment is what routes the upload's answer to onResponse.
                    uploader.channel.uploadService.addCallBack(ZdocAlgorithmFragment.this);
                    StringBuilder elements = new StringBuilder();
                    for (BlobElem elem : blob.elements) {
                        // The log line lists each element as type/subType and its byte length,
                        // e.g. " image/a 230400 exif/exif 512".
                        elements.append(" ").append(elem.type).append("/").append(elem.subType).append(" ").append(elem.content.length);
                    }
                    BioLog.d(TAG, "upload of " + item.content.length + " bytes:" + elements);
                    uploader.channel.uploadService.upload(item);
                } catch (Exception e) {
                    BioLog.e(e);
                }
            }
        }).start();
    }

    private static void element(BlobData blob, String type, String subType, byte[] content) {
        BlobElem elem = new BlobElem();
        elem.type = type;
        elem.subType = subType;
        // idx is the count before adding, so a blob with three images, EXIF and DocInfo gets idx 0
        // to 4.
        elem.idx = blob.elements.size();
        elem.version = "1.0";
        elem.content = content;
        blob.elements.add(elem);
    }

    /** The upload's answer ends the screen with it as the result. */
    @Override
    public boolean onResponse(BioUploadResult result) {
        BioFragmentContainer activity = (BioFragmentContainer) getActivity();
        // The product code, subcode and message come straight from the upload result; returning
        // true reports the response as handled.
        activity.sendResponseWithSubcode(result.productRetCode, result.subCode, result.subMsg);
        activity.finish();
        return true;
    }

    /** Starts the page's collection tasks, the camera reporting to this screen; each releases its latch. */
    public void collectBlobInfo() {
        // Fresh latches on every Confirm, so a second upload waits for its own collection.
        countDownLatch = new CountDownLatch(1);
        exifCountDownLatch = new CountDownLatch(1);
        exifTask = new CollectDocExifTask();
        if (cameraInterface != null) {
            cameraInterface.setCallback(this);
        }
        // The frame task runs before the EXIF task, both on the calling thread's turn.
        for (CollectBlobInfoTask task : new CollectBlobInfoTask[]{new CollectCameraFrameTask(), exifTask}) {
            task.collect(this);
        }
    }

    public DocRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public int getCurrentPageNumberIndex() {
        return currentPageNumberIndex;
    }

    public CameraApi getCameraInterface() {
        return cameraInterface;
    }

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public CountDownLatch getExifCountDownLatch() {
        return exifCountDownLatch;
    }

    /**
     * Does nothing when no preview frame has arrived. Otherwise it downscales the frame's first
     * width*height bytes by nearest neighbour: at 0.5, 1280x720 becomes 640x360, and output (x, y)
     * reads source (2x, 2y).
     */
    public void saveCameraFrame(String subType, float scaleRatio) {
        CameraSettings frame = lastFrame;
        if (frame == null || frame.buffer == null) {
            return;
        }
        // Sizes are truncated, e.g. 0.3 × 721 = 216.3 gives 216 rows.
        int width = (int) (frame.width * scaleRatio);
        int height = (int) (frame.height * scaleRatio);
        byte[] luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The absolute get leaves the buffer's position unchanged.
                luma[y * width + x] = frame.buffer.get((int) (y / scaleRatio) * frame.width + (int) (x / scaleRatio));
            }
        }
        cameraFrames.put(subType, luma);
    }

    public void resetCameraParams() {
        if (cameraInterface != null) {
            cameraInterface.resetParams();
        }
    }

    /** Writes an event to the framework's record service, when there is one. */
    public void record(String action, HashMap<String, String> params) {
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        // Writes nothing when there is no manager or no record service.
        ZimRecordService service = manager == null ? null : manager.getBioService(ZimRecordService.class);
        if (service != null) {
            // The action name is used both as the record's first field and as its fourth.
            service.write(new MetaRecord(action, "event", null, action, 1), params);
        }
    }

    @Override
    public void onPreviewFrame(CameraSettings frame) {
        // Only keeps a reference to the frame; nothing is copied until saveCameraFrame runs.
        lastFrame = frame;
    }

    @Override
    public void onExifData(ExifData exifData) {
        this.exifData = exifData;
        // EXIF data reaches a task only after collectBlobInfo has created one.
        if (exifTask != null) {
            exifTask.onExifDataReceived(exifData);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDegradeToCamera1(String code, String msg) {
    }

    @Override
    public void onError(int code) {
    }
}
