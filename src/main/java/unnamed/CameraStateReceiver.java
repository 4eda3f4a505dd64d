/*
 * Forwards every broadcast it receives to the owning AuthTransport's handleBroadcast, passing on
 * neither the context nor the intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CameraStateReceiver extends BroadcastReceiver {
	public final AuthTransport owner;

	public CameraStateReceiver(AuthTransport owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.handleBroadcast();
	}
}
