/*
 * Shows a dialog with a vertical, scrolling list of progress steps. Each step is a row with a
 * label and either a spinner or an icon. addNewState appends a row, and the row before it, if
 * still spinning, gets the success icon. updateLastView changes only the newest row, and
 * removeAllViews clears every row. mLastView is the state these methods share: it tracks the
 * newest row, so updateLastView does nothing until addNewState has added one.
 */
package com.zennora.connect.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import belvodor.app.AlertDialog;

import com.elbebex.connect.R;

public class AutoConnectDialog extends AlertDialog {

    private LinearLayout mStateContainer;
    /**
     * Newest row in mStateContainer, or null when the list is empty; only this row is ever changed
     * after being added.
     */
    private View mLastView;
    private ScrollView mScrollView;

    public static final int INIT_STATE = 0;
    public static final int TRY_CONNECT_LOCAL_STATE = 1;
    public static final int TRY_CONNECT_NET_STATE = 2;
    public static final int ANALYZE_FAILED_REASON = 3;

    /**
     * Same value as the literal -1 that addNewState checks for, so passing this as the icon shows
     * a spinner instead of an image.
     */
    public static final int INVALID_RES_ID = -1;

    public AutoConnectDialog(Context context) {
        super(context);

        setTitle(R.string.act_autoconnect_dlg_title);
        View view = getLayoutInflater().inflate(R.layout.connect_auto_connect_dialog, null);
        setView(view);

        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        mStateContainer = (LinearLayout) mScrollView.findViewById(R.id.state_container);
        mLastView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void addNewState(int iconResid, int stringId) {
        addNewState(iconResid, getContext().getString(stringId));
    }

    /**
     * A label equal to the newest row's text is dropped, so adding "Connecting" twice in a row
     * leaves one row and keeps its spinner running.
     */
    public void addNewState(int iconResid, final String str) {
        if (mLastView != null) {
            TextView tv = (TextView) mLastView.findViewById(R.id.tv_state);
            if (tv.getText().toString().equals(str)) {
                return;
            }
            View pbView = mLastView.findViewById(R.id.pb_state);
            // Only a row still spinning is switched to success; a row that updateLastView already
            // gave an icon, such as a failure, keeps it.
            if (pbView.getVisibility() == View.VISIBLE) {
                pbView.setVisibility(View.GONE);
                ((ImageView) mLastView.findViewById(R.id.iv_state)).setVisibility(View.VISIBLE);
                ((ImageView) mLastView.findViewById(R.id.iv_state)).setImageResource(R.drawable.auto_connect_state_success);
            }
        }
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.connect_auto_connect_process_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.iv_state);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_state);
        TextView tv = (TextView) view.findViewById(R.id.tv_state);

        // An icon of -1 marks the step as still in progress, so the row shows the spinner.
        if (iconResid == -1) {
            image.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        } else {
            pb.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(iconResid);
        }
        tv.setText(str);
        mStateContainer.addView(view);
        mLastView = view;

        mStateContainer.invalidate();

        // Posted so the scroll runs after the new row has been laid out; scrolling right away
        // could stop short of it.
        mStateContainer.post(new Runnable() {

            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void updateLastView(int iconResid, int stringId) {
        // A string id of -1 becomes an empty label, which the String overload takes as "keep the
        // current text".
        if (stringId == -1) {
            updateLastView(iconResid, "");
        } else {
            updateLastView(iconResid, getContext().getString(stringId));
        }
    }

    public void updateLastView(int iconResid, String str) {
        if (mLastView == null) {
            return;
        }
        mLastView.findViewById(R.id.pb_state).setVisibility(View.GONE);
        ((ImageView) mLastView.findViewById(R.id.iv_state)).setImageResource(iconResid);
        ((ImageView) mLastView.findViewById(R.id.iv_state)).setVisibility(View.VISIBLE);
        // An empty or null label leaves the row's text as it was and changes only the icon.
        if (!TextUtils.isEmpty(str)) {
            ((TextView) mLastView.findViewById(R.id.tv_state)).setText(str);
        }
        mStateContainer.invalidate();
    }

    public void removeAllViews() {
        mStateContainer.removeAllViews();
        // Cleared so the next addNewState does not mark a removed row as a success.
        mLastView = null;
        mStateContainer.invalidate();
    }
}
