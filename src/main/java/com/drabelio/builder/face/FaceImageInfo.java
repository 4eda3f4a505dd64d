package com.drabelio.builder.face;

import java.io.InputStream;

/** One face image of DG2: its encoded image (e.g. image/jpeg) and MIME type. */
public class FaceImageInfo {
    public final String mimeType;
    private final org.jmrtd.lds.iso19794.FaceImageInfo info;

    public FaceImageInfo(org.jmrtd.lds.iso19794.FaceImageInfo info) {
        this.info = info;
        this.mimeType = info.getMimeType();
    }

    public InputStream getImageInputStream() {
        return info.getImageInputStream();
    }
}
