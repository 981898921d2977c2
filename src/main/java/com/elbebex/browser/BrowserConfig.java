/*
 * Holds five independent flags behind plain getters and setters, with no checks between them. A
 * new instance allows downloads and leaves the title bar, tool bar, input and option menu off
 * until a setter turns them on. WkBrowserView reads only the download flag, when it sets up its
 * web view.
 */
package com.elbebex.browser;

/** What the intent that opens the browser allows: downloads, bars, input and the option menu. */
public class BrowserConfig {
    /**
     * Starts true, unlike the other four, which take Java's false default; WkBrowserView passes it
     * to setDownloadEnabled.
     */
    private boolean allowDownload = true;
    private boolean allowTitleBar;
    private boolean allowToolBar;
    private boolean allowInput;
    private boolean showOptionMenu;

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isAllowTitleBar() {
        return allowTitleBar;
    }

    public void setAllowTitleBar(boolean allowTitleBar) {
        this.allowTitleBar = allowTitleBar;
    }

    public boolean isAllowToolBar() {
        return allowToolBar;
    }

    public void setAllowToolBar(boolean allowToolBar) {
        this.allowToolBar = allowToolBar;
    }

    public boolean isAllowInput() {
        return allowInput;
    }

    public void setAllowInput(boolean allowInput) {
        this.allowInput = allowInput;
    }

    public boolean isShowOptionMenu() {
        return showOptionMenu;
    }

    public void setShowOptionMenu(boolean showOptionMenu) {
        this.showOptionMenu = showOptionMenu;
    }
}
