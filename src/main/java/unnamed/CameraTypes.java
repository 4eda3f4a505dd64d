package unnamed;

import java.util.Arrays;
import java.util.List;

/** The camera settings a config may name, and their parameter keys and group labels. */
public final class CameraTypes {
    private static final String PREFIX = "camera_param_";
    private static final List<String> NAMES = Arrays.asList(
        "cloudy_daylight", "min_exposure", "focus_max", "focus_min", "max_exposure", "incandescent");

    /** The parameter key of a config name, the same for front and back, or null when unknown. */
    public static String getCameraTypeName(String name, Boolean front) {
        return name != null && NAMES.contains(name) ? PREFIX + name : null;
    }

    /** The group label of a parameter key, or null when it is not one. */
    public static String getCameraGroupName(String key) {
        return key != null && key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : null;
    }
}
