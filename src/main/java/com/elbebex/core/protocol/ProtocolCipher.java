package com.elbebex.core.protocol;

import com.belvodor.log.DebugLog;
import com.elbebex.core.KeyHelper;
import com.raltarel.core.BLHexDump;

/**
 * The cipher of the binary protocol: AES/CBC/PKCS5Padding under the key its key id names. Key
 * "a" is the API's key (KeyHelper: settings api.aesKey and api.aesIv), the one ApiHelper's
 * "et=a" names too. With hex set, the cipher text travels as hex digits. Failures answer null.
 */
public class ProtocolCipher {

    public static final String KEY_API = "a";

    public byte[] encrypt(byte[] data, String keyId, boolean hex) {
        if (data == null || !KEY_API.equals(keyId)) {
            return null;
        }
        try {
            byte[] out = KeyHelper.encrypt(data);
            return hex ? BLHexDump.toHexString(out).getBytes("UTF-8") : out;
        } catch (Exception e) {
            DebugLog.error(e);
            return null;
        }
    }

    public byte[] decrypt(byte[] data, String keyId, boolean hex) {
        if (data == null || !KEY_API.equals(keyId)) {
            return null;
        }
        try {
            byte[] in = hex ? BLHexDump.hexStringToByteArray(new String(data, "UTF-8")) : data;
            return KeyHelper.decrypt(in);
        } catch (Exception e) {
            DebugLog.error(e);
            return null;
        }
    }
}
