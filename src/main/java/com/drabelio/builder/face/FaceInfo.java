/*
 * Wraps one library face record, and each getFaceImageInfos call builds a new list with one
 * FaceImageInfo wrapper per image, in the record's order.
 */
package com.drabelio.builder.face;

import java.util.ArrayList;
import java.util.List;

/** One face record of DG2, holding its face images. */
public class FaceInfo {
    private final org.jmrtd.lds.iso19794.FaceInfo info;

    public FaceInfo(org.jmrtd.lds.iso19794.FaceInfo info) {
        this.info = info;
    }

    public List<FaceImageInfo> getFaceImageInfos() {
        List<FaceImageInfo> images = new ArrayList<>();
        for (org.jmrtd.lds.iso19794.FaceImageInfo image : info.getFaceImageInfos()) {
            images.add(new FaceImageInfo(image));
        }
        return images;
    }
}
