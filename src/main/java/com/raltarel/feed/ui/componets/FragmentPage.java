/*
 * Hosts a core Fragment inside a pager page: onCreate rebuilds the ChannelItem from the bundle
 * string, instantiates the class named in its url, attaches it to the hosting Activity, adds its
 * view and then calls its onCreate. Pause, resume and hidden calls are forwarded whenever a
 * fragment was stored, while selection calls reach it only if it implements IViewPagerInterface.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IViewPagerInterface;
import com.raltarel.feed.model.ChannelItem;

public class FragmentPage extends FrameLayout implements IPage {
    public Fragment fragment;
    public ChannelItem channelItem;
    public String scene;

    public FragmentPage(Context context) {
        super(context);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A null bundle leaves channelItem null, so no fragment is created and scene becomes
        // "default".
        if (bundle != null) {
            this.channelItem = new ChannelItem(bundle.getString("channelitem"));
            this.scene = bundle.getString("scene");
        }
        if (this.scene == null || this.scene.length() == 0) {
            this.scene = "default";
        }
        if (channelItem != null && channelItem.getUrl() != null) {
            String url = channelItem.getUrl();
            // past the first 11 characters the url holds the fragment class name
            url = url.substring(11);
            // This local shadows the field; the field is set only when the instance is the core
            // Fragment type, otherwise the page stays empty.
            android.app.Fragment fragment = null;
            try {
                fragment = Fragment.instantiate(getContext(), url, bundle);
                if (fragment instanceof Fragment) {
                    this.fragment = (Fragment) fragment;
                    this.fragment.setContext(getContext());
                    // The page's context must be an Activity; otherwise the cast throws, the
                    // exception is logged, and the already stored fragment still gets onCreate
                    // below but no view is added.
                    this.fragment.attachActivity((Activity) getContext());
                    this.fragment.setCustomTag(url + "-"
                            + this.fragment.hashCode());
                    // The view is built with no inflater and this page as container, before the
                    // fragment's own onCreate at the end.
                    View v = fragment.onCreateView(null, this, null);
                    addView(v);
                }
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

        if (this.fragment != null) {
            this.fragment.onCreate(null);
        }
    }

    /**
     * Empty, so the fragment gets no destroy call when the adapter removes this page.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        if (fragment != null) {
            fragment.onPause();
        }
    }

    @Override
    public void onReSelected() {
        if (fragment instanceof IViewPagerInterface) {
            ((IViewPagerInterface) fragment).onReSelected(getContext(), null);
        }
    }

    @Override
    public void onResume() {
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onSelected() {
        if (fragment instanceof IViewPagerInterface) {
            ((IViewPagerInterface) fragment).onSelected(getContext(), null);
        }
    }

    @Override
    public void onUnSelected() {
        if (fragment instanceof IViewPagerInterface) {
            ((IViewPagerInterface) fragment).onUnSelected(getContext(), null);
        }
    }
}
