/*
 * Drives ZdocAlgorithmFragment.collectBlobInfo on a fragment whose remote config holds one module
 * carrying the given Coll, and checks the count-down latches the fragment hands out. The camera is
 * an NdkCamera2Controller or a proxy. The camera-parameter run first feeds one preview frame. It
 * then expects one stored frame per comma-separated group and two collectCameraTask records per
 * group, counted from a baseline taken before the call. The other runs check that the latch still
 * reaches zero with no module, with a camera that throws, and when only EXIF is asked for.
 */
package com.drabelio.android.phone.zdoc.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.ZimRecordService;
import com.alipay.zoloz.zface.beans.Coll;
import com.drabelio.android.phone.zdoc.fragment.ZdocAlgorithmFragment;
import com.drabelio.android.phone.zdoc.module.DocModule;
import com.drabelio.android.phone.zdoc.module.DocRemoteConfig;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CameraApi;
import unnamed.CameraSettings;
import unnamed.NdkCamera2Controller;

/** The document scan's collection tasks on the algorithm fragment, with the NDK camera as its camera. */
@RunWith(RobolectricTestRunner.class)
public class CollectTasksTest {

    /**
     * Sets the config fields directly; the module list holds exactly one module, at index 0, and
     * its Coll may be null.
     */
    private static ZdocAlgorithmFragment fragment(Coll coll) {
        Application app = RuntimeEnvironment.getApplication();
        ZdocAlgorithmFragment fragment = new ZdocAlgorithmFragment();
        fragment.remoteConfig = new DocRemoteConfig();
        fragment.remoteConfig.modules.add(new DocModule());
        fragment.remoteConfig.modules.get(0).coll = coll;
        fragment.cameraInterface = new NdkCamera2Controller(app, Looper.getMainLooper());
        return fragment;
    }

    /** g3-J6: one frame per camera-parameter group, each recorded, then the latch opens. */
    @Test
    public void savesOneFramePerParameterGroupThenReleasesTheLatch() throws Exception {
        BioServiceManager manager = BioServiceManager.createInstance(RuntimeEnvironment.getApplication());
        Coll coll = new Coll();
        coll.collCameraParam = true;
        // Two groups split by a comma; the expected keys below show the parts joined by '&' turned
        // into underscores and the '|' fields left out of the key.
        coll.cameraParamsTypeAndroid = "min_exposure,focus_max&incandescent|0.1|0.5";
        ZdocAlgorithmFragment fragment = fragment(coll);
        fragment.onPreviewFrame(new CameraSettings(ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}), 4, 2, 4, 2));
        // Taking this count first skips records that earlier work already wrote.
        int before = manager.getBioService(ZimRecordService.class).getWritten().size();

        fragment.collectBlobInfo();

        // await returns false on timeout, so a latch that never opens fails here after ten seconds
        // instead of hanging.
        assertTrue(fragment.getCountDownLatch().await(10, TimeUnit.SECONDS));
        assertEquals(2, fragment.cameraFrames.size());
        assertArrayEquals(new byte[]{1, 3}, fragment.cameraFrames.get("camera_param_focus_max_incandescent"));
        List<String> records = new ArrayList<>();
        List<ZimRecordService.Written> all = manager.getBioService(ZimRecordService.class).getWritten();
        for (ZimRecordService.Written written : all.subList(before, all.size())) {
            if (written.metaRecord.getActionName().equals("collectCameraTask")) {
                // The TreeMap sorts params by key, so index always prints before subType and the
                // string comparison is stable.
                records.add(written.metaRecord.getActionName() + new TreeMap<>(written.params));
            }
        }
        // The index runs on across groups, 0 to 3, rather than restarting for each group.
        assertEquals("[collectCameraTask{index=0, subType=camera_param_min_exposure},"
                + " collectCameraTask{index=1, subType=camera_param_min_exposure},"
                + " collectCameraTask{index=2, subType=camera_param_focus_max_incandescent},"
                + " collectCameraTask{index=3, subType=camera_param_focus_max_incandescent}]", records.toString());
    }

    /** g3-J6: a page without a module, or a camera failing on the second group, opens the latch too. */
    @Test
    public void latchOpensWithoutAModuleOrWhenTheCameraFails() throws Exception {
        ZdocAlgorithmFragment fragment = fragment(null);
        fragment.remoteConfig.modules.clear();
        fragment.collectBlobInfo();
        // With the modules cleared, the latch is already at zero when collectBlobInfo returns, so
        // no wait is needed.
        assertEquals(0, fragment.getCountDownLatch().getCount());

        Coll coll = new Coll();
        coll.collCameraParam = true;
        coll.cameraParamsTypeAndroid = "min_exposure,focus_max";
        fragment = fragment(coll);
        // A one-element array serves as a counter the lambda can change, since captured locals
        // must be effectively final.
        int[] calls = {0};
        fragment.cameraInterface = (CameraApi) Proxy.newProxyInstance(CameraApi.class.getClassLoader(), new Class<?>[]{CameraApi.class},
                (proxy, method, args) -> {
                    // The counter advances only on setCameraParams: the first call makes it 1 and
                    // passes, and the second makes it 2 and throws. Every other call returns null.
                    if (method.getName().equals("setCameraParams") && ++calls[0] > 1) {
                        throw new IllegalStateException("camera closed");
                    }
                    return null;
                });
        fragment.collectBlobInfo();
        assertTrue(fragment.getCountDownLatch().await(10, TimeUnit.SECONDS));
    }

    /** g3-J7: EXIF is asked of the camera, whose answer releases the EXIF latch; frames are off. */
    @Test
    public void exifAnswerReleasesTheExifLatch() {
        Coll coll = new Coll();
        coll.collectExifData = true;
        ZdocAlgorithmFragment fragment = fragment(coll);

        // Only collectExifData is set here; both latches are expected at zero as soon as the call
        // returns, with no wait.
        fragment.collectBlobInfo();

        assertEquals(0, fragment.getExifCountDownLatch().getCount());
        assertEquals(0, fragment.getCountDownLatch().getCount());
    }
}
