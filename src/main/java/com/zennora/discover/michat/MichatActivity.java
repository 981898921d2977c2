/*
 * Activity that only hosts MichatFragment, added by class name with the saved state when it is
 * created.
 */
package com.zennora.discover.michat;

import android.os.Bundle;

import belvodor.app.ActionBarHost;

public class MichatActivity extends ActionBarHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(MichatFragment.class.getName(), savedInstanceState, false);
    }
}
