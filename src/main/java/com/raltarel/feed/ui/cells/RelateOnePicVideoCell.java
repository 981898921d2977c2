package com.raltarel.feed.ui.cells;

import android.content.Context;

/**
 * A related item under an article or video, shown as the feed's one-picture video row.
 */
public class RelateOnePicVideoCell extends OnePicVideoCell {

    public RelateOnePicVideoCell(Context context) {
        super(context);
    }
}
