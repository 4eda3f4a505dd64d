/*
 * Lifecycle observer whose behaviour is picked by type: type 0 hands the activity's back-invoked
 * dispatcher to a callback on ON_CREATE, any other type releases a RecordingContext's holder on
 * ON_DESTROY. arg1 and arg2 are cast according to type, so their classes must match the type given
 * at construction or a ClassCastException follows on the first event.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentActivity;

public final class LifecycleCallbackAdapter implements LifecycleObserver {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public LifecycleCallbackAdapter(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        switch (this.type) {
            case 0:
                BackDispatcherCallback callback = (BackDispatcherCallback) this.arg1;
                ComponentActivity activity = (ComponentActivity) this.arg2;
                if (event == LifecycleEvent.ON_CREATE) {
                    OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
                    // getClass throws NullPointerException if the activity returns no dispatcher.
                    dispatcher.getClass();
                    callback.setDispatcher(dispatcher);
                }
                break;
            default:
                RecordingContext context = (RecordingContext) this.arg1;
                LifecycleHolder holder = (LifecycleHolder) this.arg2;
                if (event == LifecycleEvent.ON_DESTROY) {
                    context.release(holder);
                } else {
                    // Events other than ON_DESTROY only null-check the context.
                    context.getClass();
                }
                break;
        }
    }
}
