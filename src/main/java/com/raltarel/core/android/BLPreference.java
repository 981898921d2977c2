/*
 * Implements the BLConfig key-value interface on top of Android SharedPreferences. Getters read
 * the committed file directly. Setters, remove and clear all go through the single Editor made in
 * the constructor, so with autoCommit false a change stays invisible to the getters until commit()
 * is called. JSON arrays and objects are stored as their toString text and parsed back on read.
 * Each method first checks mConfig and falls back to false, null or the caller's default when it
 * is null.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLLog;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one private SharedPreferences file. Each setter uses one shared editor. With autoCommit false
 * it only stages the change and returns true without calling commit.
 */
public class BLPreference implements BLConfig {

	/**
	 * When true, every setter, remove and clear commits straight away; when false, changes wait
	 * for commit().
	 */
	private boolean autoCommit;
	private SharedPreferences mConfig;
	private Editor mEditor;

	public BLPreference(Context context, String config) {
		this(context, config, false);
	}

	public BLPreference(Context context, String config, boolean autoCommit) {
		this.autoCommit = autoCommit;
		this.mConfig = context.getSharedPreferences(config, Context.MODE_PRIVATE);
		// Created once and reused, so the edits staged by every method land in the same batch.
		this.mEditor = mConfig != null ? mConfig.edit() : null;
	}

	@Override
	public Set<String> keySet() {
		if (mConfig != null) {
			Map<String, ?> m = mConfig.getAll();
			return m != null ? m.keySet() : null;
		}
		return null;
	}
	
	@Override
	public boolean clear() {
		if (mConfig != null) {
			Editor editor = mEditor;
			editor.clear();
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public boolean commit() {
		// Writes all edits staged since the last commit in one call and returns the Editor's
		// result.
		return mConfig != null ? mEditor.commit() : false;
	}

	@Override
	public boolean contains(String key) {
		return (mConfig != null) ? mConfig.contains(key) : false;
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		// The contains check means a missing key returns defaultValue without calling the typed
		// getter.
		return (mConfig != null && mConfig.contains(key)) ? mConfig.getBoolean(key, defaultValue) : defaultValue;
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return (mConfig != null && mConfig.contains(key)) ? mConfig.getFloat(key, defaultValue) : defaultValue;
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return (mConfig != null && mConfig.contains(key)) ? mConfig.getInt(key, defaultValue) : defaultValue;
	}

	@Override
	public JSONArray getJSONArray(String key) {
		if (mConfig != null && mConfig.contains(key)) {
			try {
				String jsonstr = mConfig.getString(key, null);
				// Returns null for a missing key, a null stored string, or text that is not a JSON
				// array; a parse failure is logged, not thrown.
				return jsonstr != null ? new JSONArray(jsonstr) : null;
			} catch (JSONException e) {
				BLLog.e(e);
			}
		}
		return null;
	}

	@Override
	public JSONObject getJSONObject(String key) {
		if (mConfig != null && mConfig.contains(key)) {
			try {
				String jsonstr = mConfig.getString(key, null);
				return jsonstr != null ? new JSONObject(jsonstr) : null;
			} catch (JSONException e) {
				BLLog.e(e);
			}
		}
		return null;
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return (mConfig != null && mConfig.contains(key)) ? mConfig.getLong(key, defaultValue) : defaultValue;
	}

	@Override
	public String getString(String key, String defaultValue) {
		return (mConfig != null && mConfig.contains(key)) ? mConfig.getString(key, defaultValue) : defaultValue;
	}

	@Override
	public Object remove(String key) {
		// Only committed keys pass contains, so a key staged by a setter but not yet committed is
		// not removed here; the method returns null in every case.
		if (mConfig != null && mConfig.contains(key)) {
			Editor editor = mEditor;
			editor.remove(key);
			if (autoCommit) {
				editor.commit();
			}
		}
		return null;
	}

	@Override
	public boolean setBoolean(String key, boolean value) {
		if (mConfig != null) {
			Editor editor = mEditor;
			editor.putBoolean(key, value);
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public boolean setFloat(String key, float value) {
		if (mConfig != null) {
			Editor editor = mEditor;
			editor.putFloat(key, value);
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public boolean setInt(String key, int value) {
		if (mConfig != null) {
			Editor editor = mEditor;
			editor.putInt(key, value);
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public boolean setJSONArray(String key, JSONArray value) {
		// A null value stages nothing and returns false, so an existing entry keeps its old text.
		if (mConfig != null && value != null) {
			Editor editor = mEditor;
			editor.putString(key, value.toString());
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public boolean setJSONObject(String key, JSONObject value) {
		if (mConfig != null && value != null) {
			Editor editor = mEditor;
			editor.putString(key, value.toString());
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public boolean setLong(String key, long value) {
		if (mConfig != null) {
			Editor editor = mEditor;
			editor.putLong(key, value);
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public boolean setString(String key, String value) {
		if (mConfig != null) {
			Editor editor = mEditor;
			editor.putString(key, value);
			return autoCommit ? editor.commit() : true;
		}
		return false;
	}

	@Override
	public String toString() {
		// Falls back to a fixed text when no preferences were obtained.
		return mConfig != null ? mConfig.toString() : "empty config";
	}

}
