/*
 * Base fragment for browser screens; it turns the host activity's launch intent and the fragment
 * arguments into a running WkBrowserView. onCreateView builds a BrowserConfig from intent flags
 * and lets the subclass adjust it through configure. It then creates the controller, fills a
 * FeedItem2 and a BrowserNewsStat from the URL and the arguments, and hooks a webview event
 * listener that rebuilds the top bar panel before loading the URL. Flags read there
 * (showOptionMenu, showClose, isRegister, canExitByButton) drive that listener and the options
 * menu later. Lifecycle callbacks are forwarded to the controller until onDestroy clears it.
 */
package com.elbebex.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import belvodor.app.Fragment;
import belvodor.app.TopBarPanel;

import com.belvodor.log.DebugLog;
import com.belvodor.widget.ActionTopBarView;
import com.elbebex.browser.BrowserCache;
import com.elbebex.browser.BrowserConfig;
import com.elbebex.browser.BrowserNewsStat;
import com.elbebex.browser.BrowserStats;
import com.elbebex.browser.LocalPage;
import com.elbebex.browser.R;
import com.elbebex.browser.WkBrowserView;
import com.elbebex.browser.WkBrowserWebView;
import com.elbebex.feed.core.FeedCore;
import com.elbebex.feed.core.config.FeedConfig2;
import com.elbebex.feed.core.model.FeedItem2;
import com.elbebex.feed.core.model.FeedSource;
import com.elbebex.feed.core.stat.FeedStatHelper;
import com.elbebex.feed.core.util.FeatureSwitch;
import com.elbebex.webview.client.BridgeChromeClient;
import com.elbebex.webview.event.EventListener;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.util.WebUtils;
import com.elbebex.webview.util.WebViewSetup;
import com.elbebex.webview.util.config.DownloadBlacklist;
import com.elbebex.webview.util.login.LoginJsInterface;
import com.elbebex.webview.util.login.LoginStat;

import java.util.List;

/**
 * Browser base fragment
 *
 */
public abstract class WkBaseFragment extends Fragment {

