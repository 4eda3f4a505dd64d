package unnamed;

import androidx.lifecycle.MutableLiveData;

/** A value observers follow: set on the main thread, posted from others. */
public class ObservableValue extends MutableLiveData<Object> {
}
