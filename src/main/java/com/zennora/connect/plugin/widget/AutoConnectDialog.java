/*
 * Shows connection progress as a growing, scrolling list of rows, each with a spinner or status
 * icon and a line of text. Callers append rows with addNewState and then change the newest row
 * through the updateLastView methods. mLastView tracks that newest row, and it is the only row
 * those updates touch. Adding a row marks a still-spinning previous row as successful.
 * removeAllViews clears the list, after which updates do nothing until another row is added. When
 * the access point's signal is weak, the title carries a smaller grey note.
 */
package com.zennora.connect.plugin.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import belvodor.app.BaseDialog;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.network.SignalUtils;
import com.zennora.connect.plugin.magickey.R;

public class AutoConnectDialog extends BaseDialog {

    /**
     * State constants run from 0 to 3 in order; nothing in this class reads them.
     */
    public static final int INIT_STATE = 0;
    public static final int TRY_CONNECT_LOCAL_STATE = INIT_STATE + 1;
    public static final int TRY_CONNECT_NET_STATE = TRY_CONNECT_LOCAL_STATE + 1;
    public static final int ANALYZE_FAILED_REASON = TRY_CONNECT_NET_STATE + 1;

    /**
     * Matches the literal -1 tested below: as imgId in addNewState it asks for a spinner, and as
     * stringId in updateLastView it keeps the current text.
     */
    public static final int INVALID_RES_ID = -1;

    private LinearLayout mStateContainer;
    private ScrollView mScrollView;
    /**
     * Newest row added by addNewState. It is null before the first row and after removeAllViews,
     * and then every update method returns without effect.
     */
    private View mLastView;

    public AutoConnectDialog(Context context, WkAccessPoint wkAccessPoint) {
        super(context);
        if (SignalUtils.isWeakSignal(wkAccessPoint.getRssi())) {
            String titleString = getContext().getString(R.string.dialog_autoconnect_dlg_title);
            String weakSignalTip = getContext().getString(R.string.tips_autoconnect_dialog_title_weaksignal_tip);
            // Two spaces separate title and tip, which is why both spans start at titleLength + 2.
            // For a 4-character title and a 6-character tip, the spans cover characters 6 to 12.
            String allTitle = titleString + "  " + weakSignalTip;
            SpannableString styledText = new SpannableString(allTitle);
            int titleLength = titleString.length();
            int signalTipLength = weakSignalTip.length();
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), titleLength + 2, titleLength + signalTipLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            float dpValue = 9;
            // Converts 9 dp to pixels for the tip's absolute text size, so it scales with screen
            // density.
            float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
            styledText.setSpan(new AbsoluteSizeSpan((int) pxValue), titleLength + 2, titleLength + signalTipLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTitle(styledText);
        } else {
            setTitle(R.string.dialog_autoconnect_dlg_title);
        }
        View view = getLayoutInflater().inflate(R.layout.connect_auto_connect_dialog, null);
        setView(view);

        mScrollView = view.findViewById(R.id.scroll_view);
        mScrollView.setVerticalScrollBarEnabled(true);

        mStateContainer = mScrollView.findViewById(R.id.state_container);
        mLastView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void addNewState(int imgId, int stringId) {
        addNewState(imgId, getContext().getString(stringId));
    }

    public void addNewState(int imgId, String strRes) {
        // If the text repeats the newest row's text, nothing is added, so the same step added
        // twice gives one row and the new icon is dropped.
        if (mLastView != null) {
            TextView tv = mLastView.findViewById(R.id.tv_state);
            if (tv.getText().toString().equals(strRes)) {
                return;
            }
            View pbState = mLastView.findViewById(R.id.pb_state);
            // A row still showing its spinner is treated as finished once a later step arrives,
            // and it gets the success icon.
            if (pbState.getVisibility() == View.VISIBLE) {
                pbState.setVisibility(View.GONE);
                ImageView ivState = mLastView.findViewById(R.id.iv_state);
                ivState.setVisibility(View.VISIBLE);
                ((ImageView) (mLastView.findViewById(R.id.iv_state)))
                        .setImageResource(R.drawable.connect_process_state_success);

            }
        }

        View view = getLayoutInflater().inflate(R.layout.connect_auto_connect_process_item, null);
        ImageView ivState = view.findViewById(R.id.iv_state);
        ProgressBar pbState = view.findViewById(R.id.pb_state);
        TextView tv = view.findViewById(R.id.tv_state);
        // imgId -1 shows a spinner in place of an icon.
        if (imgId == -1) {
            ivState.setVisibility(View.GONE);
            pbState.setVisibility(View.VISIBLE);
        } else {
            pbState.setVisibility(View.GONE);
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(imgId);
        }
        tv.setText(strRes);
        mStateContainer.addView(view);
        mLastView = view;
        mStateContainer.invalidate();
        // Posting defers the scroll until after the new row is laid out, so it reaches the real
        // bottom.
        mStateContainer.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    public void updateLastView(int imgId, int stringId) {
        // stringId -1 becomes an empty string, which the overload below treats as keeping the
        // current text.
        if (stringId == -1) {
            updateLastView(imgId, "");
        } else {
            updateLastView(imgId, getContext().getString(stringId));
        }
    }

    /**
     * Always hides the spinner and shows imgId as the icon; the text changes only when strRes is
     * non-empty.
     */
    public void updateLastView(int imgId, String strRes) {
        if (mLastView == null) {
            return;
        }
        mLastView.findViewById(R.id.pb_state).setVisibility(View.GONE);
        ((ImageView) mLastView.findViewById(R.id.iv_state)).setImageResource(imgId);
        ((ImageView) mLastView.findViewById(R.id.iv_state)).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(strRes)) {
            ((TextView) mLastView.findViewById(R.id.tv_state)).setText(strRes);
        }
        mStateContainer.invalidate();
    }

    public void updateLastViewProgress(String strRes) {
        if (mLastView == null) {
            return;
        }
        // Turns the spinner back on and replaces the text; the icon's visibility is left as it
        // was.
        mLastView.findViewById(R.id.pb_state).setVisibility(View.VISIBLE);
        ((TextView) mLastView.findViewById(R.id.tv_state)).setText(strRes);
        mStateContainer.invalidate();
    }

    /**
     * Ends the newest row with the success or failed icon and always replaces its text, even with
     * an empty string.
     */
    public void updateLastViewFinish(boolean isSuccess, String strRes) {
        if (mLastView == null) {
            return;
        }
        mLastView.findViewById(R.id.pb_state).setVisibility(View.GONE);
        if (isSuccess) {
            ((ImageView) mLastView.findViewById(R.id.iv_state)).setImageResource(R.drawable.connect_process_state_success);
        } else {
            ((ImageView) mLastView.findViewById(R.id.iv_state)).setImageResource(R.drawable.connect_process_state_failed);
        }
        ((ImageView) mLastView.findViewById(R.id.iv_state)).setVisibility(View.VISIBLE);
        ((TextView) mLastView.findViewById(R.id.tv_state)).setText(strRes);
        mStateContainer.invalidate();
    }

    public void removeAllViews() {
        mStateContainer.removeAllViews();
        mLastView = null;
        mStateContainer.invalidate();
    }
}
