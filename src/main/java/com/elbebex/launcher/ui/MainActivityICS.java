package com.elbebex.launcher.ui;

import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;

import belvodor.app.CompactMenuHost;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;
import com.elbebex.launcher.LauncherState;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.widget.TabBarView;
import com.raltarel.core.ui.widget.TabItem;
import com.raltarel.core.ui.widget.TabListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The main screen: the main tabs (MainTabManager, from the main tab config) and the mine tab in the bottom tab
 * bar, one page shown at a time. A tab whose page class is not in the app keeps its place in the bar and shows no
 * page. The extras jump_to_tab (a tab index or tag), tab or push_content (a push message's tag) pick the tab,
 * jump_to_intent is opened on top, and the connect extras (extra_jump_connect_ap, isOuterConnectSource) go to the
 * connect page.
 */
public class MainActivityICS extends CompactMenuHost implements TabListener {

    private static final int MSG_TAB_ICON = 128604;
    private static final int MSG_OUTER_CONNECT = 128203;
    private static final String TAG_CONNECT = "Connect";

    private final ArrayList<TabItem2> mTabs = new ArrayList<>();
    private TabBarView mTabBar;

    private final MsgHandler mHandler = new MsgHandler(new int[]{MSG_TAB_ICON}) {
        @Override
        public void handleMessage(Message msg) {
            Object[] data = (Object[]) msg.obj;
            for (TabItem2 tab : mTabs) {
                if (tab.tag.equals(data[0])) {
                    tab.icon = (Drawable) data[1];
                    mTabBar.setTabIconText(tab.tag, tab.icon, tab.title);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_main);
        setActionBarLightTheme();
        LauncherState.activityRef = new WeakReference<>(this);
        if (savedInstanceState == null && !SplashAdState.getSplashAdId().isEmpty()) {
            startActivity(new Intent(this, ForegroundSplashActivity.class));
        }
        mTabBar = (TabBarView) findViewById(R.id.tabbar);
        mTabBar.setTabListener(this);
        loadTabs(mTabs);
        mTabs.add(new TabItem2(getString(R.string.launcher_tab_mine), getDrawable(R.drawable.launcher_btn_default),
                "Mine", "com.elbebex.settings.mine.NewAboutFragment", null));
        for (TabItem2 tab : mTabs) {
            if (TAG_CONNECT.equals(tab.tag) && tab.args == null) {
                tab.args = getIntent().getExtras();
            }
            TabItem item = new TabItem(this, tab.tag, tab.className, tab.args);
            item.setText(tab.title);
            item.setIcon(tab.icon);
            mTabBar.addTabItem(item);
            if (isInApp(tab.className)) {
                addTab(tab.tag, tab.className, tab.args);
            }
        }
        AppContext.addListener(mHandler);
    }

    /**
     * The first tab, then the intent's tab, are shown once the pages have their views (the fragments' views are made
     * after onCreate), so the shown page sets the top bar last.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mTabBar.selectTab(0, false, null);
        if (savedInstanceState == null) {
            jump(getIntent());
        }
    }

    /**
     * The main tabs, from the main tab config (MainTabManager).
     */
    private void loadTabs(ArrayList<TabItem2> tabs) {
        new MainTabManager().loadTabs(tabs);
    }

    private static boolean isInApp(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            DebugLog.debug("tab page %s is not in the app", className);
            return false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        jump(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("extra_jump_connect_ap")) {
            Message msg = Message.obtain();
            msg.what = MSG_OUTER_CONNECT;
            msg.obj = extras;
            AppContext.sendMessage(msg);
        }
    }

    private void jump(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Object tab = extras.get("jump_to_tab");
        if (tab instanceof Integer) {
            mTabBar.selectTab((Integer) tab, false, null);
        } else if (tab instanceof String) {
            switchTab((String) tab);
        } else if (extras.getString("tab") != null) {
            switchTab(extras.getString("tab"));
        } else if (extras.getString("push_content") != null) {
            switchTab(extras.getString("push_content"));
        }
        Intent next = extras.getParcelable("jump_to_intent");
        if (next != null) {
            next.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            try {
                startActivity(next);
            } catch (ActivityNotFoundException e) {
                DebugLog.error(e);
            }
        }
    }

    /**
     * Selects the tab with the tag in the tab bar, which shows its page; an unknown tag changes nothing.
     */
    @Override
    public void switchTab(String tag) {
        mTabBar.selectTab(tag, false, null);
    }

    @Override
    public void onTabSelected(TabItem tab, FragmentTransaction ft, Bundle args) {
        super.switchTab(tab.getTag());
    }

    @Override
    public void onTabUnselected(TabItem tab, FragmentTransaction ft, Bundle args) {
    }

    @Override
    public void onTabReselected(TabItem tab, FragmentTransaction ft, Bundle args) {
        super.switchTab(tab.getTag());
    }

    /**
     * The pages ask with Activity.requestPermissions, so the answer goes on to each page, which acts on its own codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (android.app.Fragment page : getFragmentManager().getFragments()) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        AppContext.removeListener(mHandler);
        if (LauncherState.activityRef != null && LauncherState.activityRef.get() == this) {
            LauncherState.activityRef = null;
        }
        super.onDestroy();
    }
}
