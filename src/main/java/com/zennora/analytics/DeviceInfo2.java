/*
 * Static helpers that read the locale, manifest metadata, telephony state and the Android ID. Each
 * one returns an empty string or null on failure instead of throwing. AgentHolder calls them
 * lazily and caches what they return.
 */
package com.zennora.analytics;

import com.belvodor.log.DebugLog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfo2 extends DeviceInfoBase {

    /**
     * 检测当前语言版本
     *
     * @return 语言代码
     */
    public static String getLangCode() {
        // Only two codes come out. Empty or "zh" (any case) gives "cn", and every other language
        // gives "en", so "ja" also becomes "en".
        String lang = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(lang)) {
            lang = "cn";
        } else if (lang.equalsIgnoreCase("zh")) {
            lang = "cn";
        } else {
            lang = "en";
        }
        return lang;
    }

    /**
     * 获取DC_CHANNEL渠道号，获取不到返回null
     */
    public static String getDcChannel(Context context) {
        // Returns null, not an empty string, when the metadata bundle or its DC_CHANNEL entry is
        // missing or empty.
        String dcChannel = "";
        Bundle mb = AppBundle.getMetaData(context);
        if (mb != null) {
            dcChannel = mb.getString("DC_CHANNEL");
        }
        if (dcChannel == null || dcChannel.length() == 0) {
            return null;
        }

        return dcChannel;
    }

    /**
     * 获取DC_APP_ID，获取不到返回null
     */
    public static String getDcAppId(Context context) {
        String dcAppId = null;
        Bundle mb = AppBundle.getMetaData(context);
        if (mb != null) {
            dcAppId = mb.getString("DC_APP_ID");
        }
        if (dcAppId == null || dcAppId.length() == 0) {
            return null;
        }

        return dcAppId;
    }

    /**
     * The result is cast without a null check. queryNetworkOperator and the cell helpers call it
     * inside a try block, so a failure there becomes an empty result.
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        return ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * 获取网络运营商
     *
     * @return String
     */
    public static String queryNetworkOperator(Context context) {
        try {
            final TelephonyManager telephonyManager = getTelephonyManager(context);
            // TelephonyManager.getNetworkOperator gives the numeric MCC plus MNC of the registered
            // network. An empty value falls through to "".
            final String simOperator = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
        } catch (final Exception e) {
            // ignore
        }
        return "";
    }

    /**
     * 获取设备ANDROID_ID
     *
     * @return androidId
     */
    public static String getAndroidId(Context context) {
        String id = null;

        try {
            id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return id != null ? id : "";
    }


    /**
     * 获取Cell Lac
     */
    public static String getCellLac(Context context) {
        // Without location permission, returns "" before touching telephony.
        if (!PermissionChecker.hasLocationPermission(context)) {
            return "";
        }
        try {
            CellLocation loc = getTelephonyManager(context).getCellLocation();
            if (loc == null) {
                return "";
            }
            // Only GSM cell locations yield a value. Any other location type falls through to "".
            // An unknown LAC from GsmCellLocation comes back as "-1".
            if (loc instanceof GsmCellLocation) {
                return String.valueOf(((GsmCellLocation) loc).getLac());
            }

        } catch (Exception ex) {
            // ignore
        }
        return "";
    }


    /**
     * 获取Cell ID
     */
    public static String getCellCid(Context context) {
        // Follows the same permission check and GSM-only rule as getCellLac, but reads the cell
        // id.
        if (!PermissionChecker.hasLocationPermission(context)) {
            return "";
        }

        try {
            CellLocation loc = getTelephonyManager(context).getCellLocation();
            if (loc == null) {
                return "";
            }
            if (loc instanceof GsmCellLocation) {
                return String.valueOf(((GsmCellLocation) loc).getCid());
            }

        } catch (Exception ex) {
            // ignore
        }
        return "";
    }

}
