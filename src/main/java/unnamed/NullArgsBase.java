/*
 * Base for ArgsBase subclasses that pass null for all four constructor arguments.
 */
package unnamed;

public abstract class NullArgsBase extends ArgsBase {
    protected NullArgsBase() {
        super(null, null, null, null);
    }
}
