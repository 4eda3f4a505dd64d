package unnamed;

/** Base of the readers of one plain or array class. */
public abstract class BaseArrayReader implements ObjectReader {
    public final Class objectClass;

    public BaseArrayReader(Class objectClass) {
        this.objectClass = objectClass;
    }

    @Override
    public Class getObjectClass() {
        return objectClass;
    }
}
