/*
 * Lifecycle and selection callbacks for a page: selection changes, create, resume, pause, destroy,
 * hidden state and back presses, which return a boolean.
 */
package com.raltarel.feed.ui.componets;

import android.os.Bundle;

public interface IPage {

    public void onSelected();

    public void onUnSelected();

    public void onReSelected();

    public void onCreate(Bundle arg);

    public void onResume();

    public void onPause();

    public void onDestroy();

    public void onHiddenChanged(boolean hidden);

    public boolean onBackPressed();

}
