/*
 * Walks the bytes of a ByteString by index, from 0 up to the size captured at construction; past
 * the end, nextByte calls ErrorLog.throwNoSuchElement without advancing the position.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class ByteStringIterator extends ByteIteratorBase {
   public int position;
   public final ByteString bytes;
   public final int size;

   public ByteStringIterator(ByteString bytes) {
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
         return bytes.byteAt(next);
      } else {
         ErrorLog.throwNoSuchElement();
         return 0;
      }
   }
}
