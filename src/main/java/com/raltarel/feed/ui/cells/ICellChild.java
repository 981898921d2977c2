package com.raltarel.feed.ui.cells;

import android.view.View;

/**
 * Receives clicks on a cell's inner views (dislike, download, attach button).
 */
public interface ICellChild {
    void onCellChildClickListener(View view, ICell cell);
}
