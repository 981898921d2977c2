/*
 * Lazily creates one shared FeedConfig2 and reads JSON config sections by key through the app-wide
 * ConfigLoader. getConfig is static, so it needs no instance.
 */
package com.elbebex.feed.core.config;

import com.elbebex.core.AppContext;
import com.elbebex.core.config.ConfigLoader;

import org.json.JSONObject;

public final class FeedConfig2 {
  private static FeedConfig2 instance = null;

    public static FeedConfig2 getInstance() {
        if (instance == null) {
            // Touches the app context before the first construction and discards the result.
            AppContext.getAppContext();
            instance = new FeedConfig2();
        }

        return instance;
    }

  private FeedConfig2() {
  }

    public static JSONObject getConfig(String key) {
        return ConfigLoader.getInstance(AppContext.getAppContext()).getConfig(key);
    }
}
