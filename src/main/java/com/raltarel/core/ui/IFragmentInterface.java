package com.raltarel.core.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * A host that stacks framework fragments: each one added covers the one before, back removes the
 * top one.
 */
public interface IFragmentInterface {

    /**
     * The new fragment works with context (its inflater, resources and strings).
     */
    void addFragment(Context context, String className, Bundle args);

    void addFragment(String className, Bundle args);

    /**
     * @param anim slide the fragment in (and out again on back)
     */
    void addFragment(String className, Bundle args, boolean anim);

    /**
     * @param anims enter and exit animators, optionally followed by the pop enter and pop exit ones
     */
    void addFragment(String className, Bundle args, int[] anims);

    /**
     * The top fragment, or null.
     */
    Fragment lastFragment();

    /**
     * The fragment below fragment, or null.
     */
    Fragment preFragment(Fragment fragment);

    int getCount();
}
