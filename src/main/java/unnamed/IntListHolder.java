package unnamed;

import java.util.List;

/** A parcelled int and list of items. */
public final class IntListHolder {
    public final int value;
    public final List items;

    public IntListHolder(int value, List items) {
        this.value = value;
        this.items = items;
    }
}
