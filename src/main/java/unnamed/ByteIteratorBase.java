package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;

/** Iterates the bytes of a ByteString; next() boxes nextByte(). */
public abstract class ByteIteratorBase implements ByteString.ByteIterator {
    @Override
    public final Byte next() {
        return nextByte();
    }
}
