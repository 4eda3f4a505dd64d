package unnamed;

import java.util.Map;

/** An event of the camera: its name and its values. */
public final class CameraEvent {
    public final String name;
    public final Map data;

    public CameraEvent(String name, Map data) {
        this.name = name;
        this.data = data;
    }
}
