package com.raltarel.feed.task.cds;

import org.json.JSONObject;

/**
 * The "app" object of a download ad: icon, name and package.
 */
public class AdApk {
    public String icon;
    public String name;
    public String pkg;

    public AdApk(JSONObject js) {
        icon = js.optString("icon");
        name = js.optString("name");
        pkg = js.optString("pkg");
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }
}
