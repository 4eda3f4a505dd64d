/*
 * Drives a camera through a handler on the given looper. startPreview and stopCamera post handler
 * messages 1 and 0, and a timeout task is scheduled 2.5 seconds after construction. demote records
 * in shared preferences that this path is unsupported and asks the callback, at most once, to fall
 * back to the older camera API. Preview and color sizes come from a fixed 640 by 480 setting with
 * rotation 90. releaseCamera cancels the timeout and pending message 1 and resets the initialized
 * state.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import androidx.core.app.ActivityCompat;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.faceauth.circle.protocol.DeviceSetting;
import com.alipay.zoloz.hardware.camera.widget.CameraSurfaceView;
import com.alipay.drabelio.hardware.camera2.SmileCamera;

import java.nio.ByteBuffer;
import java.util.List;

public final class NdkCamera2Controller implements CameraApi, CameraPreview, CameraCapture {

	public CameraHelper cameraHelper;
	public SmileCamera smileCamera;
	public boolean cameraOpened;
	public Surface previewSurface;
	public int rotation;
	public long timestamp;

	public Context context;

	public static ByteBuffer bufferOne;
	public static ByteBuffer bufferTwo;

	public int degradeCount;

	public boolean initialized;
	public boolean running;
	public boolean previewing;
	/**
	 * Set once the degrade callback has fired; it also makes stopCamera post nothing.
	 */
	public boolean downgraded;
	public boolean released;
	public CameraCallback callback;
	/**
	 * Posted 2500 ms after construction and removed in releaseCamera.
	 */
	public final TaskRunnable timeoutTask;
	public final CameraHandler handler;
	/**
	 * Fixed geometry reported by the width, height and rotation getters.
	 */
	public final CameraSettings previewSize;
	public boolean permissionErrorReported;
	public int requestIndices;
	public long openedTime;

	public NdkCamera2Controller(Context context, Looper looper) {
		this.cameraHelper = null;
		this.smileCamera = null;
		this.cameraOpened = false;
		this.previewSurface = null;
		this.rotation = 0;
		this.timestamp = -1L;
		this.context = null;
		this.degradeCount = 0;
		this.initialized = false;
		this.running = false;
		this.previewing = false;
		this.downgraded = false;
		this.released = false;
		this.timeoutTask = new TaskRunnable(this, 2);
		this.handler = new CameraHandler(this, looper, 1);
		CameraSettings settings = new CameraSettings();
		settings.width = 640;

		settings.height = 480;

		settings.rotation = 90;
		this.previewSize = settings;
		this.context = context;

		try {
			// If the helper throws IllegalAccessException, the failure is only logged and
			// cameraHelper stays null.
			this.cameraHelper = CameraHelper.getInstance(context);
		} catch (IllegalAccessException e) {
			BioLog.w("AndroidNDKCamera2", e);

		}

		// Because this runs in the constructor, the timeout counts from creation, not from any
		// preview request.
		this.handler.postDelayed(this.timeoutTask, 2500L);
	}

	/**
	 * Returns false once releaseCamera has cleared the context.
	 */
	public boolean hasCameraPermission() {
		if (this.context == null) {
			return false;
		} else {
			int hasPermission = ActivityCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA);
			// Without a context the answer is always false.
			return hasPermission == PackageManager.PERMISSION_GRANTED;
		}
	}

	public void demote(String code, String msg) {
		StringBuilder builder = new StringBuilder();
		builder.append("AndroidNDKCamera2.demotion() Build.MODEL：");
		StringOps.appendFourTo(builder, Build.MODEL, " code: ", code, " msg：");
		builder.append(msg);
		builder.append("_os:");
		builder.append(BlockXorUtils.getOsVersion());
		BioLog.e("AndroidNDKCamera2", builder.toString());
		// Remember that the NDK camera path is not supported on this device
		if (this.context != null) {
			// The false flag persists in the preferences file after this instance is gone.
			SharedPreferences sharedPreferences = this.context.getSharedPreferences("camera.supportndk", Context.MODE_PRIVATE);
			sharedPreferences.edit().putBoolean("SUPPORT", false).apply();
		}

		// The flag makes the callback fire at most once, while the log and preference write repeat
		// on every call. With no callback set, nothing is flagged and a later call can still
		// notify.
		if (!this.downgraded && this.callback != null) {
			this.callback.onDegradeToCamera1(code, msg + "+Build.MODEL_" + Build.MODEL + "_os:" + BlockXorUtils.getOsVersion());
			this.downgraded = true;
		}

	}

	@Override
	public int getColorWidth() {
		return this.previewSize.width;
	}

	@Override
	public int getColorHeight() {
		return this.previewSize.height;
	}

	@Override
	public void initCamera(int mode, int preferFrontFacing, boolean frameReadableOutside) {
		throw null;
	}

	@Override
	public void resetParams() {

	}

	@Override
	public void setCallback(CameraCallback callback) {
		this.callback = callback;
	}

	@Override
	public String getCameraSN() {
		return null;
	}

	@Override
	public String getFirmwareVersion() {
		return null;
	}

	@Override
	public void stopPreview() {

	}

	@Override
	public void stopCamera() {
		BioLog.d("AndroidNDKCamera2", "stopCamera, isDowngraded: " + this.downgraded);
		if (!this.downgraded) {
			this.handler.sendEmptyMessage(0);
		}

	}

	@Override
	public CameraParams getCameraParams() {
		return null;
	}

	@Override
	public void setCameraParams(List params) {

	}

	@Override
	public void startCamera() {

	}

	@Override
	public void setOntShotPreviewCallback() {

	}

	@Override
	public void getExif(boolean waitForExif) {
		// The callback always receives null EXIF data, whatever waitForExif is.
		if (this.callback != null) {
			this.callback.onExifData(null);
		}

	}

	@Override
	public void initCamera(DeviceSetting deviceSetting) {
		// The device settings are ignored; the flag only gates the cleanup in releaseCamera.
		if (!this.initialized) {
			this.initialized = true;
		}

	}

	@Override
	public Rect getROI() {
		return null;
	}

	@Override
	public void startPreview(SurfaceHolder holder, float ratio, int width, int height) {
		// Only the surface is kept. Ratio, width and height are ignored, and the rest happens when
		// the handler processes message 1.
		this.previewSurface = holder.getSurface();
		BioLog.d("AndroidNDKCamera2", "startPreview");
		this.handler.sendEmptyMessage(1);
	}

	@Override
	public void resumePreview() {

	}

	@Override
	public void autoFocus(List holes, Camera.AutoFocusCallback callback) {

	}

	@Override
	public int getPreviewWidth() {
		return this.previewSize.width;
	}

	@Override
	public int getPreviewHeight() {
		return this.previewSize.height;
	}

	@Override
	public int getCameraViewRotation() {
		return this.previewSize.rotation;
	}

	@Override
	public boolean isMirror() {
		return false;
	}

	@Override
	public void releaseCamera() {
		if (this.handler != null) {
			this.handler.removeCallbacks(this.timeoutTask);
			// A pending open would run against the released controller; a pending stop still runs.
			this.handler.removeMessages(1);
		}

		// Cleanup runs only after initCamera(DeviceSetting). Dropping the context makes
		// hasCameraPermission return false and makes demote skip its preference write.
		if (this.initialized) {
			this.initialized = false;
			this.context = null;
			CameraSurfaceView.release();
		}

	}

}
