/*
 * Passes each click to the subclass's doClick, except that the click is dropped whenever
 * DeviceInfo.isThrottled returns true at that moment.
 */
package com.share.masterkey.android.ui.view;

import android.view.View;

import com.share.masterkey.android.diagnostics.DeviceInfo;

/**
 * 限制防抖
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (DeviceInfo.isThrottled()) {
            return;
        }
        doClick(v);
    }

    public abstract void doClick(View v);
}
