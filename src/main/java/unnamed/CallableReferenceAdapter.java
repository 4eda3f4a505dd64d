/*
 * Adapts Kotlin's FunctionReferenceImpl so a callable reference can be built from an owner object,
 * from an owner class, or from an owner class plus a bound receiver.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReferenceImpl;

public class CallableReferenceAdapter extends FunctionReferenceImpl {
   public CallableReferenceAdapter(int arity, KFunctionRef owner, String name, String signature) {
      // The owner must be a ClassBasedContainer; flags becomes 0 when it is a PropertyMarker and 1
      // otherwise, and no receiver is bound.
      super(arity, CallableReference.NO_RECEIVER, ((ClassBasedContainer)owner).getOwnerClass(), name, signature, !(owner instanceof PropertyMarker) ? 1 : 0);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public CallableReferenceAdapter(int arity, Class ownerClass, String name, String signature, int flags) {
      super(arity, CallableReference.NO_RECEIVER, ownerClass, name, signature, flags);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public CallableReferenceAdapter(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
      super(arity, receiver, ownerClass, name, signature, flags);
   }
}
