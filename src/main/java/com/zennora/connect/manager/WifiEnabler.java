/*
 * Lets a caller turn Wi-Fi on or off and reports Wi-Fi state changes to a ResultCallback.
 * Registering mHandler through startListener makes message 128001 reach it; each such message
 * carries an Intent, and the handler passes that Intent's Wi-Fi state to the callback with code 1.
 * The callback field is shared between the constructor and the handler. Calls to startListener and
 * stopListener are meant to be paired.
 */
package com.zennora.connect.manager;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;

import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.msg.MessageHandler;
import com.elbebex.core.AppContext;

public class WifiEnabler {
    private final int[] IDS = new int[] { 128001 };
	/**
	 * Only messages whose ids are in IDS are delivered here; msg.obj must be an Intent, and a
	 * missing state extra is reported as WIFI_STATE_UNKNOWN.
	 */
	private final MessageHandler mHandler = new MessageHandler(IDS) {
		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			DebugLog.debug("handle what:" + what);
			if (what == 128001) {
				Intent intent = (Intent) msg.obj;
				int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_UNKNOWN);
				DebugLog.debug("state:" + state);
				if (mCallback != null) {
					mCallback.run(1, "", state);
				}
			}
		}
	};
	private WifiManager mWifiManager;
	private ResultCallback mCallback;

    public WifiEnabler(Context context, ResultCallback callback) {
		mCallback = callback;
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

    /**
     * 设置wifi状态
     * @param enable true:设置wifi可用；false:设置wifi不可用
     * @return Android 10及以上打开WLAN设置面板并返回false
     */
    public boolean setWifiEnabled(boolean enable, Context context) {
        // From Android 10 the enable flag is ignored: the system Wi-Fi panel lets the user change
        // the state, and false only means this call changed nothing itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context == null) {
                return false;
            }
            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
            context.startActivity(panelIntent);
            return false;
        } else {
            return mWifiManager.setWifiEnabled(enable);
        }
    }

    /**
     * State changes reach the callback only after this call and until stopListener removes the
     * same handler instance.
     */
    public void startListener() {
		AppContext.addListener(mHandler);
	}

	public void stopListener() {
		AppContext.removeListener(mHandler);
	}
}
