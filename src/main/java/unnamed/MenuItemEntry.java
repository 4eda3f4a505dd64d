package unnamed;

import android.view.MenuItem;

/**
 * An item of a cascading menu.
 */
public interface MenuItemEntry extends MenuItem {
}
