/*
 * A two-argument Kotlin function reference bound to a CredentialExceptionMapper; it turns a
 * credential exception type and message into a GetCredentialException through the mapper's static
 * method.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CredentialExceptionFunction extends CallableReferenceAdapter implements Function2 {
   public CredentialExceptionFunction(Object receiver) {
      super(2, receiver, CredentialExceptionMapper.class, "getCredentialExceptionTypeToException", "getCredentialExceptionTypeToException$credentials_play_services_auth(Ljava/lang/String;Ljava/lang/String;)Landroidx/credentials/exceptions/GetCredentialException;", 0);
   }

   public final GetCredentialException invoke(String type, String message) {
      ((CredentialExceptionMapper)receiver).getClass();
      return CredentialExceptionMapper.getCredentialExceptionTypeToException(type, message);
   }

   @Override
   public Object invoke(Object type, Object message) {
      // Both arguments are cast to String, so any other type throws ClassCastException.
      return invoke((String)type, (String)message);
   }
}
