package unnamed;

/**
 * The hover listener of a cascading menu, holding the popup it belongs to.
 */
public class PopupHolder {
    public final Object popup;

    public PopupHolder(Object popup) {
        this.popup = popup;
    }
}
