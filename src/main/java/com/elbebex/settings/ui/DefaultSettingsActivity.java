/*
 * Hosts DefaultSettingsFragment under the dark action bar theme, passing savedInstanceState
 * through to addFragment.
 */
package com.elbebex.settings.ui;

import android.os.Bundle;

import belvodor.app.ActionBarHost;

public class DefaultSettingsActivity extends ActionBarHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarDarkTheme();
        addFragment(DefaultSettingsFragment.class.getName(), savedInstanceState, false);
    }
}
