package unnamed;

/**
 * Tells a font request's callback on the main thread that the font could not be fetched; the text
 * view then keeps the typeface it has.
 */
public final class FontCallbackRunnable implements Runnable {
    public final FontRequestCallback callback;

    public FontCallbackRunnable(FontRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
