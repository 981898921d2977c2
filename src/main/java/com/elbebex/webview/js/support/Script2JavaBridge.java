/*
 * Turns a page's message into a reflective call: the target is looked up by name on the web view,
 * a public method of that name and argument count is chosen, each JSON argument is converted by
 * convert, and the method's result is returned. A missing object or method, or a failing
 * conversion or call, is logged and gives null.
 */
package com.elbebex.webview.js.support;

import com.belvodor.log.DebugLog;
import com.elbebex.webview.WkWebView;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls the Java method a page names: the object registered under "obj" for its web view (else in
 * BridgeRegistry), its public method "func" with as many parameters as "args" holds. Text and
 * number arguments are handed on as the parameter's type asks; objects and arrays as their JSON text.
 */
public final class Script2JavaBridge {

    public Object invoke(WkWebView webView, JSONObject message) {
        if (message == null) {
            return null;
        }
        Object target = webView.getBridgeObject(message.optString("obj"));
        String func = message.optString("func");
        JSONArray args = message.optJSONArray("args");
        int count = args == null ? 0 : args.length();
        if (target == null) {
            DebugLog.w("no bridge object " + message.optString("obj"));
            return null;
        }
        // getMethods has no set order, so among overloads with the same number of parameters the
        // first one found is used; if its conversion or call fails, null is returned and the
        // others are not tried.
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(func) || method.getParameterTypes().length != count) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[count];
            try {
                for (int i = 0; i < count; i++) {
                    values[i] = convert(args.opt(i), types[i]);
                }
                return method.invoke(target, values);
            } catch (Exception e) {
                DebugLog.e(e);
                return null;
            }
        }
        DebugLog.w("no bridge method " + func);
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        // JSON null or a missing argument becomes null, or the zero value from defaultOf for a
        // primitive parameter.
        if (value == null || value == JSONObject.NULL) {
            return type.isPrimitive() ? defaultOf(type) : null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are truncated, e.g. 3.7 becomes 3; text is parsed, e.g. "42" becomes 42,
            // while "abc" throws and the call returns null.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Text other than "true" in any letter case gives false, e.g. "1" gives false.
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        return value;
    }

    /**
     * Only boolean and long get their own zero; every other primitive gets Integer 0.
     */
    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == long.class) {
            return 0L;
        }
        return 0;
    }
}
