package unnamed;

/** Told whether the framework handled a key event that was sent to it. */
public interface KeyEventCallback {
    void onKeyEvent(boolean handled);
}
