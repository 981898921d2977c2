/*
 * Identifies the vendor ROM by reading system properties through the getprop shell command and
 * caches the answer in static fields. The first isRom call runs the probe chain and stores the ROM
 * name. Later calls only compare against that stored name. The isOppo-style helpers just pass a
 * fixed name to isRom.
 */
package com.zennora.analytics;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {
    private static String romPropValue;
    private static String romName;

    public RomUtil() {
    }

    public static boolean isOppo() {
        return isRom("OPPO");
    }

    public static boolean isGionee() {
        return isRom("GIONEE");
    }

    public static boolean isLa() {
        return isRom("LA");
    }

    /**
     * Properties are probed in a fixed order and the first non-empty one wins, so a device
     * exposing both MIUI and EMUI properties counts as MIUI. If none match, Build.DISPLAY is
     * checked for "FLYME"; otherwise the uppercased manufacturer becomes the name, so a device
     * made by "oppo" without the opporom property still matches "OPPO". The cache has no lock, so
     * concurrent first calls may each run the chain.
     */
    public static boolean isRom(String targetRomName) {
        if (romName != null) {
            return romName.equals(targetRomName);
        }
        romPropValue = getProp("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(romPropValue)) {
            romName = "MIUI";
        } else {
            romPropValue = getProp("ro.build.version.emui");
            if (!TextUtils.isEmpty(romPropValue)) {
                romName = "EMUI";
            } else {
                romPropValue = getProp("ro.build.version.opporom");
                if (!TextUtils.isEmpty(romPropValue)) {
                    romName = "OPPO";
                } else {
                    romPropValue = getProp("ro.vivo.os.version");
                    if (!TextUtils.isEmpty(romPropValue)) {
                        romName = "VIVO";
                    } else {
                        romPropValue = getProp("ro.smartisan.version");
                        if (!TextUtils.isEmpty(romPropValue)) {
                            romName = "SMARTISAN";
                        } else {
                            romPropValue = getProp("ro.gn.sv.version");
                            if (!TextUtils.isEmpty(romPropValue)) {
                                romName = "GIONEE";
                            } else {
                                romPropValue = getProp("ro.fota.version");
                                if (!TextUtils.isEmpty(romPropValue)) {
                                    romName = "LA";
                                } else {
                                    // toUpperCase makes the FLYME match case-insensitive, so
                                    // "Flyme OS" matches.
                                    romPropValue = Build.DISPLAY;
                                    if (romPropValue.toUpperCase().contains("FLYME")) {
                                        romName = "FLYME";
                                    } else {
                                        romPropValue = "unknown";
                                        romName = Build.MANUFACTURER.toUpperCase();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return romName.equals(targetRomName);
    }

    /**
     * Spawns one process per call and returns only the first line of its output. An IOException is
     * logged and yields null. The finally block destroys the process and closes the reader again
     * even after the early close.
     */
    public static String getProp(String property) {
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String result = input.readLine();
            input.close();
            return result;
        } catch (IOException ex) {
            Log.e("RomUtil", "Unable to read prop " + property, ex);
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
