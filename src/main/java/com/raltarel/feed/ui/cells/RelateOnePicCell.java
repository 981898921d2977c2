package com.raltarel.feed.ui.cells;

import android.content.Context;

/**
 * A related item under an article or video, shown as the feed's one-picture row.
 */
public class RelateOnePicCell extends OnePicCell {

    public RelateOnePicCell(Context context) {
        super(context);
    }
}
