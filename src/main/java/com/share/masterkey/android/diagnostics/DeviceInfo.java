/*
 * Caches device and package facts in static fields and provides a simple call throttle. The CPU
 * count and last update time are worked out on first successful use and reused after that.
 */
package com.share.masterkey.android.diagnostics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elbebex.core.AppContext;

import java.io.File;

public final class DeviceInfo {

  public static boolean isThrottled() {
    long now = System.currentTimeMillis();
    // This returns true when the last unthrottled call was less than 300 ms ago. Throttled calls
    // leave lastCallTime unchanged, so a steady stream of calls gets through about once per
    // interval. A clock that has moved backwards is never throttled.
    if (lastCallTime < now && now - lastCallTime < THROTTLE_INTERVAL) {
      return true;
    }

    lastCallTime = now;
    return false;
  }

  private static final long THROTTLE_INTERVAL = 300L;

  private static int cpuCount;

  public static int getCpuCount() {
    if (cpuCount > 0) {
      return cpuCount;
    }

    int count = 0;
    try {
      // Entries named "cpu" followed by digits are counted, so cpu0 to cpu7 give 8, while cpufreq
      // and cpuidle are skipped.
      File[] files = new File("/sys/devices/system/cpu/").listFiles();
      if (files != null) {
        for (File file : files) {
          if (file != null) {
            String name = file.getName();
            if (!TextUtils.isEmpty(name) && name.matches("cpu[0-9]+")) {
              count++;
            }
          }
        }
      }
    } catch (Throwable ignored) {
      // fall back to the default below
    }

    // The count falls back to 4 when the directory cannot be read or has no matching entries.
    if (count <= 0) {
      count = 4;
    }
    cpuCount = count;
    return cpuCount;
  }

  private static long firstInstallTime;

  private static long lastUpdateTime;

  private static long lastCallTime;

  public static long getLastUpdateTime() {
    // A failed lookup leaves the value at 0, so the next call tries again.
    if (lastUpdateTime <= 0) {
      try {
        PackageManager manager = AppContext.getContext().getPackageManager();
        PackageInfo info = manager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
        firstInstallTime = info.firstInstallTime;
        lastUpdateTime = info.lastUpdateTime;
      } catch (Throwable ignored) {
      }
    }

    return lastUpdateTime;
  }
}
