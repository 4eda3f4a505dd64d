package com.alipay.drabelio.config.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigZipUtilTest {
    private static File zip(File dir, String entry) throws Exception {
        File file = new File(dir, "config.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("{\"face\":1}".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** g2a-J7: a config zip unpacks to the target, one that climbs out of it is refused; an asset is copied. */
    @Test
    public void configPackagesUnpackAndAssetsCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getFilesDir();
        assertTrue(ConfigZipUtil.unzip(zip(dir, "cfg/face.json").getPath(), dir + "/out"));
        assertArrayEquals("{\"face\":1}".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(dir, "out/cfg/face.json").toPath()));
        assertFalse(ConfigZipUtil.unzip(context, zip(dir, "../evil.json").getPath(), dir + "/out"));
        assertFalse(new File(dir, "evil.json").exists());

        assertTrue(ConfigZipUtil.copyAssetsToTarget(context, "h5_bridge.js", dir + "/assets"));
        try (InputStream asset = context.getAssets().open("h5_bridge.js")) {
            assertEquals(asset.available(), new File(dir, "assets/h5_bridge.js").length());
        }
    }
}
