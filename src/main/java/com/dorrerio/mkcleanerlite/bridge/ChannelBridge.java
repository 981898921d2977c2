package com.dorrerio.mkcleanerlite.bridge;

import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.core.CleanServiceImpl;

public final class ChannelBridge	{

    /**
     * Returns null if the service or provider is absent or getLabel throws. ConfigManager treats
     * null like empty.
     */
    public static String getChannelId() {
        CleanServiceImpl core = (CleanServiceImpl) CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
        if (core == null || core.getChannelProvider() == null)	{
            return null;
        }
        try {
            return core.getChannelProvider().getLabel();
        } catch (Exception ignored) {
        }
        return null;
    }
}
