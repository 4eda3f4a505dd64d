package com.drabelio.webcontainer.env;

import android.content.Context;

/**
 * Holds the context the kit was started with.
 */
public class H5Environment {

    private static Context context;

    public static void setContext(Context context) {
        H5Environment.context = context;
    }
}
