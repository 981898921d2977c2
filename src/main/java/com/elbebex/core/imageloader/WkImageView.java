package com.elbebex.core.imageloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that loads its picture from a URL through ImageLoader.
 */
public class WkImageView extends ImageView {

    public WkImageView(Context context) {
        super(context);
    }

    public WkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        ImageLoader.load(getContext(), url, this);
    }
}
