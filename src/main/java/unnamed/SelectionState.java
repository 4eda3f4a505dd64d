package unnamed;

/**
 * The current entry and the id selected for it, if any.
 */
public final class SelectionState {
    public SelectionEntry current;
    public String selectedId;
}
