package app.feed.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLLog;
import com.raltarel.feed.R;
import com.raltarel.feed.ui.componets.GalleryDetailView;

/**
 * Sets the title and bottom bars for three kinds of page: recommendations, an advert, and ordinary
 * photos.
 */
public class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final GalleryDetailView galleryView;

    public GalleryPageChangeListener(GalleryDetailView galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BLLog.d(galleryView.TAG, "scrollStateChanged: " + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        BLLog.d(galleryView.TAG, "onPageSelected: " + position);

        // Recommendation and advert pages always show the title bar with a fixed title and hide
        // the bottom bar, even when the bars were hidden.
        if (GalleryDetailView.getPagerAdapter(galleryView).isCurrentPageRecommend(position)) {
            GalleryDetailView.getTitleBar(galleryView).setVisibility(View.VISIBLE);
            GalleryDetailView.getTitleBar(galleryView).setCenterTitle(
                    galleryView.getResources().getString(
                            R.string.appara_feed_photo_relate_title));
            GalleryDetailView.getTitleBar(galleryView).showCenterTtile();

            GalleryDetailView.getBottomBar(galleryView).setVisibility(View.GONE);
            GalleryDetailView.onRecommendPageSelected(galleryView);
        } else if (GalleryDetailView.getPagerAdapter(galleryView).isCurrentPageAdvert(position)) {
            GalleryDetailView.getTitleBar(galleryView).setVisibility(View.VISIBLE);
            GalleryDetailView.getTitleBar(galleryView).setCenterTitle(
                    galleryView.getResources().getString(R.string.appara_feed_ad));
            GalleryDetailView.getTitleBar(galleryView).showCenterTtile();

            GalleryDetailView.getBottomBar(galleryView).setVisibility(View.GONE);
            GalleryDetailView.getPagerAdapter(galleryView).onAdvertPageSelected();
        } else {
            GalleryDetailView.getTitleBar(galleryView).hideCenterTtile();
            // On photo pages both bars follow the hidden state together.
            if (GalleryDetailView.isBarsHidden(galleryView)) {
                GalleryDetailView.getBottomBar(galleryView).setVisibility(View.GONE);
                GalleryDetailView.getTitleBar(galleryView).setVisibility(View.GONE);
            } else {
                GalleryDetailView.getBottomBar(galleryView).setVisibility(View.VISIBLE);
                GalleryDetailView.getTitleBar(galleryView).setVisibility(View.VISIBLE);
            }

            // Shows a 1-based position over the photo count, so position 0 of 12 photos gives 1
            // and 12. The position is used directly as the index into the photo list.
            GalleryDetailView
                    .getDescView(galleryView)
                    .setText(
                            position + 1,
                            GalleryDetailView.getGalleyItem(galleryView).getPhotos().size(),
                            GalleryDetailView.getGalleyItem(galleryView).getTag(),
                            GalleryDetailView.getGalleyItem(galleryView).getPhotos().get(position)
                                    .mDes);
        }
    }
}
