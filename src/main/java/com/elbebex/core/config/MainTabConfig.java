/*
 * Builds the list of main screen tabs from the "tabcon" array, filtered by ABTestingConf.isMatched
 * and capped at four, with two built-in tabs as the fallback. onInit, onLoad and onUpdate each end
 * with the list non-empty: parseConfig rebuilds it from scratch, and addDefaultTabs refills it
 * when nothing survives. Accepted tabs have their icon images preloaded during parsing. Callers
 * read the list through getTabs and can turn an entry into a Bundle for a dynamically built
 * fragment.
 */
package com.elbebex.core.config;

import android.content.Context;
import android.os.Bundle;

import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.imageloader.ImageLoader;
import com.elbebex.feed.core.utils.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainTabConfig extends BaseConfig {

    private ArrayList<TabItem2> tabs = new ArrayList<>();

    public MainTabConfig(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        DebugLog.log("MainTabConfig onInit");
        // The list starts empty, so this adds the defaults unless a load has already filled it.
        if (tabs.isEmpty()) {
            addDefaultTabs();
        }
    }

    /** The tabs shown while no "tabcon" gives any: connect and discover. */
    private void addDefaultTabs() {
        // Each pair is id and name, and the id doubles as the url. Type, dotType and the icons
        // stay at their defaults of zero or null, and abTest is set to the empty string.
        String[][] defaults = {{"connection", "Connect"}, {"discover", "Discover"}};
        for (String[] entry : defaults) {
            TabItem2 item = new TabItem2();
            item.url = entry[0];
            item.id = entry[0];
            item.name = entry[1];
            item.abTest = "";
            tabs.add(item);
        }
    }

    @Override
    protected void onLoad(JSONObject json) {
        DebugLog.log("MainTabConfig onLoad: " + json);
        parseConfig(json);
        if (tabs.isEmpty()) {
            addDefaultTabs();
        }
    }

    @Override
    protected void onUpdate(JSONObject json) {
        // Apart from this analytics event, the path is the same as onLoad.
        AnalyticsAgent.getInstance().onEvent("tabconupdate");
        DebugLog.log("MainTabConfig onLoad: " + json);
        parseConfig(json);
        if (tabs.isEmpty()) {
            addDefaultTabs();
        }
    }

    private void parseConfig(JSONObject json) {
        // Clears first, unlike the other configs; onLoad and onUpdate put the default tabs back when
        // a null config or an empty "tabcon" leaves none. This clears the same list getTabs handed
        // out earlier, unless the cap below replaced it.
        tabs.clear();
        if (json == null) {
            return;
        }
        JSONArray jsonArray = json.optJSONArray("tabcon");
        DebugLog.log("MainTabConfig jsonArray: " + jsonArray);
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not objects come back null and are skipped without affecting the
            // others.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            DebugLog.log("MainTabConfig JSONObject-" + i + " " + jsonObject);
            if (jsonObject != null) {
                TabItem2 item = new TabItem2();
                item.url = jsonObject.optString("url");
                item.id = jsonObject.optString("id");
                item.type = jsonObject.optInt("type");
                item.dotType = jsonObject.optInt("dottype");
                item.abTest = jsonObject.optString("abtest");
                item.icon = jsonObject.optString("icon");
                item.iconClick = jsonObject.optString("iconcli");
                item.name = jsonObject.optString("name");
                // Filtering happens after every field is read but before the tab is added or its
                // icons are preloaded, so rejected tabs cause no image requests.
                if (!ABTestingConf.isMatched(item.abTest)) {
                    DebugLog.log("MainTabConfig Filter By ABTest");
                    continue;
                }
                tabs.add(item);
                // preload tab icons
                if (UrlUtils.isValidUrl(item.icon)) {
                    ImageLoader.preload(AppContext.getContext(), item.icon);
                }
                if (UrlUtils.isValidUrl(item.iconClick)) {
                    ImageLoader.preload(AppContext.getContext(), item.iconClick);
                }
            }
        }
        // at most 4 tabs
        if (tabs.size() > 4) {
            ArrayList<TabItem2> subTabs = new ArrayList<>(tabs.subList(0, 4));
            tabs = subTabs;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect the config.
     */
    public final ArrayList<TabItem2> getTabs() {
        return tabs;
    }


    /**
     * One tab as read from "tabcon"; only desc has a setter, so the other fields are fixed once
     * parsed.
     */
    public static final class TabItem2 implements Serializable {

        private int type;
        private String name;
        private String desc;
        private String url;
        private String id;
        private int dotType;
        private String abTest;
        private String icon;
        private String iconClick;

        public final String getIcon() {
            return icon;
        }

        public final String getIconClick() {
            return iconClick;
        }

        public final String getUrl() {
            return url;
        }

        public final String getId() {
            return id;
        }

        public final int getType(){
            return type;
        }

        public final String getName() {
            return name;
        }

        public final String getAbTest() {
            return abTest;
        }

        public final String getDesc() {
            return desc;
        }

        public final void setDesc(String desc) {
            this.desc = desc;
        }

        public final int getDotType() {
            return dotType;
        }

        /**
         * The tab itself travels as a Serializable under the tag key, alongside its name and url
         * as plain strings.
         */
        public final Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("dynamic_fragment_title", name);
            bundle.putString("dynamic_fragment_url", url);
            bundle.putSerializable("dynamic_fragment_tag", this);
            return bundle;
        }

        @Override
        public final String toString() {
            return name + " " + desc + " " + id + " " + url + " " + dotType + " " + type + " " + abTest;
        }
    }
}
