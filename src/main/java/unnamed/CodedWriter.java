package unnamed;

/** Writes protobuf wire format into a fixed buffer. */
public final class CodedWriter {
    public final byte[] buffer;
    public int position;
    /** The field writer over this output; nested messages are written through it. */
    public PatternSplitter adapter;

    public CodedWriter(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeTag(int fieldNumber, int wireType) throws ProtoEncodingException {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    /** Seven bits per byte, low bits first; the high bit marks that more bytes follow. */
    public void writeVarint32(int value) throws ProtoEncodingException {
        do {
            if (position >= buffer.length) {
                throw new ProtoEncodingException("Out of space: position " + position + ", limit " + buffer.length);
            }
            int bits = value & 0x7F;
            value >>>= 7;
            buffer[position++] = (byte) (value != 0 ? bits | 0x80 : bits);
        } while (value != 0);
    }
}
