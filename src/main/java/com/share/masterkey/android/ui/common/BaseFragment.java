package com.share.masterkey.android.ui.common;

import androidx.fragment.app.Fragment;

/**
 * Base of the share fragments: carries its class name as log tag.
 */
public class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
}
