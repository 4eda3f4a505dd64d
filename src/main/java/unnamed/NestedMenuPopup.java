package unnamed;

/**
 * A cascading menu popup's state that its submenu-hover action reads: while set, closing a menu
 * closes it at once, without its exit animation.
 */
public class NestedMenuPopup {
    public boolean shouldCloseImmediately;
}
