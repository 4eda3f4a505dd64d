package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * As the log store's owner: store is the LogStore whose dropped-event counts it clears.
 * As flutter_secure_storage's storage: the values of the Dart side, each kept encrypted in
 * SharedPreferences under the key prefix and "_" (see EncryptionKeys).
 */
public class SecureStoragePrefs {
    public Object store;

    public Context context;
    /** The options of the current call (Map). */
    public Object options;
    /** The SharedPreferences, once opened. */
    public Object preferences;
    /** The EncryptionKeys, once loaded. */
    public Object algorithms;
    public String preferencesName = "FlutterSecureStorage";
    public String keyPrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg";

    public SecureStoragePrefs() {
    }

    public SecureStoragePrefs(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Takes the preferences name and key prefix from the options, where given. */
    public void applyOptions() {
        Map map = (Map) options;
        if (map == null) {
            return;
        }
        Object name = map.get("sharedPreferencesName");
        if (name instanceof String && !((String) name).isEmpty() && !name.equals(preferencesName)) {
            preferencesName = (String) name;
            preferences = null;
        }
        Object prefix = map.get("preferencesKeyPrefix");
        if (prefix instanceof String && !((String) prefix).isEmpty()) {
            keyPrefix = (String) prefix;
        }
    }

    /** Opens the preferences and loads the keys, the first time. */
    public void ensurePreferences() throws Exception {
        if (algorithms == null) {
            algorithms = new EncryptionKeys(context);
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
    }

    /**
     * androidx.security's EncryptedSharedPreferences is not on the classpath, so values are always
     * sealed by this class.
     */
    public boolean usesEncryptedPreferences() {
        return false;
    }

    public String decryptValue(String value) throws Exception {
        if (value == null) {
            return null;
        }
        byte[] plain = ((EncryptionKeys) algorithms).decrypt(Base64.decode(value, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    public void write(String key, String value) throws Exception {
        ensurePreferences();
        byte[] sealed = ((EncryptionKeys) algorithms).encrypt(value.getBytes(StandardCharsets.UTF_8));
        ((SharedPreferences) preferences).edit().putString(key, Base64.encodeToString(sealed, Base64.DEFAULT)).apply();
    }

    /** Every stored value by its key without the prefix. */
    public Map<String, String> readAll() throws Exception {
        ensurePreferences();
        Map<String, String> all = new HashMap<>();
        String prefix = keyPrefix + "_";
        for (Map.Entry<String, ?> entry : ((SharedPreferences) preferences).getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                all.put(entry.getKey().substring(prefix.length()), decryptValue((String) entry.getValue()));
            }
        }
        return all;
    }
}
