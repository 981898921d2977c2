package com.elbebex.core.protocol;

import com.elbebex.core.AppContext;
import com.elbebex.util.GzipUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Frames a request the way the protocol's answers are read back: a 4-byte zero, the gzip flag,
 * the key id byte, then the cipher text of PidCount(1 byte) + pid(4 bytes) + dataLen(4 bytes) +
 * data, gzipped first when asked. Answers null when the data cannot be packed or encrypted.
 */
public class RequestSigner {

    public static byte[] encrypt(boolean gzip, String keyId, String pid, byte[] data) {
        if (data == null || keyId == null || keyId.length() != 1) {
            return null;
        }
        try {
            byte[] packet = pack(Integer.parseInt(pid), data);
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                GzipUtils.compress(new ByteArrayInputStream(packet), zipped);
                packet = zipped.toByteArray();
            }
            byte[] sealed = AppContext.getCipher().encrypt(packet, keyId, false);
            if (sealed == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[4]);
            out.write(gzip ? 1 : 0);
            out.write(keyId.charAt(0));
            out.write(sealed);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] pack(int pid, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeInt(pid);
        out.writeInt(data.length);
        out.write(data);
        return bytes.toByteArray();
    }
}
