package app.feed.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLLog;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.componets.FeedView;
import com.raltarel.feed.ui.componets.IPage;

/**
 * Keeps pages and header in step with the pager. The old page is unselected, the new one is
 * selected, and the channel is reported.
 */
public class FeedPageChangeListener implements ViewPager.OnPageChangeListener {

    public final FeedView feedView;

    public FeedPageChangeListener(FeedView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BLLog.d("onPageScrollStateChanged:" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        feedView.mHeader.onPageScrolled(position, positionOffset, positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {
        BLLog.d("onPageSelected:" + position);
        // Choosing the page that is already selected only notifies it and skips the report.
        if (position == feedView.lastIndex) {

            // Pages are found by the tag of their adapter item. A page that has not been created
            // yet gives null.
            View view = feedView.viewPager.findViewWithTag(feedView.pageAdapter.getItem(position));
            if (null != view) {

                IPage iPage = (IPage) view;
                iPage.onReSelected();
            }
            return;
        }

        // A negative index means no page was selected before, so there is nothing to unselect.
        if (feedView.lastIndex >= 0) {

            View view = feedView.viewPager.findViewWithTag(feedView.pageAdapter.getItem(feedView.lastIndex));
            if (null != view) {

                IPage iPage = (IPage) view;
                iPage.onUnSelected();
            }
        }


        View view = feedView.viewPager.findViewWithTag(feedView.pageAdapter.getItem(position));
        if (null != view) {
            IPage iPage = (IPage) view;
            iPage.onSelected();
        }

        // The first page may not be laid out yet, so create it directly
        if (null == view && position == 0) {
            IPage iPage = (IPage) feedView.viewPager.getAdapter().instantiateItem(feedView.viewPager, position);
            if (iPage != null) {
                iPage.onSelected();
            }
        }
        // The index is stored only after both notifications, because the unselect step needs the
        // previous value.
        feedView.lastIndex = position;

        feedView.mHeader.setSelected(feedView.lastIndex);
        ChannelItem channelItem = feedView.mHeader.getChannelItem(feedView.lastIndex);
        // The report is sent only when the header has a channel at this index.
        if (null != channelItem) {
            ReportManager.getSingleton().reportChannel("click", channelItem);
            feedView.onEvent(58202200, feedView.lastIndex, 0, channelItem);
        }
    }
}
