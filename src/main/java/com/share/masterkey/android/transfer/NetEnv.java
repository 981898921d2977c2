package com.share.masterkey.android.transfer;

/**
 * The network a share session runs on, read here and nowhere else: the hotspot subnet prefix
 * (system property share.subnet, default 192.168.43.), the session's TCP port (share.port,
 * default 55283) and the name of the WiFi interface that carries the local address (share.iface,
 * default wlan). Two instances of the app meet on one machine with 127.0.0., a free port and lo.
 */
public final class NetEnv {

    public static String subnetPrefix() {
        return System.getProperty("share.subnet", "192.168.43.");
    }

    public static int sessionPort() {
        return Integer.getInteger("share.port", 55283);
    }

    public static String interfaceName() {
        return System.getProperty("share.iface", "wlan");
    }
}
