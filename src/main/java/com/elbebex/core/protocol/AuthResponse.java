package com.elbebex.core.protocol;

/**
 * A split protocol answer: the code the framing gave (0 decrypted, -1 plain, -2 and -3 errors)
 * and the body of the answered pid.
 */
public class AuthResponse {
    private final int code;
    private final byte[] data;

    public AuthResponse(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }
}
