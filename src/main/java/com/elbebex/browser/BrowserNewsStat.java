/*
 * Collects a feed item's stat fields as string pairs. Each public setter stores one fixed key
 * through set, which turns null into "". toMap hands out those pairs in the order each key was
 * first set.
 */
package com.elbebex.browser;

import java.util.LinkedHashMap;
import java.util.Map;

/** The feed item a browser page was opened for, as its stats report it. */
public class BrowserNewsStat {
    /**
     * LinkedHashMap keeps first insertion order; setting a key again replaces its value but keeps
     * its place.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    private void set(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    public void setFrom(String from) {
        set("from", from);
    }

    public String getFrom() {
        // get gives null for a key never set, so getFrom returns "" then, the same as after
        // setFrom(null).
        String from = values.get("from");
        return from == null ? "" : from;
    }

    public void setNewsId(String v) {
        set("newsId", v);
    }

    public void setToken(String v) {
        set("token", v);
    }

    public void setRecInfo(String v) {
        set("recInfo", v);
    }

    public void setDataType(String v) {
        set("dataType", v);
    }

    public void setTemplate(String v) {
        set("template", v);
    }

    public void setTabId(String v) {
        set("tabId", v);
    }

    public void setBatch(String v) {
        set("batch", v);
    }

    public void setShowRank(String v) {
        set("showRank", v);
    }

    public void setPageNo(String v) {
        set("pageNo", v);
    }

    public void setPos(String v) {
        set("pos", v);
    }

    public void setCaid(String v) {
        set("caid", v);
    }

    public Map<String, String> toMap() {
        // A copy, so a caller changing the returned map leaves this stat unchanged.
        return new LinkedHashMap<>(values);
    }
}
