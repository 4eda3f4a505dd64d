package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the face camera for the NDK camera path: the front camera with the largest sensor, and
 * the preview size the controller's frames are made for.
 */
public final class CameraHelper {
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    private static CameraHelper instance;

    public final CameraManager cameraManager;

    private CameraHelper(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public static synchronized CameraHelper getInstance(Context context) throws IllegalAccessException {
        if (instance == null) {
            CameraManager manager = context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                throw new IllegalAccessException("no camera service");
            }
            instance = new CameraHelper(manager);
        }
        return instance;
    }

    /** The id of the front camera with the largest sensor area, or "-1" when there is none. */
    public String getCameraId() {
        ArrayList<CameraItem> items = new ArrayList<>();
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }
                SizeF size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                CameraItem item = new CameraItem();
                item.cameraId = Integer.parseInt(id);
                item.size = size != null ? size : new SizeF(0f, 0f);
                items.add(item);
            }
        } catch (Exception e) {
            BioLog.w("AndroidNDKCamera2", e);
        }
        if (items.isEmpty()) {
            return "-1";
        }
        Collections.sort(items);
        return String.valueOf(items.get(0).cameraId);
    }

    /** The 640x480 size from the supported list, or null when it is not there. */
    public Size choosePreviewSize(List sizes) {
        if (sizes == null) {
            return null;
        }
        for (Object o : sizes) {
            Size size = (Size) o;
            if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                return size;
            }
        }
        return null;
    }
}
