package com.alipay.zoloz.zface.beans;

import java.nio.ByteBuffer;

/** A camera preview frame handed to the face screen. */
public class PreviewData {
    public ByteBuffer rgbData;

    /** A copy with its own buffer, which later frames do not overwrite. */
    public PreviewData deepClone() {
        PreviewData copy = new PreviewData();
        if (rgbData != null) {
            ByteBuffer source = rgbData.duplicate();
            source.rewind();
            copy.rgbData = ByteBuffer.allocate(source.remaining());
            copy.rgbData.put(source);
            copy.rgbData.rewind();
        }
        return copy;
    }
}
