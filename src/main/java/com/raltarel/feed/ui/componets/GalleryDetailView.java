/*
 * Shows a gallery in a ViewPager: one page per photo, then an advert page and a related-galleries
 * page when the item has them. GalleryPagerAdapter builds the pages, and the checks for advert and
 * related pages depend on that page order. A title bar and a bottom bar lie over the pager.
 * Tapping a photo toggles both bars, and dragging the view fades the black background and hides
 * the bars on photo pages. maxViewed records the furthest page reached, for getPercent. Loading
 * and error views cover everything until load is called.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.ui.componet.VerticalDragLayout;
import com.raltarel.feed.R;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.task.SaveImageTask;

import java.util.List;

import app.feed.listener.GalleryPageChangeListener;

/**
 * A gallery (GalleryDetailFragment): its photos one a page, then its advert page (PhotoAdvertPage)
 * and a page of related galleries when the gallery has them. A title bar (back, centre title) and
 * a bottom bar (position, tag, description, save) lie over the photos; a tap on a photo hides or
 * shows them.
 */
public class GalleryDetailView extends FrameLayout {

    public final String TAG = "GalleryDetailView";

    public GalleyItem galleyItem;
    public ViewPager viewPager;
    public GalleryPagerAdapter pagerAdapter;
    public TitleBar titleBar;
    public LinearLayout bottomBar;
    public DescView descView;
    public ProgressBar loadingView;
    public DetailErrorView errorView;
    /**
     * Set by taps on photos. onDragScroll keeps the bars hidden while this is set.
     */
    public boolean barsHidden;
    /**
     * Counts pages, not photos: the highest selected position plus one. Advert and related pages
     * raise it too, which is why getPercent caps its result.
     */
    public int maxViewed;

