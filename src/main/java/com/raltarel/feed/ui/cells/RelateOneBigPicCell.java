package com.raltarel.feed.ui.cells;

import android.content.Context;

/**
 * A related item under an article or video, shown as the feed's big-picture row.
 */
public class RelateOneBigPicCell extends OneBigPicCell {

    public RelateOneBigPicCell(Context context) {
        super(context);
    }
}
