package com.alipay.drabelio.zface.ui;

import com.alipay.zoloz.zface.ui.GarfieldActivity;

/** The Garfield screen as its guide animations and countdown reach it. */
public class GarfieldHolder {
    public GarfieldActivity activity;

    public GarfieldHolder(GarfieldActivity activity) {
        this.activity = activity;
    }

    /** The last guide animation (after the upload succeeded) has played: the screen closes. */
    public void onAnimationsFinished() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
