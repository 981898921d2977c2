package com.elbebex.core.f;

import android.content.Context;

import com.belvodor.core.Callback;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.WkWifiManager;

/**
 * The obfuscated name some callers give the WiFi connector {@link WkWifiManager}.
 */
public class j extends WkWifiManager {

    public j(Context context) {
        super(context);
    }

    public void a(WkAccessPoint ap, String pwd, Callback callback, long timeout) {
        connect(ap, pwd, callback, timeout);
    }
}
