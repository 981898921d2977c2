package com.elbebex.browser.ui;

import android.os.Bundle;

import belvodor.app.ActionBarHost;

/**
 * The in-app browser (action wifi.intent.action.BROWSER): shows the intent's url in a
 * WkBrowserFragment. Swiping back to close can be turned off by the page's intent.
 */
public class WkBrowserActivity extends ActionBarHost {

    /** Whether a swipe from the edge closes the browser. */
    public static final class SwipeBackLayout {
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            this.enableGesture = enable;
        }

        public boolean isEnableGesture() {
            return enableGesture;
        }
    }

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            addFragment(WkBrowserFragment.class.getName(), getIntent().getExtras(), false);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackLayout.setEnableGesture(enabled);
    }
}
