package unnamed;

public final class ByteStringIterator extends ByteIteratorBase {
   public int position;
   public final com.google.crypto.tink.shaded.protobuf.a bytes;
   public final int size;

   public ByteStringIterator(com.google.crypto.tink.shaded.protobuf.a bytes) {
      this.bytes = bytes;
      this.position = 0;
      this.size = bytes.size();
   }

   @Override
   public final boolean hasNext() {
      return position < this.size;
   }

   @Override
   public final byte nextByte() {
      int next = this.position;
      if (next < this.size) {
         this.position = next + 1;
         return bytes.internalByteAt(next);
      } else {
         ErrorLog.throwNoSuchElement();
         return 0;
      }
   }
}
