/*
 * Custom RelativeLayout that inflates lay_hotspot from either XML constructor, with itself as the
 * root, so the layout's views become its direct children.
 */
package com.share.masterkey.android.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.masterkey.android.R;
import com.zennora.connect.model.AccessPoint;

public class HotspotView extends RelativeLayout {

    AccessPoint accessPoint;

    TextView neighborView;

    public HotspotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public HotspotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this as the root attaches the inflated views to this view instead of returning a
        // separate tree.
        inflate(getContext(), R.layout.lay_hotspot, this);
    }

}
