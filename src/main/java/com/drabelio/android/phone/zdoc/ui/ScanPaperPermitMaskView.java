/*
 * Draws the paper-permit capture mask: a rectangle inset 11 dp from each side, with a height set
 * by LocationTools.getPaperFrameRatio, centred vertically and moved up when its bottom would fall
 * in the invisible area. The cover is that rectangle with 13 dp rounded corners. The frame is four
 * edge lines stopped short of the corners, and calcCornerPoints gives three points per corner for
 * the corner drawing. mCaptureRect is computed on first need by the methods that read it, and
 * initCorner, run in each constructor, sets the colours and the rounded corner paint.
 */
package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alipay.mobile.security.bio.utils.DisplayUtil;
import com.drabelio.android.phone.zdoc.R2;
import com.drabelio.android.phone.zdoc.utils.LocationTools;

import java.util.List;

public class ScanPaperPermitMaskView extends BaseLiteMaskView {
    /**
     * Radius in dp, used for both the cover path corners and the corner paint's path effect.
     */
    private final int cornerRadiusDp = 13;// 画布边框圆角大小

    public ScanPaperPermitMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCorner();
    }

    public ScanPaperPermitMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCorner();
    }

    /**
     * Reads mCaptureRect without computing it, so it must already be set when getCoverDrawer runs.
     */
    private Path createCoverPath() {
        Path coverPath = new Path();
        coverPath.addRoundRect(mCaptureRect, DisplayUtil.dip2px(getContext(), cornerRadiusDp), DisplayUtil.dip2px(getContext(), cornerRadiusDp), Path.Direction.CCW);
        return coverPath;
    }

    /**
     * Each edge is a separate subpath inset by 35 dp at both ends, drawn clockwise: top, right,
     * bottom, left. Example: at density 3, a rect from x 33 to 1047 gets a top line from 138 to
     * 942.
     */
    private Path createLinePath() {
        if (mCaptureRect == null) {
            mCaptureRect = calcCaptureRect(getWidth(), getHeight());
        }
        Path path = new Path();
        int cornerWidthPx = DisplayUtil.dip2px(getContext(), getCornerWidth());
        //画上面的线
        path.moveTo(mCaptureRect.left + cornerWidthPx, mCaptureRect.top);
        path.lineTo(mCaptureRect.right - cornerWidthPx, mCaptureRect.top);
        //画右面的线
        path.moveTo(mCaptureRect.right, mCaptureRect.top + cornerWidthPx);
        path.lineTo(mCaptureRect.right, mCaptureRect.bottom - cornerWidthPx);
        //画底部的线
        path.moveTo(mCaptureRect.right - cornerWidthPx, mCaptureRect.bottom);
        path.lineTo(mCaptureRect.left + cornerWidthPx, mCaptureRect.bottom);
        //画左面的线
        path.moveTo(mCaptureRect.left, mCaptureRect.bottom - cornerWidthPx);
        path.lineTo(mCaptureRect.left, mCaptureRect.top + cornerWidthPx);
        return path;
    }

    @Override
    public RectF calcCaptureRect(int w, int h) {
        RectF captureRect = null;
        int width = DisplayUtil.dip2px(getContext(), 11);
        int windowW = w - width;
        int windowHeight = (int) ((windowW - width) * LocationTools.getPaperFrameRatio());
        int top = (int) (h * 0.5 - windowHeight / 2);
        int button = top + windowHeight;

        // 底部被遮挡时整体上移，并按比例重新计算宽度后水平居中
        if (button + getInvisibleHeight() > getHeight()) {
            int differ = button + getInvisibleHeight() - getHeight();
            button -= differ;
            top -= differ;
            windowHeight = button - top;
            windowW = (int) (windowHeight / LocationTools.getPaperFrameRatio());
            width = (int) ((getWidth() - windowW) / 2f);
            windowW += width;
        }
        captureRect = new RectF(width, top, windowW, button);
        return captureRect;
    }

    @Override
    public void calcCornerPoints(int cornerLength) {
        if (mCaptureRect == null) {
            mCaptureRect = calcCaptureRect(getWidth(), getHeight());
        }

        float left = mCaptureRect.left;
        float top = mCaptureRect.top;
        float right = mCaptureRect.right;
        float bottom = mCaptureRect.bottom;

        rectCornerPoints = new float[]{
                // lt
                left, top + cornerLength,
                left, top,
                left + cornerLength, top,
                // rt
                right - cornerLength, top,
                right, top,
                right, top + cornerLength,
                // rb
                right, bottom - cornerLength,
                right, bottom,
                right - cornerLength, bottom,
                // lb
                left + cornerLength, bottom,
                left, bottom,
                left, bottom - cornerLength};
    }

    @Override
    public List<AbsMaskDrawer> getCornerDrawer() {
        return super.getCornerDrawer();
    }

    /**
     * Corner stroke width in dp, converted to px in initCorner.
     */
    @Override
    public int getCornerStokeWidth() {
        return 7;
    }

    /**
     * Corner inset in dp that createLinePath leaves undrawn at each end of every edge.
     */
    @Override
    public int getCornerWidth() {
        return 35;
    }

    @Override
    public List<AbsMaskDrawer> getCoverDrawer(int w, int h) {
        return toList(new CoverMaskDrawer(createCoverPath()));
    }

    @Override
    public List<AbsMaskDrawer> getFrameDrawer(int w, int h) {
        return toList(new FrameMaskDrawer(createLinePath()));
    }

    /**
     * Frame line width, whose unit is handled by the base class.
     */
    @Override
    public int getStokeWidth() {
        return 3;
    }

    @Override
    public int getTipsBottomMargin() {
        if (mCaptureRect == null) {
            mCaptureRect = calcCaptureRect(getWidth(), getHeight());
        }
        return (int) (getHeight() - mCaptureRect.top);
    }

    @Override
    public void initCorner() {
        cornerHighLightColor = R2.color.zdoc_line_aligned_color();
        cornerNormalColor = R2.color.zdoc_line_cornor_color();
        lineHighLightColor = R2.color.zdoc_line_aligned_color();
        lineNormalColor = R2.color.zdoc_line_color();

        faceHintColor = cornerNormalColor;

        mCornerPaint = new Paint(Paint.DITHER_FLAG);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setColor(cornerNormalColor);
        mCornerPaint.setAntiAlias(true);

        // 7 dp stroke. The path effect rounds each path corner with the same 13 dp radius as the
        // cover.
        int pxCornerWidth = DisplayUtil.dip2px(getContext(), getCornerStokeWidth());

        int pxCornerPathRadius = DisplayUtil.dip2px(getContext(), cornerRadiusDp);

        mCornerPaint.setStrokeWidth(pxCornerWidth);
        // 曲线连接圆角效果
        CornerPathEffect cornerPathEffect = new CornerPathEffect(pxCornerPathRadius);
        mCornerPaint.setPathEffect(cornerPathEffect);
    }
}
