package app.feed.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLLog;
import com.raltarel.feed.ui.componets.IPage;
import com.raltarel.feed.ui.componets.SmallVideoDetailView;
import com.raltarel.feed.ui.componets.SmallVideoItemView;

/**
 * Moves selection between small-video pages and passes the loop and speed settings to the newly
 * selected one.
 */
public class SmallVideoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SmallVideoDetailView smallVideoView;

    public SmallVideoPageChangeListener(SmallVideoDetailView smallVideoView) {
        this.smallVideoView = smallVideoView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BLLog.d("onPageScrollStateChanged:" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        BLLog.d("onPageScrolled:%s,%s,%s", position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        BLLog.d("onPageSelected:" + position);
        // Choosing the current page again only notifies that page.
        if (position == SmallVideoDetailView.getCurrentPosition(smallVideoView)) {
            View view = SmallVideoDetailView.getViewPager(smallVideoView).findViewWithTag(SmallVideoDetailView.getPagerAdapter(smallVideoView).getItemAt(position));
            // Pages are matched by tag. A view that is not an IPage is skipped.
            if (null != view && view instanceof IPage) {
                ((IPage) view).onReSelected();
            }
            return;
        }

        // A negative position means nothing was selected before.
        if (SmallVideoDetailView.getCurrentPosition(smallVideoView) >= 0) {
            View view = SmallVideoDetailView.getViewPager(smallVideoView).findViewWithTag(SmallVideoDetailView.getPagerAdapter(smallVideoView).getItemAt(SmallVideoDetailView.getCurrentPosition(smallVideoView)));
            if (null != view && view instanceof IPage) {
                ((IPage) view).onUnSelected();
            }
        }

        BLLog.d("count:" + SmallVideoDetailView.getViewPager(smallVideoView).getChildCount());
        View view = SmallVideoDetailView.getViewPager(smallVideoView).findViewWithTag(SmallVideoDetailView.getPagerAdapter(smallVideoView).getItemAt(position));

        // The page may not exist yet, so create it directly
        if (null == view) {
            view = (View) SmallVideoDetailView.getPagerAdapter(smallVideoView).instantiateItem(SmallVideoDetailView.getViewPager(smallVideoView), position);
        }
        if (null != view && view instanceof IPage) {
            ((IPage) view).onSelected();
        }
        // Loop and speed settings are applied on every selection, so a page picks up changes made
        // while it was not current.
        if (null != view && view instanceof SmallVideoItemView) {
            SmallVideoItemView itemView = (SmallVideoItemView) view;
            itemView.setLoopPlay(SmallVideoDetailView.getLoopPlay(smallVideoView));
            itemView.setSpeedPlay(SmallVideoDetailView.getSpeedPlay(smallVideoView));
        }

        // The position is stored last, because the previous page was looked up through the old
        // position.
        SmallVideoDetailView.setCurrentPosition(smallVideoView, position);
    }

}
