package com.drabelio.webcontainer.event;

import android.content.Intent;

/**
 * The result of an Activity that a plugin started from the H5 screen.
 */
public class ActivityResultEvent {

    public final int resultCode;
    public final Intent data;

    public ActivityResultEvent(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
