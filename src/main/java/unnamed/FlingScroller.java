package unnamed;

/**
 * The speed curve of an auto-scroll (TaskRunnable kind 3). Progress rises from 0 to 0.5 over
 * rampUp ms after startTime; once endTime is set (it is -1 until then) it rises from 1 - velocity
 * to 1 over duration ms. scale is the signed px per ms at full speed (positive scrolls down).
 */
public final class FlingScroller {
    public long startTime;
    public long endTime = -1L;
    public long lastTime;
    public float velocity;
    public int rampUp;
    public int duration;
    public float scale;

    public FlingScroller(int rampUp, int duration, float scale) {
        this.rampUp = rampUp;
        this.duration = duration;
        this.scale = scale;
    }

    public float interpolate(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        if (endTime < 0 || now < endTime) {
            return 0.5f * clamp((now - startTime) / (float) Math.max(rampUp, 1));
        }
        return (1.0f - velocity) + velocity * clamp((now - endTime) / (float) Math.max(duration, 1));
    }

    private static float clamp(float value) {
        return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
    }
}
