package unnamed;

import android.content.DialogInterface;

/** A button listener of the face alert dialogs. */
public interface DialogButtonListener extends DialogInterface.OnClickListener {
}
