/*
 * Collects objects into a growable Object array, adding about half the current length whenever the
 * array is full. The sharedBacking flag forces a copy before the next write.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Arrays;

public final class ObjectArrayAccumulator implements ElementBuilder {
      public boolean sharedBacking;
      public Object elements;
      public int size;

      public ObjectArrayAccumulator(MessageDigest digest, int expectedInsertions) {
        ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        this.elements = digest;
        this.size = expectedInsertions;
      }

      public void add(Object value) {
      // getClass() throws NullPointerException for a null value, before any field changes.
      value.getClass();
      int oldLen = ((Object[]) this.elements).length;
      int oldSize = this.size;
      int minLen = oldSize + 1;
      // minLen is negative only when size is already Integer.MAX_VALUE, and that case reaches
      // Preconditions.fail instead of storing.
      if (minLen >= 0) { // check if overflow
        int newLen;
        if (minLen <= oldLen) {
          newLen = oldLen;
        } else { // careful of overflow!
          // Example: length 4 and size 4 need 5 slots, so newLen = (4 >> 1) + 4 + 1 = 7. A result
          // that is still too small is replaced by twice the highest set bit of size, and an
          // overflowed negative length is capped at Integer.MAX_VALUE.
          newLen = (oldLen >> 1) + oldLen + 1;
          if (newLen < minLen) {
            int highestBit = Integer.highestOneBit(oldSize);
            newLen = highestBit + highestBit;
          }

          if (newLen < 0) {
            newLen = Integer.MAX_VALUE;
          }
        }

        // A copy is made when the array must grow, or when the backing array is marked shared even
        // at the same length. The flag is then cleared.
        if (newLen > oldLen || this.sharedBacking) {
          this.elements = Arrays.copyOf((Object[]) this.elements, newLen);
          this.sharedBacking = false;
        }

        ((Object[]) this.elements)[this.size++] = value;
        return;
      }
      Preconditions.fail("cannot store more than Integer.MAX_VALUE elements");
    }

      /**
       * Starts with room for four elements and a size of 0.
       */
      public ObjectArrayAccumulator() {
        this.elements = new Object[4];
      }

  }
