package unnamed;

/** The map an object is read into by default. */
public final class DefaultObject extends com.alibaba.fastjson2.JSONObject {
}
