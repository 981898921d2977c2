/*
 * Plain holder for one launcher tab: title, icon, the fragment class name and Bundle args to build
 * it with, and a tag that MainTabManager sets equal to the config desc.
 */
package com.elbebex.launcher.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public final class TabItem2 {
    public Drawable icon;
    public String className;
    public Bundle args;
    public String title;
    public String tag;

    public TabItem2(String title, Drawable icon, String name, String className, Bundle args) {
        this.title = title;
        this.icon = icon;
        this.tag = name;
        this.className = className;
        this.args = args;
    }
}
