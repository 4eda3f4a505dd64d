package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/** A mask whose capture window is centred at mFrameLocation of the view's height, with corners. */
public class ScanLuxuryMaskView extends BaseLiteMaskView {
    /** Where the window's centre sits, as a fraction of the height; the middle unless set. */
    protected float mFrameLocation = 0.5f;

    public ScanLuxuryMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCorner();
    }

    public ScanLuxuryMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCorner();
    }

    @Override
    public RectF calcCaptureRect(int w, int h) {
        RectF rect = super.calcCaptureRect(w, h);
        rect.offset(0, mFrameLocation * h - rect.centerY());
        return rect;
    }
}
