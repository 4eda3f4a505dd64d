/*
 * Receives the outcome of a phone number verification: a code sent with its resend token, the
 * retrieval timeout, a failure event, or a completed verification with its auth state. Subclasses
 * implement all four methods. The static block runs once, when the class loads, and only probes
 * the logging levels.
 */
package unnamed;

import android.util.Log;

public abstract class PhoneVerificationCallbacks {

   static {
      int i = 0;
      String[] prefixes = new String[0];
      int length = prefixes.length;
      if(length != 0) {
         StringBuilder sb = new StringBuilder();
         sb.append('[');

         for(; i < length; ++i) {
            String prefix = prefixes[i];
            if(sb.length() > 1) {
               sb.append(",");
            }

            sb.append(prefix);
         }

         sb.append("] ");
      }

      // Probes the lowest loggable level for the tag; the result is not kept
      for(int level = 2; level <= 7 && !Log.isLoggable("PhoneAuthProvider", level); ++level) {
      }
   }

   public abstract void onRetrievalTimeout(String verificationId);

   public abstract void onCodeSent(String verificationId, ForceResendingToken resendingToken);

   public abstract void onVerificationFailed(AuthEvent event);

   public abstract void onVerificationCompleted(AuthState state);
}