    protected WkBrowserWebView webView;
    protected ActionTopBarView topBar;
    private LoginJsInterface jsBridge;
    private boolean isRegister = false;
    private boolean showClose = false;
    protected boolean isFavorNews = false;
    /**
     * Starts from the intent, is cleared when the URL asks to hide the bar, and is cleared for
     * good by showTopBarPanel; the event listener reads it each time it rebuilds the top bar.
     */
    private boolean showOptionMenu = false;
    private boolean showActionBar = true;
    /**
     * When set, the top bar's close view is toggled by webView.canGoBack on each type 3 event.
     */
    protected boolean canExitByButton = false;
    private boolean reload = false;
    private String fromSource = "";
    /**
     * Accumulates the login bridge's reported path in onDestroyView before being logged.
     */
    private String lastPath = "";
    private String currentUrl = "";
    private boolean adShow = true;
    /**
     * If non-empty, it overwrites the host intent's data in onCreateView, so it takes precedence
     * over the URL the activity was launched with.
     */
    private String initialUrl;
    private FeedItem2 newsInfo;
    protected WkBrowserView controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the shared WebView setup here, before onCreateView builds the browser view.
        WebViewSetup.getInstance().init(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment reads its settings from the host activity's intent, not from its own
        // arguments.
        Intent intent = getActivity().getIntent();
        String url = null;
        Uri data = null;
        
        BrowserConfig config = new BrowserConfig();
        
        if (intent != null) {
            if (!TextUtils.isEmpty(this.initialUrl)) {
                intent.setData(Uri.parse(this.initialUrl));
            }
            // Browser本身配置属性
            config.setAllowDownload(intent.getBooleanExtra("allowdownload", true));
            // Title bar, tool bar and input default to off unless the intent enables them;
            // download defaults to on.
            config.setAllowTitleBar(intent.getBooleanExtra("allowtitlebar", false));
            config.setAllowToolBar(intent.getBooleanExtra("allowtoolbar", false));
            config.setAllowInput(intent.getBooleanExtra("allowinput", false));
            
            // The host activity must be a WkBrowserActivity, otherwise this cast throws
            // ClassCastException.
            WkBrowserActivity wkBrowserActivity = (WkBrowserActivity) getActivity();
            if (wkBrowserActivity.getSwipeBackLayout() != null) {
                wkBrowserActivity.getSwipeBackLayout().setEnableGesture(
                        intent.getBooleanExtra("allowgesture", true));
            }
            
            // 是否显示TopBar菜单
            showOptionMenu = intent.getBooleanExtra("showoptionmenu", false);
            config.setShowOptionMenu(showOptionMenu);
            
            canExitByButton = intent.getBooleanExtra("canExitByBtn",false);
            
            /**
             * 判断H5的整合，JS调用时 如果要登录，确保启动的时候带进来
             */
            isRegister = intent.getBooleanExtra("isregister", false);
            showClose = intent.getBooleanExtra("showclose", false);
            isFavorNews = intent.getBooleanExtra("is_favor_news", false);
            
            showActionBar = intent.getBooleanExtra("showactionbar", true);
            
            // webView reload
            reload = intent.getBooleanExtra("reload", false);
            
            adShow = intent.getBooleanExtra("adShow", true);
            
            data = intent.getData();
            // Downloads stay allowed only if the launch host matches no host in the download_bl
            // blacklist; the first match turns them off and stops the loop.
            if (config.isAllowDownload() && data != null) {
                String host = data.getHost();
                FeedConfig2.getInstance();
                // 下载黑名单配置，命中的域名不允许下载
                DownloadBlacklist.load(FeedConfig2.getConfig("download_bl"));
                List<String> domains = DownloadBlacklist.getHosts();
                if (domains != null) {
                    for (String string : domains) {
                        if (BridgeChromeClient.matchesHost(host, string)) {
                            config.setAllowDownload(false);
                            break;
                        }
                    }
                }
            }
        }
        
        if (data != null) {
            url = data.toString();
            if (url.startsWith("wkb")) {
                if (!url.startsWith("wkb://")) {
                    if (url.startsWith("wkb//")) {
                        url = url.replaceFirst("//", "://");
                    } else if (url.startsWith("wkb:/") && !url.startsWith("wkb://")) {
                        url = url.replaceFirst(":/", "://");
                    } else {
                        url = url.replaceFirst("wkb", "wkb://");
                    }
                }
                
                url = url.substring(6);
                if (!WebUtils.isUrl(url)) {
                    url = "http://" + url;
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // A URL whose hideBar query value is "1", or that contains tt_mediahome, never gets
            // the more menu.
            if ("1".equals(FeatureSwitch.getQueryParam(url, "hideBar")) || url.contains("tt_mediahome")) {
                showOptionMenu = false;
            }
        }
        
        Bundle bundle = getArguments();
        if (bundle != null && TextUtils.isEmpty(bundle.getString("newsId"))) {
            FeatureSwitch.getNewsId(url);
        }
        // configure runs before WkBrowserView is constructed, so subclass changes reach the config
        // the view is built with.
        configure(config);
        controller = new WkBrowserView(getActivity(), config);
        webView = controller.getWebView();
        
        newsInfo = new FeedItem2();
        FeedSource newsSource = new FeedSource();
        // IDs parsed from the URL are defaults; non-empty argument values below replace them.
        String newsId = FeatureSwitch.getNewsId(url);
        String fromId = FeatureSwitch.getFromId(url);
        String docId = FeatureSwitch.getDocId(url);
        newsInfo.setId(newsId);
        newsInfo.setFromId(fromId);
        newsInfo.setDocId(docId);
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("newsId"))) {
                newsInfo.setId(bundle.getString("newsId"));
            }
            if (!TextUtils.isEmpty(bundle.getString("fromId"))) {
                newsInfo.setFromId(bundle.getString("fromId"));
            }
            if (!TextUtils.isEmpty(bundle.getString("docId"))) {
                newsInfo.setDocId(bundle.getString("docId"));
            }
            newsInfo.setToken(bundle.getString("token"));
            // datatype and category are stored as strings and parsed here; a missing key gives 0,
            // while a non-numeric value throws NumberFormatException.
            newsInfo.setDataType(Integer.valueOf(bundle.getString("datatype", "0")).intValue());
            newsInfo.setCategory(Integer.valueOf(bundle.getString("category", "0")).intValue());
            newsInfo.setTabId(bundle.getString("tabId"));
            if (!TextUtils.isEmpty(bundle.getString("keywords"))) {
                newsSource.setKeywords(bundle.getString("keywords"));
            }
            newsSource.setTitle(bundle.getString("title"));
        }
        newsSource.setUrl(url);
        newsInfo.addSource(newsSource);
        controller.setNewsItem(newsInfo);
        BrowserNewsStat stat = new BrowserNewsStat();
        if (!TextUtils.isEmpty(url)) {
            // add stat
            int startId = 0;
            String newId_v1 = FeatureSwitch.getNewsId(url);
            if (!TextUtils.isEmpty(newId_v1)) {
                startId = newId_v1.hashCode();
            } else {
                startId = url.hashCode();
            }
            String dataType = FeatureSwitch.getLeadingInt(newId_v1) + "";

            // A source found in the URL wins over the argument's from value.
            String from_webview = FeatureSwitch.getSource(url);
            if (TextUtils.isEmpty(from_webview)) {
                if (bundle != null) {
                    String from = bundle.getString("from", "");
                    stat.setFrom(from);
                }
            } else {
                stat.setFrom(from_webview);
            }
            if (bundle != null) {
                // Argument values win; the URL-derived news id and leading-int data type are used
                // only when the keys are absent.
                stat.setNewsId(bundle.getString("newsId", newId_v1));
                stat.setToken(bundle.getString("token", ""));
                stat.setRecInfo(bundle.getString("recinfo", ""));
                stat.setDataType(bundle.getString("datatype", dataType));
                stat.setTemplate(bundle.getString("template", ""));
                stat.setTabId(bundle.getString("tabId", ""));
                stat.setBatch(bundle.getString("batch", ""));
                stat.setShowRank(bundle.getString("showrank", ""));
                stat.setPageNo(bundle.getString("pageno", ""));
                stat.setPos(bundle.getString("pos", ""));
                stat.setCaid(bundle.getString("caid", "1"));
                String title = bundle.getString("title");
                webView.setNewsTitle(title);

                String tabId = bundle.getString("tabId");
                if (!TextUtils.isEmpty(tabId)) {
                    webView.addExtra("tabId", tabId);
                }
                // originNewsId is preferred over newsId for the webview's newsId extra.
                String newsId_v2 = bundle.getString("originNewsId");
                if (TextUtils.isEmpty(newsId_v2)) {
                    newsId_v2 = bundle.getString("newsId");
                }
                if (!TextUtils.isEmpty(newsId_v2)) {
                    webView.addExtra("newsId", newsId_v2);
                }
            }

            BrowserStats.put(startId, stat);
        }
            
