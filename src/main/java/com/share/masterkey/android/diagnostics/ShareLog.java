/*
 * Thin wrapper over android.util.Log in which every method does nothing unless enabled is true.
 * Each level adds its own prefix to the tag ("Share_e_", "Share_w_", "Share_d_" or "Share_i_"), so
 * the output can be filtered by prefix.
 */
package com.share.masterkey.android.diagnostics;

import android.util.Log;

public final class ShareLog {
  /**
   * This is false by default, as for any static boolean, so nothing is logged until it is set to
   * true.
   */
  public static boolean enabled;

  public static void error(Throwable throwable) {
    if (enabled)
      Log.e("Share_e_", String.valueOf(Log.getStackTraceString(throwable)));
  }

  /**
   * A null msg is logged as the text "null" through String.valueOf.
   */
  public static void error(String tag, String msg) {
    if (enabled)
      Log.e("Share_e_" + tag, String.valueOf(msg));
  }

  public static void error(String tag, Throwable throwable) {
    if (enabled)
      Log.e("Share_e_" + tag, String.valueOf(Log.getStackTraceString(throwable)));
  }

  public static void error(String tag, String msg, Throwable throwable) {
    // Here msg is passed unchanged, and Log.e appends the throwable's stack trace.
    if (enabled)
      Log.e("Share_e_" + tag, msg, throwable);
  }

  public static void warn(String msg) {
    if (enabled)
      Log.w("Share_w_", String.valueOf(msg));
  }

  public static void warn(String tag, String msg) {
    if (enabled)
      Log.w("Share_w_" + tag, String.valueOf(msg));
  }

  public static void warn(String tag, Throwable throwable) {
    if (enabled)
      Log.w("Share_w_" + tag, throwable);
  }

  public static void warn(String tag, String msg, Throwable throwable) {
    if (enabled)
      Log.w("Share_w_" + tag, String.valueOf(msg), throwable);
  }

  /**
   * Debug messages are written at info priority under the "Share_d_" prefix.
   */
  public static void debug(String msg) {
    if (enabled)
      Log.i("Share_d_", String.valueOf(msg));
  }

  public static void debug(String tag, String msg) {
    if (enabled)
      Log.i("Share_d_" + tag, String.valueOf(msg));
  }

  public static void info(String tag, String msg) {
    if (enabled) {
      Log.i("Share_i_" + tag, String.valueOf(msg));
    }
  }
}
