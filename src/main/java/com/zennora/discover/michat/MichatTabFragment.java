/*
 * Tab-page version of the chat list, building the same presenter view from the tab config. On
 * selection it takes over the shared top bar with a type-dependent title and logs a tab-click
 * event. On deselection it asks the host activity to reset the bar.
 */
package com.zennora.discover.michat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvodor.app.CompactMenuHost;
import belvodor.app.TopBarListener;
import belvodor.app.ViewPagerFragment;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.config.MichatConfig;
import com.zennora.discover.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MichatTabFragment extends ViewPagerFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        JSONArray list = MichatConfig.getUserList();
        JSONObject michat = MichatConfig.getTabConfig();

        // Missing data or a disabled tab falls back to the parent's view.
        if (list == null || michat == null || !MichatConfig.isTabEnabled()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View view = inflater.inflate(R.layout.michat_view, container, false);
        return new MichatPresenter().addView(mContext, view, michat.optString("url1"), michat.optString("url2"), list, michat.optString("type"));
    }

    @Override
    public void onSelected(Context context) {
        // Re-reads the config on each selection; with no config the top bar is left as it was.
        JSONObject michat = MichatConfig.getTabConfig();
        if (michat == null) {
            return;
        }
        getActionTopBar().setVisibility(View.VISIBLE);
        setTitle(!"2".equals(michat.optString("type")) ? R.string.michat_tab : R.string.michat_tab_new);
        // Removes any top-bar listener set earlier, so no previous handler fires while this tab
        // shows.
        getActionTopBar().setTopBarListener((TopBarListener) null);

        AnalyticsAgent.getInstance().onEvent("tabchatcli", michat.optString("type"));
    }

    @Override
    public void onUnSelected(Context context) {
        // Skipped when detached; otherwise the host must implement CompactMenuHost or the cast
        // throws.
        if (getActivity() != null) {
            ((CompactMenuHost) getActivity()).resetActionTopBar();
        }
    }
}
