/*
 * Identifies the device vendor and system skin. Vendor checks are case-insensitive substring
 * matches on Build.MANUFACTURER or Build.BRAND. isEmui instead goes through getRomName, which
 * reads the system build.prop and, failing that, runs getprop. getRomName returns one of two
 * marker strings or an empty string. Nothing is cached, so every isEmui call, and every
 * isSpecialRom call that reaches it, rereads the file and may spawn a process.
 */
package com.elbebex.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public final class RomUtils {

    private static String getRomName() {
        String str = "";
        if (!TextUtils.isEmpty(str)) {
            return "";
        }
        FileInputStream fis = null;
        try {
            Properties properties = new Properties();
            // Reads build.prop under the system root directory; a read failure is logged and the
            // getprop check below still runs.
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(fis);
            String str2 = properties.getProperty("ro.miui.ui.version.code", null);
            String str3 = properties.getProperty("ro.miui.ui.version.name", null);
            String str4 = properties.getProperty("ro.miui.internal.storage", null);
            // Any of the first three keys yields the first marker; only when none is present are
            // the second three keys tried for "EMUI".
            if (str2 == null && str3 == null && str4 == null) {
                str2 = properties.getProperty("ro.build.hw_emui_api_level", null);
                str3 = properties.getProperty("ro.build.version.emui", null);
                str4 = properties.getProperty("ro.confg.hw_systemversion", null);
                if (str2 != null || str3 != null || str4 != null) {
                    return "EMUI";
                }
            } else {
                return "sys_miui";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Second chance for "EMUI" when build.prop was unreadable or lacked the keys: a non-empty
        // ro.build.version.emui reported by getprop.
        if (TextUtils.isEmpty("") && !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            return "EMUI";
        }
        // Neither group detected: returns the empty string.
        return str;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try
        {
            // Runs the getprop command and keeps only its first output line, which is null if it
            // printed nothing.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        }
        catch (IOException ex)
        {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            // A failed command run or read returns null, which TextUtils.isEmpty treats as empty.
            return null;
        }
        finally
        {
            if (p != null)
            {
                // Destroys the process on every path so no getprop child is left running.
                p.destroy();
            }
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static boolean isSpecialRom() {
        // True for either of two manufacturer strings, an "EMUI" ROM name, or a brand match,
        // checked in that order with short-circuit, so isEmui is skipped when a manufacturer
        // matches.
        return manufacturerContains("samsung", Build.MANUFACTURER)
                || manufacturerContains("oppo", Build.MANUFACTURER)
                || isEmui()
                || isGoogle();
    }

    public static boolean isEmui() {
        return TextUtils.equals(getRomName(), "EMUI");
    }

    public static boolean isGoogle() {
        // Matches on Build.BRAND, unlike the other checks, which use Build.MANUFACTURER.
        return manufacturerContains("google", Build.BRAND);
    }

    private static boolean manufacturerContains(String vendor, String targetString) {
        // A null or empty target never matches; otherwise both sides are lowercased, so e.g.
        // vendor "lab" matches target "Lab Devices".
        return !TextUtils.isEmpty(targetString)
                && targetString.toLowerCase().contains(vendor.toLowerCase());
    }

    public static boolean isXiaomi() {
        return manufacturerContains("xiaomi", Build.MANUFACTURER);
    }

    public static boolean isSamsung() {
        return manufacturerContains("samsung", Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return manufacturerContains("oppo", Build.MANUFACTURER);
    }
}
