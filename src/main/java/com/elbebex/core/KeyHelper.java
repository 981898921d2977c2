package com.elbebex.core;

import com.raltarel.core.BLMessageDigest;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API's keys and the two operations that use them: the MD5 sign of a parameter map and
 * AES/CBC/PKCS5Padding over request and response data. The keys are settings, read from the
 * system properties "api.md5Key", "api.aesKey" and "api.aesIv" (16 characters each for AES).
 */
public class KeyHelper {

    public static String getSignKey() {
        return System.getProperty("api.md5Key");
    }

    /**
     * Upper-case MD5 of the values in the order of their sorted keys, followed by key.
     */
    public static String sign(Map<String, String> params, String key) {
        return BLMessageDigest.sign(params, key);
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    private static Cipher cipher(int mode) throws Exception {
        String key = System.getProperty("api.aesKey");
        String iv = System.getProperty("api.aesIv");
        if (key == null || iv == null) {
            throw new IllegalStateException("api.aesKey/api.aesIv not set");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
