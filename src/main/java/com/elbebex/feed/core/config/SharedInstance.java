/*
 * Lazily creates a single shared instance with no state of its own, touching the app context
 * before the first construction.
 */
package com.elbebex.feed.core.config;

import com.elbebex.core.AppContext;

public final class SharedInstance {
  private static SharedInstance instance = null;

    public static SharedInstance getInstance() {
        if (instance == null) {
            AppContext.getAppContext();
            instance = new SharedInstance();
        }

        return instance;
    }

  private SharedInstance() {
  }

}
