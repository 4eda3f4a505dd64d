package com.drabelio.webcontainer.mgr;

import android.content.Context;
import android.net.Uri;

import com.drabelio.webcontainer.H5Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The offline copy of pages: a raw zip resource whose entries are host/path (for example
 * "h5.local/index.html" for https://h5.local/index.html), unpacked into the cache directory.
 */
public class H5OfflineManager {

    private static final String TAG = "H5OfflineManager";

    private int offResId;
    /** The unpacked copy; null without one. */
    private File root;

    public void setOffResId(int offResId) {
        this.offResId = offResId;
    }

    /** Unpacks the zip resource; resource 0 means no offline copy. */
    public void init(Context context) {
        if (offResId == 0) {
            return;
        }
        File dir = new File(context.getCacheDir(), "h5_offline");
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(context.getResources().openRawResource(offResId))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(dir, entry.getName());
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            root = dir;
        } catch (IOException e) {
            H5Log.e(TAG, e);
        }
    }

    /** The path of the url's offline file, or null when the copy has none. */
    public String getCacheUrl(String url) {
        if (root == null || url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        File file = new File(new File(root, String.valueOf(uri.getHost())), String.valueOf(uri.getPath()));
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    public void release() {
        root = null;
    }
}
