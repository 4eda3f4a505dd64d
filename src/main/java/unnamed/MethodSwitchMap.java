package unnamed;

/**
 * dynamicMethod's case for each method ordinal: is-initialized get 6 and set 7, message info 3,
 * new instance 1, new builder 2, default instance 4, parser 5.
 */
public final class MethodSwitchMap {
    public static final int[] ordinals = {6, 7, 3, 1, 2, 4, 5};
}
