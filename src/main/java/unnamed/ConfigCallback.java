package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Told when the framework config has been loaded.
 */
public interface ConfigCallback {
    void onLoaded(JSONObject frameworkConfig);
}
