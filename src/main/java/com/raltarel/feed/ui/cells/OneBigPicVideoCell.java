/*
 * Adds a centred play mark over the big picture of OneBigPicCell to mark a video item; all data
 * binding is inherited unchanged.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltarel.feed.R;

/**
 * Full-width picture cell for a video item: the picture carries a play mark.
 */
public class OneBigPicVideoCell extends OneBigPicCell {

    public OneBigPicVideoCell(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // The parent's initView must run first, because mImageLayout is only created there.
        super.initView(context);
        ImageView play = new ImageView(mContext);
        play.setImageResource(R.drawable.araapp_jz_click_play_selector);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageLayout.addView(play, lp);
    }
}
