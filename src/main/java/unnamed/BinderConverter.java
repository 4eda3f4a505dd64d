/*
 * Turns an IBinder into an object whose type each implementation decides.
 */
package unnamed;

import android.os.IBinder;

public interface BinderConverter {
    Object fromBinder(IBinder iBinder);
}
