/*
 * Pulls down the status-bar panel by calling hidden StatusBarManager methods through reflection on
 * the "statusbar" system service, and tells whether the device maker is on a fixed list.
 * expandNotification tries openExpandOne first and falls back to openExpandTwo. Both return false
 * instead of throwing, and both log any exception and send an analytics event carrying the brand
 * and model. collapsingNotification uses the same reflection to close the panel.
 */
package com.zennora.connect.utils;

import android.content.Context;
import android.os.Build;

import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;

import java.lang.reflect.Method;

public class ExpandManagerUtils {

    /**
     * Only a true result is cached; after a false result the manufacturer check runs again on
     * every call.
     */
    static boolean mResutl = false;

    /**
     * Compares lower-cased prefixes of Build.MANUFACTURER with the four names. For example,
     * "HUAWEI" becomes "huawei" and matches, while "Google" matches none and returns false. The
     * context argument is not read.
     */
    public static boolean isSupport(Context context) {
        if (mResutl) {
            return mResutl;
        } else {
            String mSystemType = Build.MANUFACTURER;
            String[] systemTypes = new String[] {
                    "samsung", "Xiaomi", "HUAWEI", "OPPO"

            };
            DebugLog.log("mSystemType: " + mSystemType);

            for (int i = 0; i < systemTypes.length; ++i) {
                if (mSystemType.toLowerCase().startsWith(systemTypes[i].toLowerCase())) {
                    mResutl = true;
                    break;
                }
            }
            DebugLog.log("mSystemType: " + mResutl);
            return mResutl;
        }
    }

    /**
     * Gives true as soon as one reflective invoke returns without an exception.
     */
    public static boolean expandNotification(Context context) {
        boolean issuccess = openExpandOne(context);
        if (!issuccess) {
            issuccess = openExpandTwo(context);
        }

        return issuccess;
    }

    private static boolean openExpandOne(Context context) {
        boolean result = false;
        final Object service = context.getSystemService("statusbar");
        if (service == null) {
            return false;
        }
        try {
            Class<?> statusbarManager = Class
                    .forName("android.app.StatusBarManager");

            Method expand = null;
            // Above API 17 expandNotificationsPanel is preferred; expandSettingsPanel is used
            // only when no expandNotificationsPanel is declared. API 16 and below use the
            // older expand().
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                Method[] methods = statusbarManager.getDeclaredMethods();
                for (int i = 0; i < methods.length; ++i) {
                    final String methodName = methods[i].getName();
                    DebugLog.log("~~~openExpandOne methodName: " + methodName);
                    if ("expandNotificationsPanel".equals(methodName)) {
                        expand = methods[i];
                        break;
                    } else if ("expandSettingsPanel".equals(methodName)) {
                        expand = methods[i];
                    }
                }
            } else {
                expand = statusbarManager.getMethod("expand");
            }

            // If neither method name is declared, result stays false and no event is sent, so
            // expandNotification moves on to openExpandTwo.
            if (expand != null) {
                expand.setAccessible(true);
                expand.invoke(service);
                result = true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            AnalyticsAgent.getInstance().onEvent("err_collapse", Build.BRAND + "_"
                    + Build.MODEL);
        }
        return result;
    }

    /**
     * Starts true and turns false only on an exception. getMethod finds only public methods, so a
     * missing or non-public expandNotificationsPanel throws, is caught and gives false.
     */
    private static boolean openExpandTwo(Context context) {
        boolean result = true;
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            if (statusBarManager == null) {
                return false;
            }
            Class<?> statusBarClass = Class
                    .forName("android.app.StatusBarManager");
            if (statusBarManager != null) {
                Method miExpandTwo = statusBarClass
                        .getMethod("expandNotificationsPanel");
                miExpandTwo.setAccessible(true);
                miExpandTwo.invoke(statusBarManager);
            }
        } catch (Exception e) {
            DebugLog.log(e);
            AnalyticsAgent.getInstance().onEvent("err_collapse", Build.BRAND + "_"
                    + Build.MODEL);
            result = false;
        }
        return result;
    }

    /**
     * Uses collapse on API 16 and below and collapsePanels above. Any exception is only logged.
     */
    private static void collapsingNotification(Context context) {
        Object statusBarManager = context.getSystemService("statusbar");
        if (statusBarManager == null) {
            return;
        }
        try {
            Class<?> statusBarClass = Class.forName("android.app.StatusBarManager");
            Method method;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                method = statusBarClass.getMethod("collapse");
            } else {
                method = statusBarClass.getMethod("collapsePanels");
            }
            method.setAccessible(true);
            method.invoke(statusBarManager);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

}
