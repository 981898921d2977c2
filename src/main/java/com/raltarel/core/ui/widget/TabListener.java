package com.raltarel.core.ui.widget;

import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Told when a tab bar's selection changes; ft, if not null, is committed after the call.
 */
public interface TabListener {

    void onTabSelected(TabItem tab, FragmentTransaction ft, Bundle args);

    void onTabUnselected(TabItem tab, FragmentTransaction ft, Bundle args);

    void onTabReselected(TabItem tab, FragmentTransaction ft, Bundle args);
}
