package unnamed;

/** Icon brightness of a system bar: DARK icons on a light bar, LIGHT icons on a dark bar. */
public enum BarStyle {
    DARK,
    LIGHT
}
