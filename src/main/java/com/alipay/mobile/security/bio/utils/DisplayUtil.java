package com.alipay.mobile.security.bio.utils;

import android.content.Context;

public final class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
