/*
 * Iterates a lazily built sequence that takes its first element from the generator's initialValue
 * action. Each later element is nextValue applied to the previous one, and the first null ends the
 * sequence.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator<Object>, ReadOnlyMarker {
   public final ValueGenerator generator;
   /**
    * -2 means not started, -1 means the next value is still owed, 0 means finished and 1 means a
    * value is ready.
    */
   public int state;
   public Object value;

   public SequenceIterator(ValueGenerator generator) {
      this.generator = generator;
      this.state = -2;
   }

   public final void computeNext() {
      Object next;
      if(this.state == -2) {
         next = ((Action)this.generator.initialValue).invoke();
      } else {
         Callback nextValue = (Callback)this.generator.nextValue;
         Object current = this.value;
         next = nextValue.invoke(current);
      }

      this.value = next;
      // A null result sets state 0, so hasNext turns false and the generator is not called again.
      this.state = this.value == null?0:1;
   }

   @Override
   public final boolean hasNext() {
      if(this.state < 0) {
         this.computeNext();
      }

      return this.state == 1;
   }

   @Override
   public final Object next() {
      if(this.state < 0) {
         this.computeNext();
      }

      // On a finished sequence it reports through ErrorLog.noSuchElement and returns null if that
      // call returns.
      if(this.state == 0) {
         ErrorLog.noSuchElement();
         return null;
      } else {
         Object current = this.value;
         // -1 rather than -2 makes the next computeNext use nextValue on this value. For example,
         // a start of 1 with x -> x+1 yields 1, then 2.
         this.state = -1;
         return current;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
