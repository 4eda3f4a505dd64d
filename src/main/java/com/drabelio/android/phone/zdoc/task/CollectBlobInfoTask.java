package com.drabelio.android.phone.zdoc.task;

import com.drabelio.android.phone.zdoc.fragment.ZdocAlgorithmFragment;

/** A collection step of the document scan that adds to the blob and releases a latch of the fragment. */
public interface CollectBlobInfoTask {
    void collect(ZdocAlgorithmFragment fragment);
}
