/*
 * Builds once at class load an int table with one slot per EnumValues value, giving slots 0 to 6
 * labels 1 to 7, e.g. slot 3 gets 1 and slot 0 gets 6; other slots stay 0.
 */
package unnamed;

public abstract class ModeSwitchMap {
    // Maps value positions to the case labels used by switch statements.
    public static final int[] switchMap = new int[EnumValues.allValues().length];

    static {
        // Needs at least seven values: an index error is not caught here and fails class
        // initialization.
        try {
            switchMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
