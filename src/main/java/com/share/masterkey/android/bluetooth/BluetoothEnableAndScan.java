/*
 * Starts Bluetooth scanning on the sending side, turning Bluetooth on first when needed. start
 * gets the default adapter and registers a BluetoothReceiver for discovery-finished and
 * name-change broadcasts. If the adapter is off, start asks the system to enable it; if it is on,
 * start goes straight to onBluetoothEnabled, which starts discovery. onDiscoveryFinished starts
 * discovery again, so each finished scan begins a new one.
 */
package com.share.masterkey.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.share.masterkey.android.diagnostics.ShareLog;

public final class BluetoothEnableAndScan extends BluetoothAssist {
  public BluetoothEnableAndScan() {
    sending = true;
  }

  @Override
  protected final void onDiscoveryFinished() {
    startDiscovery();
  }

  @Override
  public final void start(HotspotInfo info) {
    if (adapter == null) {
      adapter = BluetoothAdapter.getDefaultAdapter();
    }
    // Without a default adapter, start returns silently and no listener is called.
    if (adapter == null) return;

    IntentFilter filter = new IntentFilter();
    filter.addAction((BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    filter.addAction((BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED));
    filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);

    if (!adapter.isEnabled()) {
      // State changes are watched only when the adapter starts off.
      filter.addAction((BluetoothAdapter.ACTION_STATE_CHANGED));
      receiver = new BluetoothReceiver(this);
      context.registerReceiver(receiver, filter);

      // ask the user to turn bluetooth on
      Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      // This flag lets startActivity work from a context that is not an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);

      reportPermission(true);
    } else {
      receiver = new BluetoothReceiver(this);
      context.registerReceiver(receiver, filter);

      onBluetoothEnabled();
    }
  }

  @Override
  protected final void onBluetoothEnabled() {
    ShareLog.debug(TAG, "onBluetoothStateEnable");

    // The device is made discoverable at the same time as it scans.
    setDiscoverableTimeout(500);
    setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
    startDiscovery();
  }
}
