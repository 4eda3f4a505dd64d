package unnamed;

import kotlin.SinceKotlin;

public class CallableReferenceAdapter extends ej0 {
   public CallableReferenceAdapter(int arity, KFunctionRef owner, String name, String signature) {
      super(arity, dl.NO_RECEIVER, ((ClassBasedContainer)owner).getOwnerClass(), name, signature, !(owner instanceof PropertyMarker) ? 1 : 0);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public CallableReferenceAdapter(int arity, Class ownerClass, String name, String signature, int flags) {
      super(arity, dl.NO_RECEIVER, ownerClass, name, signature, flags);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public CallableReferenceAdapter(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
      super(arity, receiver, ownerClass, name, signature, flags);
   }
}
