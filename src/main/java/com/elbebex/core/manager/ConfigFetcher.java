/*
 * One shared fetcher that asks ConfigLoader to load the configs and calls the stored callback with
 * code 0 each time the loaded broadcast arrives. This goes on until release drops both the
 * callback and the receiver. Only one callback is held at a time: each fetch replaces the one
 * before.
 */
package com.elbebex.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvodor.core.Callback;
import com.elbebex.core.config.ConfigLoader;

/**
 * Asks the config loader for the configs and answers the callback with 0 once they have come in
 * (ConfigLoader's loaded broadcast). release() drops the callback and stops listening.
 */
public final class ConfigFetcher {

    private static final ConfigFetcher INSTANCE = new ConfigFetcher();

    private Context mContext;
    private Callback mCallback;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read once into a local, so a release between the check and the call cannot make it
            // null.
            Callback callback = mCallback;
            if (callback != null) {
                callback.run(0, null, null);
            }
        }
    };

    public static ConfigFetcher getInstance() {
        return INSTANCE;
    }

    public void fetch(Context context, Callback callback) {
        // Unregisters any earlier fetch first, so the receiver is never registered twice and the
        // old callback hears nothing more.
        release();
        mContext = context.getApplicationContext();
        mCallback = callback;
        // Registered before load starts, so a loaded broadcast sent during the load is heard.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,
                new IntentFilter(ConfigLoader.ACTION_LOADED));
        ConfigLoader.getInstance(mContext).load(false);
    }

    public void release() {
        // mContext is non-null only while the receiver is registered, so it doubles as the
        // registered flag.
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mContext = null;
        }
        mCallback = null;
    }
}
