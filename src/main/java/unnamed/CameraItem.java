/*
 * Pairs a camera id with a sensor size and orders the items so that larger areas come first.
 */
package unnamed;

import android.util.SizeF;

public final class CameraItem implements Comparable {
  public int cameraId;
  public SizeF size;

  // Larger sensor area sorts first; equal areas are ordered by camera id.
  @Override
  public final int compareTo(Object other) {
    CameraItem item = (CameraItem)other;
    SizeF otherSize = item.size;
    // Each side is scaled by 100000 before the cast to long, so the area is kept at 1e10 times its
    // value: 2.0 by 1.0 becomes 20000000000, and small fractional differences still count.
    float otherWidth = otherSize.getWidth() * 100000.0F;
    long otherArea = (long)(otherSize.getHeight() * otherWidth * 100000.0F);

    SizeF ownSize = this.size;
    float ownWidth = ownSize.getWidth() * 100000.0F;
    long difference = otherArea - (long)(ownSize.getHeight() * ownWidth * 100000.0F);
    if (difference == 0L) {
      // Equal scaled areas fall back to ascending camera id.
      return this.cameraId - item.cameraId;
    } else {
      int result;
      if (difference > 0L) {
        result = 1;
      } else {
        result = -1;
      }

      return result;
    }
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("CameraItem{cameraId=");
    stringBuilder.append(this.cameraId);
    stringBuilder.append(", mSizeF=");
    stringBuilder.append(this.size);
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
}
