package com.share.masterkey.android.wifi.scanner;

import android.content.Context;

import com.belvodor.common.ResultCallback;
import com.zennora.connect.model.AccessPoint;

import java.util.List;

/**
 * The connect part's scanner in the form the share screens call it: a scan every 10 s while
 * started, a rescan on demand, and the merged list of access points.
 */
public class WifiScanner extends com.zennora.connect.manager.WifiScanner {

    private static final long INTERVAL = 10_000L;

    public WifiScanner(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void start() {
        start(INTERVAL);
    }

    public void rescan() {
        forceScan();
    }

    public void startScan() {
        start(INTERVAL);
        forceScan();
    }

    public void stopScan() {
        stop();
    }

    public List<AccessPoint> getAccessPoints() {
        return constructAccessPoints();
    }
}
