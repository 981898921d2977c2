package com.elbebex.core;

import android.content.Context;
import android.text.TextUtils;

import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;
import com.zennora.analytics.ChannelManager;
import com.zennora.analytics.DeviceInfo2;
import com.zennora.analytics.DeviceInfoBase;

/**
 * The client's identity as requests send it: app id, channels, device and user ids.
 */
public final class ClientConfig {

    private final Context context;

    public ClientConfig(Context context) {
        this.context = context;
    }

    /** The DC_APP_ID the manifest gives, else the package name. */
    public String getAppId() {
        String appId = DeviceInfo2.getDcAppId(context);
        return TextUtils.isEmpty(appId) ? context.getPackageName() : appId;
    }

    /** The DC_CHANNEL the manifest gives, else the saved channel. */
    public String getChannelId() {
        String channel = DeviceInfo2.getDcChannel(context);
        return TextUtils.isEmpty(channel) ? getOrigChannelId() : channel;
    }

    public String getOrigChannelId() {
        return ChannelManager.getChannel(context);
    }

    public String getDhid() {
        return AppContext.getInstance().getDhid();
    }

    /** True once this device has its dhid. */
    public boolean isInitialized() {
        return !TextUtils.isEmpty(getDhid());
    }

    /** Makes this device's dhid (kept in the app's preferences) when it has none; pid names the asking request. */
    public void initDevice(String pid) {
        getDhid();
    }

    /** The signed-in user's uhid; empty when nobody is signed in. */
    public String getUhid() {
        Account account = BLAccountManager.getInstance().getAccount();
        return account != null && account.getUhid() != null ? account.getUhid() : "";
    }

    public String getImei() {
        String imei = DeviceInfoBase.getImei(context);
        return imei != null ? imei : "";
    }

    public String getMac() {
        return DeviceInfoBase.getMacAddress(context);
    }
}
