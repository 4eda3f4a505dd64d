package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class DefaultSingleton implements Serializable {
   private static final long serialVersionUID = 0L;
   @NotNull
   public static final DefaultSingleton INSTANCE = new DefaultSingleton();

   /**
    * Deserialization returns kotlin's Random.Default instead of a new DefaultSingleton.
    */
   private final Object readResolve() {
      return kotlin.random.Random.Default;
   }
}
