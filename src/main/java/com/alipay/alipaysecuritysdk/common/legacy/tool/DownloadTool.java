/*
 * Declares native readers that return bytes from an input stream or a URL; loading the class first
 * calls BlockXorUtils.init.
 */
package com.alipay.alipaysecuritysdk.common.legacy.tool;

import java.io.InputStream;

import unnamed.BlockXorUtils;

public class DownloadTool {
    static {
        BlockXorUtils.init();
    }

    private static native byte[] getBytesByInputStream(InputStream inputStream);

    public static native byte[] readFileFromUrl(String urlString);
}
