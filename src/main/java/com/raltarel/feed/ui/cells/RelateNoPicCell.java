package com.raltarel.feed.ui.cells;

import android.content.Context;

/**
 * A related item under an article or video, shown as the feed's text-only row.
 */
public class RelateNoPicCell extends NoPicCell {

    public RelateNoPicCell(Context context) {
        super(context);
    }
}
