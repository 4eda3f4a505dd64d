/*
 * Describes List<...> with the given type arguments as a reflective ParameterizedType with no
 * owner type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class ParameterizedTypeImpl implements ParameterizedType {
   public final Type[] typeArguments;

   /**
    * The array is stored as given and getActualTypeArguments hands back that same array, so a
    * caller's changes to it affect equals and hashCode.
    */
   public ParameterizedTypeImpl(Type[] typeArguments) {
      this.typeArguments = typeArguments;
   }

   @Override
   public final boolean equals(Object o) {
      // Requires the exact class and element-wise equal arguments; the raw type check is List
      // against List and so always holds.
      return this == o || o != null && ParameterizedTypeImpl.class == o.getClass() && Arrays.equals(this.typeArguments, ((ParameterizedTypeImpl)o).typeArguments) && List.class.equals(List.class);
   }

   @Override
   public final Type[] getActualTypeArguments() {
      return this.typeArguments;
   }

   @Override
   public final Type getOwnerType() {
      return null;
   }

   @Override
   public final Type getRawType() {
      return List.class;
   }

   @Override
   public final int hashCode() {
      // Combines the argument hash with the fixed List hash, so two equal instances hash alike.
      return Arrays.hashCode(this.typeArguments) * 961 + List.class.hashCode();
   }

   public ParameterizedTypeImpl(Type[] typeArguments, int flags) {
      this.typeArguments = typeArguments;
   }
}
