/*
 * Defines integer message IDs, each a base plus an offset: system events start from ID_SYSTEM, and
 * feed, web view and UI events start from ID_FEED. BLConfigResourceImpl sends ID_CONFIG_UPDATED
 * after reloading config.
 */
package com.raltarel.feed;

public class MsgId {
    public static final int ID_SYSTEM = 58000000;

    public static final int ID_PACKAGE_ADDED = ID_SYSTEM + 1;

    public static final int ID_PACKAGE_REMOVED = ID_SYSTEM + 2;

    public static final int ID_PACKAGE_REPLACED = ID_SYSTEM + 3;

    public static final int ID_PACKAGE_CHANGED = ID_SYSTEM + 4;

    public static final int ID_NETWORK_CONNECTED = ID_SYSTEM + 5;

    public static final int ID_DOWNLOAD_STATUS_CHANGED = ID_SYSTEM + 6;

    /**
     * ID_SYSTEM + 100 = 58000100, leaving offsets 7 to 99 free for further system events.
     */
    public static final int ID_CONFIG_UPDATED = ID_SYSTEM + 100;

    public static final int ID_FEED = 58202000;

    public static final int ID_FEED_LOAD_CHANNEL_LIST = ID_FEED + 1;

    public static final int ID_FEED_LOAD_FEED_LIST = ID_FEED + 2;

    /**
     * Offset 300 (58202300) sits apart from the sequential feed IDs, which run from offset 1 to
     * 25.
     */
    public static final int ID_FEED_LOCKSCREEN_CLOSE = ID_FEED + 300;

    public static final int ID_FEED_LOAD_RELATIVE_LIST = ID_FEED + 3;

    public static final int ID_FEED_LOAD_COMMENT_LIST = ID_FEED + 4;

    public static final int ID_FEED_LOAD_RELATIVE_VIDEO_LIST = ID_FEED + 5;

    public static final int ID_FEED_LOAD_PHOTO_LIST = ID_FEED + 6;

    public static final int ID_FEED_LOAD_SMALL_VIDEO_LIST = ID_FEED + 7;

    public static final int ID_FEED_UPDATE_SMALL_VIDEO_LIST = ID_FEED + 8;

    public static final int ID_FEED_SCROLL_SMALL_VIDEO_LIST = ID_FEED + 9;

    public static final int ID_FEED_LOAD_TAG_TEMPLATE_LIST = ID_FEED + 10;

    public static final int ID_FEED_DISMISS_UPDATE_TOAST = ID_FEED + 11;

    public static final int ID_FEED_LIKE_COMMENT = ID_FEED + 12;

    public static final int ID_FEED_LOAD_PHOTO_USER_INFO = ID_FEED + 13;

    public static final int ID_FEED_LOAD_VIDEO_AD = ID_FEED + 14;

    public static final int ID_FEED_UPDATE_SMALL_VIDEO_DETAIL = ID_FEED + 15;

    public static final int ID_FEED_TO_CHANNEL = ID_FEED + 16;

    public static final int ID_FEED_LOGIN_FINISHED = ID_FEED + 17;

    public static final int ID_FEED_LOAD_COMMENT_REPLY_LIST = ID_FEED + 18;

    public static final int ID_FEED_UPDATE_COMMENT_COUNT = ID_FEED + 19;

    public static final int ID_FEED_UPDATE_COMMENT_REPLY_COUNT = ID_FEED + 20;

    public static final int ID_FEED_SUBMIT_COMMENT = ID_FEED + 21;

    public static final int ID_FEED_SUBMIT_COMMENT_REPLY = ID_FEED + 22;

    public static final int ID_FEED_DELETE_COMMENT = ID_FEED + 23;

    public static final int ID_FEED_DELETE_COMMENT_REPLY = ID_FEED + 24;

    public static final int ID_FEED_LOAD_FAVORITE_STATUS = ID_FEED + 25;

    /**
     * Web view IDs chain from ID_FEED + 100, giving 58202100 through 58202106, so a new feed ID at
     * offset 100 to 106 would collide with them.
     */
    public static final int ID_WEBVIEW_PAGE_STARTED = ID_FEED + 100;

    public static final int ID_WEBVIEW_PAGE_FINISHED = ID_WEBVIEW_PAGE_STARTED + 1;

    public static final int ID_WEBVIEW_HEIGHT_CHANGED = ID_WEBVIEW_PAGE_FINISHED + 1;

    public static final int ID_WEBVIEW_RECEIVED_TITLE = ID_WEBVIEW_HEIGHT_CHANGED + 1;

    public static final int ID_WEBVIEW_PROGRESS_CHANGED = ID_WEBVIEW_RECEIVED_TITLE + 1;

    public static final int ID_WEBVIEW_RECEIVED_ERROR = ID_WEBVIEW_PROGRESS_CHANGED + 1;

    public static final int ID_WEBVIEW_OVERRIDE_URL = ID_WEBVIEW_RECEIVED_ERROR + 1;

    /**
     * Offset 200 gives 58202200, above the web view block and below ID_FEED_LOCKSCREEN_CLOSE.
     */
    public static final int ID_FEED_UI_CHANNEL_CLICKED = ID_FEED + 200;

}
