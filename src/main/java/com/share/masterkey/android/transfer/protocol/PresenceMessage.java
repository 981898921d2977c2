/*
 * Builds the JSON text of a user presence packet that advertises this device, its IP and its file
 * server port to peers. Each of the two static factories fills a fresh instance from the caller's
 * user id and IP, the platform Build fields and the file server's current port, then writes the
 * values into one hand-built JSON string that callers read through getJson. createWithPackage sets
 * presence to true and adds a code and version for the host app. create sets presence to false and
 * writes a fixed app version. Both factories read the file server singleton and DeviceInfo.port at
 * call time, so each message holds whatever those have at that moment.
 */
package com.share.masterkey.android.transfer.protocol;

import android.os.Build;

import com.elbebex.core.KeyValueStore;
import com.elbebex.core.AppContext;
import com.share.masterkey.android.transfer.DeviceInfo;
import com.share.masterkey.android.transfer.fileserver.FileServerManager;

import java.util.UUID;

/**
 * The constructor is private, so instances come only from the two factories; every field is set
 * once there, and only json can be read.
 */
public final class PresenceMessage {
    /**
     * Sender id: the caller's user id with an "m." prefix, so "abc" becomes "m.abc".
     */
    private String from;
    private String packetId;
    private String ip;
    private String identity;
    private String userName;
    private String extra;
    private String deviceModel;
    private String osVersion;
    /**
     * A random UUID per message; the packet id reuses it, so both fields carry the same value.
     */
    private String msgId;
    private String json;

    /**
     * Returns the string built at creation; it is not rebuilt later if the port or device fields
     * change.
     */
    public final String getJson() {
        return json;
    }

    private PresenceMessage() {}

    /**
     * The user id is used exactly as given, and ip is copied into the "ip" field without any
     * checks.
     */
    public static PresenceMessage createWithPackage(String base64UserId, String ip) {
        String pkgName;
        PresenceMessage message = new PresenceMessage();
        message.msgId = UUID.randomUUID().toString();
        // Must run after msgId is set, or the packet id would be null.
        message.packetId = message.msgId;
        message.from = "m." + base64UserId;
        message.extra = "";
        message.deviceModel = Build.MODEL;
        // Device codename and model joined by a space, e.g. "x1" and "Y" give "x1 Y"; the same
        // text fills both nickname and user_name.
        message.userName = Build.DEVICE + " " + Build.MODEL;
        // SDK level as text, e.g. 33 gives "33"; it is later written unquoted, so os_ver comes out
        // as a JSON number.
        message.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // Copies from, so it has to follow the line that sets from.
        message.identity = message.from;
        message.ip = ip;
        // Read once and used twice below, so the quoted "port" field and the numeric ability port
        // always match within one message.
        final int port = FileServerManager.getInstance().getPort();
        // numeric code identifying the host app
        String packageName = AppContext.getContext().getPackageName();
        // Each test is an exact equals on the whole package name, so a name that only starts with
        // one of these strings matches nothing and falls through to "0".
        if (packageName.equals("com.fenrovio.wifikey.wifilocating")) {
            pkgName = "3";
        } else if (packageName.equals("com.zennora.fastshare")) {
            pkgName = "1";
        } else if (packageName.equals("com.zennora.fastshare.lite")) {
            pkgName = "4";
        } else{
            pkgName= "0";
        }

        // The host version code is written below as a bare number in pkg_ver, while pkg_name is
        // written as a quoted string.
        int pkgVer = AppContext.getVersionCode();

        // app version from the key-value store
        int appVer=KeyValueStore.getIntValue("app_ver", 4050072);

        // Values go into the text as they stand, and pkg_name, pkg_ver and app_ver appear only in
        // this variant. "port" is a quoted string but the ability port is a number. "source" takes
        // DeviceInfo.port, which is separate from the file server port above.
        message.json = "{\"msg_id\": \"" + message.msgId + "\","
                + "\"msg_type\": \"user_presence\","
                + "\n\"msg_ver\": 1,"
                + "\"from\": \"" + message.from + "\","
                + "\n\"to\": \"\","
                + "\"packet_id\": \"" + message.packetId + "\","
                + "\"version\": \"1\","
                + "\"pkg_name\":\"" + pkgName + "\","
                + "\"pkg_ver\":" + pkgVer  + ","
                + "\"identity\": \"" + message.identity + "\","
                + "\"nickname\": \"" + message.userName + "\","
                + "\"packet_type\": \"presence\","
                + "    \"presence\": true,"
                + "    \"ip\": \"" + message.ip + "\","
                + "    \"port\": \"" + port + "\","

                + "    \"ability\": [\n"
                + "        {\n"
                + "            \"name\": \"tcp\",\n"
                + "            \"port\": " + port + ""
                + "        }\n"
                + "    ],\n"
                + "    \"features\": {"
                + "        \"collection\": {},"
                + "        \"session_msg\": {},"
                + "        \"req_apps\": {},"
                + "        \"sharezone\": {},"

                + "\"peer_cache\": {"
                + "\"ver\": 2"
                + "},\n"
                + "\"peer_drm\": {"
                + "\"ver\": 2"
                + "},"
                + "\"trans_app_data\": {"
                + "},"
                + "\"peer_update\": {\n"
                + "\"peer_update_appver\": \"4050049\""
                + "},"
                + "\"dynamic_app\": {"
                + "}"
                + "    },"
                + "    \"force_response\": false,\n"
                + "    \"status\": \"SEND\",\n"
                + "    \"app_id\": \"com.lenovo.anyshare\",\n"
                + "\"app_ver\": "+ appVer + ","
                + "    \"os_ver\": " + message.osVersion + ",\n"
                + "    \"os_type\": \"android\",\n"
                + "    \"screen_width\": 1080,\n"
                + "    \"screen_height\": 1776,\n"
                + "    \"device_category\": \"phone\",\n"
                + "    \"device_model\": \"" + message.deviceModel + "\",\n"
                + "    \"release_channel\": \"QZ10002\",\n"
                + "    \"beyla_id\": \"YOUR_BEYLA_ID\",\n"
                + "    \"extra_info\": {\n"
                + "        \"traffic_stats_feature\": \"support\",\n"
                + "        \"channel_opts\": \"514\",\n"
                + "        \"traffic_monitor_feature\": \"support\",\n"
                + "        \"extra_dev_info\": \"{\\\"mac\\\":\\\"\\\",\\\"imei\\\":\\\"\\\",\\\"android_id\\\":\\\"\\\",\\\"build\\\":\\\"\\\"}\",\n"
                + "        \"extra_feature\": \"chat,5g_scan,5g_ap\"\n"
                + "    },\n"
                + "    \"user_name\": \"" + message.userName + "\",\n"

                + "\"source\":" + DeviceInfo.port + ",\n"
                + "    \"user_icon\": 1,\n"
                + "    \"device_type\": \"android\",\n"
                + "    \"msg_port\": 0\n"
                + "}";

        // The JSON text is complete here; the other fields are kept only on the instance.
        return message;
    }


