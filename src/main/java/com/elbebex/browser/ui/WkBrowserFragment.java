package com.elbebex.browser.ui;

import com.elbebex.browser.BrowserConfig;

/** The browser's page: WkBaseFragment with the config the opening intent gave. */
public class WkBrowserFragment extends WkBaseFragment {
    private BrowserConfig config;

    @Override
    protected void configure(BrowserConfig config) {
        this.config = config;
    }

    public BrowserConfig getConfig() {
        return config;
    }
}
