/*
 * Builds the launcher's bottom tabs from the MainTabConfig that ConfigLoader supplies. The
 * constructor fixes that config once. loadTabs then walks its tabs in order and turns each
 * supported one into a TabItem2 appended to the caller's list. For each tab it builds, it rewrites
 * the config item's desc to match the TabItem2 tag, which lets findTab look tabs up later. It
 * reports the shown tabs through TabReporter and posts the rest to the main thread: remote icons
 * for dynamic tabs are loaded on a heavy pool and handed back through AppContext.sendMessage, and
 * MiChat dot counts are recorded with MiChatTracker.
 */
package com.elbebex.launcher.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.elbebex.core.AppContext;
import com.elbebex.core.MiChatTracker;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.MainTabConfig;
import com.elbebex.core.config.MiChatFriendsConfig;
import com.elbebex.core.config.MiChatMsgConfig;
import com.elbebex.core.imageloader.ImageLoader;
import com.elbebex.feed.core.manager.ThreadPools;
import com.raltarel.core.android.BLDensity;
import com.elbebex.launcher.michat.MiChatAvatarTask;
import com.elbebex.launcher.michat.MiChatFriendsFragment;
import com.elbebex.launcher.michat.MiChatMessageFragment;
import com.elbebex.launcher.michat.MiChatReadState;
import com.zennora.fastshare.R;
import com.zennora.fastshare.plugin.FastShareFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MainTabManager {

    /**
     * Tab list source; not null after the constructor, since a missing loaded config is replaced
     * by a default-built one.
     */
    private MainTabConfig mTabConfig;

    public MainTabManager() {
        Context context = AppContext.getContext();
        // Falls back to new MainTabConfig(context) when ConfigLoader has none loaded, so loadTabs
        // can iterate without a null check.
        mTabConfig = ConfigLoader.getInstance(context).get(MainTabConfig.class);
        if (mTabConfig == null) {
            mTabConfig = new MainTabConfig(context);
        }
        // Resetting MiChatReadState's cached date here comes before the initMsgReadState and
        // initFriendsReadState calls that loadTabs makes.
        MiChatReadState.resetCachedDate();

        ThreadPools.postToMainThread(new MiChatAvatarTask());
    }

    /**
     * Returns the first config tab whose desc equals desc ignoring case, or null for an empty desc
     * or no match. Descs such as "Connect" or "Dynamic7" are only assigned inside loadTabs, so
     * lookups by those names work after loadTabs has run.
     */
    public final MainTabConfig.TabItem2 findTab(String desc) {
        if (mTabConfig != null && !TextUtils.isEmpty(desc)) {
            for (MainTabConfig.TabItem2 item : mTabConfig.getTabs()) {
                if (desc.equalsIgnoreCase(item.getDesc())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Appends one TabItem2 per supported config tab to tabItems, in config order. Types other than
     * 0 and 1, and built-in tabs with an unknown url, add nothing and are not reported. Only items
     * actually added go into reportList, so the analytics event matches what is shown.
     */
    public final void loadTabs(ArrayList<TabItem2> tabItems) {
        Context context = AppContext.getContext();
        final ArrayList<MainTabConfig.TabItem2> dynamicTabs = new ArrayList<>();
        final ArrayList<MainTabConfig.TabItem2> reportList = new ArrayList<>();
        final HashMap<String, Integer> dotCountMap = new HashMap<>();
        for (MainTabConfig.TabItem2 item : mTabConfig.getTabs()) {
            // Dynamic tabs get "Dynamic" plus the id (id 7 gives "Dynamic7") as both desc and tag.
            // They start with the default button drawable and are queued for the later icon
            // download.
            if (item.getType() == 1) { // dynamic H5 tab
                item.setDesc("Dynamic" + item.getId());
                dynamicTabs.add(item);
                tabItems.add(new TabItem2(item.getName(), context.getResources().getDrawable(R.drawable.launcher_btn_default), item.getDesc(),
                        DynamicH5TabFragment.class.getName(), item.toBundle()));
                reportList.add(item);
            } else if (item.getType() == 0) { // built-in fragment tab
                TabItem2 tabItem = null;
                if (item != null) {
                    String url = item.getUrl();
                    if ("connection".equalsIgnoreCase(url)) { // Connect Tab
                        item.setDesc("Connect");
                        tabItem = new TabItem2(context.getResources().getString(R.string.launcher_tab_connect),
                                context.getResources().getDrawable(R.drawable.launcher_btn_connect), "Connect",
                                "com.zennora.connect.ui.ConnectFragment", null);
                    } else if ("discover".equalsIgnoreCase(url)) { // Discover Tab
                        item.setDesc("Discover");
                        String lang = Locale.getDefault().getLanguage();
                        // Java reports Indonesian as "in", so Vietnamese and Indonesian locales
                        // get the feed fragment and every other locale gets the discover fragment.
                        boolean isInd = "vi".equalsIgnoreCase(lang) || "in".equalsIgnoreCase(lang);
                        if (isInd) {
                            tabItem = new TabItem2(item.getName(), context.getResources().getDrawable(R.drawable.launcher_btn_browser), "Discover",
                                    "com.elbebex.feed.WkFeedFragment", item.toBundle());
                        } else {
                            tabItem = new TabItem2(item.getName(), context.getResources().getDrawable(R.drawable.launcher_btn_browser), "Discover",
                                    "com.zennora.discover.DiscoverFragment", item.toBundle());
                        }
                    } else if ("new_feeds".equalsIgnoreCase(url)) {
                        // new_feeds reuses the "Discover" desc and tag, so findTab("Discover")
                        // matches whichever of the two comes first in the config.
                        item.setDesc("Discover");
                        tabItem = new TabItem2(item.getName(), context.getResources().getDrawable(R.drawable.launcher_btn_browser), "Discover",
                                "com.elbebex.feed.WkFeedFragment", item.toBundle());
                    } else if ("message".equalsIgnoreCase(url)) {
                        // Desc is set before dotCountMap.put below, which keys the count by this
                        // desc.
                        item.setDesc("MiChatMessage");
                        final Bundle args = item.toBundle();
                        MiChatMsgConfig msgConfig = ConfigLoader.getInstance(context).get(MiChatMsgConfig.class);
                        if (msgConfig != null) {
                            // The copy has today's list selected, seeds MiChatReadState, supplies
                            // the dot count and is what the fragment receives under
                            // "dynamic_fragment_config". With no MiChatMsgConfig loaded, the tab
                            // is still built, just without that argument or a dot count.
                            MiChatMsgConfig copyConfig = msgConfig.copy();
                            copyConfig.selectTodayList();

                            MiChatReadState.initMsgReadState(copyConfig);
                            // A dotType of 0 means no dot count is recorded for this tab.
                            if (item.getDotType() != 0) {
                                dotCountMap.put(item.getDesc(), copyConfig.getTodayCount());
                            }
                            args.putSerializable("dynamic_fragment_config", copyConfig);
                        }
                        tabItem = new TabItem2(item.getName(), context.getResources().getDrawable(R.drawable.launcher_btn_message), item.getDesc(),
                                MiChatMessageFragment.class.getName(), args);
                    } else if ("friends".equalsIgnoreCase(url)) {
                        final Bundle args = item.toBundle();
                        item.setDesc("MiChatFriends");
                        MiChatFriendsConfig friendsConfig = ConfigLoader.getInstance(context).get(MiChatFriendsConfig.class);
                        if (friendsConfig != null) {
                            MiChatFriendsConfig copyConfig = friendsConfig.copy();
                            MiChatReadState.initFriendsReadState(copyConfig);
                            args.putSerializable("dynamic_fragment_config", copyConfig);
                            if (item.getDotType() != 0) {
                                // Friends dots use the total count, whereas message dots use
                                // today's count.
                                dotCountMap.put(item.getDesc(), copyConfig.getTotalCount());
                            }
                        }
                        tabItem = new TabItem2(item.getName(), context.getResources().getDrawable(R.drawable.launcher_btn_friends), item.getDesc(),
                                MiChatFriendsFragment.class.getName(), args);
                    } else if ("FastShare_home".equalsIgnoreCase(url)) {
                        // Below KitKat tabItem stays null, so the FastShare tab is neither added
                        // nor reported.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            item.setDesc("FastShareTab");
                            tabItem = new TabItem2(item.getName(), context.getResources().getDrawable(R.drawable.launcher_btn_trans), item.getDesc(),
                                    FastShareFragment.class.getName(), item.toBundle());
                        }
                    }
                }
                if (tabItem != null) {
                    tabItems.add(tabItem);
                    reportList.add(item);
                }
            }
        }

        // Reported synchronously, before any icon or dot work is posted.
        TabReporter.reportTabsShown(reportList);

        // Nothing is posted when there are neither dynamic tabs nor dot counts.
        if (!dynamicTabs.isEmpty() || !dotCountMap.isEmpty()) {
            ThreadPools.postToMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (dynamicTabs != null && !dynamicTabs.isEmpty()) {
                        // Downloads run on the heavy pool, off the main thread that the outer
                        // runnable runs on.
                        ThreadPools.executeHeavy(new ThreadPools.NamedRunnable("TabIcons") {
                            @Override
                            public final void run() {
                                for (MainTabConfig.TabItem2 item : dynamicTabs) {
                                    // A failure for one tab is swallowed so the remaining tabs
                                    // still get their icons.
                                    try {
                                        Bitmap bmpIcon = ImageLoader.loadBitmap(AppContext.getContext(),
                                                item.getIcon());
                                        // A tab whose normal or pressed icon fails to load keeps
                                        // the default drawable set in loadTabs, and the loop moves
                                        // on to the next tab.
                                        if (bmpIcon == null || bmpIcon.isRecycled()) {
                                            continue;
                                        }
                                        Bitmap bmpIconClick = ImageLoader.loadBitmap(AppContext.getContext(),
                                                item.getIconClick());
                                        if (bmpIconClick == null || bmpIconClick.isRecycled()) {
                                            continue;
                                        }
                                        // Both icons are scaled to the same 28dp square so
                                        // switching states never changes the button size.
                                        int size = BLDensity.dp2px(28.0f);
                                        Bitmap scaledIcon = Bitmap.createScaledBitmap(bmpIcon, size, size, true);
                                        Bitmap scaledIconClick = Bitmap.createScaledBitmap(bmpIconClick, size, size, true);
                                        BitmapDrawable imageDefault = new BitmapDrawable(scaledIcon);
                                        imageDefault.setTargetDensity(scaledIcon.getDensity());
                                        BitmapDrawable imagePressed = new BitmapDrawable(scaledIconClick);
                                        imagePressed.setTargetDensity(scaledIconClick.getDensity());
                                        StateListDrawable drawable = new StateListDrawable();
                                        // StateListDrawable uses the first matching state, so
                                        // pressed and selected must precede enabled; otherwise an
                                        // enabled button that is pressed would show the default
                                        // image.
                                        drawable.addState(new int[]{
                                                android.R.attr.state_pressed
                                        }, imagePressed);
                                        drawable.addState(new int[]{
                                                android.R.attr.state_selected
                                        }, imagePressed);
                                        drawable.addState(new int[]{
                                                android.R.attr.state_enabled
                                        }, imageDefault);
                                        drawable.setBounds(0, 0, size, size);

                                        // hand the finished tab icon to the UI
                                        String desc = item.getDesc();
                                        // The Object[] carries desc first and drawable second;
                                        // desc equals the tag of the TabItem2 built for this tab,
                                        // which ties the drawable to that tab.
                                        Message msg = Message.obtain();
                                        msg.what = 128604;
                                        msg.obj = new Object[]{
                                                desc, drawable
                                        };
                                        AppContext.sendMessage(msg);
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                        });
                    }
                    // Dot counts are recorded on the main thread, one call per tab, passing the
                    // count first and the tab desc second.
                    for (Map.Entry<String, Integer> entry : dotCountMap.entrySet()) {
                        com.elbebex.core.MiChatTracker.recordCount(entry.getValue(), entry.getKey());
                    }
                }
            });
        }
    }

}
