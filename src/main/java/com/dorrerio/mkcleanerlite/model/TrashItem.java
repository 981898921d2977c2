/*
 * Describes one group of junk files: a numeric type, the absolute paths it covers, per-file sizes
 * from the input, and a size total set later by callers. parseList turns a JSON array of objects
 * into a list of these; parsing never fills size, so it stays 0 until setSize is called.
 */
package com.dorrerio.mkcleanerlite.model;

import android.os.Environment;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 垃圾对象
 */
public final class TrashItem {

    private int type;
    private List<String> paths; // 垃圾路径
    private List<Long> fileSizes; // size 数组
    private long size;

    /**
     * Never returns null. An empty or malformed string yields an empty list, and array entries
     * that are not objects are skipped.
     */
    public static List<TrashItem> parseList(String jsonStr) {
        List<TrashItem> ret = new LinkedList<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        TrashItem item = new TrashItem();
                        item.type = obj.optInt("type");
                        JSONArray pathArray = obj.optJSONArray("paths");
                        // When "paths" is absent, paths stays null rather than empty, so callers
                        // must check for null.
                        if (pathArray != null) {
                            List<String> paths = new LinkedList<>();
                            for (int j = 0; j < pathArray.length(); j++) {
                                String path = pathArray.optString(j);
                                if (!TextUtils.isEmpty(path)) {
                                    // Each relative entry is prefixed with the external storage
                                    // root, so "a/b" becomes "<root>/a/b". Empty entries are
                                    // dropped, so paths can be shorter than the fb array.
                                    path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path;
                                    paths.add(path);
                                }
                            }
                            item.paths = paths;
                        }

                        JSONArray fbArray = obj.optJSONArray("fb");
                        if (fbArray != null) {
                            List<Long> fbs = new LinkedList<>();
                            for (int j = 0; j < fbArray.length(); j++) {
                                // Non-numeric entries become 0 through optLong, which keeps each
                                // position aligned with the JSON array.
                                fbs.add(fbArray.optLong(j));
                            }
                            item.fileSizes = fbs;
                        }
                        ret.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public final List<String> getPaths() {
        return paths;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final int getType() {
        return type;
    }

    public final List<Long> getFileSizes() {
        return fileSizes;
    }
}
