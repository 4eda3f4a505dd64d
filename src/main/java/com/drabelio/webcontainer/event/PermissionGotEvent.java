package com.drabelio.webcontainer.event;

import android.content.Context;

/**
 * The grant results of a permission request that a plugin made from the H5 screen.
 */
public class PermissionGotEvent {

    public int[] permission;
    public Context context;
}
