package unnamed;

/**
 * The system-bar style Dart asks for; a null field leaves that setting as the window has it.
 */
public final class StyleSpec {
    public final Object statusBarColor;
    public final Object statusBarStyle;
    public final Object statusBarContrast;
    public final Object navigationBarColor;
    public final Object navigationBarStyle;
    public final Object navigationBarDividerColor;
    public final Object navigationBarContrast;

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
