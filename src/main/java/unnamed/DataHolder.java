package unnamed;

import java.util.Map;

/** What the NFC screen read from the chip: the fields, and the raw security data (sod, dg1, dg2) or null. */
public final class DataHolder {
    public final Map<String, String> fields;
    public final Map<String, String> security;

    public DataHolder(Map<String, String> fields, Map<String, String> security) {
        this.fields = fields;
        this.security = security;
    }
}
