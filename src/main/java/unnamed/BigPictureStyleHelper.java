package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

import androidx.annotation.RequiresApi;

// Helper class to ensure that methods that were introduced in API Level 31 are called only on
// Android 12 (S) and later.
public abstract class BigPictureStyleHelper {

  @RequiresApi(31)
  public static void setBigPicture(Notification.BigPictureStyle style, Icon bitmap) {
    style.bigPicture(bitmap);
  }

  @RequiresApi(31)
  public static void setContentDescription(
      Notification.BigPictureStyle style, CharSequence contentDescription) {
    style.setContentDescription(contentDescription);
  }

  @RequiresApi(31)
  public static void setShowBigPictureWhenCollapsed(
      Notification.BigPictureStyle style, boolean show) {
    style.showBigPictureWhenCollapsed(show);
  }
}
