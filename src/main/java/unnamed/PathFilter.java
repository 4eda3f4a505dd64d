package unnamed;

import java.util.function.Function;

/** A JSON path filter on the value of one property (name and its hash, or a chain of names). */
public abstract class PathFilter {
    public final String name;
    public final long nameHash;
    public final String[] names;
    public final long[] nameHashes;
    public final Function function;

    public PathFilter(String name, long nameHash) {
        this(name, nameHash, null, null, null);
    }

    public PathFilter(String name, long nameHash, String[] names, long[] nameHashes, Function function) {
        this.name = name;
        this.nameHash = nameHash;
        this.names = names;
        this.nameHashes = nameHashes;
        this.function = function;
    }

    public abstract boolean matches(Object value);
}
