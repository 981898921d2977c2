/*
 * Checks the overlay and usage-stats permissions by querying AppOpsManager through reflection,
 * choosing the query by SDK level. From API 23 the string op name is checked, with
 * Settings.canDrawOverlays as a second chance. On API 19 to 22 the numeric op code is used, and
 * older versions report true. Reflection failures leave the mode at -1, which reads as denied,
 * except in canDrawOverlaysCompat, where they read as granted.
 */
package com.elbebex.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class OverlayPermissionUtils {
    public static boolean hasOverlayPermission(Context ctx) {
        // SDK >= 23
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Granted if either the app op reports allowed or canDrawOverlays returns true.
            return checkAppOp(ctx, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW)
                    || canDrawOverlaysCompat(ctx);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // KitKat or Lollipop
            return checkOverlayOpLegacy(ctx);
        }

        // SDK < 19
        return true;
    }

    private static boolean canDrawOverlaysCompat(Context context) {
        // Starts as true, so a failed reflective call counts as granted.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method canDrawOverlaysMethod = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean)canDrawOverlaysMethod.invoke(null, context);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean hasUsageStatsPermission(Context ctx) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return checkAppOp(ctx, AppOpsManager.OPSTR_GET_USAGE_STATS);
        }
        // Below API 21 no app op is checked, so this reports true.
        return true;
    }

    private static boolean checkAppOp(Context ctx, String op) {
        AppOpsManager appOps = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        Class<?> appOpsClass = appOps.getClass();
        // -1 matches no AppOpsManager mode, so any caught reflection failure returns false.
        int mode = -1;
        try {
            Method checkOpMethod = appOpsClass.getDeclaredMethod("checkOp", String.class, int.class, String.class);
            // Binder.getCallingUid returns this process's own uid when not inside a binder call.
            mode = (Integer)checkOpMethod.invoke(appOps, op, Binder.getCallingUid(), ctx.getPackageName());
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    //
    // KitKat and Lollipop only
    //
    private static boolean checkOverlayOpLegacy(Context ctx) {
        AppOpsManager appOps = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        Class<?> appOpsClass = appOps.getClass();
        int mode = -1;
        try {
            // OPSTR_SYSTEM_ALERT_WINDOW exists only from API 23, so these levels query the int-op
            // overload by numeric code.
            Method checkOpMethod = appOpsClass.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // op code of SYSTEM_ALERT_WINDOW
            int mOpId = 24;
            mode = (Integer)checkOpMethod.invoke(appOps, mOpId, Binder.getCallingUid(), ctx.getPackageName());
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
