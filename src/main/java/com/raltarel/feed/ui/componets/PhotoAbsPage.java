/*
 * A FrameLayout base for one page of a photo gallery, holding the GalleyItem given through
 * setNews.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.widget.FrameLayout;

import com.raltarel.feed.model.GalleyItem;

/**
 * @Description 图集的item
 */
public class PhotoAbsPage extends FrameLayout {

    public Context mContext;

    public GalleyItem news;

    public PhotoAbsPage(Context context) {
        super(context);
    }

    public void setNews(GalleyItem news) {
        this.news = news;
    }

}
