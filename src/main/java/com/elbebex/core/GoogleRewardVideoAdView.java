package com.elbebex.core;

import android.util.Pair;

import java.util.List;

/**
 * Holder of WkHttpNew's result type, under the name its caller imports.
 */
public class GoogleRewardVideoAdView {

    /** The outcome of a post with its fallbacks: the body, each try's host and time, the errors, the IP that answered. */
    public static class CloseListener {
        public byte[] body;
        public List<Pair<String, Long>> timings;
        public List<String> errors;
        public String ip;
    }
}
