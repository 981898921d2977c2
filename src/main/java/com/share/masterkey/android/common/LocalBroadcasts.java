/*
 * Wraps LocalBroadcastManager for the application context, so callers can register, unregister and
 * send in-process broadcasts in one call. Null arguments are ignored and any Throwable is
 * swallowed, so each method fails silently and gives the caller no sign that nothing happened.
 */
package com.share.masterkey.android.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elbebex.core.AppContext;

public final class LocalBroadcasts {

  public static void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
    // A null receiver or filter makes the call a no-op rather than an error.
    if (receiver == null || filter == null) {
      return;
    }

    try {
      LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContext.getContext());
      manager.registerReceiver(receiver, filter);
    } catch (Throwable ignored) {
    }
  }

  public static void unregisterReceiver2(BroadcastReceiver receiver) {
    if (receiver == null) {
      return;
    }

    try {
      LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContext.getContext());
      manager.unregisterReceiver(receiver);
    } catch (Throwable ignored) {
    }
  }

  public static void sendBroadcast2(Intent intent) {
    if (intent == null) {
      return;
    }

    try {
      LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContext.getContext());
      // Only receivers registered with LocalBroadcastManager can get this intent; receivers
      // registered with the system do not see it.
      manager.sendBroadcast(intent);
    } catch (Throwable ignored) {
    }
  }
}
