package com.elbebex.webview.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the web sites the app's H5 tab and browser open (no real one can be had here): a
 * local HTTP server on 127.0.0.1. "/go/NAME" redirects (302) to "/NAME"; "/NAME.apk" answers a
 * file of the size given by ?size= (default 1024 bytes); any other path answers the page put under
 * it, or an HTML page titled after the path that links to the next page and to an apk.
 */
public class LocalPageServer {
    private HttpServer server;
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return getUrl();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void put(String path, String html) {
        pages.put(path, html);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.startsWith("/go/")) {
            exchange.getResponseHeaders().add("Location", path.substring(3));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] body;
        String type;
        if (path.endsWith(".apk")) {
            int size = 1024;
            if (query != null && query.startsWith("size=")) {
                size = Integer.parseInt(query.substring(5));
            }
            body = new byte[size];
            type = "application/vnd.android.package-archive";
        } else {
            String html = pages.get(path);
            if (html == null) {
                String name = path.length() > 1 ? path.substring(1) : "home";
                html = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                        + "<a href=\"/" + name + "-next\">next</a> <a href=\"/" + name + ".apk\">app</a>"
                        + "</body></html>";
            }
            body = html.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
