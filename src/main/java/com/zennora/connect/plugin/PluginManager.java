package com.zennora.connect.plugin;

import android.content.Context;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.WebAuthHelper;
import com.zennora.connect.database.ApBlueKeyCache;
import com.zennora.connect.database.ApWebAuthCache;

/**
 * The connect plugins an AP's query answer names: the portal login of a web-auth AP, and the
 * history of keys fetched for an AP, dropped when the user forgets it.
 */
public class PluginManager {

    private final Context mContext;

    public PluginManager(Context context) {
        mContext = context;
    }

    public void deleteMagicKeyHistory(WkAccessPoint ap) {
        ApBlueKeyCache.getInstance().remove(ap.mSSID, ap.mBSSID);
    }

    /** Starts the portal login for an AP the query marked as web-auth; false for any other AP. */
    public boolean magicConnectWebAuth(WkAccessPoint ap) {
        if (!ApWebAuthCache.getInstance().contains(ap)) {
            return false;
        }
        WebAuthHelper.getInstance().startWebAuth(mContext);
        return true;
    }
}
