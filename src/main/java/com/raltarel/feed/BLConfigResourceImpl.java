/*
 * Keeps one namespace's remote configuration as a JSON file under the app's feed/config directory
 * and serves it through IRemoteConfig. The constructor loads the file's "config" object into an
 * in-memory BLConfig and queues a ConfigSyncTask on a single-thread executor. The task fetches the
 * server copy, merges it with the local file entry by entry through mergeResources and
 * syncResource, and writes the merge back. It then posts reload(map) to the main thread, which
 * rebuilds the in-memory config and announces other changed keys by message. Typed getters and
 * setters forward to the current BLMemoryConfig, and resource files beside the config file are
 * read, written and downloaded under one lock.
 */
package com.raltarel.feed;

import android.content.Context;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLJsonConfig;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMemoryConfig;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.core.remoteconfig.IRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLConfigResourceImpl implements IRemoteConfig {
    /**
     * Replaced by the constructor, by reload() and by reload(map) when the "config" entry changed;
     * every typed getter and setter goes through whichever instance is current.
     */
    public BLConfig config;

    public File configDir;
    public File configFile;
    public String configName;
    public String configHost;
    /**
     * Serializes file access among writeResource, readResource and downloadResource, so a read of
     * resource files cannot overlap a write or download done through these methods.
     */
    public Object lock = new Object();
    /**
     * One worker thread, so sync tasks queued by asyncUpdate run one after another in the order
     * they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static HashMap diffResources(JSONObject oldConfig, JSONObject newConfig, JSONObject result) throws JSONException {
        return mergeResources(oldConfig, newConfig, result);
    }

    /**
     * Decides whether one entry should take the server's version. It returns false when a local
     * entry exists with the same ver; optInt gives 0 when ver is missing, so two entries without
     * ver count as equal. Otherwise it returns true only if every file in the new entry's path
     * array downloads. Example: old ver 3, new ver 4, path ["a.png","b.png"] with a.png failing
     * gives false, and mergeResources keeps the old entry.
     */
    public static boolean syncResource(String key, JSONObject oldObj, JSONObject newObj) throws JSONException {
        boolean needUpdate = false;
        BLLog.i("syncRes key:%s old:%s new:%s", key, oldObj, newObj);
        if (oldObj != null) {
            if (oldObj.optInt("ver") == newObj.optInt("ver")) {
                needUpdate = false;
                BLLog.i("res ver is same:" + oldObj.optInt("ver"));
                return needUpdate;
            }
        }
        // stays true when there is nothing to download
        boolean allDownloaded = true;
        JSONArray newPath = newObj.optJSONArray("path");
        if (newPath != null) {
            allDownloaded = true;
            for(int i = 0; i < newPath.length(); i++) {
                // The && short-circuits, so after the first failed download the remaining paths
                // are not fetched at all.
                allDownloaded = allDownloaded && BLRemoteConfig.getInstance().downloadResource(newPath.getString(i));
            }
        }
        if (allDownloaded) {
            needUpdate = true;
        }

        return needUpdate;
    }

    /**
     * Fills result from newConfig's entries and returns a per-key action map, or null when
     * newConfig is null; a null oldConfig counts as empty, so every accepted entry is reported as
     * added. Example: old {a:v1, b:v1} and new {a:v2, c:v1} with all downloads succeeding give
     * result {a:v2, c:v1} and actions a=1, c=2, b=3.
     */
    public static HashMap<String, Integer> mergeResources(JSONObject oldConfig, JSONObject newConfig, JSONObject result) throws JSONException {
        if (newConfig == null) {
            BLLog.i("newres is null");
            return null;
        }
        if (oldConfig == null) {
            oldConfig = new JSONObject();
        }
        // action per key: 1 updated, 2 added, 3 removed
        HashMap<String, Integer> needUpdate = new HashMap<String, Integer>();
        Iterator<String> it = newConfig.keys();
        if (it != null) {
            while (it.hasNext()) {
                String p = it.next();
                JSONObject oldObj = oldConfig.optJSONObject(p);
                JSONObject newObj = newConfig.optJSONObject(p);
                // Keys whose new value is not a JSON object stay out of result, so an old entry
                // under such a key is reported as removed by the second loop.
                if (newObj != null) {
                    if (syncResource(p, oldObj, newObj)) {
                        result.put(p, newObj);
                        int act = 2;
                        if (oldObj != null) {
                            act = 1;
                        }
                        needUpdate.put(p, act);
                    } else {
                        // A rejected update keeps the old entry, while a rejected new key is left
                        // out and gets no action at all.
                        if (oldObj != null) {
                            result.put(p, oldObj);
                        }
                    }
                }
            }
        }
        // Must run after result is complete: any old key that did not make it into result is
        // marked removed.
        it = oldConfig.keys();
        if (it != null) {
            while (it.hasNext()) {
                String k = it.next();
                if (!result.has(k)) {
                    int act = 3;
                    needUpdate.put(k, act);
                }
            }
        }

        return needUpdate;
    }

    /**
     * Fetches the server config and merges it with the local file. Only when something changed
     * does it rewrite the file and hand the action map to reload(map) on the main thread.
     */
    private static class ConfigSyncTask implements Runnable {
        public String baseUrl;
        public String fileName;
        public String filePath;
        public ConfigSyncTask(String baseUrl, String fileName,
                String filePath) {
            this.baseUrl = baseUrl;
            this.fileName = fileName;
            this.filePath = filePath;
        }
        @Override
        public void run() {
            File localFile = new File(filePath);
            // First tries the local file's own name (namespace_name.json) directly appended to
            // baseUrl, with no separator added; a 404 falls back to fileName plus ".json".
            String url = baseUrl + localFile.getName();
            BLHttp http = new BLHttp(url);
            BLHttp.Response resp = http.newGet();
            if (resp.mCode == 404) {
                url = baseUrl + fileName + ".json";
                http = new BLHttp(url);
                resp = http.newGet();
            }
            // Without a body the run ends and the local file is left untouched.
            if (resp.mBody == null) {
                BLLog.e("network exception");
                return;
            }
            try {
                JSONObject jsonFile = null;
                JSONObject json = new JSONObject(new String(resp.mBody, "utf-8"));
                BLLog.d(json.toString());
                // Without a local file jsonFile stays null, which mergeResources treats as an
                // empty config.
                if (localFile.exists()) {
                    byte[] localBuffer = BLFile.readFile(filePath);
                    JSONObject localConfig = new JSONObject(new String(localBuffer, "UTF-8"));
                    BLLog.d(localConfig.toString());
                    jsonFile = localConfig;
                }

                JSONObject result = new JSONObject();
                HashMap updated = diffResources(jsonFile, json, result);
                BLLog.d("needupdate:" + updated);
                // An empty action map means nothing changed, so there is no write and no reload.
                if (updated == null || updated.size() <= 0) {
                    return;
                }

                BLLog.d("merge:" + result);
                BLFile.writeFile(localFile, result.toString().getBytes("UTF-8"));

                final HashMap map = updated;
                // reload(map) runs on the main thread rather than on the executor thread that did
                // the network and file work.
                MsgApplication.getMainThreadExecutor().post(new Runnable() {
                    @Override
                    public void run() {
                        BLRemoteConfig.getInstance().reload(map);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                String errMsg = "UnsupportedEncodingException exception:" + e.getMessage();
                BLLog.e(errMsg);
                return;
            } catch (JSONException e) {
                String errMsg = "JSONException exception:" + e.getMessage();
                BLLog.e(errMsg);
                return;
            }
        }
    }

    /**
     * Creates feed and then feed/config under the app's files directory, one mkdir per level, and
     * names the file namespace + "_" + name + ".json" (for example "news" and "main" give
     * news_main.json). The saved "config" object is loaded before the first sync is queued, so
     * getters answer at once from the last stored copy.
     */
    public BLConfigResourceImpl(Context context, String namespace, String name) {
        File dir = new File(context.getFilesDir(), "feed");
        if (!dir.exists()) {
            dir.mkdir();
        }
        configDir = new File(dir, "config");
        if (!configDir.exists()) {
            configDir.mkdir();
        }
        configName = namespace;
        configFile = new File(configDir, namespace + "_" + name + ".json");
        configHost = FeedConfig.getConfigHost();
        BLConfig jsonConfig =  new BLJsonConfig(configFile.getAbsolutePath());
        config = new BLMemoryConfig(jsonConfig.getJSONObject("config"));
        asyncUpdate();
    }

    @Override
    public void asyncUpdate() {
        ConfigSyncTask task = new ConfigSyncTask(configHost, configName, configFile.getAbsolutePath());
        executor.execute(task);
    }

    @Override
    public boolean commit() {
        return config.commit();
    }

    @Override
    public boolean clear() {
        return config.clear();
    }

    @Override
    public boolean contains(String key) {
        return config.contains(key);
    }

    @Override
    public Object remove(String key) {
        return config.remove(key);
    }

    @Override
    public Set<String> keySet() {
        return config.keySet();
    }

    @Override
    public void reload() {
        BLConfig jsonConfig = new BLJsonConfig(configFile.getAbsolutePath());
        config = new BLMemoryConfig(jsonConfig.getJSONObject("config"));
        Messager.send(MsgId.ID_CONFIG_UPDATED);
    }

    @Override
    public void reload(HashMap<String, Integer> map) {
        BLConfig jsonConfig =  new BLJsonConfig(configFile.getAbsolutePath());
        for (String k : map.keySet()) {
            if ("config".equals(k)) {
                config = new BLMemoryConfig(jsonConfig.getJSONObject("config"));
                continue;
            }
            Messager.sendRawObject(
                MsgId.ID_CONFIG_UPDATED, map.get(k), 0, k);
        }
    }

    @Override
    public boolean writeResource(String resourceId, byte[] bytes) {
        if (resourceId == null || resourceId.length() == 0) {
            return false;
        }
        File f = new File(configDir, resourceId);
        if (!isInsideConfigDir(f)) {
            return false;
        }
        synchronized (lock) {
            return BLFile.writeFile(f, bytes);
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * trailing separator rejects configDir itself and siblings such as config2. Example:
     * "../x.json" resolves to feed/x.json and fails the prefix check. An IOException counts as
     * outside.
     */
    private boolean isInsideConfigDir(File f) {
        try {
            String base = configDir.getCanonicalPath();
            return f.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public byte[] readResource(String resourceId, byte[] defaultValue) {
        byte[] result = defaultValue;
        if (resourceId == null || resourceId.length() == 0) {
            return defaultValue;
        }
        File f = new File(configDir, resourceId);
        if (!isInsideConfigDir(f)) {
            return defaultValue;
        }
        // A missing file returns defaultValue without taking the lock.
        if (!f.exists()) {
            return defaultValue;
        }
        synchronized (lock) {
            result = BLFile.readFile(f.getAbsolutePath());
        }
        return result;
    }

    @Override
    public boolean downloadResource(String resPath) {
        if (resPath == null || resPath.length() == 0) {
            return false;
        }
        String url = configHost + resPath;
        File f = new File(configDir, resPath);
        if (!isInsideConfigDir(f)) {
            return false;
        }
        File parent = f.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        boolean result = false;
        synchronized (lock) {
            result = BLHttp.downloadFile(url, f.getAbsolutePath());
        }
        return result;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return config.getString(key, defaultValue);
    }

    @Override
    public boolean setString(String key, String value) {
        return config.setString(key, value);
    }

    @Override
    public long getLong(String key, long defualtValue) {
        return config.getLong(key, defualtValue);
    }

    @Override
    public boolean setLong(String key, long value) {
        return config.setLong(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return config.getInt(key, defaultValue);
    }

    @Override
    public boolean setInt(String key, int value) {
        return config.setInt(key, value);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return config.getFloat(key, defaultValue);
    }

    @Override
    public boolean setFloat(String key, float value) {
        return config.setFloat(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return config.getBoolean(key, defaultValue);
    }

    @Override
    public boolean setBoolean(String key, boolean value) {
        return config.setBoolean(key, value);
    }

    @Override
    public JSONArray getJSONArray(String key) {
        return config.getJSONArray(key);
    }

    @Override
    public boolean setJSONArray(String key, JSONArray json) {
        return config.setJSONArray(key, json);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        return config.getJSONObject(key);
    }

    @Override
    public boolean setJSONObject(String key, JSONObject json) {
        return config.setJSONObject(key, json);
    }
}
