package com.raltarel.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * MD5 digests and the request sign.
 */
public class BLMessageDigest {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null for null input.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            BLLog.e(e);
            return null;
        }
    }

    /**
     * Upper-case MD5 of the values in the order of their sorted keys (null values skipped), followed by the key.
     */
    public static String sign(Map<String, String> params, String key) {
        ArrayList<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String value = params.get(k);
            if (value != null) {
                sb.append(value);
            }
        }
        if (key != null) {
            sb.append(key);
        }
        return md5(sb.toString()).toUpperCase();
    }
}
