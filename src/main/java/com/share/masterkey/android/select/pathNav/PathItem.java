package com.share.masterkey.android.select.pathNav;

/**
 * One breadcrumb: the name shown and the full path it stands for.
 */
public class PathItem {
    private final String name;
    private String fullPath;

    public PathItem(String name, String fullPath) {
        this.name = name;
        this.fullPath = fullPath;
    }

    public String getName() {
        return name;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
