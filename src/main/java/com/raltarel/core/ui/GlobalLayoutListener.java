package com.raltarel.core.ui;

import android.view.ViewTreeObserver;

/**
 * Forwards global layout changes to its owner.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Activity.LayoutObserver owner;

    /**
     * Creates a global layout listener for the specified owner.
     * 
     * @param layoutOwner the owner
     */
    GlobalLayoutListener(final Activity.LayoutObserver layoutOwner) {
        owner = layoutOwner;
    }

    @Override
    public void onGlobalLayout() {
        owner.onLayoutChanged();
    }
    
}
