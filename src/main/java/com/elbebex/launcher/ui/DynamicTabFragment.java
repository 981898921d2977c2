/*
 * Reads a tab's url, title, config and tab item from the fragment arguments once, at creation. On
 * each selection it shows the shared top bar with that title, the logo and a disabled home button.
 * On deselection it closes the host activity's compact menu and overlays. Subclasses can read the
 * fields once onCreate has run.
 */
package com.elbebex.launcher.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import belvodor.app.BelvodorActivity;
import belvodor.app.CompactMenuHost;
import belvodor.app.ViewPagerFragment;

import com.elbebex.core.config.MainTabConfig;
import com.elbebex.map.R;

import java.io.Serializable;

public class DynamicTabFragment extends ViewPagerFragment {
    protected String url;
    protected String title;
    protected Serializable config;
    protected MainTabConfig.TabItem2 tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // A missing key leaves the field null.
            url = args.getString("dynamic_fragment_url");
            title = args.getString("dynamic_fragment_title");
            config = args.getSerializable("dynamic_fragment_config");
            Serializable tag = args.getSerializable("dynamic_fragment_tag");
            // A missing value, or one of another type, leaves tag null.
            if (tag instanceof MainTabConfig.TabItem2) {
                this.tag = (MainTabConfig.TabItem2) tag;
            }
        }
    }

    @Override
    public void onSelected(Context context) {
        super.onSelected(context);
        setTitle(title);
        getActionTopBar().setVisibility(View.VISIBLE);
        getActionTopBar().setHomeButtonIcon(R.drawable.common_actionbar_logo);
        getActionTopBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onUnSelected(Context context) {
        super.onUnSelected(context);
        // If the activity is not a BelvodorActivity, the cast throws, the catch swallows it and
        // overlays are not dismissed.
        try {
            BelvodorActivity activity = (BelvodorActivity) getActivity();
            // getActivity returns null when the fragment is not attached to an activity, and then
            // neither step runs.
            if (activity != null) {
                activity.closeCompactMenu();
            }
            if (activity instanceof CompactMenuHost) {
                ((CompactMenuHost) activity).dismissOverlays();
            }
        } catch (Throwable ignore) {
        }
    }
}
