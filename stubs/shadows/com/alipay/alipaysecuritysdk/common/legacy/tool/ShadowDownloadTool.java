// Stands in for the native half of DownloadTool (libAPSE_LEGACY_8.0.0, not to be had): reads the
// URL's body through URLConnection.
package com.alipay.alipaysecuritysdk.common.legacy.tool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@Implements(value = DownloadTool.class, isInAndroidSdk = false)
public class ShadowDownloadTool {
    /** The body, or null when the URL cannot be read. */
    @Implementation
    protected static byte[] readFileFromUrl(String urlString) {
        try {
            URLConnection connection = new URL(urlString).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return getBytesByInputStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static byte[] getBytesByInputStream(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = inputStream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
