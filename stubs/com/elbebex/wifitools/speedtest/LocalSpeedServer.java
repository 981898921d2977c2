package com.elbebex.wifitools.speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the speed test's download server: on 127.0.0.1 (free port), GET /speed streams
 * bytes at a steady rate (bytes per second given to the constructor) until the client hangs up or
 * the limit is sent. Point the setting "speed.url" at getUrl().
 */
public final class LocalSpeedServer {
    private static final int CHUNK = 8 * 1024;
    private static final long LIMIT = 256L * 1024 * 1024;

    private final int bytesPerSecond;
    private HttpServer server;

    public LocalSpeedServer(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    public LocalSpeedServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/speed", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stream(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/speed";
    }

    public void stop() {
        server.stop(0);
    }

    private void stream(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, 0);
        byte[] chunk = new byte[CHUNK];
        long start = System.nanoTime();
        long sent = 0;
        try (OutputStream out = exchange.getResponseBody()) {
            while (sent < LIMIT) {
                out.write(chunk);
                out.flush();
                sent += chunk.length;
                long due = start + sent * 1_000_000_000L / bytesPerSecond;
                long wait = due - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                }
            }
        } catch (IOException | InterruptedException hungUp) {
            // the client stopped reading
        } finally {
            exchange.close();
        }
    }
}
