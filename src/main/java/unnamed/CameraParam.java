package unnamed;

/** One camera parameter by name, with optional lower and upper bounds. */
public final class CameraParam {
    public final String name;
    public final Double min;
    public final Double max;

    public CameraParam(String name, Double min, Double max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }
}
