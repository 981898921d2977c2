/*
 * Stores configuration in a java.util.Properties table that is loaded from a file path and saved
 * back to it, so every value is kept as text. The constructor loads the file if it exists;
 * otherwise the table stays null until the first setter creates it. Setters turn values into
 * strings with String.valueOf, and getters parse them back. When the key is missing or its text
 * does not parse, a getter returns the caller's default, or null for the JSON types. Changes stay
 * in memory until commit rewrites the whole file, which each setter does itself when autoCommit is
 * set.
 */
package com.raltarel.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName BLProperty
 * @Description properties文件配置类
 */
public class BLProperty implements BLConfig {
    /**
     * Null until a file is loaded or a setter runs; every read method treats null as an empty
     * config.
     */
    private Properties mConfig;
    private String filePath = "";
    /**
     * When true, each setter writes the full file at once and returns commit's result; clear and
     * remove do not write.
     */
    private boolean autoCommit = false;

    public BLProperty(String filePath) {
        this(filePath, false);
    }

    public BLProperty(String filePath, boolean autoCommit) {
        this.filePath = filePath;
        this.autoCommit = autoCommit;
        
        File f = new File(filePath);
        if (f.exists()) {
            decode();
            BLLog.i("%s init ok", filePath);
        } else {
            BLLog.i("%s not exsit", filePath);
        }
    }

    /**
     * Reads the file into a fresh table, with Properties.load decoding bytes as ISO 8859-1 plus
     * escapes. On an IOException the table is reset to null, dropping any partly loaded entries,
     * and the stream is closed in every case.
     */
    private void decode() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            mConfig = new Properties();
            mConfig.load(fis);
        } catch (IOException e) {
            BLLog.e(e);
            mConfig = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    BLLog.e(e);
                }
            }
        }
    }

    @Override
    public boolean clear() {
        if (mConfig != null) {
            mConfig.clear();
            return true;
        }
        return false;
    }

    @Override
    public boolean commit() {
        if (mConfig != null) {
            FileOutputStream fos = null;
            try {
                // Opening with append false truncates the file, so keys removed in memory also
                // vanish from disk. True is returned once store finishes; a failed close
                // afterwards is logged but does not change that result.
                fos = new FileOutputStream(filePath, false);
                mConfig.store(fos, null);
                return true;
            } catch (IOException e) {
                BLLog.e(e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        BLLog.e(e);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean contains(String key) {
        if (mConfig != null) {
            return mConfig.containsKey(key);
        }
        return false;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if ((mConfig != null) && mConfig.containsKey(key)) {
            String v = mConfig.getProperty(key);
            // Only the exact lowercase text counts: "TRUE", "1" or "yes" fall through to the
            // default without logging.
            if ("true".equals(v)) {
                return true;
            } else if ("false".equals(v)) {
                return false;
            }
        }
        return defaultValue;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if ((mConfig != null) && mConfig.containsKey(key)) {
            String v = mConfig.getProperty(key);
            try {
                // Float.parseFloat ignores surrounding whitespace; text such as "abc" throws, is
                // logged, and the default is returned.
                return Float.parseFloat(v);
            } catch (NumberFormatException e) {
                BLLog.e(e);
            }
        }
        return defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if ((mConfig != null) && mConfig.containsKey(key)) {
            String v = mConfig.getProperty(key);
            try {
                // Only whole numbers in int range parse: a stored "3.5" or "3000000000" is logged
                // and gives the default.
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                BLLog.e(e);
            }
        }
        return defaultValue;
    }

    @Override
    public JSONArray getJSONArray(String key) {
        if ((mConfig != null) && mConfig.containsKey(key)) {
            try {
                String v = mConfig.getProperty(key);
                if (v != null) {
                    // The stored text is parsed on every call, so the array returned is a new
                    // object; edits to it are kept only if passed back through setJSONArray.
                    return new JSONArray(v);
                }
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        return null;
    }

    @Override
    public JSONObject getJSONObject(String key) {
        if ((mConfig != null) && mConfig.containsKey(key)) {
            try {
                String v = mConfig.getProperty(key);
                if (v != null) {
                    // A value written by setJSONObject(key, null) is the text "null", which is not
                    // an object, so parsing it is logged and null is returned.
                    return new JSONObject(v);
                }
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        return null;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if ((mConfig != null) && mConfig.containsKey(key)) {
            String v = mConfig.getProperty(key);
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                BLLog.e(e);
            }
        }
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        if ((mConfig != null) && mConfig.containsKey(key)) {
            // Returns the raw text, which is "null" if setString was given a null value.
            return mConfig.getProperty(key);
        }
        return defaultValue;
    }

    @Override
    public Set<String> keySet() {
        if (mConfig != null) {
            Set<Object> k = mConfig.keySet();
            Set<String> rz = new HashSet<String>();
            // Properties keys are typed as Object, so each is turned into a String and copied into
            // a new set; changing that set leaves the table untouched.
            for (Object o : k) {
                rz.add(o.toString());
            }
            return rz;
        }
        return null;
    }

    @Override
    public Object remove(String key) {
        if (mConfig != null) {
            // Returns the removed text, or null if the key was absent, but Boolean.FALSE when no
            // table is held; even with autoCommit the removal is not written.
            return mConfig.remove(key);
        } else {
            return Boolean.FALSE;
        }
    }

    @Override
    public boolean setBoolean(String key, boolean value) {
        if (mConfig == null) {
            mConfig = new Properties();
        }
        // String.valueOf(true) stores "true", which getBoolean reads back exactly.
        mConfig.setProperty(key, String.valueOf(value));
        return (autoCommit) ? commit() : true;
    }

    @Override
    public boolean setFloat(String key, float value) {
        if (mConfig == null) {
            mConfig = new Properties();
        }
        // A float is stored through String.valueOf, e.g. 1.5f as "1.5", which getFloat parses back
        // to the same value.
        mConfig.setProperty(key, String.valueOf(value));
        return (autoCommit) ? commit() : true;
    }

    @Override
    public boolean setInt(String key, int value) {
        if (mConfig == null) {
            mConfig = new Properties();
        }
        mConfig.setProperty(key, String.valueOf(value));
        return (autoCommit) ? commit() : true;
    }

    @Override
    public boolean setJSONArray(String key, JSONArray value) {
        if (mConfig == null) {
            mConfig = new Properties();
        }
        // String.valueOf uses the array's toString, storing its compact JSON text; a null array
        // becomes the text "null".
        mConfig.setProperty(key, String.valueOf(value));
        return (autoCommit) ? commit() : true;
    }

    @Override
    public boolean setJSONObject(String key, JSONObject value) {
        if (mConfig == null) {
            mConfig = new Properties();
        }
        mConfig.setProperty(key, String.valueOf(value));
        return (autoCommit) ? commit() : true;
    }

    @Override
    public boolean setLong(String key, long value) {
        if (mConfig == null) {
            mConfig = new Properties();
        }
        mConfig.setProperty(key, String.valueOf(value));
        return (autoCommit) ? commit() : true;
    }

    @Override
    public boolean setString(String key, String value) {
        if (mConfig == null) {
            mConfig = new Properties();
        }
        // String.valueOf turns a null value into the text "null" rather than leaving the key
        // absent.
        mConfig.setProperty(key, String.valueOf(value));
        return (autoCommit) ? commit() : true;
    }

    @Override
    public String toString() {
        if (mConfig != null) {
            // Properties.toString prints the table in map form, such as {a=1}.
            return mConfig.toString();
        } else {
            return "empty config";
        }
    }
}
