package unnamed;

import androidx.lifecycle.ViewModel;

/** Base of the view models that hold a screen's state across configuration changes. */
public class BaseStateModel extends ViewModel {
}
