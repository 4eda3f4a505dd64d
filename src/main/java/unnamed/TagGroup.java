/*
 * Holds a name and an item list as given, keeping the list reference without copying it;
 * DEFAULT_VALUE is fixed at 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TagGroup {
    public static final int DEFAULT_VALUE;

    public final String name;

    public final List items;

    public TagGroup(String name, List items) {
        this.name = name;
        this.items = items;
    }

    static {
        DEFAULT_VALUE = 0;
        Collections.unmodifiableList(new ArrayList());
    }
}
