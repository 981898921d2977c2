package com.raltarel.feed.share;

/**
 * The feed's share handler, held by FeedApp for the share dialog.
 */
public class ShareManager {
}
