/*
 * readResolve swaps any deserialized copy for INSTANCE, so only one instance is ever in use.
 */
package unnamed;

import java.io.Serializable;

public final class Singleton implements Serializable {
   public static final Singleton INSTANCE = new Singleton();

   private final Object readResolve() {
      return INSTANCE;
   }
}
