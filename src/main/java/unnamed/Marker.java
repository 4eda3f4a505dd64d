/*
 * A value known by name, printed in angle brackets: the name x prints as <x>.
 */
package unnamed;

/** A named marker value. */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
