/*
 * Holds the one process-wide session and starts it in client or server mode. start() picks the
 * host address, serverAddress when it begins with the subnet prefix and otherwise the Wi-Fi
 * gateway. It then takes the shared SocketTransferClient or SocketTransferServer, starts it with
 * that address and port, and sets started.
 */
package com.share.masterkey.android.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;

public final class TransferManager {
    TransferSession channel;

    private TransferManager() {
    }

    private static TransferManager instance = new TransferManager();

    public static TransferManager getInstance() {
        return instance;
    }

    public boolean started = false;
    public boolean clientMode;

    public void start(Context context, boolean clientMode, int remotePort, String serverAddress) {
        this.clientMode = clientMode;
        String routeIP = serverAddress;
        // Example: an empty serverAddress, or one from another subnet, is replaced by the gateway
        // read from DHCP.
        if (TextUtils.isEmpty(serverAddress) || !serverAddress.startsWith(NetEnv.subnetPrefix())) {
            // fall back to the Wi-Fi gateway address
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wifi.getDhcpInfo();
            String gateway = Formatter.formatIpAddress(dhcp.gateway);
            routeIP = gateway;
            ShareLog.debug("SocketManager", "wifi route ip：" + routeIP);
        }

        if (clientMode) {
            channel = SocketTransferClient.getInstance(routeIP);
        } else {
            channel = SocketTransferServer.getInstance();
        }

        channel.start(context, routeIP, remotePort);

        started = true;
    }

    /**
     * Hands the record to the session's cancelItem; before any start() there is no session, so
     * only action_offline is broadcast.
     */
    public void sendRecord(MessageRecord msg) {
        if (channel != null) {
            channel.cancelItem(msg);
        } else {
            LocalBroadcasts.sendBroadcast2(new Intent("action_offline"));
        }
    }
}
