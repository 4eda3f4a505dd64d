// Stand-in for the Flutter engine, which cannot be had here (see README, Stand-ins).
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the Flutter engine's JSON method codec: a call is {"method", "args"}, a success
 * reply [result], an error reply [code, message, details].
 */
public final class JsonMethodCodec implements MessageCodec {
    public static final JsonMethodCodec INSTANCE = new JsonMethodCodec();

    @Override
    public Message2 parseMessage(ByteBuffer message) {
        try {
            JSONObject json = (JSONObject) decodeJson(message);
            // Nested JSON in the arguments reaches handlers as Maps and Lists in this stub, unlike
            // Flutter's JSONMethodCodec, which passes JSONObject and JSONArray values on as they
            // are and only turns JSON null into null.
            return new Message2(json.getString("method"), toJava(json.opt("args")));
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException("Invalid method call: " + e.getMessage(), e);
        }
    }

    @Override
    public ByteBuffer encodeMessage(Message2 msg) {
        Map<String, Object> call = new HashMap<>();
        call.put("method", msg.method);
        call.put("args", msg.arguments);
        return encodeJson(call);
    }

    @Override
    public ByteBuffer encodeBody(Object body) {
        return encodeJson(List.of(body == null ? JSONObject.NULL : body));
    }

    /** A single header, {key: val}. */
    @Override
    public ByteBuffer encodeHeader(String key, String val) {
        Map<String, Object> header = new HashMap<>();
        header.put(key, val);
        return encodeJson(header);
    }

    /** The error reply: moduleId is the error code, eventType its message, body the details. */
    @Override
    public ByteBuffer encodeRequest(String moduleId, String eventType, Object body) {
        List<Object> error = new ArrayList<>();
        error.add(moduleId);
        error.add(eventType);
        error.add(body);
        return encodeJson(error);
    }

    /** Returns a success reply's result; throws a CodedException for an error reply. */
    @Override
    public Object decodeBody(ByteBuffer bs) {
        Object decoded = decodeJson(bs);
        if (!(decoded instanceof JSONArray)) {
            throw new IllegalArgumentException("Invalid envelope: " + decoded);
        }
        List<?> envelope = (List<?>) toJava(decoded);
        if (envelope.size() == 1) {
            return envelope.get(0);
        }
        if (envelope.size() == 3 && envelope.get(0) instanceof String) {
            Object message = envelope.get(1);
            throw new CodedException((String) envelope.get(0), message == null ? null : message.toString(), envelope.get(2));
        }
        throw new IllegalArgumentException("Invalid envelope: " + decoded);
    }

    static ByteBuffer encodeJson(Object value) {
        Object json = JSONObject.wrap(plain(value));
        String text = json == null ? "null" : json.toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    /** The plugins' data classes (package unnamed) go as objects of their public fields, enums by name. */
    static Object plain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(plain(item));
            }
            return list;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value == null || !value.getClass().getName().startsWith("unnamed.")) {
            return value;
        }
        // This stub sends an object of a class in package unnamed as a map of its public instance
        // fields, read by reflection. Flutter's codec wraps values with JSONUtil.wrap, which has
        // no such step for arbitrary classes.
        Map<String, Object> fields = new HashMap<>();
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.put(field.getName(), plain(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return fields;
    }

    static Object decodeJson(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try {
            return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /** JSON objects and arrays become Maps and Lists; JSON null becomes null. */
    public static Object toJava(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
