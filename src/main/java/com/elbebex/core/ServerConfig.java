package com.elbebex.core;

/**
 * The app's server addresses. The static page host is the setting (system property)
 * {@code server.staticHost}; empty when unset.
 */
public final class ServerConfig {

    private ServerConfig() {
    }

    public static String getStaticHost() {
        return System.getProperty("server.staticHost", "");
    }
}
