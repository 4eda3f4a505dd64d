package com.drabelio.webcontainer.dto;

import android.graphics.drawable.Drawable;

/**
 * Colours of the H5 screen's title bar, set on the kit by the app.
 */
public class TitleBarConfig {

    public int titleBarBgColor;
    public int titleColor;
    /** Tints the stock back icon; 0 leaves it as it is. */
    public int backBtnColor;
    /** Replaces the stock back icon when set. */
    public Drawable backBtnDrawable;
}
