/*
 * Builds bit arrays that describe the device and its runtime state. getFlags keeps one nine-bit
 * array in a static cache. Bits 0–4 (emulator build, root markers, GPS provider, BLE feature,
 * fingerprint hardware) are computed once under the class lock. Bits 5–8 (network connected,
 * network connecting, main process, debug build) are rewritten on every call. getEnvFlags instead
 * builds a fresh four-bit array each time. Most probes answer false when the context is null, a
 * PermissionChecker check fails or the system service is missing.
 */
package com.zennora.analytics;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class DeviceFlags {
    /**
     * volatile lets the double-checked lock publish a fully built array to threads that skip the
     * synchronized block.
     */
    private static volatile BitArray cachedFlags = null;
    /**
     * Holds -1 until isDebug first runs, then 1 for true or 0 for false. It is not synchronized,
     * so concurrent first calls may each do the reflection lookup.
     */
    private static int debugCache = -1;

    public static BitArray getFlags(Context context, boolean inMainProcess) {
        if (cachedFlags == null) {
            synchronized (DeviceFlags.class) {
                if (cachedFlags == null) {
                    // Nine bits round up to two bytes, so toHexString of these flags yields four
                    // hex characters.
                    BitArray flags = new BitArray(9);
                    flags.set(0, isEmulator(context));
                    flags.set(1, isRooted());
                    flags.set(2, hasGps(context));
                    flags.set(3, hasBleFeature(context));
                    flags.set(4, hasFingerprint(context));
                    cachedFlags = flags;
                }
            }
        }

        // The dynamic values are read outside the lock and only written inside it. Every caller
        // receives the same shared instance, so a returned array can change when a later call
        // rewrites bits 5–8.
        boolean connected = NetworkTypeHelper.isNetworkConnected(context);
        boolean connecting = NetworkTypeHelper.isNetworkConnecting(context);
        boolean debug = isDebug(context);
        BitArray flags = cachedFlags;
        synchronized (DeviceFlags.class) {
            flags.set(5, connected);
            flags.set(6, connecting);
            flags.set(7, inMainProcess);
            flags.set(8, debug);
        }
        return flags;
    }

    public static BitArray getEnvFlags(Context context) {
        BitArray flags = new BitArray(4);
        flags.set(0, DeviceInfo.isMainProcess(context));
        flags.set(1, NetworkTypeHelper.isNetworkConnected(context));
        flags.set(2, isBluetoothEnabled(context));
        flags.set(3, isAirplaneMode(context));
        return flags;
    }

    /**
     * Either a build tagged "test-keys" or any one of the listed su or superuser paths existing
     * counts as rooted.
     */
    public static boolean isRooted() {
        return hasTestKeys() || hasSuBinary();
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        String[] path = new String[]{"/system/app/Superuser.apk", "/system/app/Kinguser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        String[] paths = path;
        int count = path.length;

        for (int i = 0; i < count; ++i) {
            String s = paths[i];
            if ((new File(s)).exists()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEmulator(Context context) {
        try {
            // Matches substrings of build properties; any exception yields false.
            return Build.HARDWARE.contains("goldfish") || Build.PRODUCT.contains("sdk") || Build.FINGERPRINT.contains("generic");
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static boolean isBluetoothEnabled(Context context) {
        if (context == null) {
            return false;
        } else if (!PermissionChecker.hasBluetoothPermission(context)) {
            return false;
        } else {
            // BluetoothManager is only available from API 18, so older versions always report
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
                    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                    if (bluetoothAdapter != null) {
                        return bluetoothAdapter.isEnabled();
                    }
                } catch (Throwable e) {
                }
            }

            return false;
        }
    }

    public static boolean hasGps(Context context) {
        if (context == null) {
            return false;
        } else if (!PermissionChecker.hasLocationPermission(context)) {
            return false;
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager == null) {
                return false;
            } else {
                // Reports whether a "gps" provider exists, not whether it is switched on.
                List<String> providers = locationManager.getAllProviders();
                return providers != null && providers.contains("gps");
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    public static boolean hasFingerprint(Context context) {
        if (context == null) {
            return false;
        } else if (!PermissionChecker.hasFingerprintPermission(context)) {
            return false;
        } else {
            // FingerprintManager exists only from API 23; older versions, or a lookup that throws,
            // give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    FingerprintManager manager = (FingerprintManager) context.getSystemService("fingerprint");
                    if (manager != null && manager.isHardwareDetected()) {
                        return true;
                    }
                } catch (Throwable e) {
                }
            }

            return false;
        }
    }

    public static boolean hasBleFeature(Context context) {
        try {
            return context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAirplaneMode(Context context) {
        // Missing settings read as 0, which counts as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
    }

    /**
     * Reads the static DEBUG field of the class named after the package plus ".BuildConfig" by
     * reflection. Any failure, such as the class not existing under that name, counts as false and
     * is cached like a real answer.
     */
    public static boolean isDebug(Context context) {
        if (debugCache != -1) {
            return debugCache == 1;
        } else {
            boolean debug;
            try {
                Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
                Field debugField = buildConfig.getField("DEBUG");
                debug = ((Boolean) debugField.get((Object) null));
            } catch (Throwable e) {
                debug = false;
            }

            if (debug) {
                debugCache = 1;
            } else {
                debugCache = 0;
            }

            return debug;
        }
    }
}
