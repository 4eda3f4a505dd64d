/*
 * Holds the same mapping as EnumOrdinalMap in its own array: the static initializer sets indices
 * 3, 4, 2, 5, 6, 0 and 1 to 1 through 7, and the length follows EnumValues.values(), so any other
 * index reads 0.
 */
package unnamed;

public abstract class TypeOrdinalMap {
    public static final int[] typeOrdinalMap = new int[EnumValues.values().length];

    static {
        try {
            typeOrdinalMap[3] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            typeOrdinalMap[4] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            typeOrdinalMap[2] = 3;
        } catch (NoSuchFieldError ex) {
        }

        try {
            typeOrdinalMap[5] = 4;
        } catch (NoSuchFieldError ex) {
        }

        try {
            typeOrdinalMap[6] = 5;
        } catch (NoSuchFieldError ex) {
        }

        try {
            typeOrdinalMap[0] = 6;
        } catch (NoSuchFieldError ex) {
        }

        try {
            typeOrdinalMap[1] = 7;
        } catch (NoSuchFieldError ex) {
        }

    }
}
