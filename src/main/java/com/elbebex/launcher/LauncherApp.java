package com.elbebex.launcher;

import com.elbebex.analytics.task.AnalyticsLauncher;
import com.elbebex.core.AppContext;
import com.elbebex.core.Facades;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.feed.sdkad.ExtJsBridge;
import com.elbebex.feed.sdkad.SdkAdContentHandler;
import com.elbebex.mob.MobAgent;
import com.elbebex.mob.business.BusinessOptions;
import com.zennora.daemon.DaemonUtils;
import com.elbebex.settings.SettingsApp;
import com.elbebex.settings.language.LanguageSetting;
import com.elbebex.wms.ads.AdSdk;
import com.share.masterkey.android.ShareApplication;
import com.zennora.discover.AppInstallReporter;
import com.melrara.push.core.PushManager;
import com.raltarel.core.BLApp;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;

/**
 * The app's Application (the manifest names it): sets the app's context, its configs, its modules and its
 * analytics going before any screen, service or receiver runs. A module joins when its class is in the app; the
 * feed module takes its ids and keys from the settings feed.appId, feed.aesKey, feed.aesIv, feed.signKey and
 * feed.channel (system properties), and the host turns on its comments, share, dislike and picture browser (the
 * remote config can still turn them off).
 */
public class LauncherApp extends SettingsApp {

    /** The Google Mobile Ads app id: none is given to the app, so this is the placeholder form of one. */
    private static final String GOOGLE_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        Facades.install(this);
        com.elbebex.webview.util.WebViewSetup.getInstance().init(this);
        LanguageSetting.apply(this);
        ConfigLoader.registerAppConfigs(this);
        addModule("com.raltarel.app.HostApp");
        addModule("com.raltarel.feed.FeedApp", System.getProperty("feed.appId"), System.getProperty("feed.aesKey"),
                System.getProperty("feed.aesIv"), System.getProperty("feed.signKey"),
                System.getProperty("feed.channel"));
        for (String feature : new String[] {"enable_comments", "comments_show", "enable_share", "enable_dislike",
                "browser_pics"}) {
            FeedApp.getSingleton().getConfig().setBoolean(feature, true);
        }
        FeedApp.getSingleton().getJsApiManager().register(ExtJsBridge.class);
        FeedApp.getSingleton().getContentManager().register(new SdkAdContentHandler(this));
        AnalyticsLauncher.getInstance(this).start();
        MobAgent.init(this, new BusinessOptions(), System.getProperty("mob.config.url"), getPackageName());
        ShareApplication.initShare();
        AdSdk.Companion.getInstance().init(this, GOOGLE_APP_ID);
        CleanerHost.start(this);
        AppInstallReporter.init(this);
        AppPushInfo pushInfo = new AppPushInfo();
        PushManager.getInstance().setTokenCallback(pushInfo);
        PushManager.getInstance().init(this, pushInfo);
        DaemonUtils.start(this);
        ConfigLoader.getInstance(this).setEnabled(true);
    }

    private static void addModule(String className, Object... args) {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            BLApp module = (BLApp) type.getDeclaredConstructor().newInstance();
            module.init(args);
            module.onCreate();
            MsgApplication.getSingleton().addModule(module);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }
}
