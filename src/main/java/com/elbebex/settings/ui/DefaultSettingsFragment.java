/*
 * Shows one screen whose button logs an analytics event and asks PreferredManager to make this app
 * the preferred activity. AboutFragment opens this screen and hides its entry on resume once
 * PreferredManager reports the app as preferred.
 */
package com.elbebex.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvodor.app.Fragment;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.settings.R;
import com.zennora.connect.plugin.magickey.utils.PreferredManager;

public class DefaultSettingsFragment extends Fragment {
    public DefaultSettingsFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        View mSetDefaultView = inflater.inflate(R.layout.settings_default_wifi_manager, container, false);
        return mSetDefaultView;
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only after the view exists, in onViewCreated.
        setTitle(R.string.settings_pref_set_default_title);
        view.findViewById(R.id.btn_set_wifi_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent("setting_wifidft_gpset");
                // The result is not checked and the fragment stays open, so the user returns to
                // the About page through normal back navigation.
                PreferredManager.setPreferredActivity(mContext);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
