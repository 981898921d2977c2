/*
 * Static helpers that collect device facts for analytics: a persistent dhid, kernel version text,
 * process checks, screen size, reserved-name escaping and a service lookup. The dhid is resolved
 * from a static cache, then SharedPreferences, and only when neither holds a valid value is it
 * generated from device identifiers. A newly generated value is returned at once, while storing it
 * and reporting the new device run on TaskExecutor. The process and screen results are cached in
 * static fields.
 */
package com.zennora.analytics;

import com.belvodor.log.DebugLog;
import com.raltarel.core.BLMessageDigest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {
    /**
     * Guards dhid generation; mainProcessFlag is -1 while unknown and 1 once the main process has
     * been confirmed.
     */
    private static Object lockObject = new Object();
    private static String dhid = null;
    private static int mainProcessFlag = -1;
    private static String screenSize = null;

    // a stored value is the 32 character dhid followed by its hash
    private static boolean isValidDhid(String dhid) {
        if (TextUtils.isEmpty(dhid)) {
            return false;
        } else if (dhid.length() != 64) {
            return false;
        } else {
            String dhidPrefix = getDhidPrefix(dhid);
            String dhidPostfix = dhid.substring(32);
            // Any change to either half makes the stored value fail this check, and getDhid then
            // generates a fresh dhid.
            return BLMessageDigest.md5(dhidPrefix).equals(dhidPostfix);
        }
    }

    private static String getDhidPrefix(String str) {
        return str.substring(0, 32);
    }

    public static void logDhid(final Context context) {
        TaskExecutor.execute(new Task() {
            @Override
            public final void runTask() {
                Logger.info("current DHID = [%s]", getDhid(context));
            }
        });
    }

    public static String getDhid(final Context context) {
        // Fast path with no lock once a dhid is cached in memory.
        if (!TextUtils.isEmpty(dhid)) {
            return dhid;
        } else if (context == null) {
            return null;
        } else {
            final SharedPreferences prefs = context.getSharedPreferences("__wk_agent_dhid", Context.MODE_PRIVATE);
            String tmpDhid = prefs.getString("dhid", "");
            if (isValidDhid(tmpDhid)) {
                // Only the 32-character prefix is kept in memory; the hash half exists solely for
                // validation.
                dhid = getDhidPrefix(tmpDhid);
                return dhid;
            } else {
                synchronized (lockObject) {
                    // Checked again under the lock, so concurrent first callers generate only
                    // once.
                    if (!TextUtils.isEmpty(dhid)) {
                        return dhid;
                    } else {
                        dhid = generateDhid(context);
                        if (!TextUtils.isEmpty(dhid)) {
                            // Storing and trackNewDevice run on a worker task, so the dhid is
                            // returned before it is written to preferences.
                            TaskExecutor.execute(new Task() {
                                @Override
                                public final void runTask() {
                                    AnalyticsManager.getInstance(context).trackNewDevice();
                                    // Stored as dhid followed by its md5, the same layout
                                    // isValidDhid checks; commit writes synchronously on the
                                    // worker thread.
                                    prefs.edit().putString("dhid", dhid + BLMessageDigest.md5(dhid)).commit();
                                }
                            });
                            return dhid;
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the telephony device ID (read only with phone-state permission) and the Secure
     * android_id with a dash, then hashes the result. Both present give "dev-aid", only the device
     * ID gives "dev-", and only android_id gives "-aid". With neither, a random UUID is hashed, so
     * that value stays stable only through persistence.
     */
    private static String generateDhid(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
        String tmDevice = "";
        if (PermissionChecker.canReadPhoneState(context)) {
            try {
                // A throw from getDeviceId is logged and the device ID part stays empty.
                tmDevice = tm.getDeviceId();
            } catch (Exception e) {
                DebugLog.logThrowable(e);
            }
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        String tmpId = "";
        if (tmDevice != null && tmDevice.length() > 0) {
            tmpId = tmpId + tmDevice;
            tmpId = tmpId + "-";
        }

        if (androidId != null && androidId.length() > 0) {
            if (TextUtils.isEmpty(tmpId)) {
                tmpId = tmpId + "-";
            }

            tmpId = tmpId + androidId;
        }

        if (tmpId.length() > 0) {
            return BLMessageDigest.md5(tmpId);
        } else {
            UUID uuid = UUID.randomUUID();
            return BLMessageDigest.md5(uuid.toString());
        }
    }

    /**
     * The reader is closed in finally even if readLine throws; an empty file yields null.
     */
    private static String readFirstLine(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filename), 256);
        String line;
        try {
            line = reader.readLine();
        } finally {
            reader.close();
        }

        return line;
    }

    /**
     * Returns "Unavailable" when /proc/version can't be read.
     */
    public static String getKernelVersion() {
        try {
            return parseKernelVersion(readFirstLine("/proc/version"));
        } catch (IOException e) {
            DebugLog.logMessageWithThrowable("IO Exception when getting kernel version for Device Info screen", e);
            return "Unavailable";
        }
    }

    /**
     * Group 1 is the release, group 2 the builder text in parentheses, the gcc part is skipped,
     * group 3 is the "#N" build number and group 4 runs from the weekday to the end. The result
     * has three lines: release, builder plus build number, then that trailing text. Any line that
     * does not match gives "Unavailable".
     */
    public static String parseKernelVersion(String kernelVersion) {
        Matcher matcher = Pattern.compile("Linux version (\\S+) \\((\\S+?)\\) (?:\\(gcc.+? \\)) (#\\d+) (?:.*?)?((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)").matcher(kernelVersion);
        if (!matcher.matches()) {
            DebugLog.logMessage("Regex did not match on /proc/version: " + kernelVersion);
            return "Unavailable";
        } else if (matcher.groupCount() < 4) {
            DebugLog.logMessage("Regex match on /proc/version only returned " + matcher.groupCount() + " groups");
            return "Unavailable";
        } else {
            return matcher.group(1) + "\n" + matcher.group(2) + " " + matcher.group(3) + "\n" + matcher.group(4);
        }
    }

    /**
     * Scans the running processes for this pid and returns its name, or null when no entry
     * matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService("activity");
        Iterator iterator = mActivityManager.getRunningAppProcesses().iterator();

        android.app.ActivityManager.RunningAppProcessInfo appProcess;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            appProcess = (android.app.ActivityManager.RunningAppProcessInfo)iterator.next();
        } while(appProcess.pid != pid);

        return appProcess.processName;
    }

    /**
     * The main process is the one whose name equals the package name. Only a positive result is
     * stored in mainProcessFlag; a false result is computed again on every call, and a null or
     * empty process list gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (mainProcessFlag != -1) {
            return mainProcessFlag == 1;
        } else {
            int pid = Process.myPid();
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            List processes = activityManager.getRunningAppProcesses();
            if (processes != null && processes.size() != 0) {
                Iterator iterator = processes.iterator();
                boolean isMain = false;

                while(iterator.hasNext()) {
                    android.app.ActivityManager.RunningAppProcessInfo process = (android.app.ActivityManager.RunningAppProcessInfo)iterator.next();
                    boolean isSamePid = process.pid == pid;
                    boolean isSameName = context.getPackageName().equals(process.processName);

                    if (isSamePid && isSameName) {
                        isMain = true;
                    }

                    if (isMain) {
                        mainProcessFlag = 1;
                        break;
                    }
                }

                return isMain;
            } else {
                return false;
            }
        }
    }

    /**
     * The larger dimension comes first whatever the orientation: 1080 by 1920 in portrait gives
     * "1920*1080". A thrown exception returns "" without caching.
     */
    public static String getScreenSize(Context context) {
        if (TextUtils.isEmpty(screenSize)) {
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (dm.widthPixels > dm.heightPixels) {
                    screenSize = Integer.toString(dm.widthPixels) + "*" + Integer.toString(dm.heightPixels);
                } else {
                    screenSize = Integer.toString(dm.heightPixels) + "*" + Integer.toString(dm.widthPixels);
                }
                return screenSize;
            } catch (Exception e) {
                return "";
            }
        } else {
            return screenSize;
        }
    }

    /**
     * Reserved names get a "c_" prefix: "pages" becomes "c_pages" and "$x" becomes "c_$x".
     */
    public static String escapeName(String str) {
        return isReservedName(str) ? "c_" + str : str;
    }

    public static boolean isReservedName(String name) {
        return "sessions".equals(name) || "pages".equals(name) || "pagee".equals(name) || "sessione".equals(name) || name.startsWith("$");
    }

    /**
     * True when the package manager resolves at least one service for an explicit intent to
     * WkMultiProcessAgentService.
     */
    public static boolean hasMultiProcessService(Context context) {
        Intent intent = new Intent(context, WkMultiProcessAgentService.class);
        List infos = context.getPackageManager().queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0;
    }
}