    public GalleryDetailView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        // Two page listeners run on each page change: GalleryPageChangeListener, and the one below
        // that records the furthest page.
        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                maxViewed = Math.max(maxViewed, position + 1);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleBar = new TitleBar(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(48.0f), Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        // Black at alpha 102 of 255, about 40 percent, so the photo shows through the bar.
        bottomBar.setBackgroundColor(Color.argb(102, 0, 0, 0));
        int padding = BLDensity.dp2px(12.0f);
        bottomBar.setPadding(padding, padding, padding, padding);
        descView = new DescView(context);
        // A zero width with weight 1 lets the description take all width the save button does not
        // use.
        bottomBar.addView(descView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        TextView saveView = new TextView(context);
        saveView.setText(R.string.araapp_feed_picture_save);
        saveView.setTextColor(Color.WHITE);
        saveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentPhoto();
            }
        });
        bottomBar.addView(saveView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        loadingView = new ProgressBar(context);
        // Hidden until showLoading. The error view added after it covers it when both are visible.
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new DetailErrorView(context);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        // Hides the error view so a retry starts cleanly.
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showFailAndRetry(OnClickListener retry) {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        // The errorView is clickable, so the given listener receives taps anywhere on it.
        errorView.setOnClickListener(retry);
    }

    public void load(GalleyItem item) {
        galleyItem = item;
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        // A new adapter is made for each load, so pages from an earlier gallery are replaced.
        pagerAdapter = new GalleryPagerAdapter(item);
        viewPager.setAdapter(pagerAdapter);
        if (pagerAdapter.getCount() > 0) {
            // ViewPager does not report its first page as selected when an adapter is set, so
            // maxViewed is set to 1 and the first page is announced by hand.
            maxViewed = 1;
            new GalleryPageChangeListener(this).onPageSelected(0);
        }
    }

    /**
     * Saves the photo on screen (SaveImageTask: a toast tells where, or that it failed).
     */
    public void saveCurrentPhoto() {
        int position = viewPager.getCurrentItem();
        // Only photo pages can be saved. On the advert or related page the current position is at
        // least the photo count, and nothing happens.
        if (galleyItem != null && position < galleyItem.getPhotos().size()) {
            // The task gets the current photo's URL and runs on the master executor rather than in
            // this call.
            MsgApplication.getMasterExecutor().execute(new SaveImageTask(galleyItem.getPhotos().get(position).mUrl));
        }
    }

    public void toggleBars() {
        barsHidden = !barsHidden;
        // Both bars are switched together from the flag just flipped.
        titleBar.setVisibility(barsHidden ? GONE : VISIBLE);
        bottomBar.setVisibility(barsHidden ? GONE : VISIBLE);
    }

    public View getDragContentView() {
        return viewPager;
    }

    /**
     * Dragging the page away is taken on the photo pages only.
     */
    public VerticalDragLayout.PartialScrollListener getPartialScrollListener() {
        return new VerticalDragLayout.PartialScrollListener() {
            @Override
            public void onTouchDelegate(MotionEvent ev) {
            }

            @Override
            public boolean isAccept() {
                // Drags are accepted only while a photo page is showing. With 5 photos, pages 0 to
                // 4 accept a drag and the advert or related page at 5 or beyond does not.
                return galleyItem != null && viewPager.getCurrentItem() < galleyItem.getPhotos().size();
            }

            @Override
            public int topOffset() {
                // No touch handling and no top offset; only isAccept decides.
                return 0;
            }
        };
    }

    /**
     * While the page is dragged the black background fades and the bars go.
     */
    public void onDragScroll(float scrollY) {
        // The background is fully transparent once the drag reaches a third of the screen height.
        // For example, on an 1800px screen a scrollY of 300 gives 1 - 900/1800 = 0.5, so alpha is
        // about 127. Math.max(1, ...) avoids dividing by zero.
        float alpha = 1.0f - Math.min(1.0f, Math.abs(scrollY) * 3 / Math.max(1, BLDensity.getScreenHeight()));
        setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        // The bars come back only when the drag returns to zero and the user has not hidden them.
        int visibility = scrollY == 0 && !barsHidden ? VISIBLE : GONE;
        // On the advert and related pages the bars are left as they are.
        if (pagerAdapter != null && !pagerAdapter.isCurrentPageRecommend(viewPager.getCurrentItem())
                && !pagerAdapter.isCurrentPageAdvert(viewPager.getCurrentItem())) {
            titleBar.setVisibility(visibility);
            bottomBar.setVisibility(visibility);
        }
    }

    /**
     * How much of the gallery's photos was seen, in percent.
     */
    public int getPercent() {
        if (galleyItem == null || galleyItem.getPhotos().isEmpty()) {
            return 0;
        }
        // Uses the page-based maxViewed over the photo count. For example, reaching photo 4 of 8
        // gives 50, and reaching the advert page after 8 photos gives maxViewed 9, which is capped
        // at 100.
        return Math.min(100, maxViewed * 100 / galleyItem.getPhotos().size());
    }

    public void onDestroy() {
        // With no adapter, ViewPager destroys its current pages through the old adapter's
        // destroyItem.
        viewPager.setAdapter(null);
    }

    /**
     * These static accessors take the view as an argument, so its parts can be reached from code
     * outside this class.
     */
    public static GalleryPagerAdapter getPagerAdapter(GalleryDetailView view) {
        return view.pagerAdapter;
    }

    public static TitleBar getTitleBar(GalleryDetailView view) {
        return view.titleBar;
    }

    public static View getBottomBar(GalleryDetailView view) {
        return view.bottomBar;
    }

    public static DescView getDescView(GalleryDetailView view) {
        return view.descView;
    }

    public static GalleyItem getGalleyItem(GalleryDetailView view) {
        return view.galleyItem;
    }

    public static boolean isBarsHidden(GalleryDetailView view) {
        return view.barsHidden;
    }

    public static void onRecommendPageSelected(GalleryDetailView view) {
        // Shows the title bar even if the user had hidden the bars; barsHidden itself is left
        // unchanged.
        view.titleBar.setVisibility(VISIBLE);
    }

    /**
     * Back button and a centre title shown on the advert and related pages.
     */
    public static class TitleBar extends FrameLayout {
        /**
         * Hidden until showCenterTtile is called.
         */
        public final TextView centerTitle;

        public TitleBar(final Context context) {
            super(context);
            setBackgroundColor(Color.argb(102, 0, 0, 0));
            ImageView back = new ImageView(context);
            back.setImageResource(R.drawable.framework_title_bar_back_button_light);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back works only when the context is an Activity; otherwise the tap does
                    // nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
            addView(back, new LayoutParams(BLDensity.dp2px(48.0f), LayoutParams.MATCH_PARENT, Gravity.LEFT));
            centerTitle = new TextView(context);
            centerTitle.setTextColor(Color.WHITE);
            centerTitle.setVisibility(GONE);
            addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public void setCenterTitle(String title) {
            centerTitle.setText(title);
        }

        public void showCenterTtile() {
            centerTitle.setVisibility(VISIBLE);
        }

        public void hideCenterTtile() {
            centerTitle.setVisibility(GONE);
        }
    }

    /**
     * "position/count", the tag and the photo's description.
     */
    public static class DescView extends TextView {
        public DescView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
        }

        /**
         * position is printed as given. For example, (3, 10, "tag", "text") gives "3/10  tag" with
         * "text" on the next line. An empty tag or description is left out, along with its
         * separator.
         */
        public void setText(int position, int count, String tag, String desc) {
            StringBuilder text = new StringBuilder().append(position).append('/').append(count);
            if (!TextUtils.isEmpty(tag)) {
                text.append("  ").append(tag);
            }
            if (!TextUtils.isEmpty(desc)) {
                text.append('\n').append(desc);
            }
            setText(text);
        }
    }

    /**
     * The photos, then the advert page (when the gallery has an ad), then the related galleries
     * (when it has any).
     */
    public class GalleryPagerAdapter extends PagerAdapter {
        public final GalleyItem item;
        /**
         * The most recently created advert page, kept so onAdvertPageSelected can pass the
         * selection on to it.
         */
        public PhotoAdvertPage advertPage;

        public GalleryPagerAdapter(GalleyItem item) {
            this.item = item;
        }

        public boolean hasAdvert() {
            return item.getPhotoAdInfo() != null;
        }

        public boolean hasRecommend() {
            return item.getPhotoRelate() != null && !item.getPhotoRelate().isEmpty();
        }

        public boolean isCurrentPageAdvert(int position) {
            // The advert page sits right after the last photo, at index photos.size().
            return hasAdvert() && position == item.getPhotos().size();
        }

        public boolean isCurrentPageRecommend(int position) {
            // The related page, when there is one, is always the last page.
            return hasRecommend() && position == getCount() - 1;
        }

        public void onAdvertPageSelected() {
            if (advertPage != null) {
                advertPage.onPageSelected();
            }
        }

        @Override
        public int getCount() {
            // For example, 6 photos with an ad and related galleries make 8 pages: the advert is
            // at 6 and the related page at 7. Without the ad, the related page is at 6.
            return item.getPhotos().size() + (hasAdvert() ? 1 : 0) + (hasRecommend() ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (isCurrentPageRecommend(position)) {
                page = createRecommendPage(container.getContext(), item.getPhotoRelate());
            } else if (isCurrentPageAdvert(position)) {
                // Each time the advert page is built again it replaces the kept reference.
                advertPage = new PhotoAdvertPage(container.getContext());
                advertPage.setNews(item);
                advertPage.setData(item.getPhotoAdInfo(), hasRecommend());
                page = advertPage;
            } else {
                ImageView imageView = new ImageView(container.getContext());
                // FIT_CENTER shows the whole photo, with black borders instead of cropping.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                BLImageLoader.getInstance().loadImage(item.getPhotos().get(position).mUrl, imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleBars();
                    }
                });
                page = imageView;
            }
            // The same view is added and returned, because isViewFromObject matches pages by
            // identity.
            container.addView(page, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The related galleries, each a picture and a title; a tap opens it.
     */
    public final View createRecommendPage(Context context, List<GalleyItem> relate) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The top padding starts the first row below the 48dp title bar.
        list.setPadding(0, BLDensity.dp2px(56.0f), 0, 0);
        for (final GalleyItem related : relate) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(BLDensity.dp2px(12.0f), BLDensity.dp2px(6.0f), BLDensity.dp2px(12.0f), BLDensity.dp2px(6.0f));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A related gallery with no pictures gets an empty image slot in its row.
            if (related.getPicCount() > 0) {
                BLImageLoader.getInstance().loadImage(related.getPicUrl(0), image);
            }
            row.addView(image, new LinearLayout.LayoutParams(BLDensity.dp2px(96.0f), BLDensity.dp2px(64.0f)));
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setText(related.getTitle());
            title.setPadding(BLDensity.dp2px(8.0f), 0, 0, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            // The gallery is captured from the loop variable, so each row opens its own gallery.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHelper.open(v.getContext(), 3000, related);
                }
            });
            list.addView(row);
        }
        return list;
    }
}
