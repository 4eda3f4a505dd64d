/*
 * Keeps four argument values in final fields that subclasses fill through the protected
 * constructor, so each slot is set once and never reassigned.
 */
package unnamed;

/** Holds up to four arguments. */
public abstract class ArgsBase {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    protected ArgsBase(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
