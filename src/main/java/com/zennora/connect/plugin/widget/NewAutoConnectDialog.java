/*
 * Progress dialog for an automatic connection. It shows the network name, a background image
 * loaded from a URL, a progress bar, an animated icon and a list of step messages. setData swaps
 * in a new message list and refreshes the inner adapter, which draws each NewDiaMsgInfo as a row.
 * The last unfinished row shows a spinner, earlier unfinished rows show the complete icon, and
 * finished rows show complete or failed according to their progress.
 */
package com.zennora.connect.plugin.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvodor.app.BaseDialog;

import com.elbebex.core.imageloader.WkImageView;
import com.zennora.connect.plugin.magickey.R;
import com.zennora.connect.plugin.magickey.model.NewDiaMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class NewAutoConnectDialog extends BaseDialog {

    private View mView;

    private ListView mListView;
    /**
     * Starts empty so the adapter reports zero rows before setData. setData replaces this
     * reference without copying, so later changes to the caller's list appear at the next refresh.
     */
    private List<NewDiaMsgInfo> mMsgList = new ArrayList<>();
    private BaseAdapter mDgAdapter;
    private Context mContext;
    private WkImageView mDialogBg;
    private TextView mConnectTitle;
    private TextView mSsidTv;
    private ImageView mAnimWifiIv;
    private ProgressBar mProgressBar;

    public NewAutoConnectDialog(Context context) {
        super(context, R.style.PLProgressDialog);
        mContext = context;
        mView = getLayoutInflater()
                .inflate(R.layout.connect_auto_connect_new_dialog, null);
        setView(mView);

        mListView = (ListView) mView.findViewById(R.id.dg_container);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.dg_progressbar);
        mAnimWifiIv = (ImageView) mView.findViewById(R.id.dg_star_two_iv);
        mDialogBg = (WkImageView) mView.findViewById(R.id.dg_default_bg);
        mConnectTitle = (TextView) mView.findViewById(R.id.dg_container_titile);
        mSsidTv = (TextView) mView.findViewById(R.id.dg_ssid);
        // Must run after the views are found because it reads mAnimWifiIv's background. That
        // background has to be an AnimationDrawable or the cast throws, and the animation runs
        // from creation.
        initData(context);
    }

    public void setConnectAp(String ssid) {
        mSsidTv.setText(ssid);
    }

    public void setDiaBg(String url) {
        mDialogBg.setImageUrl(url);
    }

    /**
     * Passed to the bar unchanged; the null check only guards against the view being absent from
     * the layout.
     */
    public void setProgress(int mProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(mProgress);
        }
    }

    public void setData(List<NewDiaMsgInfo> list) {
        this.mMsgList = list;
        mDgAdapter.notifyDataSetChanged();
    }

    private void initData(Context context) {
        mDgAdapter = new ConnectDigAdapter();
        AnimationDrawable animo = (AnimationDrawable) mAnimWifiIv
                .getBackground();
        animo.start();
        mListView.setAdapter(mDgAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 连接的时候Dialog的适配器
     */

    private class ConnectDigAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMsgList.size();
        }

        @Override
        public Object getItem(int i) {
            return mMsgList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int postion, View view, final ViewGroup viewGroup) {
            NewDiaMsgInfo mess = mMsgList.get(postion);
            if (mess == null) {
                mess = new NewDiaMsgInfo();
            }

            ViewHolder holder;
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.connect_auto_connect_list_item, null);
                holder = new ViewHolder();
                holder.container = (TextView) view.findViewById(R.id.tv_state);
                holder.state = (ImageView) view.findViewById(R.id.iv_state);
                holder.pbstate = (ProgressBar) view.findViewById(R.id.pb_state);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.container.setText(mess.getMsg());
            holder.pbstate.setVisibility(View.GONE);
            holder.state.setVisibility(View.VISIBLE);

            boolean isComplete = mess.isComplete();
            int progress = mess.getProgress();
            if (!isComplete) {
                // Compares against the list view's row count. With 3 rows, incomplete positions 0
                // and 1 get the complete icon, and position 2 gets the spinner.
                if (mListView.getCount() != (postion + 1)) {
                    holder.state.setBackgroundResource(R.drawable.connect_popup_dialog_complete);
                } else {
                    holder.pbstate.setVisibility(View.VISIBLE);
                    holder.state.setVisibility(View.GONE);
                }
            } else {
                // For finished steps, only a progress of exactly 100 counts as success; any other
                // value shows the failed icon.
                if (progress == 100) {
                    holder.state.setBackgroundResource(R.drawable.connect_popup_dialog_complete);
                } else {
                    holder.state.setBackgroundResource(R.drawable.connect_popup_dialog_faile);
                }
            }
            return view;
        }

        private class ViewHolder {

            private TextView container;
            private ImageView state;
            private ProgressBar pbstate;

        }

    }
}
