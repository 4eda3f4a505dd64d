package unnamed;

/** A class reference, naming the class it stands for. */
public final class at1 {
    public final Class<?> type;

    public at1(Class<?> type) {
        this.type = type;
    }

    public static at1 a(Class<?> type) {
        return new at1(type);
    }

    /** The simple name of the class. */
    public final String b() {
        return type.getSimpleName();
    }
}
