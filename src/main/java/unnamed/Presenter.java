package unnamed;

/** A presenter that can be switched on and off (TaskRunnable kind 14 switches it on). */
public interface Presenter {
    void setActive(boolean active);
}
