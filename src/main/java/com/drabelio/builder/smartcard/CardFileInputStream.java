package com.drabelio.builder.smartcard;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A file of the chip, read with READ BINARY as the stream is read. */
public class CardFileInputStream extends FilterInputStream {
    public CardFileInputStream(InputStream in) {
        super(in);
    }
}
