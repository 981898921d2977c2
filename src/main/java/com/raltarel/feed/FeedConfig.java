/*
 * Answers feed feature flags and settings by combining three sources: the remote config from
 * BLRemoteConfig, the app's local config from FeedApp, and the bundled asset feedsdk_config.dat.
 * Most getters follow one of two rules. Under remote-first, the remote value wins whenever its key
 * is present and the local config is used otherwise. Under the AND rule, both are read, with the
 * remote side defaulting to true and the local side to false. Server hosts and a few flags come
 * only from the asset, which is fetched again on every call.
 */
package com.raltarel.feed;

import com.raltarel.core.BLConfig;
import com.raltarel.core.android.BLConfigFactory;
import com.raltarel.core.android.BLSettings;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.feed.ui.ArticleDetailFragment;
import com.raltarel.feed.ui.DetailActivity;
import com.raltarel.feed.ui.VideoDetailFragment;

public class FeedConfig {
    /**
     * Remote-first: a present remote key decides the value. 60000*60 = 3,600,000 is the fallback
     * handed to whichever source is asked.
     */
    public static long getCacheExpired() {
        if (BLRemoteConfig.getInstance().contains("cache_expired")) {
            return BLRemoteConfig.getInstance().getLong("cache_expired", 60000*60);
        } else {
            return FeedApp.getSingleton().getConfig().getLong("cache_expired", 60000*60);
        }
    }

    public static boolean isFavoriteEnable() {
        if (BLRemoteConfig.getInstance().contains("enable_fav")) {
            return BLRemoteConfig.getInstance().getBoolean("enable_fav", false);
        } else {
            return FeedApp.getSingleton().getConfig().getBoolean("enable_fav", false);
        }
    }

