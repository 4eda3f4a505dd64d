package unnamed;

import org.json.JSONObject;

/** Holds a JSON object b of the kind given (19: a pending purchase update). */
public final class l9 {
    public final Object b;
    public final int kind;

    public l9(JSONObject b, int kind) {
        this.b = b;
        this.kind = kind;
    }
}