    /**
     * Same steps as createWithPackage, but it leaves out the package lookup and the key-value
     * store read.
     */
    public static PresenceMessage create(String base64UserId, String ip) {
        PresenceMessage message = new PresenceMessage();
        message.msgId = UUID.randomUUID().toString();
        // Ties the packet id to the message id, as the other factory does.
        message.packetId=message.msgId;
        message.from = "m." + base64UserId;
        message.extra = "";
        message.deviceModel = Build.MODEL;
        message.userName = Build.DEVICE + " " + Build.MODEL;
        message.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        message.identity = message.from;
        message.ip = ip;
        // As in the other factory, this one value feeds both port fields, so they agree.
        final int port = FileServerManager.getInstance().getPort();
        // Same field layout as createWithPackage, except presence is false, app_ver is the literal
        // 4050072, release_channel is different, and there are no pkg_name or pkg_ver fields; the
        // tabs and newlines do not change the parsed JSON.
        message.json = "{\"msg_id\": \"" + message.msgId + "\","
                + "\"msg_type\": \"user_presence\","
                + "\n\"msg_ver\": 1,"
                + "\"from\": \"" + message.from + "\","
                + "\n\"to\": \"\","
                + "\"packet_id\": \"" + message.packetId + "\","
                + "\"version\": \"1\","
                + "\"identity\": \"" + message.identity + "\","
                + "\"nickname\": \"" + message.userName + "\","
                + "\"packet_type\": \"presence\",\n"
                + "    \"presence\": false,\n"
                + "    \"ip\": \"" + message.ip + "\",\n"
                + "    \"port\": \"" + port + "\",\n"

                + "    \"ability\": [\n"
                + "        {\n"
                + "            \"name\": \"tcp\",\n"
                + "            \"port\": " + port + "\n"
                + "        }\n"
                + "    ],\n"
                + "    \"features\": {\n"
                + "        \"collection\": {},\n"
                + "        \"session_msg\": {},\n"
                + "        \"req_apps\": {},\n"
                + "        \"sharezone\": {},\n"
                + "\n"
                + "\t\t\"peer_cache\": {\n"
                + "\t\t\t\"ver\": 2\n"
                + "\t\t},\n"
                + "\t\t\"peer_drm\": {\n"
                + "\t\t\t\"ver\": 2\n"
                + "\t\t},\n"
                + "\t\t\"trans_app_data\": {},\n"
                + "\t\t\"peer_update\": {\n"
                + "\t\t\t\"peer_update_appver\": \"4050049\"\n"
                + "\t\t},\n"
                + "\t\t\"dynamic_app\": {}"
                + "    },\n"
                + "    \"force_response\": false,\n"
                + "    \"status\": \"SEND\",\n"
                + "    \"app_id\": \"com.lenovo.anyshare\",\n"
                + "    \"app_ver\": 4050072,\n"
                + "    \"os_ver\": " + message.osVersion + ",\n"
                + "    \"os_type\": \"android\",\n"
                + "    \"screen_width\": 1080,\n"
                + "    \"screen_height\": 1776,\n"
                + "    \"device_category\": \"phone\",\n"
                + "    \"device_model\": \"" + message.deviceModel + "\",\n"
                + "    \"release_channel\": \"GOOGLEPLAY\",\n"
                + "\t\"beyla_id\": \"YOUR_BEYLA_ID\",\n"
                + "    \"extra_info\": {\n"
                + "        \"traffic_stats_feature\": \"support\",\n"
                + "        \"channel_opts\": \"514\",\n"
                + "\t\t\"traffic_monitor_feature\": \"support\",\n"
                + "        \"extra_dev_info\": \"{\\\"mac\\\":\\\"\\\",\\\"imei\\\":\\\"\\\",\\\"android_id\\\":\\\"\\\",\\\"build\\\":\\\"\\\"}\",\n"
                + "        \"extra_feature\": \"chat,5g_scan,5g_ap\"\n"
                + "    },\n"
                + "    \"user_name\": \"" + message.userName + "\",\n"
                + "    \"user_icon\": 1,\n"
                + "\"source\":" + DeviceInfo.port + ",\n"
                + "    \"device_type\": \"android\",\n"
                + "    \"msg_port\": 0\n"
                + "}";

        // Every call returns a new instance with a new UUID, so two calls never share a msg_id.
        return message;
    }
}
