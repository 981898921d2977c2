/*
 * Serves HTTP/1.1 over a ServerSocket with one daemon thread for accepting and one per connection.
 * Each connection reads a single request line and skips its headers. serve produces the response
 * under the server's lock, and its body is then streamed on the connection's own thread. The
 * connection is closed after one response. stop closes the listener and every tracked connection,
 * which ends any body still being sent.
 */
package com.share.masterkey.android.transfer.fileserver;

import com.share.masterkey.android.common2.IoUtils;
import com.share.masterkey.android.diagnostics.ShareLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP/1.1 server on a ServerSocket. Each connection takes one request: serve() picks the
 * response, one request at a time, then the body is streamed on the connection's own thread,
 * reporting each chunk to the response's ProgressListener, and the connection closes.
 */
public abstract class HttpServer {
    private static final String TAG = "HttpServer";

    private final int port;
    /**
     * Set by start and cleared by stop; volatile because stop may run on another thread.
     */
    private volatile ServerSocket serverSocket;
    /**
     * A concurrent set, because worker threads add and remove sockets while stop iterates it.
     */
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();

    public HttpServer(int port) {
        this.port = port;
    }

    /**
     * Called with this server's lock held, so subclasses see one call at a time; returning null
     * sends an empty 404.
     */
    public abstract Response serve(Request request);

