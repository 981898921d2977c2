/*
 * Declares one key/value store with typed getters that take a default, typed setters that report
 * success as a boolean, and JSON object and array values beside primitives; clear, remove, keySet
 * and commit round it out.
 */
package com.raltarel.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;

/**
 * A key/value configuration; held in memory (BLMemoryConfig), in a JSON file (BLProperty) or in
 * SharedPreferences (BLPreference).
 */
public interface BLConfig {

    boolean clear();

    boolean commit();

    boolean contains(String key);

    Set<String> keySet();

    Object remove(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    String getString(String key, String defaultValue);

    /**
     * Unlike the primitive and string getters, the JSON getters take no default value.
     */
    JSONObject getJSONObject(String key);

    JSONArray getJSONArray(String key);

    boolean setBoolean(String key, boolean value);

    boolean setInt(String key, int value);

    boolean setLong(String key, long value);

    boolean setFloat(String key, float value);

    boolean setString(String key, String value);

    boolean setJSONObject(String key, JSONObject value);

    boolean setJSONArray(String key, JSONArray value);
}
