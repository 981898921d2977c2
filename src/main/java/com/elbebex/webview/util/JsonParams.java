/*
 * Converts between org.json values and plain Java maps, lists and scalars for the JS API. Decoding
 * goes through toMap and unwrap, which recurse into nested objects and arrays and turn
 * JSONObject.NULL into null. Encoding goes through wrap, which recurses the other way, and encode
 * then quotes a bare top-level string.
 */
package com.elbebex.webview.util;

import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.js.support.InvokeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The JSON the JS API reads from pages and writes back to them. */
public final class JsonParams {
    private JsonParams() {
    }

    /** A page's parameter object as a map (nested objects and arrays as maps and lists); empty when unreadable. */
    public static Map<String, Object> decodeMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (Exception e) {
            // Any exception while parsing, including text that is not a JSON object, gives a new
            // empty mutable map instead of an error.
            return new HashMap<>();
        }
    }

    /** A JSON value (or a plain text) as the given type. */
    public static Object decodeValue(String json, Class<?> type) {
        Object value;
        try {
            value = unwrap(new org.json.JSONTokener(json).nextValue());
        } catch (Exception e) {
            // When tokenizing throws, the raw text itself becomes the value.
            value = json;
        }
        // Only String is coerced: a value read as the number 42 comes back as "42" when type is
        // String. Any other target type gets the decoded value as it is, with no conversion.
        if (type == String.class && value != null && !(value instanceof String)) {
            return value.toString();
        }
        return value;
    }

    /** The JSON text of a value: maps, lists, InvokeResults, events (their data), strings and numbers. */
    public static String encode(Object value) {
        Object json = wrap(value);
        // Only a top-level string needs quoting here. Nested strings are quoted when their
        // JSONObject or JSONArray turns into text, and JSONObject.NULL prints as null.
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }

    private static Object wrap(Object value) {
        if (value instanceof Event2) {
            return wrap(((Event2) value).getData());
        }
        if (value instanceof InvokeResult) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", ((InvokeResult) value).getStatus());
            map.put("data", ((InvokeResult) value).getData());
            return wrap(map);
        }
        if (value instanceof Map) {
            JSONObject obj = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                try {
                    // A key whose value JSONObject.put rejects, such as a non-finite double, is
                    // skipped without failing the whole object.
                    obj.put(String.valueOf(e.getKey()), wrap(e.getValue()));
                } catch (Exception ignored) {
                }
            }
            return obj;
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object o : (Iterable<?>) value) {
                array.put(wrap(o));
            }
            return array;
        }
        // Anything else goes through JSONObject.wrap. Values it cannot represent come back as null
        // and are written as JSONObject.NULL.
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }

    private static Map<String, Object> toMap(JSONObject obj) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrap(obj.opt(key)));
        }
        return map;
    }

    private static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(unwrap(((JSONArray) value).opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
