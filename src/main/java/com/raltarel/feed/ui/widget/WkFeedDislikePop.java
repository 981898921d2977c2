/*
 * Shows a full-screen dislike popup over an Activity, dimming the window while it is open. show()
 * passes the bound list's screen margins and the feed item to the content view, sets it as
 * content, and displays the popup. The dismiss override restores the window alpha and reports the
 * item to the listener when the content view says it was submitted.
 */
package com.raltarel.feed.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.model.FeedItem;

/**
 * 内容不喜欢的分类弹窗
 *
 */
public class WkFeedDislikePop extends PopupWindow {

    public interface OnDisLikeSubmitClickListener {
        void onSubmit(FeedItem item);
    }

    public Context context;
    public WkFeedDislikePopView popView;
    public ViewGroup listView;
    public OnDisLikeSubmitClickListener listener;

    /**
     * The context must be an Activity, because setWindowAlpha casts it to reach the window.
     */
    public WkFeedDislikePop(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        setFocusable(true);
        popView = new WkFeedDislikePopView(this.context);
        popView.bindPopWindow(this);
    }

    /**
     * 设置背景透明度
     */
    public final void setWindowAlpha(float alpha) {
        // Throws a ClassCastException if the context is not an Activity.
        Window mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setAttributes(params);
    }

    /**
     * 弹出窗体
     */
    public final void showAt(View parent) {
        // A popup that is already showing is closed through the overridden dismiss. That restores
        // the alpha and may fire the submit callback before the popup is shown again.
        dismissIfShowing();
        setWindowAlpha(0.7f);
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Returns null if no list is bound. Otherwise it returns the list's top edge on screen and the
     * gap from its bottom to the device bottom. For example, top 200 with height 1500 on a 1920 px
     * screen gives [200, 220].
     */
    public final int[] getListViewBounds() {
        int[] margin = null;
        if (listView != null) {
            margin = new int[2];
            int[] positions = new int[2];
            listView.getLocationOnScreen(positions);
            margin[0] = positions[1];
            margin[1] = BLDensity.getFullDeviceHeight() - (positions[1] + listView.getMeasuredHeight());
        }
        return margin;
    }

    public final void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void bindListView(ViewGroup parent) {
        listView = parent;
    }

    @Override
    public void dismiss() {
        // The window alpha is restored after the popup closes, whatever closed it.
        super.dismiss();
        setWindowAlpha(1.0f);
        // The submit check runs on every dismiss, including the one inside showAt.
        if (popView.isSubmit() && listener != null) {
            listener.onSubmit(popView.getSubmitModel());
        }
    }

    public void setOnDisLikeSubmitClickListener(OnDisLikeSubmitClickListener listener) {
        this.listener = listener;
    }


    /**
     * The margins are passed before the data, and both are handed over before the popup is shown.
     * A list that has not been measured yet gives a height of zero.
     */
    public void show(View showAnchor, FeedItem item) {
        popView.setListViewMargin(getListViewBounds());
        popView.setDataToView(item, showAnchor);
        setContentView(popView);
        showAt(showAnchor);
    }

}
