/*
 * Keeps configuration values in one in-memory org.json JSONObject and serves the typed get and set
 * calls of BLConfig from it. Each getter first checks that the key exists, then asks the
 * JSONObject for the typed value; on a JSONException it passes the exception to BLLog.e and
 * returns the caller's default, or null for the JSON types. Setters write straight into the same
 * object and return true or false. Nothing is written anywhere else, so commit has no work to do.
 * Most accessors run inside synchronized(this).
 */
package com.raltarel.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName BLMemoryConfig
 * @Description 内存配置
 */
public class BLMemoryConfig implements BLConfig {
    /**
     * Backing store that every getter and setter reads or writes; clear replaces it with a new
     * object rather than emptying it.
     */
    private JSONObject mConfig;

    public BLMemoryConfig(String filePath) {
        mConfig = new JSONObject();
    }

    /**
     * Builds the object from the map's entries, so later changes to the map are not seen here.
     */
    public BLMemoryConfig(HashMap<String, Object> keyValues) {
        mConfig = new JSONObject(keyValues);
    }

    /**
     * Keeps the caller's JSONObject by reference, so setters change that same object and keys the
     * caller adds later are visible here; a null argument gives an empty config.
     */
    public BLMemoryConfig(JSONObject jo) {
        if (jo != null) {
            mConfig = jo;
        } else {
            mConfig = new JSONObject();
        }
    }

    @Override
    public boolean clear() {
        if (mConfig != null) {
            // Assigning a fresh object leaves a JSONObject handed to the constructor with its old
            // contents, and it stops sharing with it from now on.
            mConfig = new JSONObject();
            return true;
        }
        return false;
    }

    /**
     * Values live only in memory, so there is nothing to save and success is always reported.
     */
    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public boolean contains(String key) {
        if (mConfig != null) {
            return mConfig.has(key);
        }
        return false;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        synchronized (this) {
            // An absent key returns the default without logging; only a value of the wrong type
            // reaches the catch. For example, with {"on":"yes"}, getBoolean("on", false) makes
            // org.json throw, the exception is logged, and false is returned.
            if (mConfig == null || !mConfig.has(key)) {
                return defaultValue;
            }
            try {
                return mConfig.getBoolean(key);
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return defaultValue;
        }
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        synchronized (this) {
            if (mConfig == null || !mConfig.has(key)) {
                return defaultValue;
            }
            try {
                // getDouble's result is narrowed here, so digits beyond float precision are lost:
                // a stored 0.123456789 comes back as about 0.12345679f.
                return (float) mConfig.getDouble(key);
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        synchronized (this) {
            if (mConfig == null || !mConfig.has(key)) {
                return defaultValue;
            }
            try {
                return mConfig.getInt(key);
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return defaultValue;
        }
    }

    @Override
    public JSONArray getJSONArray(String key) {
        // Returns null both for an absent key and for a value that is not an array, so callers
        // cannot tell the two apart.
        if ((mConfig != null) && mConfig.has(key)) {
            try {
                return mConfig.getJSONArray(key);
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        return null;
    }

    @Override
    public JSONObject getJSONObject(String key) {
        synchronized (this) {
            if (mConfig == null || !mConfig.has(key)) {
                return null;
            }
            try {
                // The object returned is the one held inside the config, so editing it changes the
                // stored value without any setter call.
                return mConfig.getJSONObject(key);
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return null;
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        synchronized (this) {
            if (mConfig == null || !mConfig.has(key)) {
                return defaultValue;
            }
            try {
                return mConfig.getLong(key);
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return defaultValue;
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        synchronized (this) {
            if (mConfig == null || !mConfig.has(key)) {
                return defaultValue;
            }
            try {
                return mConfig.getString(key);
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return defaultValue;
        }
    }

    @Override
    public Set<String> keySet() {
        if (mConfig != null) {
            // Copying the keys into a new HashSet means that removing names from the returned set
            // leaves the config unchanged.
            Iterator<?> ite = mConfig.keys();
            if (ite != null) {
                Set<String> set = new HashSet<String>();
                while (ite.hasNext()) {
                    set.add((String) ite.next());
                }
                return set;
            }
        }
        return null;
    }

    @Override
    public Object remove(String key) {
        if (mConfig != null) {
            // Returns the value that was removed, or null when the key was absent.
            return mConfig.remove(key);
        }

        return null;
    }

    @Override
    public boolean setBoolean(String key, boolean value) {
        synchronized (this) {
            // Recreates the backing object if it is null, so the put below always has a target.
            if (mConfig == null) {
                mConfig = new JSONObject();
            }
            try {
                mConfig.put(key, value);
                return true;
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return false;
        }
    }

    @Override
    public boolean setFloat(String key, float value) {
        synchronized (this) {
            if (mConfig == null) {
                mConfig = new JSONObject();
            }
            try {
                // put rejects NaN and infinite numbers with a JSONException, which is logged and
                // turned into a false return.
                mConfig.put(key, value);
                return true;
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return false;
        }
    }

    @Override
    public boolean setInt(String key, int value) {
        synchronized (this) {
            if (mConfig == null) {
                mConfig = new JSONObject();
            }
            try {
                mConfig.put(key, value);
                return true;
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return false;
        }
    }

    @Override
    public boolean setJSONArray(String key, JSONArray value) {
        if (mConfig != null) {
            try {
                mConfig.put(key, value);
                return true;
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        return false;
    }

    @Override
    public boolean setJSONObject(String key, JSONObject value) {
        synchronized (this) {
            if (mConfig != null) {
                try {
                    // Passing a null value makes org.json drop the key instead of storing a null
                    // entry.
                    mConfig.put(key, value);
                    return true;
                } catch (JSONException e) {
                    BLLog.e(e);
                }
            }
            return false;
        }
    }

    @Override
    public boolean setLong(String key, long value) {
        synchronized (this) {
            if (mConfig == null) {
                mConfig = new JSONObject();
            }
            try {
                mConfig.put(key, value);
                return true;
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return false;
        }
    }

    @Override
    public boolean setString(String key, String value) {
        synchronized (this) {
            if (mConfig == null) {
                mConfig = new JSONObject();
            }
            try {
                mConfig.put(key, value);
                return true;
            } catch (JSONException e) {
                BLLog.e(e);
            }
            return false;
        }
    }

    @Override
    public String toString() {
        // Without a backing object the fixed text "empty config" is returned in place of JSON.
        if (mConfig != null) {
            return mConfig.toString();
        } else {
            return "empty config";
        }
    }
}
