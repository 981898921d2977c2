package com.elbebex.core;

/**
 * The app's host settings by name, read from system properties (for example "appstore-host", the
 * app-list server). An unset setting reads as null.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty(key);
    }
}
