package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.security.bio.utils.DisplayUtil;
import com.drabelio.android.phone.zdoc.R2;
import com.drabelio.android.phone.zdoc.utils.LocationTools;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The dimmed cover over the camera preview with a clear capture window, its frame lines and its
 * corners. Each is drawn by the drawers that the subclass gives: cover, then frame, then corners
 * (these only once initCorner has set up the corner paint).
 */
public class BaseLiteMaskView extends View {
    protected RectF mCaptureRect;
    protected Paint mCornerPaint;
    protected Paint mFramePaint;
    protected final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int cornerHighLightColor;
    protected int cornerNormalColor;
    protected int lineHighLightColor;
    protected int lineNormalColor;
    protected int faceHintColor;
    /** Three x,y points per corner, clockwise from the top left: 24 floats. */
    protected float[] rectCornerPoints;

    public BaseLiteMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLiteMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineNormalColor = R2.color.zdoc_line_color();
        lineHighLightColor = R2.color.zdoc_line_aligned_color();
        mCoverPaint.setColor(0x99000000);
        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(DisplayUtil.dip2px(context, getStokeWidth()));
        mFramePaint.setColor(lineNormalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (mCaptureRect == null) {
            mCaptureRect = calcCaptureRect(w, h);
        }
        if (rectCornerPoints == null) {
            calcCornerPoints(DisplayUtil.dip2px(getContext(), getCornerWidth()));
        }
        for (AbsMaskDrawer drawer : getCoverDrawer(w, h)) {
            drawer.draw(canvas, mCoverPaint);
        }
        for (AbsMaskDrawer drawer : getFrameDrawer(w, h)) {
            drawer.draw(canvas, mFramePaint);
        }
        if (mCornerPaint != null) {
            for (AbsMaskDrawer drawer : getCornerDrawer()) {
                drawer.draw(canvas, mCornerPaint);
            }
        }
    }

    /** An ID-1 window 11 dp in from both sides, centred on the view. */
    public RectF calcCaptureRect(int w, int h) {
        float inset = DisplayUtil.dip2px(getContext(), 11);
        float height = (w - 2 * inset) * LocationTools.getStandartFrameRatio();
        return new RectF(inset, (h - height) / 2, w - inset, (h + height) / 2);
    }

    /** Sets rectCornerPoints from the capture window; the base view has no corners. */
    public void calcCornerPoints(int cornerLength) {
    }

    /** Sets up the corner colours and paint; the base view has no corners. */
    public void initCorner() {
    }

    /** One L per corner through its three points. */
    public List<AbsMaskDrawer> getCornerDrawer() {
        if (rectCornerPoints == null) {
            return Collections.emptyList();
        }
        Path path = new Path();
        for (int i = 0; i < rectCornerPoints.length; i += 6) {
            path.moveTo(rectCornerPoints[i], rectCornerPoints[i + 1]);
            path.lineTo(rectCornerPoints[i + 2], rectCornerPoints[i + 3]);
            path.lineTo(rectCornerPoints[i + 4], rectCornerPoints[i + 5]);
        }
        return toList(new FrameMaskDrawer(path));
    }

    public List<AbsMaskDrawer> getCoverDrawer(int w, int h) {
        return Collections.emptyList();
    }

    public List<AbsMaskDrawer> getFrameDrawer(int w, int h) {
        return Collections.emptyList();
    }

    /** Corner stroke width, in dp. */
    public int getCornerStokeWidth() {
        return 4;
    }

    /** Corner arm length, in dp. */
    public int getCornerWidth() {
        return 20;
    }

    /** Frame stroke width, in dp. */
    public int getStokeWidth() {
        return 2;
    }

    /** Width of the frame's line, in dp. */
    public int getLineWidth() {
        return getStokeWidth();
    }

    /** Step of the frame's animation, in px; the base view does not move. */
    public int calcAnimDelta() {
        return 0;
    }

    /** Distance from the capture window to the view's bottom, where the tips go. */
    public int getTipsBottomMargin() {
        return mCaptureRect == null ? 0 : (int) (getHeight() - mCaptureRect.top);
    }

    /** Height at the view's bottom hidden by other views; none here. */
    public int getInvisibleHeight() {
        return 0;
    }

    public void setLineColor(int color) {
        mFramePaint.setColor(color);
        invalidate();
    }

    protected List<AbsMaskDrawer> toList(AbsMaskDrawer... drawers) {
        return Arrays.asList(drawers);
    }

    /** Draws one shape of the mask along a path. */
    public abstract static class AbsMaskDrawer {
        protected final Path mPath;

        public AbsMaskDrawer(Path path) {
            mPath = path;
        }

        public abstract void draw(Canvas canvas, Paint paint);
    }

    /** Fills everything outside the path: the cover around the window. */
    public static class CoverMaskDrawer extends AbsMaskDrawer {
        public CoverMaskDrawer(Path path) {
            super(path);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            canvas.save();
            canvas.clipOutPath(mPath);
            canvas.drawPaint(paint);
            canvas.restore();
        }
    }

    /** Strokes the path: frame lines and corners. */
    public static class FrameMaskDrawer extends AbsMaskDrawer {
        public FrameMaskDrawer(Path path) {
            super(path);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            canvas.drawPath(mPath, paint);
        }
    }
}
