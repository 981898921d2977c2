package com.elbebex.feed.core.utils;

/** Sizes of the feed's worker pools. */
public final class ClickGuard {
    private ClickGuard() {
    }

    /** One thread per processor, at least two. */
    public static int getPoolSize() {
        return Math.max(2, Runtime.getRuntime().availableProcessors());
    }
}
