/*
 * Pages through pictures by URL on a black full-screen pager, with an "n/N" counter centred near
 * the top. setData builds a fresh adapter over a copy of the URL list, sets the counter and
 * currentIndex, then jumps straight to the starting page. getCurrentUrl reads currentIndex, which
 * changes only through setData or the static setter. The page-change listener is handed this view
 * when it is built, and the static accessors expose the index, adapter and counter.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.feed.listener.PicturePageChangeListener;

/**
 * Pictures shown full screen, one a page, with an "n/N" counter at the top.
 */
public class PictureListView extends FrameLayout {

    public ViewPager viewPager;
    public PictureAdapter pagerAdapter;
    public TextView indexView;
    public int currentIndex;

    public PictureListView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        // The listener is registered before any adapter exists, so page changes from setData's
        // jump reach it.
        viewPager.addOnPageChangeListener(new PicturePageChangeListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = BLDensity.dp2px(12.0f);
        addView(indexView, lp);
    }

    /**
     * Shows the pictures, from the one at pos.
     */
    public void setData(List<String> urls, int pos) {
        // Each call replaces the adapter, so pages from an earlier list are dropped.
        pagerAdapter = new PictureAdapter(urls);
        viewPager.setAdapter(pagerAdapter);
        // The counter is 1-based: pos 2 with 5 URLs shows "3/5"; pos is not checked against the
        // list size.
        indexView.setText((pos + 1) + "/" + urls.size());
        currentIndex = pos;
        // Passing false moves to the page without a scroll animation.
        viewPager.setCurrentItem(pos, false);
    }

    /**
     * The URL of the picture on screen, or null.
     */
    public String getCurrentUrl() {
        // Returns null before setData or when the index is outside the list, e.g. currentIndex 5
        // with 5 URLs.
        if (pagerAdapter == null || currentIndex < 0 || currentIndex >= pagerAdapter.getCount()) {
            return null;
        }
        return pagerAdapter.urls.get(currentIndex);
    }

    public static void setCurrentIndex(PictureListView view, int index) {
        view.currentIndex = index;
    }

    public static PictureAdapter getPagerAdapter(PictureListView view) {
        return view.pagerAdapter;
    }

    public static TextView getIndexView(PictureListView view) {
        return view.indexView;
    }

    public static class PictureAdapter extends PagerAdapter {
        public final List<String> urls;

        public PictureAdapter(List<String> urls) {
            // Copying means later changes to the caller's list cannot alter getCount or the URLs
            // looked up here.
            this.urls = new ArrayList<String>(urls);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own ImageView, as instantiateItem returns it, so an identity
            // check matches page to view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // FIT_CENTER scales the picture to fit inside the page without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            BLImageLoader.getInstance().loadImage(urls.get(position), imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
