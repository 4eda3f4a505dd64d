/*
 * Handles the remote binder's death by logging it and failing every pending call on the holder
 * with a RemoteException that names the service. It then empties the pending list and clears the
 * connection while holding the holder's lock.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Iterator;

public final class DeathRecipientHandler implements IBinder.DeathRecipient {
  public final ServiceClient holder;

  public DeathRecipientHandler(ServiceClient holder) {
    this.holder = holder;
  }

  @Override
  public final void binderDied() {
      ClientLogger logger = this.holder.logger;
      logger.log("reportBinderDeath");

      ServiceClient client = this.holder;
      // A death while the service reference is still set is recorded too.
      if (client.serviceRef.get() != null) {
          UsageTracker.record();
      }

      this.holder.logger.log("%s : Binder has died.", this.holder.serviceName);
      // Each pending call gets its own exception, for example "Camera : Binder has died." for a
      // service named Camera; a null name becomes "null" through String.valueOf.
      Iterator iterator = this.holder.pendingCalls.iterator();
      while (iterator.hasNext()) {
          PendingCall call = (PendingCall) iterator.next();
          String name = String.valueOf(this.holder.serviceName);
          RemoteException exception = new RemoteException(name.concat(" : Binder has died."));
          call.fail(exception);
      }

      client = this.holder;
      // The list is cleared only after the loop, so every call already queued has been failed
      // before it is dropped.
      client.pendingCalls.clear();
      synchronized(this.holder.lock) {
          this.holder.clearConnection();
      }
  }
}
