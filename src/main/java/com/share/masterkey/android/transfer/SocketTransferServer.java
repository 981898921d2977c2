/*
 * Acts as the receiving end of a transfer session, kept as one shared instance from getInstance.
 * init binds the session port and runs an accept loop on the executor. Each accepted socket
 * becomes a ClientConnection, registered under a random id and made current, and its frame reader
 * and a ClientHeartbeat are submitted to the executor. Each frame the reader decodes goes to
 * handleMessage on the executor, while all four send paths write to whichever connection is
 * current. A reader that ends removes its connection and reports the sender offline unless close
 * has already set closed.
 */
package com.share.masterkey.android.transfer;

import android.content.Intent;
import android.text.TextUtils;

import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.transfer.protocol.CustomUpdateMessage;
import com.share.masterkey.android.transfer.protocol.PresenceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiving side of a transfer session. It listens on the session port, answers a sender's
 * presence with its own, downloads the items the sender offers from the sender's file server and
 * reports a lost sender as offline.
 */
public final class SocketTransferServer extends TransferSession {
    /**
     * The single shared server, created lazily under the class lock in getInstance.
     */
    private static SocketTransferServer instance;
    /**
     * Open connections keyed by ClientConnection.clientId; onConnectionLost removes an entry, and
     * a null from that removal means the connection was already handled.
     */
    private final Map<String, ClientConnection> connections = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;
    /**
     * The connection that writeToClient uses; each accept replaces it, so the most recently
     * accepted sender wins, and a presence message points it back at the connection that sent it.
     */
    private volatile ClientConnection current;
    /**
     * Set by close so the accept loop stops and readers ending during shutdown do not broadcast
     * offline; init clears it again.
     */
    private volatile boolean closed = false;
    /**
     * The sender's address from its presence message, used by content_items to fetch from the
     * sender's file server; it stays null (port 0) until a presence with presence=true arrives.
     */
    String remoteIp;
    int remotePort;

    private SocketTransferServer() {
    }

    public static synchronized SocketTransferServer getInstance() {
        if (instance == null) {
            instance = new SocketTransferServer();
        }
        return instance;
    }

