package com.elbebex.core;

/**
 * The servers' addresses, as settings: the static content host is the system property "static.url".
 */
public class ServerConfig {

    /**
     * Null when unset; callers fall back to their own address.
     */
    public static String getStaticHost() {
        return System.getProperty("static.url");
    }
}
