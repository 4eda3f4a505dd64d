package unnamed;

/** The types of a task request's items. */
public enum ItemTypes {
    FLAG
}