    public static boolean isHistoryEnable() {
        if (BLRemoteConfig.getInstance().contains("enable_history")) {
            return BLRemoteConfig.getInstance().getBoolean("enable_history", false);
        } else {
            return FeedApp.getSingleton().getConfig().getBoolean("enable_history", false);
        }
    }
    /**
     * AND rule: the result is true only if the local config sets enable_comments true and the
     * remote config does not set it false. Example: remote missing (default true) and local true
     * give true; remote false gives false whatever the local value; local missing gives false.
     */
    public static boolean isCommentsEnable() {
        return BLRemoteConfig.getInstance().getBoolean("enable_comments", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("enable_comments", false);
    }

    public static boolean isCommentsShowEnable() {
        return BLRemoteConfig.getInstance().getBoolean("comments_show", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("comments_show", false);
    }

    public static boolean isShareEnable() {
        return BLRemoteConfig.getInstance().getBoolean("enable_share", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("enable_share", false);
    }

    public static boolean isDislikeEnable() {
        return BLRemoteConfig.getInstance().getBoolean("enable_dislike", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("enable_dislike", false);
    }

    public static boolean isListViewEnable() {
        return BLRemoteConfig.getInstance().getBoolean("listview_enable", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("listview_enable", false);
    }

    public static boolean isBrowserPicsEnable() {
        return BLRemoteConfig.getInstance().getBoolean("browser_pics", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("browser_pics", false);
    }

    /**
     * Same AND rule, so a missing local key keeps single-page mode off even when the remote config
     * sets it true.
     */
    public static boolean isSingleArticlePage() {
        return BLRemoteConfig.getInstance().getBoolean("single_article_page", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("single_article_page", false);
    }

    public static boolean isSingleVideoPage() {
        return BLRemoteConfig.getInstance().getBoolean("single_video_page", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("single_video_page", false);
    }

    /**
     * Returns a class name as a string, with ArticleDetailFragment's name as the fallback; the
     * remote config can substitute another class name.
     */
    public static String getArticleDetailFragment() {
        if (BLRemoteConfig.getInstance().contains("article_fragment")) {
            return BLRemoteConfig.getInstance().getString("article_fragment", ArticleDetailFragment.class.getName());
        } else {
            return FeedApp.getSingleton().getConfig().getString("article_fragment", ArticleDetailFragment.class.getName());
        }
    }

    public static String getDetailActivity() {
        if (BLRemoteConfig.getInstance().contains("detail_activity")) {
            return BLRemoteConfig.getInstance().getString("detail_activity", DetailActivity.class.getName());
        } else {
            return FeedApp.getSingleton().getConfig().getString("detail_activity", DetailActivity.class.getName());
        }
    }

    public static String getVideoDetailFragment() {
        if (BLRemoteConfig.getInstance().contains("video_fragment")) {
            return BLRemoteConfig.getInstance().getString("video_fragment", VideoDetailFragment.class.getName());
        } else {
            return FeedApp.getSingleton().getConfig().getString("video_fragment", VideoDetailFragment.class.getName());
        }
    }

    public static long getUploadAppListInterval() {
        if (BLRemoteConfig.getInstance().contains("upload_app_interval")) {
            // The default is computed in int arithmetic: 24*60*60*1000*7 = 604,800,000, below
            // Integer.MAX_VALUE. A factor of 30 instead of 7 would overflow before being widened
            // to long.
            return BLRemoteConfig.getInstance().getLong("upload_app_interval", 24*60*60*1000*7);
        } else {
            return FeedApp.getSingleton().getConfig().getLong("upload_app_interval", 24*60*60*1000*7);
        }

    }

    public static boolean needUploadInfo() {
        return BLRemoteConfig.getInstance().getBoolean("upload_info", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("upload_info", false);
    }

    public static boolean isUrlReportEnable() {
        if (BLRemoteConfig.getInstance().contains("url_report")) {
            return BLRemoteConfig.getInstance().getBoolean("url_report", false);
        } else {
            return FeedApp.getSingleton().getConfig().getBoolean("url_report", false);
        }
    }

    /**
     * BLConfigResourceImpl appends config file names and resource paths directly to this value,
     * with no separator added.
     */
    public static String getConfigHost() {
        // The asset config is fetched on each call; this class caches no value.
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("confighost", "https://config.contenthub.example/htdoc/config/");
    }

    public static String getFeedHost() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("feedhost", "https://cdn.contenthub.example");
    }

    public static String getFeedFileHost() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("feedfilehost", "https://file.contenthub.example");
    }

    public static String getFeedCommentHost() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("feedcmthost", "https://comment.contenthub.example");
    }

    public static String getFeedAppHost() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("feedapphost", "https://app.contenthub.example");
    }

    public static String getFeedChannelUrl() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("feedchannelurl", "");
    }

    public static String getFeedDataHost() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("datahost", "https://log.contenthub.example");
    }

    /**
     * Unlike the other host getters, this one lets the remote config override the asset value.
     */
    public static String getFeedDataQueryHost() {
        if (BLRemoteConfig.getInstance().contains("dataqueryhost")) {
            return BLRemoteConfig.getInstance().getString("dataqueryhost", "https://gateway.contenthub.example/api/judge");
        }
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return config.getString("dataqueryhost", "https://gateway.contenthub.example/api/judge");
    }

    public static boolean isAutoInstall() {
        if (BLRemoteConfig.getInstance().contains("auto_install")) {
            return BLRemoteConfig.getInstance().getBoolean("auto_install", true);
        } else {
            return FeedApp.getSingleton().getConfig().getBoolean("auto_install", true);
        }
    }

    /**
     * Remote-first like getCacheExpired, but for an int value.
     */
    public static int videoMobileNetowrkTipMode() {
        if (BLRemoteConfig.getInstance().contains("video_network_tip_mode")) {
            return BLRemoteConfig.getInstance().getInt("video_network_tip_mode", 999);
        } else {
            return FeedApp.getSingleton().getConfig().getInt("video_network_tip_mode", 999);
        }
    }

    /**
     * AND rule again: autoplay needs the local flag set true and no remote false.
     */
    public static boolean isVideoAutoPlay() {
        return BLRemoteConfig.getInstance().getBoolean("video_autoplay", true) &&
            FeedApp.getSingleton().getConfig().getBoolean("video_autoplay", false);
    }

    /**
     * Asset-only: neither the remote nor the local config can change this flag, and the same holds
     * for isDebugChannelsEnable and getPreloadMode.
     */
    public static boolean isPauseEnable() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return  config.getBoolean("enable_pause", false);
    }

    public static boolean isDebugChannelsEnable() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return  config.getBoolean("debug_channels", false);
    }

    /**
     * Writes to the local FeedApp config, which isDebugModeEnabled reads back with false as its
     * fallback.
     */
    public static void enableDebugMode(boolean enable) {
        FeedApp.getSingleton().getConfig().setBoolean("debug", enable);
    }

    public static boolean isDebugModeEnabled() {
        return FeedApp.getSingleton().getConfig().getBoolean("debug", false);
    }

    /**
     * Stored through BLSettings under "feedsdk" and "dev_option", apart from the feed configs that
     * BLConfigResourceImpl syncs.
     */
    public static void enableDeveloperOption(boolean enable) {
        BLSettings.setBooleanValue(MsgApplication.getAppContext(), "feedsdk", "dev_option", enable);
    }

    public static boolean isDeveloperOptionEnabled() {
        return BLSettings.getBooleanValue(MsgApplication.getAppContext(), "feedsdk", "dev_option", false);
    }

    /**
     * Asset-only int, with 0 as the fallback.
     */
    public static int getPreloadMode() {
        BLConfig config = BLConfigFactory.getAssetConfig(MsgApplication.getAppContext(), "feedsdk_config.dat");
        return  config.getInt("preload", 0);
    }
}
