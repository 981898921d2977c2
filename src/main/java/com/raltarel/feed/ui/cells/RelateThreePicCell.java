package com.raltarel.feed.ui.cells;

import android.content.Context;

/**
 * A related item under an article or video, shown as the feed's three-picture row.
 */
public class RelateThreePicCell extends ThreePicCell {

    public RelateThreePicCell(Context context) {
        super(context);
    }
}
