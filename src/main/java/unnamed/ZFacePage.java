package unnamed;

import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;

import java.util.Map;

/** The face screen as its presenter sees it. */
public interface ZFacePage {
    String getCurrentActionName();

    void changePageColor(String color);

    void onFrameComplete(boolean success);

    void switchToCamera1(boolean on);

    void onEvent(int event, Map<String, Object> map);

    void onFrameStateUpdate(FrameStateData frameStateData);

    void onUploadSuccess(UploadData uploadData);

    void onPreviewFrame(PreviewData previewData);

    /** An error the screen tells of: the action of its dialog (ErrorFactory). */
    void onErrorEvent(String error);
}
