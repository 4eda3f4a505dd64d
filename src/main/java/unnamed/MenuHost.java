package unnamed;

import android.view.Menu;

/** An action bar's options menu and its panel callbacks; TaskRunnable kind 25 fills the menu anew. */
public class MenuHost {
    public final PanelCallbacks panel;
    public final Menu menu;

    public MenuHost(PanelCallbacks panel, Menu menu) {
        this.panel = panel;
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }
}
