/*
 * Shows a gallery item in GalleryDetailView inside a VerticalDragLayout that can be dragged to
 * close. onCreate registers mHandler with Messager and onCreateView builds the views.
 * onViewCreated then parses the "item" argument and calls loadItem, which runs PhotoListTask on
 * the master executor; its result reaches handleEvent through mHandler. Dragging stays off until a
 * loaded item arrives, and a null result shows a retry prompt. onDestroy unregisters the handler
 * and reports the exit with getDuration() and detailView.getPercent().
 */
package com.raltarel.feed.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.componet.VerticalDragLayout;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.PhotoListTask;
import com.raltarel.feed.ui.componets.GalleryDetailView;

public class GalleryDetailFragment extends Fragment {

    public GalleyItem item;
    public GalleryDetailView detailView;
    public VerticalDragLayout dragLayout;

    /**
     * Passes each message's what, arg1, arg2 and obj to handleEvent. It is registered with
     * Messager in onCreate and removed in onDestroy.
     */
    public MsgHandler mHandler = new MsgHandler() {
        @Override
        public void handleMessage(Message msg) {
            GalleryDetailFragment.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Needs detailView from onCreateView. The task is given this handler's name and the code
     * 58202006, which is the code handleEvent checks for. The item parameter is what gets fetched;
     * the retry path passes the item field.
     */
    public final void loadItem(GalleyItem item) {
        detailView.showLoading();
        PhotoListTask task = new PhotoListTask(mHandler.getName(), 58202006, item);
        MsgApplication.getMasterExecutor().execute(task);
    }

    public void handleEvent(int what, int arg1, int arg2, Object object) {
        if (what == 58202006) {
            GalleyItem item = (GalleyItem)object;
            if (item != null) {
                // Dragging was switched off in onCreateView, so the layout can only be dragged to
                // exit once content has loaded.
                dragLayout.setScrollAble(true);
                detailView.load(item);
            } else {
                // A null result leaves dragging off and offers a retry that reloads the item field
                // parsed in onViewCreated.
                detailView.showFailAndRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadItem(GalleryDetailFragment.this.item);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messager.addListener(mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = new GalleryDetailView(mContext);

        dragLayout = new VerticalDragLayout(mContext);
        dragLayout.addView(detailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays off until handleEvent receives a non-null item.
        dragLayout.setScrollAble(false);
        dragLayout.setContentView(detailView.getDragContentView());
        dragLayout.setPartialScrollListener(detailView.getPartialScrollListener());
        dragLayout.addScrollListener(new VerticalDragLayout.OnScrollListener() {
            @Override
            public void onScroll(float percent) {
                BLLog.d("onScroll:" + percent);
                // The drag offset is multiplied by three, divided by the screen height and clamped
                // to 1. On a 1920 px screen an offset of 320 gives 0.5, so the previous fragment's
                // view is made visible; 700 gives about 1.09, clamped to 1, and nothing changes.
                // So only drags shorter than a third of the screen height reveal it.
                float alpha = Math.abs(percent * 3 / BLDensity.getScreenHeight());
                alpha = alpha > 1.0f ? 1.0f : alpha;
                if (alpha < 1.0f) {
                    Fragment preFragment = preFragment();
                    if (preFragment != null) {
                        preFragment.getView().setVisibility(View.VISIBLE);
                    }
                }
                detailView.onDragScroll(percent);
            }

            @Override
            public void onScrollToExit() {
                finish();
            }
        });
        return dragLayout;
    }

    @Override
    public void onDestroy() {
        detailView.onDestroy();
        Messager.removeListener(mHandler);
        super.onDestroy();

        ReportManager.getSingleton().reportItemExit(item, getDuration(), detailView.getPercent(), 3000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BLActivity.setStatusBarLightMode(getActivity(), false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments nothing is parsed or loaded, so item stays null and the layout
            // stays undraggable.
            item = new GalleyItem(arguments.getString("item"));
            loadItem(item);
        }
    }
}
