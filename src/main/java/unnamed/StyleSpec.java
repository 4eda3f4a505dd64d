/*
 * Holds a system-bar style request as seven boxed values fixed at construction; boxed types let
 * each setting be null on its own, independent of the others.
 */
package unnamed;

/**
 * The system-bar style Dart asks for; a null field leaves that setting as the window has it.
 */
public final class StyleSpec {
    /**
     * The status bar and the navigation bar each get a color, an icon style and a contrast flag.
     */
    public final Integer statusBarColor;
    public final BarStyle statusBarStyle;
    public final Boolean statusBarContrast;
    public final Integer navigationBarColor;
    public final BarStyle navigationBarStyle;
    /**
     * Only the navigation bar carries a divider color.
     */
    public final Integer navigationBarDividerColor;
    public final Boolean navigationBarContrast;

    public StyleSpec(Integer statusBarColor, BarStyle statusBarStyle, Boolean statusBarContrast, Integer navigationBarColor,
            BarStyle navigationBarStyle, Integer navigationBarDividerColor, Boolean navigationBarContrast) {
        this.statusBarColor = statusBarColor;
        this.statusBarStyle = statusBarStyle;
        this.statusBarContrast = statusBarContrast;
        this.navigationBarColor = navigationBarColor;
        this.navigationBarStyle = navigationBarStyle;
        this.navigationBarDividerColor = navigationBarDividerColor;
        this.navigationBarContrast = navigationBarContrast;
    }
}
