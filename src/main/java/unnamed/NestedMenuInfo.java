package unnamed;

/**
 * One open level of a cascading menu: its menu.
 */
public class NestedMenuInfo {
    public final MenuModel menu;

    public NestedMenuInfo(MenuModel menu) {
        this.menu = menu;
    }
}
