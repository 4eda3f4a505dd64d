package unnamed;

/** The owner a back callback was added for. */
public interface f21 {
}
