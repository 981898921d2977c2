/*
 * Scans on the sending side only when Bluetooth is already on, and never asks to enable it. start
 * registers a BluetoothReceiver for discovery-finished and name-change broadcasts, makes the
 * device discoverable and starts discovery.
 */
package com.share.masterkey.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

public final class BluetoothScanIfEnabled extends BluetoothAssist {
  public BluetoothScanIfEnabled() {
    sending = true;
  }

  @Override
  public final void start(HotspotInfo info) {
    if (adapter == null) {
      adapter = BluetoothAdapter.getDefaultAdapter();
    }

    // A missing or disabled adapter is reported through listener.onFailed, when a listener is set,
    // and nothing is registered.
    if (adapter == null || !adapter.isEnabled()) {
      if (listener != null) {
        listener.onFailed();
      }
      return;
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction((BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    filter.addAction((BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED));
    filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
    receiver = new BluetoothReceiver(this);
    context.registerReceiver(receiver, filter);

    // This timeout is shorter than the 500 used by BluetoothEnableAndScan.
    setDiscoverableTimeout(300);
    setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
    startDiscovery();
  }
}
