package unnamed;

import java.util.AbstractList;

/** Base of modifiable lists: subclasses give get, set, add, remove and size. */
public abstract class BaseModifiableList extends AbstractList {
}
