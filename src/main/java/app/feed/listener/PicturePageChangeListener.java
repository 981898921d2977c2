package app.feed.listener;

import androidx.viewpager.widget.ViewPager;

import com.raltarel.feed.ui.componets.PictureListView;

public class PicturePageChangeListener implements ViewPager.OnPageChangeListener {

    public final PictureListView pictureView;

    public PicturePageChangeListener(PictureListView pictureView) {
        this.pictureView = pictureView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored first, so it stays current even when the counter cannot be updated.
        PictureListView.setCurrentIndex(pictureView, position);
        if (PictureListView.getPagerAdapter(pictureView) == null || PictureListView.getIndexView(pictureView) == null) {
            return;
        }
        // Shows a 1-based counter, so position 2 of 5 pages reads "3/5".
        PictureListView.getIndexView(pictureView).setText((position + 1) + "/" + PictureListView.getPagerAdapter(pictureView).getCount());
    }
}
