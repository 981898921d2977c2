/*
 * Encrypts a string with AES in CBC mode without cipher padding and returns the result as Base64
 * with no line breaks. Before encrypting, it pads the text with spaces to a multiple of 16
 * characters. If the key or IV is empty, or encryption throws, it returns the input unchanged.
 * Empty or null content yields an empty string.
 */
package com.zennora.analytics;

import com.belvodor.log.DebugLog;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/NoPadding 加密方式
 */
public class AesCipher {

    // 以空格补齐到16字节的整数倍（已对齐时补一整块）
    private static String padToBlock(String data) {
        // The number of spaces is 16 minus (length mod 16). A 20-character string gets 12 spaces.
        // A 32-character string is already aligned but still gets a full extra block of 16.
        int blockSize = 16;
        int len = data.length();
        int a = len % blockSize;
        StringBuilder builder = new StringBuilder(data);
        for (int i = 0; i < blockSize - a; i++) {
            builder.append(" ");
        }
        return builder.toString();
    }

    public static String encryptAes(String content, String key, String iv) {
        if (content == null || content.length() == 0) {
            return "";
        }

        if (key == null || key.length() == 0) {
            return content;
        }

        if (iv == null || iv.length() == 0) {
            return content;
        }

        IvParameterSpec ivP = new IvParameterSpec(iv.getBytes());
        SecretKeySpec keyP = new SecretKeySpec(key.getBytes(), "AES");
        try {
            Cipher cip = Cipher.getInstance("AES/CBC/NoPadding");
            cip.init(Cipher.ENCRYPT_MODE, keyP, ivP);// 设置加密Cipher对象
            // NoPadding makes doFinal reject input that is not a whole number of 16-byte blocks,
            // so padToBlock must run first.
            byte[] encrypted = cip.doFinal(padToBlock(content).getBytes());// 加密
            return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
        return content;
    }
}
