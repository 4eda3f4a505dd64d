/*
 * Receives connection outcomes and posts each one as a task to the host ApiManager's handler;
 * dispatchEvent hands an outcome to the client entry registered under this object's key.
 */
package unnamed;

import java.util.Collection;

public final class MessageDispatcher implements ClientCallback, ConnectionOutcomeListener {
   public boolean enabled;
   public Object extra;
   public Object key;
   public Object payload;
   public Collection listeners;
   public Object host;

   public void dispatchEvent(ConnectionOutcome event) {
      // host must be an ApiManager and key an ApiKey, or the casts throw; an outcome for a key
      // with no registered client is dropped.
      ApiClientEntry entry = (ApiClientEntry)((ApiManager)this.host).clients.get((ApiKey)this.key);
      if (entry != null) {
         entry.handleOutcome(event);
      }
   }

   @Override
   public void onConnectionOutcome(ConnectionOutcome event) {
      TaskRunnable2 task = new TaskRunnable2(0, this, event);
      ((ApiManager)this.host).handler.post(task);
   }
}
