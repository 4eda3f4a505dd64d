/*
 * Parses data group 2 once, in the constructor, into the library's DG2File. getFaceInfos then
 * wraps that file's face records in this package's FaceInfo, and getEncoded hands back the file's
 * bytes.
 */
package com.drabelio.builder.datagroup;

import com.drabelio.builder.face.FaceInfo;

import org.jmrtd.lds.icao.DG2File;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Data group 2 of a passport chip: the holder's face records. */
public class Dg2File {
    private final DG2File file;

    public Dg2File(InputStream in) throws IOException {
        this.file = new DG2File(in);
    }

    public List<FaceInfo> getFaceInfos() {
        List<FaceInfo> faceInfos = new ArrayList<>();
        // Each call builds a fresh list of fresh wrappers in the file's order, and a file with no
        // face records gives an empty list.
        for (org.jmrtd.lds.iso19794.FaceInfo faceInfo : file.getFaceInfos()) {
            faceInfos.add(new FaceInfo(faceInfo));
        }
        return faceInfos;
    }

    public byte[] getEncoded() {
        return file.getEncoded();
    }
}
