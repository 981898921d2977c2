package com.raltarel.core.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * A page of a tab or pager host, told when it is selected, left, selected again or dragged.
 */
public interface IViewPagerInterface {

    void onSelected(Context context, Bundle args);

    void onUnSelected(Context context, Bundle args);

    void onReSelected(Context context, Bundle args);

    /**
     * @param offset the page's visible share while dragging, 0 to 1
     */
    void onPageScrolled(Context context, float offset);
}
