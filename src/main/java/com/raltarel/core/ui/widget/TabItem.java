package com.raltarel.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.raltarel.core.ui.Fragment;

/**
 * One tab: its tag, text and icon, and the framework fragment it shows, made on first use.
 */
public class TabItem {

    private final Context mContext;
    private final String mTag;
    private final String mClassName;
    private final Bundle mArgs;
    private String mText;
    private Drawable mIcon;
    private Fragment mFragment;

    public TabItem(Context context, String tag, String className, Bundle args) {
        mContext = context;
        mTag = tag;
        mClassName = className;
        mArgs = args;
    }

    public String getTag() {
        return mTag;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    /**
     * Null until ensureFragment has made it.
     */
    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * Makes the tab's fragment with the tab's arguments and context on the first call.
     */
    public Fragment ensureFragment(Activity activity) {
        if (mFragment == null) {
            mFragment = (Fragment) android.app.Fragment.instantiate(activity, mClassName, mArgs);
            mFragment.setContext(mContext != null ? mContext : activity);
        }
        return mFragment;
    }
}
