package com.raltarel.feed.model;

/**
 * An app download that a web page started through the JS bridge: the page's source and extra
 * text, and whether the app installs itself once downloaded.
 */
public class JsAdItem extends AdItem {
    public String mSource;
    public String mExtra;
    public boolean mAutoInstall;

    public JsAdItem() {
        super();
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public boolean isAutoInstall() {
        return mAutoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        mAutoInstall = autoInstall;
    }
}
