/*
 * Keeps the target of a pending font request so that a loaded typeface can be applied later.
 * postOnMainThread hands this object to a runnable on the main looper. applyTypeface adjusts the
 * typeface's weight when one is set, then stores the typeface on the helper and the text view. It
 * does this only while the helper still flags an async font as pending.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontRequestCallback {
    public final TextFontHelper request;
    public final int fontStyle;
    public final int fontWeight;
    /**
     * Held weakly so that a pending font load does not keep the text view alive. If the reference
     * has been cleared, setTypeface is skipped.
     */
    public final WeakReference textViewRef;

    public FontRequestCallback(TextFontHelper helper, int fontWeight, int fontStyle, WeakReference textViewRef) {
        this.request = helper;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.textViewRef = textViewRef;
    }

    public final void postOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new FontCallbackRunnable(this));
    }

    public final void applyTypeface(Typeface typeface) {
        // On API 28 and above, a weight other than -1 rebuilds the typeface. It is italic when
        // fontStyle has the ITALIC bit.
        if (Build.VERSION.SDK_INT >= 28) {
            if (this.fontWeight != -1) {
                typeface = Typeface.create(typeface, this.fontWeight, (this.fontStyle & Typeface.ITALIC) != 0);
            }
        }
        TextFontHelper helper = this.request;
        if (helper.asyncFontPending) {
            helper.fontTypeface = typeface;
            TextView textView = (TextView) this.textViewRef.get();
            if (textView != null) {
                textView.setTypeface(typeface, helper.style);
            }
        }
    }
}