    /**
     * Binds the port and starts accepting; throws when the port cannot be bound.
     */
    public void start() throws IOException {
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        try {
            // A bind failure closes the unbound socket and rethrows, so no accept thread is
            // started.
            socket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        serverSocket = socket;
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // stop closes the socket, so accept throws and the loop exits; the warning is
                // skipped because the socket is already closed.
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        connections.add(client);
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(client);
                            }
                        }, "HttpServer-" + port + "-conn");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        if (!socket.isClosed()) {
                            ShareLog.warn(TAG, e);
                        }
                    }
                }
            }
        }, "HttpServer-" + port);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Stops accepting and closes every open connection.
     */
    public void stop() {
        ServerSocket socket = serverSocket;
        serverSocket = null;
        IoUtils.closeQuietly(socket);
        for (Socket connection : connections) {
            IoUtils.closeQuietly(connection);
        }
        connections.clear();
    }

    /**
     * One request per connection: the finally block closes the response body and the socket on
     * every path, including a failed send, and removes the socket from the tracked set.
     */
    private void handle(Socket client) {
        Response response = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            Request request = Request.read(in);
            if (request == null) {
                return;
            }
            // Only serve is serialized; send runs outside the lock, so several bodies can stream
            // at once.
            synchronized (this) {
                response = serve(request);
            }
            if (response == null) {
                response = newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", new ByteArrayInputStream(new byte[0]), 0);
            }
            response.send(client);
        } catch (IOException e) {
            ShareLog.debug(TAG, "connection ended: " + e);
        } finally {
            if (response != null) {
                IoUtils.closeQuietly(response.data);
            }
            IoUtils.closeQuietly(client);
            connections.remove(client);
        }
    }

    /**
     * A JSON body, such as "[]" for a request that has nothing to serve.
     */
    public static Response emptyResponse(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        return newFixedLengthResponse(Response.Status.OK, "application/json", new ByteArrayInputStream(bytes), bytes.length);
    }

    public static Response newHtmlResponse(String html) {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    /**
     * A body of length bytes read from data.
     */
    public static Response newFixedLengthResponse(Response.Status status, String mimeType, InputStream data, long length) {
        return new Response(status, mimeType, data, length);
    }

    public static Response streamResponse(Response.Status status, String mimeType, InputStream data, long length) {
        return newFixedLengthResponse(status, mimeType, data, length);
    }

    public interface ProgressListener {
        /**
         * current bytes of length have been written.
         */
        void onProgress(long current, long length);

        void onComplete();

        void onError();
    }

    public static final class Request {
        private final String method;
        private final String uri;
        private final String path;
        private final Map<String, String> params;

        /**
         * The path is taken before '?' and has '+' escaped before decoding, so it keeps a literal
         * plus, while query values turn '+' into a space: "/a+b?x=c+d" gives path "/a+b" and x="c
         * d". A key without '=' maps to "", and a repeated key keeps its last value.
         */
        private Request(String method, String uri) {
            this.method = method;
            this.uri = uri;
            int query = uri.indexOf('?');
            this.path = decode((query < 0 ? uri : uri.substring(0, query)).replace("+", "%2B"));
            this.params = new HashMap<>();
            if (query >= 0) {
                for (String pair : uri.substring(query + 1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    if (eq < 0) {
                        params.put(decode(pair), "");
                    } else {
                        params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        /**
         * Reads the request line and the headers; null when the connection ends first.
         */
        static Request read(InputStream in) throws IOException {
            // The request line is split on single spaces into method and target; header lines are
            // read and discarded up to the blank line or the end of the stream.
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            String[] parts = line.split(" ");
            if (parts.length < 2) {
                throw new IOException("bad request line: " + line);
            }
            String header;
            do {
                header = readLine(in);
            } while (header != null && !header.isEmpty());
            return new Request(parts[0], parts[1]);
        }

        /**
         * Reads bytes up to LF and drops every CR, decoding the result as UTF-8; null only when
         * the stream ends before any byte of the line.
         */
        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    break;
                }
                if (c != '\r') {
                    line.write(c);
                }
            }
            if (c == -1 && line.size() == 0) {
                return null;
            }
            return line.toString("UTF-8");
        }

        /**
         * Malformed escapes such as "%zz" make URLDecoder throw, so the raw text is used.
         */
        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return text;
            }
        }

        public String getMethod() {
            return method;
        }

        /**
         * The request target as sent, query included.
         */
        public String getUri() {
            return uri;
        }

        public String getPath() {
            return path;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }

    public static final class Response {
        public enum Status {
            OK(200, "OK"), NOT_FOUND(404, "Not Found");

            private final int code;
            private final String reason;

            Status(int code, String reason) {
                this.code = code;
                this.reason = reason;
            }
        }

        private final Status status;
        private final String mimeType;
        private final InputStream data;
        private final long length;
        /**
         * These three are volatile because setProgressListener and close can run on other threads
         * while send runs on the connection thread.
         */
        private volatile ProgressListener progressListener;
        private volatile Socket socket;
        private volatile boolean closed;

        private Response(Status status, String mimeType, InputStream data, long length) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
            this.length = length;
        }

        public void setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        /**
         * Stops the transfer: the body's stream and the connection are closed.
         */
        public void close() throws IOException {
            // Closing the socket makes a blocked write in send fail with IOException, which ends
            // the transfer through handle's catch and finally.
            closed = true;
            IoUtils.closeQuietly(data);
            Socket current = socket;
            if (current != null) {
                current.close();
            }
        }

        private void send(Socket client) throws IOException {
            // socket is stored before closed is checked, so a close that comes after this line
            // still closes the socket, and one that came before makes send fail here.
            socket = client;
            if (closed) {
                throw new IOException("response closed");
            }
            OutputStream out = client.getOutputStream();
            String head = "HTTP/1.1 " + status.code + " " + status.reason + "\r\n"
                    + "Content-Type: " + mimeType + "\r\n"
                    + "Content-Length: " + length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            byte[] buffer = new byte[16384];
            long sent = 0;
            // Copies at most length bytes in 16 KiB chunks and reports the running total after
            // each; for length 40000 the chunks are 16384, 16384 and 7232. If data ends early the
            // loop stops, and the client receives fewer bytes than Content-Length. This method
            // calls only onProgress.
            while (sent < length) {
                // The cast cannot overflow because the minimum is at most 16384.
                int read = data.read(buffer, 0, (int) Math.min(buffer.length, length - sent));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                sent += read;
                ProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onProgress(sent, length);
                }
            }
            out.flush();
        }
    }
}
