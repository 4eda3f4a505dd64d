// Stand-in for the Toyger face engine's blob manager (native library, not to be had): builds the face
// elements from frames and bitmaps and packs the upload blob; the key is the blob's SHA-256 digest.
package com.alipay.zoloz.toyger.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONWriter;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds the face elements and the blob of one session. */
public class ToygerBlobManager {
    public byte[] key;

    /** An NV21 frame as a JPEG element of the given sub type. */
    public FaceBlobElement generateFaceElem(TGFrame frame, String subType) {
        int width = frame.width;
        int height = frame.height;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = frame.data[y * width + x] & 0xFF;
                int uv = width * height + (y / 2) * width + (x & ~1);
                int v = (frame.data[uv] & 0xFF) - 128;
                int u = (frame.data[uv + 1] & 0xFF) - 128;
                pixels[y * width + x] = Color.rgb(clamp(luma + 1.402f * v), clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
            }
        }
        return generateFaceElem(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), subType);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** A bitmap as a JPEG element of the given sub type. */
    public FaceBlobElement generateFaceElem(Bitmap bitmap, String subType) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return element(subType, out.toByteArray());
    }

    private static FaceBlobElement element(String subType, byte[] content) {
        FaceBlobElement element = new FaceBlobElement();
        element.type = "face";
        element.subType = subType;
        element.version = "1.0";
        element.content = content;
        return element;
    }

    /**
     * Packs the collected data, the ext info and the elements (in order, indexed) as UTF-8 JSON, the
     * contents in Base64; the key becomes the blob's digest.
     */
    public byte[] generateFalconBlob(List collected, Map extInfo, List elements) {
        List<Map<String, Object>> packed = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            BlobElem elem = (BlobElem) elements.get(i);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", elem.type);
            entry.put("subType", elem.subType);
            entry.put("idx", i);
            entry.put("version", elem.version);
            entry.put("content", elem.content == null ? null : Base64.encodeToString(elem.content, Base64.NO_WRAP));
            packed.add(entry);
        }
        Map<String, Object> blob = new LinkedHashMap<>();
        blob.put("blobVersion", "1.0");
        blob.put("collected", collected);
        blob.put("extInfo", extInfo == null ? new HashMap() : extInfo);
        blob.put("blobElem", packed);
        // As UTF-8 bytes, large enough for a session's videos (a JSON string stops at 64 MB).
        byte[] bytes = JSON.toJSONBytes(blob, JSONWriter.Feature.LargeObject);
        try {
            key = MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    /** The key of the last blob; empty before one is built. */
    public byte[] getKey() {
        return key == null ? new byte[0] : key;
    }

    public boolean isUTF8() {
        return true;
    }
}
