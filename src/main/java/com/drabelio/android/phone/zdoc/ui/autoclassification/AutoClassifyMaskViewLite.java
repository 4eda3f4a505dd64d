/*
 * Draws the scan overlay for a capture rectangle as two lists of drawers, a cover list and a frame
 * list, which getCoverDrawer and getFrameDrawer hand out. Both lists start as the same empty list.
 * init posts a task that fills mCaptureRect if it is still null and switches to the plain document
 * layout. showPassportStyleFrame and showDocStyleFrame replace both lists and call invalidate, so
 * the next draw uses the new layout. The frame colour stays at lineNormalColor because
 * setLineColor does nothing.
 */
package com.drabelio.android.phone.zdoc.ui.autoclassification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.drabelio.android.phone.zdoc.ui.ScanLiteMaskView;
import com.drabelio.builder.R;

import java.util.Collections;
import java.util.List;

public class AutoClassifyMaskViewLite extends ScanLiteMaskView {
  public static final float ROUND_CORNER = 7.0F;
  /**
   * Eight values, an x and a y radius for each of the four corners in turn, so every corner of the
   * rectangle is rounded by ROUND_CORNER, not only the bottom ones.
   */
  public static final float[] BOTTOM_RADII =
          new float[]{ROUND_CORNER, ROUND_CORNER, ROUND_CORNER, ROUND_CORNER, ROUND_CORNER, ROUND_CORNER, ROUND_CORNER, ROUND_CORNER};

  /**
   * Until init's posted task runs, getCoverDrawer and getFrameDrawer both return this immutable
   * empty list.
   */
  private List<AbsMaskDrawer> coverMaskDrawerList = Collections.emptyList();
  private List<AbsMaskDrawer> frameDrawerList = coverMaskDrawerList;

  public AutoClassifyMaskViewLite(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mFramePaint.setColor(lineNormalColor);

    init();
  }

  public AutoClassifyMaskViewLite(Context context, AttributeSet attrs) {
    super(context, attrs);
    mFramePaint.setColor(lineNormalColor);

    init();
  }

  @Override
  public void setLineColor(int color) {
    // Intentionally ignored.
  }

  /**
   * Outline for the passport layout: a horizontal line across the capture rectangle at 75% of its
   * height, then the rounded outline of the whole rectangle; with top 100 and height 400 the line
   * sits at y = 400.
   */
  private Path createMRZFramePath() {
    Path path = new Path();

    float fillHeight = 0.75f; // 遮挡区域占height的比例
    float top = mCaptureRect.top + fillHeight * mCaptureRect.height();
    // draw line
    path.moveTo(mCaptureRect.left, top);
    path.lineTo(mCaptureRect.right, top);
    path.addRoundRect(mCaptureRect, BOTTOM_RADII, Path.Direction.CCW);

    return path;
  }

  private Path createPath() {
    Path path = new Path();

    path.addRoundRect(mCaptureRect, BOTTOM_RADII, Path.Direction.CCW);

    return path;
  }

  /**
   * The band below that same 75% line, made from a copy of the capture rectangle with its top
   * moved down; for top 100 and height 400 it spans y 400 to 500, with all four corners rounded.
   */
  private Path createWriteCoverPath() {
    RectF rectf = new RectF(mCaptureRect);
    float fillHeight = 0.75f; // 遮挡区域占height的比例
    float top = mCaptureRect.top + fillHeight * mCaptureRect.height();
    rectf.top = top;
    Path path = new Path();
    path.addRoundRect(rectf, BOTTOM_RADII, Path.Direction.CCW);
    return path;
  }

  private void init() {
    // Deferred with post so the rectangle is computed from getWidth and getHeight after
    // construction; the null check keeps a rectangle already set by calcCornerPoints.
    post(new Runnable() {
      @Override
      public void run() {
        if (mCaptureRect == null) {
          mCaptureRect = calcCaptureRect(getWidth(), getHeight());
        }

        showDocStyleFrame();
      }
    });
  }

  /**
   * Passport layout: the cover list draws the full-rectangle cover and then the translucent band
   * over the bottom quarter, and the frame is the outline plus the dividing line; it reads
   * mCaptureRect directly, so the rectangle must already be set.
   */
  public void showPassportStyleFrame() {
    coverMaskDrawerList = toList(new CoverMaskDrawer(createPath()),
                new MRZMarkDrawer(createWriteCoverPath())
    );
    frameDrawerList = toList(new FrameMaskDrawer(createMRZFramePath()));
    invalidate();
  }

  public class MRZMarkDrawer extends AbsMaskDrawer {
    public MRZMarkDrawer(Path frameLine) {
      super(frameLine);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
      // save and restore limit the clip to this call, so later drawing on the same canvas is not
      // confined to the band.
      canvas.save();
      canvas.clipPath(mPath, Region.Op.INTERSECT);
      canvas.drawColor(ContextCompat.getColor(getContext(), R.color.z_white_50));
      canvas.restore();
    }
  }

  public void showDocStyleFrame() {
    coverMaskDrawerList = toList(new CoverMaskDrawer(createPath()));
    frameDrawerList = toList(new FrameMaskDrawer(createPath()));
    invalidate();
  }

  @Override
  public int getLineWidth() {
    return 5;
  }

  @Override
  public int getStokeWidth() {
    return 3;
  }

  @Override
  public List<AbsMaskDrawer> getFrameDrawer(int width, int height) {
    return frameDrawerList;
  }

  @Override
  public List<AbsMaskDrawer> getCoverDrawer(int width, int height) {
    return coverMaskDrawerList;
  }

  @Override
  public int calcAnimDelta() {
    return 0;
  }

  /**
   * Builds 12 points, three per corner, going clockwise from top-left; each triple runs from one
   * arm end through the corner to the other arm end, so with left 10, top 20 and cornerLength 30
   * the top-left triple is (10,50), (10,20), (40,20).
   */
  @Override
  public void calcCornerPoints(int cornerLength) {
    if (mCaptureRect == null) {
      mCaptureRect = calcCaptureRect(getWidth(), getHeight());
    }
    float left = mCaptureRect.left;
    float top = mCaptureRect.top;
    float right = mCaptureRect.right;
    float bottom = mCaptureRect.bottom;
    float[] arr = new float[24];

    //左上
    arr[0] = left;  //⬅
    arr[1] = top + cornerLength; //⬇
    arr[2] = left;  //⬅
    arr[3] = top; //⬆
    arr[4] = left + cornerLength;   //➡
    arr[5] = top; //⬆

    //右上
    arr[6] = right - cornerLength;  //⬅
    arr[7] = top; //⬆
    arr[8] = right; //➡
    arr[9] = top; //⬆
    arr[10] = right;  //➡
    arr[11] = top + cornerLength; //⬇

    //右下
    arr[12] = right;  //➡
    arr[13] = bottom - cornerLength;  //⬆
    arr[14] = right;  //➡
    arr[15] = bottom; //⬇
    arr[16] = right - cornerLength; //⬅
    arr[17] = bottom; //⬇

    //左下
    arr[18] = left + cornerLength;  //➡
    arr[19] = bottom; //⬇
    arr[20] = left; //⬅
    arr[21] = bottom; //⬇
    arr[22] = left; //⬅
    arr[23] = bottom - cornerLength;  //⬆

    // Stored as x,y pairs: even indices hold x, odd indices hold y.
    rectCornerPoints = arr;
  }


}
