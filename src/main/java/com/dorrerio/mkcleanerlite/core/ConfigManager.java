package com.dorrerio.mkcleanerlite.core;

import android.text.TextUtils;

import com.dorrerio.mkcleanerlite.bridge.ChannelBridge;
import com.dorrerio.mkcleanerlite.model.CleanConfig;

public final class ConfigManager	{

    private long lastFetchTime;
    private CleanConfig cachedConfig;

    private ConfigManager() {
        // Starts from the persisted time, so the 10-minute window carries across restarts.
        this.lastFetchTime = PrefsManager.getInstance().getConfigUpdateTime();
    }

    public static ConfigManager getInstance() {
        return Holder.instance;
    }

    public final CleanConfig getConfig() {
        // Reparses after 10 minutes (600,000 ms), or on every call while nothing is cached. The
        // time is stamped first, so a failed parse keeps the old config.
        if (System.currentTimeMillis() - lastFetchTime > 1_000L * 60 * 10 || cachedConfig == null)	{
            lastFetchTime = System.currentTimeMillis();
            PrefsManager.getInstance().setConfigUpdateTime(lastFetchTime);
            try {
                String channel = ChannelBridge.getChannelId();
                if (!TextUtils.isEmpty(channel))	{
                    cachedConfig = CleanConfig.parse(channel);
                }
            } catch (Exception ignored) {
            }
        }
        return cachedConfig;
    }

    static final class Holder {
        static ConfigManager instance = new ConfigManager();
    }
}
