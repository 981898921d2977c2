/*
 * Runs a local HTTP endpoint that uses the AES key and IV it was built with. handle reads the body
 * and answer unwraps it and picks the method by pid. login and logout share the tokens map, and
 * frame wraps the Output back in the same framing. stop does nothing before start has run.
 */
package com.elbebex.auth.server;

import com.elbebex.auth.pb.InputOuterClass.Input;
import com.elbebex.auth.pb.OutputOuterClass.Output;
import com.raltarel.core.BLMessageDigest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's login server (no real one can be had here): a local HTTP server on
 * 127.0.0.1 that takes the framed request WKLoginTask posts (4 zero bytes, gzip flag, key id "a",
 * then AES/CBC/PKCS5Padding of PidCount + pid + dataLen + an Input message) and answers an Output
 * in the same framing. Login (00500101) checks the "mobile" of the Input's JSON: a phone number
 * (an optional "+" and 7 to 15 digits) gets retCd "0" and business {"userToken","uid"}; anything
 * else retCd "1001" and its message. Logout (00500102) drops a token it gave ("0"), else "1002".
 * A request it cannot open gets an unencrypted answer with retCd "-1".
 */
public class LocalAuthServer {
    static final int PID_LOGIN = 500101;
    static final int PID_LOGOUT = 500102;

    private final String aesKey;
    private final String aesIv;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer server;

    public LocalAuthServer(String aesKey, String aesIv) {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
    }

    /**
     * Starts on a free port and answers the URL to point the "auth.url" setting at.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/auth-api/fcompb";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The tokens given out and not yet logged out, with their uids.
     */
    public Map<String, String> getTokens() {
        return tokens;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            answer = answer(readAll(exchange.getRequestBody()));
        } catch (Exception e) {
            byte[] body = output("-1", "Bad request: " + e.getMessage(), "").toByteArray();
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            new DataOutputStream(plain).writeInt(body.length);
            plain.write(body);
            answer = plain.toByteArray();
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] answer(byte[] request) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
        if (in.readInt() != 0) {
            throw new IOException("not encrypted");
        }
        boolean gzip = in.readByte() == 1;
        if (in.readByte() != 'a') {
            throw new IOException("unknown key id");
        }
        byte[] packet = cipher(Cipher.DECRYPT_MODE).doFinal(readAll(in));
        if (gzip) {
            packet = readAll(new GZIPInputStream(new ByteArrayInputStream(packet)));
        }
        DataInputStream fields = new DataInputStream(new ByteArrayInputStream(packet));
        if (fields.readByte() != 1) {
            throw new IOException("one pid expected");
        }
        int pid = fields.readInt();
        byte[] data = new byte[fields.readInt()];
        fields.readFully(data);
        JSONObject business = new JSONObject(Input.parseFrom(data).getBusiness());
        Output output = pid == PID_LOGIN ? login(business)
                : pid == PID_LOGOUT ? logout(business)
                : output("-1", "Unknown pid " + pid, "");
        return frame(pid, output.toByteArray(), gzip);
    }

    private Output login(JSONObject business) throws Exception {
        String mobile = business.optString("mobile").replaceAll("[\\s-]", "");
        if (!mobile.matches("\\+?\\d{7,15}")) {
            return output("1001", "Invalid phone number", "");
        }
        String uid = "u" + BLMessageDigest.md5(mobile).substring(0, 12);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return output("0", "", new JSONObject().put("userToken", token).put("uid", uid).toString());
    }

    private Output logout(JSONObject business) {
        if (tokens.remove(business.optString("userToken")) == null) {
            return output("1002", "Not logged in", "");
        }
        return output("0", "", "{}");
    }

    private static Output output(String retCd, String retMsg, String business) {
        return Output.newBuilder().setRetCd(retCd).setRetMsg(retMsg).setBusiness(business).build();
    }

    private byte[] frame(int pid, byte[] body, boolean gzip) throws Exception {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(packet);
        fields.writeByte(1);
        fields.writeInt(pid);
        fields.writeInt(body.length);
        fields.write(body);
        byte[] plain = packet.toByteArray();
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(plain);
            }
            plain = zipped.toByteArray();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[4]);
        out.write(gzip ? 1 : 0);
        out.write('a');
        out.write(cipher(Cipher.ENCRYPT_MODE).doFinal(plain));
        return out.toByteArray();
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(aesIv.getBytes("UTF-8")));
        return cipher;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
