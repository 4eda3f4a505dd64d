package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.util.AttributeSet;

/** A mask with the capture window centred on the view and no corners. */
public class ScanLiteMaskView extends BaseLiteMaskView {
    public ScanLiteMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanLiteMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
