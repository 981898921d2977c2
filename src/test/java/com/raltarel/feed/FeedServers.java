/*
 * Starts a LocalFeedServer and sets matching feed system properties. The AES key, IV and sign key
 * given to the server are the same strings set as feed properties, and each of the five host
 * properties gets the URL that start returns. Callers keep the returned server and stop it when
 * done.
 */
package com.raltarel.feed;

import com.raltarel.feed.server.LocalFeedServer;

/** Starts the feed server stand-in for a test class and points the feed module's settings at it. */
public final class FeedServers {

    private FeedServers() {
    }

    public static LocalFeedServer start() throws Exception {
        LocalFeedServer server = new LocalFeedServer("0123456789abcdef", "fedcba9876543210", "test-feed-sign-key");
        String url = server.start();
        System.setProperty("feed.appId", "test");
        System.setProperty("feed.aesKey", "0123456789abcdef");
        System.setProperty("feed.aesIv", "fedcba9876543210");
        System.setProperty("feed.signKey", "test-feed-sign-key");
        System.setProperty("feed.channel", "test");
        for (String host : new String[] {"feedhost", "feedapphost", "feedcmthost", "feedfilehost", "datahost"}) {
            System.setProperty("feedsdk_config." + host, url);
        }
        return server;
    }
}
