package unnamed;

import java.util.List;

/** A list with capacity control (see IndexedList). */
public interface ExtendedList extends List {
}
