package unnamed;

/** Marks a Kotlin read-only collection type seen from Java. */
public interface gy0 {
}
