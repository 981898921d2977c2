package com.elbebex.settings.ui;

import android.os.Bundle;
import android.text.TextUtils;

import belvodor.app.ActionBarHost;

import com.elbebex.settings.R;

/**
 * The app settings screen (action wifi.intent.action.SETTINGS_MAIN). It shows the fragment named
 * by the extra "fragment", with the intent's extras as its arguments, or else the settings list.
 */
public class SettingsActivity extends ActionBarHost {

    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_pref_app_settings_title);
        if (savedInstanceState == null) {
            String fragment = getIntent().getStringExtra(EXTRA_FRAGMENT);
            if (TextUtils.isEmpty(fragment)) {
                fragment = SettingsFragment.class.getName();
            }
            addFragment(fragment, getIntent().getExtras(), false);
        }
    }
}
