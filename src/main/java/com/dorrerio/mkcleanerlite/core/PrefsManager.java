package com.dorrerio.mkcleanerlite.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager	{

    private SharedPreferences prefs;

    private PrefsManager() {
        // Mode 0 is private. The context must already be set, or the holder's initialization
        // fails.
        this.prefs = CleanServiceImpl.getAppContext().getSharedPreferences("mkcleaner", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        return Holder.instance;
    }

    /**
     * apply writes asynchronously, so a crash right afterwards can lose the value.
     */
    public final void setConfigUpdateTime(long time) {
        prefs.edit().putLong("config_update_time", time).apply();
    }

    public final long getConfigUpdateTime() {
        return prefs.getLong("config_update_time", 0);
    }

    public final void setAppScanTime(long time) {
        prefs.edit().putLong("app_scan_time", time).apply();
    }

    public final long getAppScanTime() {
        return prefs.getLong("app_scan_time", 0);
    }

    public final void setOneKeyCleanTime(long time) {
        prefs.edit().putLong("one_key_clean_time", time).apply();
    }

    public final long getOneKeyCleanTime() {
        return prefs.getLong("one_key_clean_time", 0);
    }

    /**
     * One key per item type; type 2, for example, is stored under "item_trash_size_2".
     */
    public final void setItemTrashSize(int index, long size) {
        prefs.edit().putLong("item_trash_size_" + index, size).apply();
    }

    public final long getItemTrashSize(int index) {
        return prefs.getLong("item_trash_size_" + index, 0);
    }

    public final void setDownloadSource(int source) {
        prefs.edit().putInt("download_source", source).apply();
    }

    public final int getDownloadSource() {
        // Returns 5 when the value was never written.
        return prefs.getInt("download_source", 5);
    }

    static final class Holder {
        static PrefsManager instance = new PrefsManager();
    }
}
