package com.google.crypto.tink.shaded.protobuf;

/** The bytes of a ByteString, read by index from outside the runtime. */
public final class a {
    private final ByteString bytes;

    public a(ByteString bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.size();
    }

    public byte internalByteAt(int index) {
        return bytes.internalByteAt(index);
    }
}
