/*
 * Runs the client side of a transfer session over one TCP socket: it finds and connects to the
 * host, announces its presence, sends heartbeats, and reads length-prefixed JSON frames that it
 * dispatches by msg_type. All of this runs as tasks on the shared executor started by init().
 * createSocket picks the host and connects, a presence message goes out, a heartbeat task starts,
 * and a read loop runs until a bad frame or error, after which retryInitSocket re-runs init. The
 * closed flag, shared by these tasks, is what close() uses to stop them.
 */
package com.share.masterkey.android.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.WorkerThread;

import com.share.masterkey.android.ShareApplication;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.protocol.CustomUpdateMessage;
import com.share.masterkey.android.transfer.protocol.PresenceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocketTransferClient extends TransferSession {
    /**
     * The one shared client; getInstance creates it on first use and close() does not clear it.
     */
    public static SocketTransferClient instance;
    private int retryCount = 0;
    /**
     * Filled from the peer's user_presence message and passed along with received content_items;
     * they stay null and 0 until such a message arrives.
     */
    String remoteIp;
    int remotePort;
    private Socket socket;
    private String serverAddress;
    /**
     * Shared by the heartbeat task, gateway polling and retries; init() clears it and close() sets
     * it from another thread.
     */
    boolean closed = false;
    private InputStream inputStream;
    OutputStream outputStream;

    private SocketTransferClient(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * Synchronized so concurrent first calls create one instance; each later call reuses it but
     * replaces serverAddress, so the next init() connects to the newest address.
     */
    public static synchronized SocketTransferClient getInstance(String serverAddress) {
        if (instance == null) {
            instance = new SocketTransferClient(serverAddress);
        }
        instance.serverAddress = serverAddress;
        return instance;
    }

    @Override
    public void init() {
        ShareLog.debug("Yuupo", "initSocket() enter");

        // Everything below runs off the calling thread, so init() returns at once and failures
        // show up only as broadcasts, logs or retries.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared so that a session closed earlier can connect again on this shared
                    // instance.
                    closed = false;
                    ShareLog.warn("Yuupo", "initSocket() mExecutorService start");
                    Thread.sleep(1000);
                    // A false here, from a failed gateway lookup or connect, ends the task with
                    // action_connect_failed and skips the read loop.
                    boolean socketInited = createSocket();
                    if (!socketInited) {
                        sendConnectFailedBroadcast();
                        return;
                    }

                    boolean ipInited = waitForHotspotIp();
                    if (!ipInited) {
                        sendConnectFailedBroadcast();
                        return;
                    }

                    if (socket == null) {
                        sendConnectFailedBroadcast();
                        return;
                    }

                    // Set before the presence message and heartbeat, which both write here; the
                    // send methods below also rely on it.
                    outputStream = socket.getOutputStream();

                    Thread.sleep(200);
                    PresenceMessage presence = PresenceMessage.createWithPackage(userId, ipAddress);
                    String presenceJson = presence.getJson();
                    ShareLog.debug("Yuupo", "sendOnline() =>" + presenceJson);
                    writeMessage(outputStream, presenceJson);

                    // 每隔10秒发个heartbeat，作为保活
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (!closed) {
                                    writeHeartbeat(outputStream);
                                    Thread.sleep(10 * 1000);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                ShareLog.error("Yuupo", e.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                ShareLog.error("Yuupo", e.getMessage());
                            }
                            notifyOffline();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    ShareLog.error("Yuupo", e.getMessage());
                    sendConnectFailedBroadcast();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    ShareLog.error("Yuupo", e.getMessage());
                    sendConnectFailedBroadcast();
                }

                try {
                    // Polls every 100 ms; each pass reads one whole frame, a 6-byte header and
                    // then its body.
                    while (true) {
                        Thread.sleep(100);
                        // Read into a local once, since close() can set the field to null from
                        // another thread.
                        Socket current = socket;
                        if (current != null) {
                            inputStream = current.getInputStream();
                            if (inputStream == null) {
                                ShareLog.debug("Yuupo", "inputstream is null");
                                break;
                            }
                            byte[] header = new byte[6];
                            int readLen = Pipe.readFully(inputStream, header);
                            if (readLen < 6) {
                                ShareLog.debug("Yuupo", "Received wrong header!");
                                break;
                            }
                            //读取一个完整的json包
                            if (header[1] == 0) {
                                // A zero second header byte marks a frame with no body; the loop
                                // moves straight on to the next header.
                                continue;
                            }

                            int contentLength = Pipe.readInt(header, 2);
                            // The length is decoded from the header starting at byte 2. Values
                            // outside 0 to 16777216 bytes (16 MiB) end the loop and lead to a
                            // retry, which also caps the buffer allocated next. Example: 20000000
                            // breaks out, while 512 allocates and reads 512 bytes.
                            if (contentLength < 0 || contentLength > 16777216) {
                                ShareLog.debug("Yuupo", "Received wrong header!" + "contentLength=>" + String.valueOf(contentLength));
                                break;
                            }
                            byte[] buffer = new byte[contentLength];
                            readLen = Pipe.readRange(inputStream, buffer, 0, contentLength);
                            // A read that returns fewer bytes than the header announced also ends
                            // the loop and leads to retryInitSocket.
                            if (readLen < contentLength) {
                                ShareLog.debug("Pipe", "Received buffer length less than header length.");
                                break;
                            }
                            // Decoded with the platform default charset, as new String(byte[])
                            // does.
                            final String message = new String(buffer);
                            ShareLog.debug("Yuupo", "client run: read Msg:" + message);
                            // Captured now so the reply to a custom_msg goes to the stream that
                            // was open when the frame arrived.
                            final OutputStream out = outputStream;
                            // Parsing and handling run as a separate executor task so the read
                            // loop can go straight back to the next header.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (TextUtils.isEmpty(message)) return;
                                        JSONObject json = new JSONObject(message);
                                        if (json.optString("msg_type").equals("content_items")) {
                                            handleReceiveItems(remoteIp, remotePort, json);
                                        } else if (json.optString("msg_type").equals("user_presence")) {
                                            // A true presence records the peer's id, device info
                                            // and address for later content_items and broadcasts
                                            // action.socket.online; false only broadcasts
                                            // action_offline.
                                            if (json.optBoolean("presence")) {
                                                peerId = json.optString("from");
                                                handleDeviceInfo(json);
                                                remotePort = Integer.parseInt(json.optString("port"));
                                                remoteIp = json.optString("ip");
                                                LocalBroadcasts.sendBroadcast2(new Intent("action.socket.online"));
                                            } else {
                                                LocalBroadcasts.sendBroadcast2(new Intent("action_offline"));
                                            }
                                        } else if (json.optString("msg_type").equals("custom_msg")) {
                                            peerId = json.optString("from");
                                            // Replies to the sender with a custom update from "m."
                                            // plus this user's id, carrying the nickname.
                                            writeMessage(out, CustomUpdateMessage.buildCustomUpdateMessage("m." + userId, peerId, nickname));
                                        } else if (json.optString("msg_type").equals("content_item_exist")) {
                                            handleTransferEnd(json);
                                        } else if (json.optString("msg_type").equals("cancel_shared_records")) {
                                            handleCancelItem(json);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Once close() has cleared the socket, the task returns here without a
                            // retry.
                            ShareLog.debug("Yuupo", "client is null");
                            return;
                        }
                    }
                    // Reached after a null stream, a short header, a bad length or a short body.
                    retryInitSocket();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    ShareLog.error("Yuupo", e.getMessage());
                    retryInitSocket();
                } catch (IOException e) {
                    e.printStackTrace();
                    retryInitSocket();
                    ShareLog.error("Yuupo", e.getMessage());
                }
            }
        });
    }

    /**
     * Does nothing after close(). The broken socket is closed first, so the retry connects afresh.
     * Allows at most 3 retries, then reports offline. retryCount is private and never reset, so
     * the limit applies across the whole life of the shared instance.
     */
    private void retryInitSocket() {
        if (closed) {
            return;
        }
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                ShareLog.error("Yuupo", e.getMessage());
            }
        }
        if (retryCount < 3) {
            // init() only queues the work, so retryCount rises before the new attempt runs.
            init();
            retryCount++;
        } else {
            notifyOffline();
        }
    }


    /**
     * Setting closed stops the heartbeat loop, gateway polling and retries. outputStream keeps its
     * reference after this.
     */
    @Override
    public void close() {
        closed = true;
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            ShareLog.error("Yuupo", e.getMessage());
        } finally {
            // With socket null, a later pass of the read loop returns, and the next init() has
            // createSocket build a new socket.
            inputStream = null;
            socket = null;
        }
        closed = true;
    }

    /**
     * All four send kinds share writeToServer and so the same framing on outputStream, which stays
     * null until init() has opened the socket.
     */
    @Override
    protected void sendMessage(String msg) throws IOException {
        writeToServer(msg);
    }

    @Override
    protected void sendItem(String payload) throws IOException {
        writeToServer(payload);
    }

    @Override
    protected void sendCommand(String payload) throws IOException {
        writeToServer(payload);
    }

    @Override
    protected void sendHandshake(String payload) throws IOException {
        writeToServer(payload);
    }

    private void writeToServer(String message) throws IOException {
        writeMessage(outputStream, message);
    }

    /**
     * Returns true at once when the current socket is open. Otherwise it picks the host,
     * serverAddress when it starts with the subnet prefix and else the Wi-Fi gateway, connects to
     * the session port and reports whether the socket ended up connected.
     */
    @WorkerThread
    private boolean createSocket() throws InterruptedException, IOException {
        ShareLog.debug("Yuupo", "createSocket enter ");
        boolean isInited = socket != null && !socket.isClosed();
        if (!isInited) {
            final String IP_PREFIX = NetEnv.subnetPrefix();
            if (TextUtils.isEmpty(serverAddress) || !serverAddress.startsWith(IP_PREFIX)) {
                // try to get the IP of gateway until timeout
                int count = 0;
                // Reads the DHCP gateway every 600 ms, at most 10 times (about 6 s), stopping
                // early once it is in the subnet or the client is closed.
                do {
                    DhcpInfo dhcp = ((WifiManager) ShareApplication.getShareApp().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
                    String gateway = Formatter.formatIpAddress(dhcp.gateway);
                    ShareLog.debug("ISocket", "wifi route ip：" + gateway);
                    remoteHost = gateway;
                    ShareLog.debug("Yuupo", "tryGetGatewayIP() routIP=" + remoteHost);
                    count++;
                    SystemClock.sleep(600);
                } while (count < 10 && !remoteHost.startsWith(IP_PREFIX) && !closed);
                if (!remoteHost.startsWith(IP_PREFIX)) {
                    return false;
                }
            } else {
                remoteHost = serverAddress;
            }

            ShareLog.debug("Yuupo", "run: client try connect server:" + remoteHost);
            // retry only while the connection is refused
            boolean retry = false;
            // At this point any old socket is already closed; it is closed again and dropped
            // before reconnecting.
            if (socket != null) {
                socket.close();
                socket = null;
                ShareLog.warn("Yuupo", "client not null");
            }

            // Up to 4 attempts, each with a fresh socket, a 300000 ms (5 minute) connect timeout
            // and a 1 s pause; only a refused connection leads to another attempt. Example:
            // refused, refused, then connected stops after the third attempt.
            int count = 0;
            do {
                socket = new Socket();
                InetSocketAddress socketAddress = new InetSocketAddress(remoteHost, NetEnv.sessionPort());
                try {
                    socket.connect(socketAddress, 300000);
                    // The same 5-minute limit applies to each read, so a silent host ends a
                    // blocked read in the read loop with an exception.
                    socket.setSoTimeout(300000);
                    retry = false;
                } catch (ConnectException e) {
                    ShareLog.error("Yuupo", e.getMessage());
                    retry = true;
                } catch (SocketException e) {
                    e.printStackTrace();
                    retry = false;
                    ShareLog.error("Yuupo", e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    retry = false;
                    ShareLog.error("Yuupo", e.getMessage());
                }

                count++;
                Thread.sleep(1000);
            } while (socket != null && !socket.isConnected() && count < 4 && retry);

            // Any failure other than a refusal stops the attempts with an unconnected socket, so
            // false is returned.
            return socket != null && socket.isConnected();
        } else {
            ShareLog.debug("Yuupo", "tryCreateSocket isInited is true ");
        }
        return true;
    }

    static void sendConnectFailedBroadcast() {
        ShareLog.debug("Yuupo", "sendConnectFailedBroadcast: ");
        LocalBroadcasts.sendBroadcast2(new Intent("action_connect_failed"));
    }
}
