package com.drabelio.builder.blob;

import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.Meta;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Packs the elements and the meta of one upload into one blob, UTF-8 JSON with the element
 * contents in Base64; the key of a blob is its SHA-256 digest.
 */
public class BlobEncoder {
    public final JSONObject config;
    private byte[] key;

    public BlobEncoder(JSONObject config) {
        this.config = config;
    }

    public byte[] encode(BlobElem[] elements, Meta meta) {
        JSONArray packed = new JSONArray();
        for (int i = 0; i < elements.length; i++) {
            packed.add(new JSONObject().fluentPut("type", elements[i].type).fluentPut("subType", elements[i].subType)
                    .fluentPut("idx", i).fluentPut("version", elements[i].version)
                    .fluentPut("content", Base64.encodeToString(elements[i].content, Base64.NO_WRAP)));
        }
        JSONObject blob = new JSONObject().fluentPut("blobVersion", "1.0").fluentPut("blobElem", packed)
                .fluentPut("meta", new JSONObject().fluentPut("type", meta.type).fluentPut("extInfo", meta.extInfo));
        byte[] bytes = blob.toJSONString().getBytes(StandardCharsets.UTF_8);
        try {
            key = MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    /** The key of the last blob encoded. */
    public byte[] getKey() {
        return key;
    }

    public boolean isUTF8() {
        return true;
    }
}
