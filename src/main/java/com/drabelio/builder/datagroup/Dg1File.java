package com.drabelio.builder.datagroup;

import org.jmrtd.lds.icao.DG1File;

import java.io.IOException;
import java.io.InputStream;

/** Data group 1 of a passport chip: the MRZ. */
public class Dg1File extends DG1File {
    public final MrzInfo mrzInfo;

    public Dg1File(InputStream in) throws IOException {
        super(in);
        this.mrzInfo = new MrzInfo(getMRZInfo());
    }
}
