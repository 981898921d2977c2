package com.dorrerio.mkcleanerlite.bridge;

import com.dorrerio.mkcleanerlite.api.CleanerProvider;
import com.dorrerio.mkcleanerlite.core.CleanServiceImpl;
import com.dorrerio.mkcleanerlite.utils.Logger;

import java.util.Map;

public final class EventBridge	{

    /**
     * Best effort: failures are swallowed, and the log is flushed whether or not a report was
     * sent.
     */
    public static void reportEvent(String name, Map<String, Object> params) {
        CleanServiceImpl core = (CleanServiceImpl) CleanerProvider.getInstance(CleanServiceImpl.getAppContext());
        if (core != null && core.getTracker() != null)	{
            try {
                core.getTracker().report(name, params);
            } catch (Exception ignored) {
            }
        }
        Logger.flush();
    }
}
