package com.drabelio.builder.datagroup;

import org.jmrtd.lds.icao.DG11File;

import java.io.IOException;
import java.io.InputStream;

/** Data group 11 of a passport chip: additional personal details, such as the full name. */
public class Dg11File extends DG11File {
    public final String nameOfHolder;

    public Dg11File(InputStream in) throws IOException {
        super(in);
        this.nameOfHolder = getNameOfHolder();
    }
}