    @Override
    public void init() {
        // init may be called again, so any previous listener is closed first and the port is free
        // to bind.
        closeServerSocket();
        closed = false;
        final ServerSocket listener;
        try {
            listener = new ServerSocket();
            listener.setReuseAddress(true);
            // Address reuse is set before bind so a port just released by a previous listener can
            // be bound again at once.
            listener.bind(new InetSocketAddress(NetEnv.sessionPort()));
        } catch (IOException e) {
            ShareLog.error("Yuupo", "server bind: " + e.getMessage());
            // With no listener there is nothing to accept, so the failure is broadcast and no
            // accept loop starts.
            SocketTransferClient.sendConnectFailedBroadcast();
            return;
        }
        serverSocket = listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // close sets closed and closes the listener, so a blocked accept throws, the
                // exception is logged and the loop condition then ends the thread.
                while (!closed && !listener.isClosed()) {
                    try {
                        Socket socket = listener.accept();
                        ClientConnection connection = new ClientConnection(SocketTransferServer.this, socket);
                        connections.put(connection.clientId, connection);
                        current = connection;
                        executor.execute(connection);
                        executor.execute(new ClientHeartbeat(connection));
                    } catch (IOException e) {
                        ShareLog.debug("Yuupo", "server accept: " + e.getMessage());
                    }
                }
            }
        });
    }

    private void closeServerSocket() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                ShareLog.error("Yuupo", e.getMessage());
            }
            serverSocket = null;
        }
    }

    /**
     * Drops the connection; a sender that is gone while the server still runs is reported offline.
     */
    static void onConnectionLost(SocketTransferServer server, String clientId) {
        // A connection already dropped by close, whose map was cleared, gives null here, so a late
        // report from its reader does nothing.
        ClientConnection lost = server.connections.remove(clientId);
        if (lost == null) {
            return;
        }
        // current is cleared only if it is this connection; a newer sender that replaced it stays
        // current.
        if (server.current == lost) {
            server.current = null;
        }
        if (!server.closed) {
            notifyOffline();
        }
    }

    @Override
    public void close() {
        // closed is set before the sockets close, so readers ending because of this shutdown find
        // it true and send no offline notice.
        closed = true;
        closeServerSocket();
        for (ClientConnection connection : connections.values()) {
            connection.close();
        }
        connections.clear();
        current = null;
    }

    @Override
    protected void sendHandshake(String msg) throws IOException {
        writeToClient(msg);
    }

    @Override
    protected void sendMessage(String msg) throws IOException {
        writeToClient(msg);
    }

    @Override
    protected void sendItem(String msg) throws IOException {
        writeToClient(msg);
    }

    @Override
    protected void sendCommand(String msg) throws IOException {
        writeToClient(msg);
    }

    /**
     * Shared by all four send paths: with no current connection, or one already closed, the write
     * fails with IOException instead of writing to a dead socket.
     */
    private void writeToClient(String msg) throws IOException {
        ClientConnection connection = current;
        if (connection == null || connection.closed) {
            throw new IOException("no sender connected");
        }
        writeMessage(connection.outputStream, msg);
    }

    /**
     * Dispatches on msg_type; unknown types are ignored. A presence with presence=true records the
     * peer, its device info and address, makes this connection current, answers with this device's
     * presence and broadcasts online; presence=false only broadcasts offline.
     */
    private void handleMessage(ClientConnection connection, String message) throws JSONException {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        JSONObject json = new JSONObject(message);
        String type = json.optString("msg_type");
        if (type.equals("user_presence")) {
            if (json.optBoolean("presence")) {
                peerId = json.optString("from");
                handleDeviceInfo(json);
                // A missing or non-numeric port makes parseInt throw NumberFormatException, caught
                // by the reader's task, so remoteIp is left unchanged and no presence reply is
                // sent.
                remotePort = Integer.parseInt(json.optString("port"));
                remoteIp = json.optString("ip");
                current = connection;
                writeMessage(connection.outputStream, PresenceMessage.createWithPackage(userId, ipAddress).getJson());
                LocalBroadcasts.sendBroadcast2(new Intent("action.socket.online"));
            } else {
                LocalBroadcasts.sendBroadcast2(new Intent("action_offline"));
            }
        } else if (type.equals("content_items")) {
            // Uses the address from the most recent presence, so items arriving before any
            // presence are fetched from a null ip and port 0.
            handleReceiveItems(remoteIp, remotePort, json);
        } else if (type.equals("custom_msg")) {
            peerId = json.optString("from");
            writeMessage(connection.outputStream, CustomUpdateMessage.buildCustomUpdateMessage("m." + userId, peerId, nickname));
        } else if (type.equals("content_item_exist")) {
            handleTransferEnd(json);
        } else if (type.equals("cancel_shared_records")) {
            handleCancelItem(json);
        }
    }

    /**
     * One sender's socket: reads its frames until the stream ends, then reports it lost.
     */
    static final class ClientConnection implements Runnable {
        final SocketTransferServer server;
        final String clientId = UUID.randomUUID().toString();
        final Socket socket;
        volatile boolean closed = false;
        OutputStream outputStream;

        ClientConnection(SocketTransferServer server, Socket socket) throws IOException {
            this.server = server;
            this.socket = socket;
            this.outputStream = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                // Bytes 2 to 5 of each 6-byte header hold the body length that follows.
                byte[] header = new byte[6];
                while (!closed) {
                    // A short read means the stream ended, which ends the reader and reports the
                    // connection lost.
                    if (Pipe.readFully(in, header) < 6) {
                        break;
                    }
                    // A header whose second byte is 0 carries no body here; the loop reads the
                    // next header straight away.
                    if (header[1] == 0) {
                        continue;
                    }
                    int contentLength = Pipe.readInt(header, 2);
                    // Lengths below 0 or above 16777216 bytes (16 MiB) end the connection instead
                    // of allocating the buffer.
                    if (contentLength < 0 || contentLength > 16777216) {
                        ShareLog.debug("Yuupo", "Received wrong header!" + "contentLength=>" + contentLength);
                        break;
                    }
                    byte[] buffer = new byte[contentLength];
                    if (Pipe.readRange(in, buffer, 0, contentLength) < contentLength) {
                        break;
                    }
                    // Decoded with the platform default charset.
                    final String message = new String(buffer);
                    ShareLog.debug("Yuupo", "server run: read Msg:" + message);
                    // Handling runs as a separate executor task, so the reader goes straight back
                    // to the socket; parse errors are logged there and do not end the connection.
                    server.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                server.handleMessage(ClientConnection.this, message);
                            } catch (JSONException | NumberFormatException e) {
                                ShareLog.error("Yuupo", e.getMessage());
                            }
                        }
                    });
                }
            } catch (IOException e) {
                ShareLog.debug("Yuupo", "server read: " + e.getMessage());
            }
            close();
            onConnectionLost(server, clientId);
        }

        /**
         * Also called by SocketTransferServer.close; setting closed ends the read loop, and
         * closing the socket unblocks a read in progress.
         */
        void close() {
            closed = true;
            try {
                socket.close();
            } catch (IOException e) {
                ShareLog.error("Yuupo", e.getMessage());
            }
        }
    }
}
