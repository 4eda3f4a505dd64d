package com.drabelio.android.phone.zdoc.ui;

import android.content.Context;
import android.text.TextUtils;

import com.drabelio.android.phone.zdoc.scan.lite.R2;

/** The texts of the scan screen. */
public final class UIFacade {
    /**
     * The main tip: the given text, else the text of the given string id, else "scanning" while a
     * passport is classified automatically, else nothing.
     */
    public static String getScanMainMessage(Context context, int state, String firstTips, int secondTips,
                                            boolean autoClassifyPassport) {
        if (!TextUtils.isEmpty(firstTips)) {
            return firstTips;
        }
        if (secondTips != 0) {
            return context.getString(secondTips);
        }
        return autoClassifyPassport ? R2.string.zdoc_auto_scanning() : "";
    }
}
