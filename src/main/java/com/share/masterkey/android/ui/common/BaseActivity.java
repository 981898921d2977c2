package com.share.masterkey.android.ui.common;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the share screens: a FragmentActivity that carries its class name as log tag.
 */
public class BaseActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();
}
