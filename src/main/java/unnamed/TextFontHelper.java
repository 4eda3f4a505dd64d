package unnamed;

import android.graphics.Typeface;

/** A text view's font state while a downloadable font is fetched: the typeface, once it came, and the style. */
public final class TextFontHelper {
    public boolean asyncFontPending;
    public Typeface fontTypeface;
    public int style;
}
