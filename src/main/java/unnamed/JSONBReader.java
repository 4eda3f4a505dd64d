package unnamed;

/** A reader of binary (JSONB) input. */
public final class JSONBReader extends JSONReader {
    public JSONBReader(com.alibaba.fastjson2.JSONReader raw) {
        super(raw);
    }
}
