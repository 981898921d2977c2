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
        if (position == smallVideoView.selectedIndex) {
            View view = smallVideoView.viewPager.findViewWithTag(smallVideoView.adapter.getItem(position));
            // Pages are matched by tag. A view that is not an IPage is skipped.
            if (null != view && view instanceof IPage) {
                ((IPage) view).onReSelected();
            }
            return;
        }

        // A negative position means nothing was selected before.
        if (smallVideoView.selectedIndex >= 0) {
            View view = smallVideoView.viewPager.findViewWithTag(smallVideoView.adapter.getItem(smallVideoView.selectedIndex));
            if (null != view && view instanceof IPage) {
                ((IPage) view).onUnSelected();
            }
        }

        BLLog.d("count:" + smallVideoView.viewPager.getChildCount());
        View view = smallVideoView.viewPager.findViewWithTag(smallVideoView.adapter.getItem(position));

        // The page may not exist yet, so create it directly
        if (null == view) {
            view = (View) smallVideoView.adapter.instantiateItem(smallVideoView.viewPager, position);
        }
        if (null != view && view instanceof IPage) {
            ((IPage) view).onSelected();
        }
        // Loop and speed settings are applied on every selection, so a page picks up changes made
        // while it was not current.
        if (null != view && view instanceof SmallVideoItemView) {
            SmallVideoItemView itemView = (SmallVideoItemView) view;
            itemView.setLoopPlay(smallVideoView.autoPlayEnabled);
            itemView.setSpeedPlay(smallVideoView.autoScrollEnabled);
        }

        // The position is stored last, because the previous page was looked up through the old
        // position.
        smallVideoView.selectedIndex = position;
    }

}
