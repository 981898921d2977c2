package app.feed.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.feed.ui.componets.HotSmallVideoPage;

public class HotVideoScrollListener extends RecyclerView.OnScrollListener {
    public final HotSmallVideoPage hotVideoPage;

    public HotVideoScrollListener(HotSmallVideoPage hotVideoPage) {
        this.hotVideoPage = hotVideoPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // No load-more check runs before the page info exists or while its page number is 0. After
        // that, every scroll step calls checkLoadMore.
        if(hotVideoPage.feedItem==null || hotVideoPage.feedItem.mPageNo == 0) {
            return;
        }
        hotVideoPage.reportVisibleItems();
    }
}
