/*
 * Stand-in for the SDK's upload service, which posts blobs to a verification server that cannot be
 * had here. It keeps each item and answers on the main looper as the server would: a blob with its
 * key and token is taken (1001, with the element contents it read from the blob); an item missing
 * one of them is refused (2002, naming what is missing).
 */
package com.alipay.mobile.security.bio.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BioUploadService extends BioService {
    private final List<BioUploadCallBack> callBacks = new ArrayList<BioUploadCallBack>();
    private final List<BioUploadItem> received = new ArrayList<BioUploadItem>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void clearUp() {
        callBacks.clear();
    }

    public synchronized void addCallBack(BioUploadCallBack callBack) {
        callBacks.add(callBack);
    }

    public synchronized List<BioUploadItem> getReceived() {
        return new ArrayList<BioUploadItem>(received);
    }

    /** What the server read from a blob: each element's content (Base64) by its sub type; for a blob it cannot read, its size. */
    private static String contentsOf(byte[] content) {
        try {
            JSONObject contents = new JSONObject();
            for (Object elem : JSON.parseObject(new String(content, StandardCharsets.UTF_8)).getJSONArray("blobElem")) {
                contents.put(((JSONObject) elem).getString("subType"), ((JSONObject) elem).getString("content"));
            }
            return contents.toJSONString();
        } catch (RuntimeException e) {
            return "received " + content.length + " bytes";
        }
    }

    public void upload(final BioUploadItem item) {
        synchronized (this) {
            received.add(item);
        }
        final BioUploadResult result = new BioUploadResult();
        String missing = item.content == null || item.content.length == 0 ? "content"
                : item.contentSig == null || item.contentSig.length == 0 ? "contentSig"
                : item.bisToken == null || item.bisToken.isEmpty() ? "bisToken" : null;
        if (missing == null) {
            result.productRetCode = 1001;
            result.subCode = "Z1001";
            result.subMsg = contentsOf(item.content);
        } else {
            result.productRetCode = 2002;
            result.subCode = "Z2002";
            result.subMsg = "missing " + missing;
        }
        if (!item.isNeedSendResponse) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<BioUploadCallBack> targets;
                synchronized (BioUploadService.this) {
                    targets = new ArrayList<BioUploadCallBack>(callBacks);
                }
                for (BioUploadCallBack callBack : targets) {
                    callBack.onResponse(result);
                }
            }
        });
    }
}
