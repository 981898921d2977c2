/*
 * Decides from the device manufacturer whether expanding the notification shade is offered, and
 * expands it through reflection on the hidden StatusBarManager system service. expandNotification
 * tries two reflective approaches in turn. Each approach logs a failure and reports it to
 * analytics with brand and model, then returns false instead of throwing.
 */
package com.zennora.connect.plugin.magickey.utils;

import android.content.Context;
import android.os.Build;

import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;

import java.lang.reflect.Method;

public class ExpandManagerUtils {
    /**
     * Caches only a positive answer. A false result is computed again on every call.
     */
    static boolean mResutl = false;

    /**
     * Case-insensitive prefix match of Build.MANUFACTURER against a fixed list of four names; the
     * context argument is not used. For example, a manufacturer string that begins with a listed
     * name in any letter case matches.
     */
    public static boolean isSupport(Context context) {
        if (mResutl) {
            return true;
        }

        String mSystemType = "samsung;Xiaomi;HUAWEI;OPPO";
        String names = Build.MANUFACTURER;

        String[] ms = mSystemType.split(";");
        int mLen = ms.length;
        DebugLog.debug("mSystemType: " + names);
        for (int i = 0; i < mLen; i++) {
            if (names.toLowerCase().startsWith(ms[i].toLowerCase())) {
                mResutl = true;
                break;
            }
        }

        DebugLog.debug("mSystemType: " + mResutl);
        return mResutl;
    }

    /**
     * The second approach runs only when the first returns false.
     */
    public static boolean expandNotification(Context context) {
        boolean result = openExpandOne(context);
        if (!result) {
            result = openExpandTwo(context);
        }

        return result;
    }

    /**
     * Returns true only when a matching method was found and invoked without throwing. A
     * reflective or invocation failure is caught and turned into false.
     */
    private static boolean openExpandOne(Context context) {
        // 方案一
        Object statusBarManager = context.getSystemService("statusbar");
        if (statusBarManager == null) {
            return false;
        }

        try {
            Class<?> statusbarManagerClass = Class.forName("android.app.StatusBarManager");
            Method expandMenthod = null;
            // On API 17 and above, expandNotificationsPanel is used; expandSettingsPanel only when
            // no expandNotificationsPanel is declared.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                Method[] methods = statusbarManagerClass.getDeclaredMethods();
                for (int j = 0; j < methods.length; ++j) {
                    String methodName = methods[j].getName();
                    DebugLog.debug("~~~openExpandOne methodName: " + methodName);
                    if ("expandNotificationsPanel".equals(methodName)) {
                        expandMenthod = methods[j];
                        break;
                    } else if ("expandSettingsPanel".equals(methodName)) {
                        expandMenthod = methods[j];
                    }
                }
            } else {
                // On API 16 and below, the public no-argument "expand" method is looked up
                // instead.
                expandMenthod = statusbarManagerClass.getMethod("expand");
            }
            if (expandMenthod != null) {
                expandMenthod.setAccessible(true);
                expandMenthod.invoke(statusBarManager);
                return true;
            }
        } catch (Exception e) {
            DebugLog.error(e);
            AnalyticsAgent.getInstance().onEvent("err_collapse",
                    Build.BRAND + "_" + Build.MODEL);
        }
        return false;
    }

    /**
     * Looks up the public expandNotificationsPanel directly with getMethod. It returns true unless
     * the service is missing or any reflective step throws.
     */
    private static boolean openExpandTwo(Context context) {
        // 方案二
        try {
            Object mobjStatusbar = context.getSystemService("statusbar");
            if (mobjStatusbar == null) {
                return false;
            }
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            if (mobjStatusbar != null) {
                Method expandNotificationsPanel = statusbarManager
                        .getMethod("expandNotificationsPanel");
                expandNotificationsPanel.setAccessible(true);
                expandNotificationsPanel.invoke(mobjStatusbar);
            }
        } catch (Exception e) {
            DebugLog.error(e);
            // Uses the same event name as the first approach, so the two failures are not told
            // apart in analytics.
            AnalyticsAgent.getInstance().onEvent("err_collapse",
                    Build.BRAND + "_" + Build.MODEL);
            return false;
        }
        return true;
    }

    @SuppressWarnings("unused")
    private static void collapsingNotification(Context context) {
        Object statusBarManager = context.getSystemService("statusbar");
        if (statusBarManager == null) {
            return;
        }

        try {
            Class<?> statusbarManagerClass = Class.forName("android.app.StatusBarManager");

            Method collapseMenthod = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapseMenthod = statusbarManagerClass.getMethod("collapse");
            } else {
                collapseMenthod = statusbarManagerClass.getMethod("collapsePanels");
            }
            collapseMenthod.setAccessible(true);
            collapseMenthod.invoke(statusBarManager);
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }
}
