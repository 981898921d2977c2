package com.raltarel.feed.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLShareObject;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.componets.VideoDetailView;
import com.raltarel.video.VideoView;

/**
 * Plays a VideoItem in VideoDetailView wrapped in an action bar overlay and a swipe-back layout.
 * An existing VideoView can be handed over through BLShareObject under the "extra" key. setExtra
 * detaches it and remembers its parent, the detail view is built around it, and onDestroyView puts
 * it back at index 0 of that parent in list mode. Back presses get extra handling when
 * FeedConfig.isSingleVideoPage() is true. The share menu is added when sharing is enabled, and
 * onDestroy reports the exit.
 */
public class VideoDetailFragment extends Fragment {

    public VideoDetailView detailView;
    public VideoItem item;
    public VideoView videoView;
    /**
     * The parent the handed-over VideoView had before setExtra. It is null when there was none,
     * and then onDestroyView does not re-add the view.
     */
    public ViewGroup videoParent;

    public final IFragmentInterface getFragmentInterface() {
        if (getActivity() instanceof IFragmentInterface) {
            return (IFragmentInterface)getActivity();
        }
        return null;
    }

    /**
     * setExtra ignores null and non-VideoView results, leaving videoView null.
     */
    public final void loadExtraFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("extra")) {
            Object object = BLShareObject.take(bundle.getString("extra"));
            setExtra(object);
        }
    }

    public final boolean isTopFragment() {
        IFragmentInterface fi = getFragmentInterface();
        if (fi != null && fi.lastFragment() == this) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the VideoDetailView constructor, because that constructor receives
        // videoView, which is null when no extra was passed.
        loadExtraFromArguments();
        detailView = new VideoDetailView(inflater.getContext(), videoView);
        return attachSwipeBackLayout(attachActionBarViewOverlay(detailView));
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            // The view is moved only if something currently holds it. The control view is switched
            // back to list mode either way.
            if (videoView.getParent() != null) {
                videoView.setStopWhenDetached(false);
                ((ViewGroup)videoView.getParent()).removeView(videoView);
                videoView.setStopWhenDetached(true);
                if (videoParent != null) {
                    // Index 0 puts it back as the parent's first child, and event 200 is then sent
                    // to the video view.
                    videoParent.addView(videoView, 0); // recovery
                    videoView.onEvent(200, null);
                }
            }
            videoView.getControlView().setListMode(true); // back to list mode
        }
        detailView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Both ids take the same path, and detailView.onBackPressed gets the first chance in
        // either mode.
        if (i == 88880001 || i == 88880002) {
            if (FeedConfig.isSingleVideoPage()) {
                if (detailView.onBackPressed()) {
                    return true;
                }

                // The oldest back stack entry decides. If it is another VideoDetailFragment, the
                // activity finishes. Otherwise the stack is popped back to that fragment's custom
                // tag with flags 0, which keeps the named entry. When nothing is popped, no
                // fragment is found or there is no activity, the event falls through to super.
                android.app.Fragment preFragment = findBackStackBottomFragment(getFragmentManager());
                if (preFragment instanceof Fragment) {
                    if (preFragment instanceof VideoDetailFragment) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                            return true;
                        }
                    } else {
                        String tag = ((Fragment)preFragment).getCustomTag();
                        if (tag != null) {
                            boolean isPop = getFragmentManager().popBackStackImmediate(tag, 0);
                            BLLog.d("popBackStackImmediate:" + isPop);
                            if (isPop) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                if (detailView.onBackPressed()) {
                    return true;
                }
            }
        } else if (i == 1001) {
            // this.item is the fragment's VideoItem, not the MenuItem parameter that shadows the
            // name.
            ShareDialog.showShareDialog(getContext(), this.item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded only while this fragment is the host's last fragment; onHiddenChanged forwards
        // with no such check.
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            detailView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTop = isTopFragment();
        BLLog.d("isTopFragment:" + isTop);
        if (isTop) {
            detailView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView has already called detailView.onDestroy.
        ReportManager.getSingleton().reportItemExit(item, getDuration(), detailView.getPercent(), 3000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("item")) {
            item = new VideoItem(bundle.getString("item"));
            // The start position is read as a long and is 0 when absent.
            long pos = bundle.getLong("pos", 0L);
            detailView.load(item, pos);
        }
        if (FeedConfig.isShareEnable()) {
            MenuBuilder menu = new MenuBuilder(mContext);
            // Id 1001 is the one onOptionsItemSelected answers with the share dialog.
            menu.add(1001, R.drawable.araapp_feed_more_button_white);
            getActionTopBarView().setMenu(menu);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BLLog.d("onHiddenChanged:" + hidden);
        if (hidden) {
            detailView.onPause();
        } else {
            detailView.onResume();
        }
    }

    /**
     * Only a VideoView is accepted. The stop-when-detached flag is cleared just around removeView
     * and restored right after, so the move runs with it off while later detaches keep it on. The
     * parent is recorded before removal so that onDestroyView can return the view.
     */
    public void setExtra(Object object) {
        if (object instanceof VideoView) {
            videoView = (VideoView)object;
            videoParent = (ViewGroup)videoView.getParent();
            if (videoParent != null) {
                videoView.setStopWhenDetached(false);
                videoParent.removeView(videoView);
                videoView.setStopWhenDetached(true);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static android.app.Fragment findBackStackBottomFragment(FragmentManager fm) {
        android.app.Fragment bottomStackFragment = null;
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(0);
            String tag = backEntry.getName();
            bottomStackFragment = fm.findFragmentByTag(tag);
        }
        return bottomStackFragment;
    }
}
