/*
 * Receives the result of a PixelCopy screen grab that belongs to a face-collection task. On
 * success it turns the reversed bitmap into a face element tagged "screen", adds it to the task's
 * screenElements and stores a timestamp in extras. Whatever the result, it then counts down the
 * task's frameLatch, which releases anything waiting on that latch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.alipay.zoloz.toyger.blob.BitmapHelper;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;

import java.util.HashMap;
import java.util.Map;

public final class ScreenCaptureListener implements PixelCopy.OnPixelCopyFinishedListener {
  public final CaptureHost owner;
  public final Bitmap bitmap;
  public final FaceCollectTask task;
  public final Map extras;

  public ScreenCaptureListener(CaptureHost owner, Bitmap bitmap, FaceCollectTask task, Map extras) {
    this.owner = owner;
    this.bitmap = bitmap;
    this.task = task;
    this.extras = extras;
  }

  @Override
  public final void onPixelCopyFinished(int result) {
    // Only a successful copy adds a frame and stamps the time.
    if (result == PixelCopy.SUCCESS) {
      Bitmap reversed = BitmapHelper.reverseBitmap(this.bitmap, 0);
      FaceBlobElement element = task.faceService.getBlobManager().generateFaceElem(reversed, "screen");
      task.screenElements.add(element);
      extras.put("screen_timestamp", String.valueOf(System.currentTimeMillis()));
    }
    new HashMap().put("msg", "collect screen success: ");
    owner.eventLogger.getClass();
    // This runs after both a successful and a failed copy, so a thread waiting on frameLatch
    // resumes even when no frame was added.
    task.frameLatch.countDown();
  }
}
