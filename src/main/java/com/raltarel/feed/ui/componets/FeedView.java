/*
 * Builds a vertical feed screen: a top bar that hosts a ChannelView tab strip, an optional
 * one-pixel divider, and a FeedViewPager whose pages MyViewPageAdapter creates per ChannelItem
 * according to the item's type. Tasks on the shared executor fetch channel lists and tag
 * templates, carrying mHandler's name and a message code; handleEvent routes the replies, and a
 * reply loaded locally (arg1 of 1) is applied and then followed by a non-local request. The host
 * calls onCreate to register the jump-to-channel code and read tabId and cid, and onDestroy to
 * unregister. Back, pause, resume, hidden and reselect calls go to the page currently shown, found
 * by its ChannelItem tag.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.FeedPageChangeListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLConfigFactory;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.TagTemplateItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.FeedChannelTask;
import com.raltarel.feed.task.FeedTagTemplateTask;
import com.raltarel.feed.util.WkFeedTagTemplateHelper;

import java.util.ArrayList;

public class FeedView extends LinearLayout {

    public int lastIndex = -1;

    /**
     * Receives whatever onEvent raises, such as the tab-selection event with the tab position in
     * arg1 and the ChannelItem in obj.
     */
    public interface EventListener {
        public void onEvent(FeedView view, int event, int arg1, int arg2,
                Object obj);
    }

    public ActionTopBarView actionTopBar;
    public ChannelView mHeader;
    public MyViewPageAdapter pageAdapter;
    public FeedViewPager viewPager;
    public String channelId;
    public EventListener eventListener;
    /**
     * Passed to every channel and tag-template task; it stays 1 unless setBottomTabId or a saved
     * "tabId" in onCreate replaces it.
     */
    public int bottomTabId = 1;
    /**
     * Read only when a type-2 grid page is created, so it affects only pages instantiated after it
     * is set.
     */
    public boolean staggerGrid;
    /**
     * Saved state from onCreate; each new page gets its own copy of it as the base of its bundle.
     */
    public Bundle extras;
    /**
     * Both request methods submit their load tasks to this one executor.
     */
    public SmartExecutor executor = new SmartExecutor(1, 2);

    public ViewPager.OnPageChangeListener pageChangeListener = new FeedPageChangeListener(this);

    /**
     * Receives replies addressed to this handler's name and passes the message fields unchanged to
     * handleEvent.
     */
    public MsgHandler mHandler = new MsgHandler() {
        @Override
        public final void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    public FeedView(Context context) {
        super(context);
        init(context);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        // Channel-list reply: a list is applied with arg1 of 1 meaning it came from a local load;
        // a local load that yields null starts a non-local request instead, while a null non-local
        // reply is dropped.
        if (what == 58202001) {
            if (obj != null) {
                applyChannelList((ArrayList<ChannelItem>) obj, arg1 == 1);
            } else {
                if (arg1 == 1) {
                    requestChannels(false);
                }
            }
        } else if (what == 58202010) {
            if (obj != null) {
                applyTagTemplates((ArrayList<TagTemplateItem>) obj, arg1 == 1);
            } else {
                if (arg1 == 1) {
                    requestTagTemplates(false);
                }
            }
        } else if (what == 58202016) {
            // Jump request: arg1 of 2 looks for the channel whose type is 2, while arg1 of 0 with
            // obj "100" looks for the channel whose id is "100"; arg1 of 0 with a null obj leaves
            // success false and shows the failure toast.
            boolean success = false;
            if (arg1 != 0) {
                success = toChannel(arg1);
            } else if (obj != null && !TextUtils.isEmpty(String.valueOf(obj))) {
                success = toChannel(String.valueOf(obj));
            }
            if (!success) {
                BLUtils.show(getContext(),
                        getResources().getString(R.string.araapp_feed_tochannel_fail));
            }
        }
    }

    /**
     * Starts from the colour resources and overrides each one only when the asset config holds a
     * non-empty string for it, with the resource colour as the parse fallback. It needs mHeader
     * and actionTopBar to exist, so it runs from initChannelView after the header is created.
     */
    public final void applyChannelColors() {
        int bgColor = getResources().getColor(R.color.araapp_feed_tablabel_bg);
        int textColor = getResources().getColor(R.color.araapp_feed_tab_text_normal);
        int textSColor = getResources().getColor(R.color.araapp_feed_tab_text_change);
        int indicatorColor = getResources().getColor(R.color.araapp_feed_tab_indicator);

        BLConfig config = BLConfigFactory.getAssetConfig(getContext(), "feedsdk_config.dat");
        if (config != null) {
            String bgColorStr = config.getString("channel_bg_color", "");
            String textColorStr = config.getString("channel_text_color", "");
            String textselectedColorStr = config
                    .getString("channel_text_color_s", "");
            String indicatorColorStr = config.getString(
                    "channel_indicator_color", "");

            if (!TextUtils.isEmpty(bgColorStr)) {
                bgColor = Utils.parseColor(bgColorStr, bgColor);
            }

            if (!TextUtils.isEmpty(textColorStr)) {
                textColor = Utils.parseColor(textColorStr, textColor);
            }

            if (!TextUtils.isEmpty(textselectedColorStr)) {
                textSColor = Utils.parseColor(textselectedColorStr, textSColor);
            }

            if (!TextUtils.isEmpty(indicatorColorStr)) {
                indicatorColor = Utils.parseColor(indicatorColorStr,
                        indicatorColor);
            }
        }

        // Header and top bar share the same background colour, so the tab strip blends into the
        // bar.
        mHeader.toggleColorMode(bgColor, textColor, textSColor, indicatorColor);
        actionTopBar.setBackgroundColor(bgColor);
    }

    /**
     * Reports every load first, even a null list. A list is applied when it is local or the
     * adapter holds no channels: with 5 local channels shown, the later non-local reply goes
     * through the report but the 5 stay in place.
     */
    public final void applyChannelList(ArrayList<ChannelItem> list,
            boolean loadFromLocal) {
        ReportManager.getSingleton().reportChannelLoad(list, loadFromLocal);
        if (list != null
                && (loadFromLocal || this.pageAdapter.getList() == null || this.pageAdapter
                        .getList().size() == 0)) {
            this.mHeader.setCategoryModel(list);
            this.pageAdapter.setList(list);
            // Calls the page-change listener for page 0 directly, so the first page of the new
            // list is treated as selected.
            this.pageChangeListener.onPageSelected(0);
            // A local list is followed by a non-local request whose reply comes back here with
            // loadFromLocal false.
            if (loadFromLocal) {
                requestChannels(false);
            }
        }
    }

    /**
     * The task gets the handler name and reply code 58202001, so its result returns through
     * handleEvent.
     */
    public final void requestChannels(boolean loadFromLocal) {
        FeedChannelTask task = new FeedChannelTask(mHandler.getName(),
                58202001, this.bottomTabId, loadFromLocal);
        executor.execute(task);
    }

    public final void applyTagTemplates(ArrayList<TagTemplateItem> list,
            boolean loadFromLocal) {
        // Null lists are ignored; a local list goes to the helper and is followed by a non-local
        // request whose list reaches the helper the same way.
        if (list != null) {
            WkFeedTagTemplateHelper.updateTagTemplates(list);
            if (loadFromLocal) {
                requestTagTemplates(false);
            }
        }
    }

    public final void requestTagTemplates(boolean loadFromLocal) {
        FeedTagTemplateTask task = new FeedTagTemplateTask(mHandler.getName(),
                58202010, this.bottomTabId, loadFromLocal);
        executor.execute(task);
    }

    public void changeSystemStatusbar(Activity activity) {
        actionTopBar.changeSystemStatusbar(activity);
    }

    public ActionTopBarView getActionBar() {
        return actionTopBar;
    }

    public ChannelView getChannelView() {
        return mHeader;
    }

    /**
     * Order matters: the top bar exists before initChannelView installs the header into it and
     * colours both, and the tab listener is set only after the pager and adapter it uses exist.
     */
    public void init(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);
        setOrientation(VERTICAL);

        actionTopBar = new ActionTopBarView(context);
        actionTopBar.setHomeButtonVisibility(View.GONE);
        actionTopBar.setDividerVisibility(View.GONE);
        addView(actionTopBar);

        initChannelView(context);

        BLConfig config = BLConfigFactory.getAssetConfig(getContext(), "feedsdk_config.dat");
        if (config != null && config.getBoolean("channel_divider", false)) {
            View div = new View(context);
            div.setBackgroundColor(getResources().getColor(R.color.araapp_framework_list_view_divider_color));
            // Full-width, one pixel high, and added only when the config flag channel_divider is
            // true.
            addView(div, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }

        viewPager = new FeedViewPager(context);
        // Keeps one page on each side of the current one attached; pages farther away go through
        // destroyItem and are rebuilt by instantiateItem when reached again.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(pageChangeListener);

        pageAdapter = new MyViewPageAdapter(context);
        viewPager.setAdapter(pageAdapter);
        addView(viewPager);

        // A tab tap reports the click, raises event 58202200 with the position and item, and jumps
        // to the page without smooth scrolling; tapping the selected tab again refreshes the
        // current page.
        mHeader.setOnTabListener(new ChannelView.OnTabListener() {
            @Override
            public final void onTabSelected(int position) {
                ChannelItem item = mHeader.getChannelItem(position);
                ReportManager.getSingleton().reportChannel("click", item);
                onEvent(58202200, position, 0, item);
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public final void onTabReSelected() {
                refreshCurrentChannel();
            }
        });
    }

    public void initChannelView(Context context) {
        mHeader = new ChannelView(context);
        mHeader.setId(R.id.feed_head_view);
        actionTopBar.setCustomView(mHeader);
        applyChannelColors();
    }

    /**
     * Finds the current page by its ChannelItem tag, which instantiateItem sets, and returns true
     * only if that page consumed the back press. The child-count check skips the lookup while no
     * pages are attached.
     */
    public boolean onBackPressed() {
        if (viewPager.getChildCount() > 0) {
            int index = viewPager.getCurrentItem();
            IPage child = (IPage) viewPager.findViewWithTag(pageAdapter
                    .getItem(index));
            if (child != null && child.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        BLLog.d("onCreate");
        // Registers code 58202016 on mHandler and adds the handler to Messager; onDestroy removes
        // it again.
        mHandler.register(58202016);
        Messager.addListener(mHandler);

        this.extras = savedInstanceState;
        if (savedInstanceState != null) {
            bottomTabId = savedInstanceState.getInt("tabId", 1);
            channelId = savedInstanceState.getString("cid");
        }
        // A missing or empty cid falls back to "10000".
        if (channelId == null || channelId.length() == 0) {
            channelId = "10000";
        }
    }

    public void onDestroy() {
        BLLog.d("onDestroy");
        Messager.removeListener(mHandler);
        // Every page still attached gets onDestroy here; pages already detached had theirs called
        // in destroyItem.
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            ((IPage) viewPager.getChildAt(i)).onDestroy();
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public void onEvent(int event, int arg1, int arg2, Object obj) {
        if (eventListener != null) {
            eventListener.onEvent(this, event, arg1, arg2, obj);
        }
    }

    /**
     * Reaches only the current page; other attached pages get no call. onPause and onResume below
     * follow the same pattern.
     */
    public void onHiddenChanged(boolean hidden) {
        if (viewPager.getChildCount() > 0) {
            int index = viewPager.getCurrentItem();
            IPage child = (IPage) viewPager.findViewWithTag(pageAdapter
                    .getItem(index));
            if (child != null) {
                child.onHiddenChanged(hidden);
            }
        }
    }

    public void onPause() {
        if (viewPager.getChildCount() > 0) {
            int index = viewPager.getCurrentItem();
            IPage child = (IPage) viewPager.findViewWithTag(pageAdapter
                    .getItem(index));
            if (child != null) {
                child.onPause();
            }
        }
    }

    public void onResume() {
        if (viewPager.getChildCount() > 0) {
            int index = viewPager.getCurrentItem();
            IPage child = (IPage) viewPager.findViewWithTag(pageAdapter
                    .getItem(index));
            if (child != null) {
                child.onResume();
            }
        }
    }

    /**
     * Runs when the selected tab is tapped again and lets the current page react through
     * onReSelected.
     */
    public void refreshCurrentChannel() {
        if (viewPager.getChildCount() > 0) {
            int index = viewPager.getCurrentItem();
            IPage child = (IPage) viewPager.findViewWithTag(pageAdapter
                    .getItem(index));
            if (child != null) {
                child.onReSelected();
            }
        }
    }

    /**
     * Starts local loads of the channel list and tag templates; each local reply triggers its own
     * non-local request in applyChannelList or applyTagTemplates.
     */
    public void selectChannel() {
        requestChannels(true);
        requestTagTemplates(true);
    }

    /**
     * Single-channel mode: hides the top bar and shows only this item without loading a channel
     * list or updating the header; tag templates still load, local first.
     */
    public void selectChannel(ChannelItem item) {
        actionTopBar.setVisibility(View.GONE);
        ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
        list.add(item);
        pageAdapter.setList(list);
        pageChangeListener.onPageSelected(0);
        requestTagTemplates(true);
    }

    public void setActionTopBarEnable(boolean actionTopBarEnable) {
        actionTopBar.setVisibility(actionTopBarEnable ? View.VISIBLE
                : View.GONE);
    }

    public void setBottomTabId(int id) {
        bottomTabId = id;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void setImmersiveMode(boolean enable) {
        actionTopBar.setImmersiveMode(enable);
    }

    public void setStaggerGrid(boolean enable) {
        staggerGrid = enable;
    }

    /**
     * Finds the first channel whose type equals id and performs a click on its header tab view. It
     * returns true on a match even when that tab view is null, and false for an empty list or no
     * match.
     */
    public boolean toChannel(int id) {
        if (pageAdapter != null) {
            ArrayList<ChannelItem> channelItemList = pageAdapter.getList();
            if (channelItemList != null && channelItemList.size() > 0) {
                for (int i = 0; i < channelItemList.size(); i++) {
                    if (id == channelItemList.get(i).getType()) {
                        FrameLayout view = mHeader.getItem(i);
                        if (view != null) {
                            view.performClick();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same search by channel id; an empty cid never matches, so it returns false.
     */
    public boolean toChannel(String cid) {
        if (pageAdapter != null) {
            ArrayList<ChannelItem> channelItemList = pageAdapter.getList();
            if (channelItemList != null && channelItemList.size() > 0) {
                for (int i = 0; i < channelItemList.size(); i++) {
                    ChannelItem item = channelItemList.get(i);
                    if (!TextUtils.isEmpty(cid)
                            && cid.equals(item.getID())) {
                        FrameLayout view = mHeader.getItem(i);
                        if (view != null) {
                            view.performClick();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each page object is the page view itself, which is why isViewFromObject compares by identity
     * and the pages are found again by tag.
     */
    public class MyViewPageAdapter extends PagerAdapter {
        public ArrayList<ChannelItem> channels;
        public Context context;
        /**
         * Read once from FeedConfig when the adapter is built; for type-0 channels it chooses
         * ListPageNew over ListPage.
         */
        public boolean listViewEnabled;

        public MyViewPageAdapter(Context context) {
            this.context = context;
            this.channels = new ArrayList<ChannelItem>();
            this.listViewEnabled = FeedConfig.isListViewEnable();
        }

        /**
         * Clears the held list in place; after setList that is the caller's own list, since
         * setList keeps the reference.
         */
        public void clearList() {
            this.channels.clear();
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup contanier, int position, Object object) {
            BLLog.d("destroyItem position:" + position);
            ((IPage) object).onDestroy();
            contanier.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.channels.size();
        }

        /**
         * Throws for an index outside the list; callers pass the pager's current index.
         */
        public ChannelItem getItem(int index) {
            return this.channels.get(index);
        }

        public ArrayList<ChannelItem> getList() {
            return this.channels;
        }

        @Override
        public Object instantiateItem(ViewGroup contanier, int position) {
            BLLog.d("instantiateItem position:" + position);
            ChannelItem item = channels.get(position);
            // A fresh Bundle per page, copied from extras, so a page writing to its bundle does
            // not touch the saved state or other pages.
            Bundle bundle = null;
            if (FeedView.this.extras != null) {
                bundle = new Bundle(FeedView.this.extras);
            } else {
                bundle = new Bundle();
            }

            // The item travels as its string form under "channelitem"; pages such as FragmentPage
            // rebuild it from that string.
            bundle.putString("channelitem", item.toString());
            // A view already tagged with this item in the pager is returned as-is instead of being
            // added a second time.
            View addedView = viewPager.findViewWithTag(item);
            if (addedView != null) {
                BLLog.d("childview has added:" + addedView);
                return addedView;
            }

            // Types 0 to 4 each choose a page class; any other type falls back to ListPage.
            if (item.getType() == 0) {
                if (this.listViewEnabled) {
                    ListPageNew listPage = new ListPageNew(context);
                    listPage.onCreate(bundle);
                    listPage.setTag(item);
                    contanier.addView(listPage);
                    return listPage;
                }
                ListPage listPage = new ListPage(context);
                listPage.onCreate(bundle);
                listPage.setTag(item);
                contanier.addView(listPage);
                return listPage;
            } else if (item.getType() == 1) {
                WebPage webPage = new WebPage(context);
                webPage.onCreate(bundle);
                webPage.setTag(item);
                contanier.addView(webPage);
                return webPage;
            } else if (item.getType() == 2) {
                GridPage gridPage = new GridPage(context, staggerGrid);
                gridPage.onCreate(bundle);
                gridPage.setTag(item);
                contanier.addView(gridPage);
                return gridPage;
            } else if (item.getType() == 3) {
                FragmentPage fragmentPage = new FragmentPage(context);
                fragmentPage.onCreate(bundle);
                fragmentPage.setTag(item);
                contanier.addView(fragmentPage);
                return fragmentPage;
            } else if (item.getType() == 4) {
                ListPageStandard listPage = new ListPageStandard(context);
                listPage.onCreate(bundle);
                listPage.setTag(item);
                contanier.addView(listPage);
                return listPage;
            }
            ListPage listPage = new ListPage(context);
            listPage.setTag(item);
            listPage.onCreate(bundle);
            contanier.addView(listPage);
            return listPage;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Null keeps the current list; otherwise the given list is stored by reference, not
         * copied, and the pager is told to rebuild.
         */
        public void setList(ArrayList<ChannelItem> list) {
            if (list != null) {
                this.channels = list;
                this.notifyDataSetChanged();
            }
        }
    }
}
