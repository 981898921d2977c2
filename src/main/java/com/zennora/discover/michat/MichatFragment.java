/*
 * Full-screen chat list page that reads the page config and user list, then sets the title and
 * back button. It logs show and back events tagged with the config's type and hands the inflated
 * layout to MichatPresenter.
 */
package com.zennora.discover.michat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvodor.app.Fragment;

import com.belvodor.widget.MenuItemClickListener;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.config.MichatConfig;
import com.zennora.discover.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MichatFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        JSONArray list = MichatConfig.getUserList();
        JSONObject michat = MichatConfig.getPageConfig();

        // If either config piece is missing or the page is disabled, the parent's default view is
        // returned and no title, button or event is set.
        if (list == null || michat == null || !MichatConfig.isPageEnabled()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        final String type = michat.optString("type");
        // Only type "2" picks the new title; any other value keeps the default, including the
        // empty string optString gives for an absent key.
        setTitle(!"2".equals(type) ? R.string.michat_tab : R.string.michat_tab_new);
        getActionTopBar().showHomeButton();
        getActionTopBar().setOnHomeClickListener(new MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                AnalyticsAgent.getInstance().onEvent("chatback", type);
                MichatFragment.this.finish();
            }
        });
        AnalyticsAgent.getInstance().onEvent("chatshow", type);

        View view = inflater.inflate(R.layout.michat_view, container, false);
        return new MichatPresenter().addView(mContext, view, michat.optString("url1"), michat.optString("url2"), list, type);
    }
}
