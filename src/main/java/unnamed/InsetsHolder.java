package unnamed;

import java.util.ArrayList;

/** The last system-bar insets seen, and the listeners to visit when they change. */
public final class InsetsHolder {
    public final ArrayList listeners = new ArrayList();
    public EdgeInsets lastInsets;
    public EdgeInsets lastImeInsets;
}
