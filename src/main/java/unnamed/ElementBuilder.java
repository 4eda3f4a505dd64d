package unnamed;

/** Takes elements one by one. */
public interface ElementBuilder {
    void add(Object value);
}
