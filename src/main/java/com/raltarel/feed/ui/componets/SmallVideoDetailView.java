/*
 * Shows a full-screen ViewPager of small video and ad pages with two hint texts over it, and loads
 * more pages as the user reaches the end. load fills the adapter and takes scene and channel from
 * the first item. select registers mHandler for list and page-number messages and then shows a
 * position. instantiateItem builds each page and starts a FeedListTask when the last page is
 * created, and the result comes back through handleEvent, is filtered and appended, and raises
 * pageNo. The video event listener reports playback to ReportManager, records the auto-play and
 * auto-scroll flags, and turns to the next page on event 302.
 */
package com.raltarel.feed.ui.componets;

import app.feed.listener.SmallVideoPageChangeListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.SmallVideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.FeedListTask;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.video.VideoView;

import java.util.ArrayList;

public class SmallVideoDetailView extends RelativeLayout {
    public ViewPager viewPager;
    public DetailPagerAdapter adapter;
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Created with no ids; select registers the two ids it handles before adding it to Messager,
     * and onDestroy removes it.
     */
    public MsgHandler mHandler = new MsgHandler() {
        @Override
        public final void handleMessage(Message msg) {
            handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    public SmallVideoDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        pageChangeListener = new SmallVideoPageChangeListener(this);
        // Kept in a field so select can call onPageSelected on it directly.
        viewPager.addOnPageChangeListener(pageChangeListener);
        adapter = new DetailPagerAdapter();
        viewPager.setAdapter(adapter);

        addView(viewPager);

        // Added after the pager, so both hints draw above it; onDragScroll fades them.
        upperHintView = new TextView(context);
        addView(upperHintView);
        lowerHintView = new TextView(context);
        addView(lowerHintView);
    }

    public TextView upperHintView, lowerHintView;
    public int selectedIndex = -1;
    public int pageNo = 1;
    public String scene, channelId;
    public boolean autoPlayEnabled;
    public boolean autoScrollEnabled;
    /**
     * Set from the start of a load-more request until onListLoaded runs, so only one request is in
     * flight at a time.
     */
    public boolean loading;

    public final void requestLoadMore(ExtFeedItem extFeedItem) {
        // Asks for the page after pageNo, using the tab and channel of the last item; the
        // handler's name goes with the request, and handleEvent takes the result under 58202007.
        MsgApplication.getMasterExecutor().execute(new FeedListTask(mHandler.getName(), 58202007, extFeedItem.mTabId, extFeedItem.mChannelId, pageNo + 1, scene, "loadmore"));
    }

    public final void onListLoaded(ArrayList<FeedItem> list) {
        // Clearing the flag first lets a later creation of the last page ask again, even after an
        // empty result, which leaves pageNo unchanged.
        loading = false;

        if (list != null && list.size() > 0) {
            // pageNo rises only when items arrive, for example from 1 to 2 after the first load
            // more, and the new number is broadcast.
            pageNo++;
            adapter.addItems(list, true);
            Messager.send(58202008,pageNo,0);
        }

        if (pageNo != 0)
            ReportManager.getSingleton().reportRefresh(pageNo, list);
    }

    // Keeps only small video and ad items; ads get template 123 and each kept item its new position.
    public final ArrayList<FeedItem> filterSupportedItems(ArrayList<FeedItem> list) {
        if (list == null)
            return null;

        ArrayList<FeedItem> result = new ArrayList<FeedItem>();
        for (FeedItem item : list) {
            if (!(item instanceof SmallVideoItem) && !(item instanceof AdItem))
                continue;
            if (item instanceof AdItem)
                item.setTemplate(123);
            ((ExtFeedItem) item).mPos = result.size();
            result.add(item);
        }
        return result;
    }

    public View getDragContentView() {
        return viewPager;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        BLLog.d("what:%s arg1:%s arg2:%s data:%s", what, arg1, arg2, obj);
        if (what == 58202007) {
            // A null result still reaches onListLoaded, so the loading flag is cleared.
            onListLoaded(obj != null ? filterSupportedItems((ArrayList<FeedItem>) obj) : null);
        } else if (what == 58202015) {
            // Message 58202015 overwrites pageNo with arg1 and then redraws the pages.
            pageNo = arg1;
            adapter.notifyDataSetChanged();
        }
    }

    public void load(ArrayList<FeedItem> items) {
        // A null list is ignored entirely, keeping the current pages, scene and channel.
        if (items != null) {
            if (items.size() > 0) {
                FeedItem item = items.get(0);
                if (item instanceof ExtFeedItem) {
                    ExtFeedItem extFeedItem = (ExtFeedItem) item;
                    this.scene = extFeedItem.mScene;
                    this.channelId = extFeedItem.mChannelId;
                }
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        Messager.removeListener(mHandler);
        // The handler is removed first, so this view takes no later list messages; the current
        // page index goes out with the channel id and a delay argument of 10.
        Messager.sendRawObjectDelay( 58202009, 0,viewPager.getCurrentItem(),channelId,10L);
    }

    public void onDragScroll(float offset) {
        // Drag is scaled to a third of the screen height: an offset of screenHeight / 6 gives f =
        // 0.5, a background alpha of (int)(255 * 0.75) = 191 and hint alpha 0; an offset of a
        // third of the screen or more gives a transparent background.
        float f = offset * 3 / BLDensity.getScreenHeight();
        f = Math.abs(f);
        if (f > 1) f = 1;
        setBackgroundColor(Color.argb((int) (255 * (1 - f * f)), 0, 0, 0));

        float alpha = 1 - 2 * f;
        if(alpha < 0) alpha = 0;
        upperHintView.setAlpha(alpha);
        lowerHintView.setAlpha(alpha);
    }

    public void onPause() {
        // Only pages the pager holds as children right now are paused; pages created later are not
        // paused. onResume works the same way.
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = viewPager.getChildAt(i);
            if (v instanceof IPage) {
                ((IPage) v).onPause();
            }
        }
    }

    public void onResume() {
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = viewPager.getChildAt(i);
            if (v instanceof IPage) {
                ((IPage) v).onResume();
            }
        }
    }

    public void select(int position) {
        // Registering here rather than in the constructor means list results and page-number
        // messages are handled only after the first select.
        mHandler.register(58202015);
        mHandler.register(58202007);
        Messager.addListener(mHandler);
        viewPager.setCurrentItem(position, false);
        // Called directly because ViewPager reports a selection only when the page changes, so
        // showing the page that is already current would otherwise notify nothing.
        pageChangeListener.onPageSelected(position);
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public class DetailPagerAdapter extends PagerAdapter {
        public ArrayList<FeedItem> items = new ArrayList<FeedItem>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public FeedItem getItem(int position) {
            return items.get(position);
        }

        /**
         * A null list clears the pages; a non-null list is kept as the same object, not copied, so
         * addItems later appends into the caller's list.
         */
        public void setItems(ArrayList<FeedItem> list) {
            if (list == null) {
                items.clear();
                return;
            }
            this.items = list;
        }

        public void addItems(ArrayList<FeedItem> list, boolean isLoadMore) {
            if (list != null) {
                items.addAll(list);
                // Only load-more appends notify here; load notifies by itself after setItems.
                if (isLoadMore)
                    notifyDataSetChanged();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FeedItem item = items.get(position);
            BLLog.d("instantiateItem position:" + position + " " + item);
            // A child whose tag equals the item is returned as it is, so the same page is not
            // added to the container twice.
            View v = viewPager.findViewWithTag(item);
            if (v != null) {
                BLLog.d("childview has added:" + v);
                return v;
            }
            // The content manager may supply a view for the item's type; if it does not, an ad
            // cell or a plain small video cell is built.
            if (FeedApp.getSingleton().getContentManager().supportSource(item.getDType())) {
                v = FeedApp.getSingleton().getContentManager().createDetailView(item, container.getContext());
            }
            if (v == null) {
                if (item instanceof AdItem) {
                    v = new SmallVideoAdItemView(container.getContext());
                } else {
                    v = new SmallVideoItemView(container.getContext());
                }
            }

            // The tag lets the lookup above find this view again.
            v.setTag(item);
            if (v instanceof ICell)
                ((ICell) v).updateItem(item);
            if (v instanceof SmallVideoItemView) {
                ((SmallVideoItemView) v).setVideoViewEventListener(videoEventListener);
            }

            container.addView(v);
            // Creating the last page starts one load more; the flag stays set until onListLoaded
            // clears it.
            if (!loading && position == items.size() - 1 && item instanceof ExtFeedItem) {
                loading = true;
                requestLoadMore((ExtFeedItem) item);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Exceptions from the base update are logged and dropped so they do not propagate out
            // of the pager.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                BLLog.e("Exception:" + e.getMessage());
            }
        }
    }

    public VideoView.EventListener videoEventListener = new VideoView.EventListener() {
        @Override
        public void onEvent(VideoView videoView, int what, int arg1, String msg, Object extra) {
            // Events are handled only for videos whose direct parent is a small video cell, since
            // that cell supplies the item to report.
            ViewParent vp = videoView.getParent();
            if (!(vp instanceof SmallVideoItemView))
                return;
            FeedItem item = ((SmallVideoItemView)vp).getItem();
            switch (what) {
                case 101:
                case 401:
                    ReportManager.getSingleton().reportItemClick(item, 3002);
                    break;
                case 500:
                    ReportManager.getSingleton().reportError("player", arg1, msg, null);
                    break;
                case 404:
                    ReportManager.getSingleton().reportItemExit(item, 0, 0, 3000);
                    break;
                case 104:
                    long duration = videoView.getDuration();
                    long playTime = videoView.getPlayTime();
                    int progress = 0;
                    if (duration > 0) {
                        // For example, 30000 played of 60000 gives 50; progress is capped at 100
                        // and stays 0 when the duration is 0 or less.
                        progress = (int) (1f * playTime / duration * 100);
                        if (progress > 100) progress = 100;
                    }
                    ReportManager.getSingleton().reportItemExit(item, playTime, progress, 3000);
                    break;
                case 7:
                    // Events 7 and 8 set their flags from arg1, where only 1 turns the flag on.
                    autoPlayEnabled = arg1 == 1;
                    break;
                case 8:
                    autoScrollEnabled = arg1 == 1;
                    break;
                case 302:
                    // Moves forward one page unless the current page is already the last.
                    int nextPos = viewPager.getCurrentItem() + 1;
                    if (nextPos <= (adapter.getCount() - 1)) {
                        viewPager.setCurrentItem(nextPos);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
