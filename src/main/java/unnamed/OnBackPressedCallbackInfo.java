/*
 * A value pairing a back callback with its owner, equal when both parts match; the hash is
 * callback.hashCode() * 31 + owner.hashCode().
 */
package unnamed;

public final class OnBackPressedCallbackInfo {
   public final BackCallback callback;
   public final f21 owner;

   public OnBackPressedCallbackInfo(BackCallback callback, f21 owner) {
      // getClass() rejects a null callback with a NullPointerException; owner is not checked here.
      callback.getClass();
      this.callback = callback;
      this.owner = owner;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof OnBackPressedCallbackInfo)) {
            return false;
         }

         OnBackPressedCallbackInfo onBackPressedCallbackInfo = (OnBackPressedCallbackInfo)other;
         // owner is compared through its own equals, so equals and hashCode both need a non-null
         // owner.
         if (!ErrorUtils.areEqual(this.callback, onBackPressedCallbackInfo.callback) || !this.owner.equals(onBackPressedCallbackInfo.owner)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.callback.hashCode() * 31 + this.owner.hashCode();
   }

   @Override
   public final String toString() {
      return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
   }
}
