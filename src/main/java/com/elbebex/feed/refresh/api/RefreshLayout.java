package com.elbebex.feed.refresh.api;

/** A layout that can be pulled to refresh its content. */
public interface RefreshLayout {
    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