        // add start time and url
        if (controller.getLoadStat() != null) {
            // Records the load start time, URL and source. With no network, errorCode -2 and "no
            // net" are set before loading begins.
            controller.getLoadStat().startTime = System.currentTimeMillis();
            controller.getLoadStat().url = url;
            controller.getLoadStat().from = stat.getFrom();
            String netState = "no net";
            if (WebUtils.isNetworkAvailable()) {
                netState = FeatureSwitch.getNetworkType(mContext);
            } else {
                controller.getLoadStat().errorCode = -2;
                controller.getLoadStat().errorMsg = "no net";
            }
            controller.getLoadStat().netType = netState;
        }
        
        // listen to webview event
        webView.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event2 event) {
                // Type 1 events carry a title string. Unless the login bridge is active and as
                // long as showOptionMenu holds, a title starting with the local page prefix gets a
                // plain TopBarPanel and any other title gets the more menu.
                if (event.getType() == 1) {
                    if (!isRegister && showOptionMenu) {
                        String receivedTitle = (String) event.getData();
                        if (!TextUtils.isEmpty(receivedTitle)) {
                            if (receivedTitle.startsWith(LocalPage.getUrlPrefix())) {
                                createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, new TopBarPanel(mContext));
                            } else {
                                createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, createMoreMenu());
                            }
                        }
                    }
                } else if (event.getType() == 3) {
                    // Type 3 events choose the panel from the controller's current URL. The more
                    // menu appears only for non-local pages while showOptionMenu holds.
                    if (showOptionMenu) {
                        if (!controller.getUrl().startsWith(LocalPage.getUrlPrefix())) {
                            createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, createMoreMenu());
                        } else { 
                            createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, new TopBarPanel(mContext));
                        }
                    } else { // cannot show more menu
                        createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, new TopBarPanel(mContext));
                    }
                    
                    // With canExitByButton, the close view is shown only while there is history to
                    // go back through.
                    if (canExitByButton && webView != null && topBar != null) {
                        if (webView.canGoBack()) {
                            topBar.showCloseView();
                            topBar.refreshLayout();
                            topBar.setCloseVisibility(View.VISIBLE);
                        } else {
                            topBar.hideCloseView();
                            topBar.setCloseVisibility(View.GONE);
                        }
                    }
                    
                }
            }
        });

        if (isRegister) {
            // Exposes LoginJsInterface to page scripts under the name client; its result is read
            // and logged in onDestroyView.
            fromSource = intent.getStringExtra("fromSource");
            jsBridge = new LoginJsInterface(webView, controller.getActivity(), fromSource);
            controller.getWebView().addJavascriptInterface(jsBridge, "client");
        }

        // Nothing is loaded when no URL could be derived; the controller is still returned as the
        // view.
        if (!TextUtils.isEmpty(url)) {
            DebugLog.info("onCreateView url:" + url);
            currentUrl = url;
            controller.loadUrl(url);
        }
        // Reload and ad flags are passed to the controller after loadUrl has been called.
        controller.setReload(reload);
        controller.setAdShow(adShow);
        return controller;
    }
    
    /**
     * Does nothing once onDestroy has cleared the controller.
     */
    public final void refresh() {
        if (controller != null) {
            controller.refresh();
        }
    }
    
    @Override
    public void onDestroyView() {
        // When the login bridge was attached, logs a LoginEnd event with its lastPath and ret plus
        // the account user id. The bridge is then dropped so it is reported only once.
        if (jsBridge != null) {

            Bundle result = jsBridge.getResult();
            lastPath += result.getString("lastPath");
            String ret = result.getString("ret");

            FeedStatHelper.getInstance();
            FeedStatHelper.onEvent("LoginEnd",
                    LoginStat.buildParams(fromSource, lastPath, ret,
                            FeedCore.getAccount().userId));

            jsBridge = null;
        }
        // The browser cache is cleared each time the view is destroyed, before the superclass
        // teardown.
        BrowserCache.clear(mContext);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so showActionBar already reflects the intent; the top bar is
        // cached for the event listener.
        ActionTopBarView topbar = getActionTopBar();
        if (topbar != null) {
            if (!showActionBar) {
                topbar.setVisibility(View.GONE);
            }
            topBar = topbar;
            topBar.initStyle();
        }
    }
    
    /**
     * Hook for subclasses to adjust the config; called once per onCreateView, before the browser
     * view exists.
     */
    protected abstract void configure(BrowserConfig config);

    /**
     * Builds a panel with a single item, group 1001 and id 10001, with an icon and an empty title,
     * added hidden. onOptionsItemSelected maps that id to controller.showMenu("top").
     */
    protected final Menu createMoreMenu() {
        TopBarPanel panel = new TopBarPanel(mContext);
        MenuItem item = panel.add(1001,
                10001, 0, "");
        item.setIcon(R.drawable.framework_title_bar_more_button_light);
        item.setVisible(false);
        return panel;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After onDestroy the controller is null, and every item is consumed without action.
        if (controller == null) {
            return true;
        }
        controller.getUrl();
        switch (item.getItemId()) {
            case android.R.string.cancel:
            case android.R.id.home:
                // With showclose set, home or cancel closes the screen; otherwise it navigates
                // back in the page history.
                if (showClose) {
                    finish();
                } else {
                    controller.goBack();
                }
                return true;
            case android.R.id.closeButton:
                controller.close();
                return true;
            // The more, download-list and app-store cases fall through to the superclass after
            // acting; only the home, cancel and close cases return true directly.
            case 10001: // more
                controller.showMenu("top");
                break;
            case 10007: // download list
                // Each screen is opened in a new task and restricted to this app's package.
                Intent intent = new Intent("wifi.intent.action.DOWNLOADS_MAIN");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(mContext.getPackageName());
                mContext.startActivity(intent);
                break;
            case 10008: // app store
                Intent city_intent = new Intent("wifi.intent.action.APPSTORE_MAIN");
                city_intent.setPackage(mContext.getPackageName());
                city_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(city_intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is destroyed after the superclass and then nulled, which turns refresh,
        // onResume, onPause and option handling into no-ops.
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the browser view can handle requests it started.
        controller.onActivityResult(requestCode, resultCode, data);
    }

    public final void updateTitle(String newTitle) {
        // Sets the fragment's title to newTitle through the superclass setTitle.
        setTitle(newTitle);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    /**
     * The activity can be null when the fragment is detached; the call is skipped then.
     */
    public final void setGestureEnabled(boolean gestureEnabled) {
        WkBrowserActivity activity = (WkBrowserActivity) getActivity();
        if (activity != null) {
            activity.setSwipeBackEnabled(gestureEnabled);
        }
    }

    /**
     * Clears showOptionMenu so later type 1 and type 3 events keep building a plain panel instead
     * of the more menu.
     */
    public final void showTopBarPanel() {
        showOptionMenu = false;
        TopBarPanel panel = new TopBarPanel(mContext);
        createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, panel);
    }
    
    public final void showActionTopBar() {
        // The top bar may be absent, in which case nothing changes.
        ActionTopBarView topbar = getActionTopBar();
        if (topbar != null) {
            topbar.setVisibility(View.VISIBLE);
        }
    }
    
    public final void hideActionTopBar() {
        // Same null handling as showActionTopBar.
        ActionTopBarView topbar = getActionTopBar();
        if (topbar != null) {
            topbar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the mContext held by the base Fragment.
     */
    public final Context getHostContext() {
        return mContext;
    }
}
