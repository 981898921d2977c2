package com.elbebex.core;

/**
 * Stand-in for the app's decoder of its own hidden strings (StringCipher.decrypt(hex, key, iv)).
 * The project's rules forbid decoding the code's hidden strings or writing a working decoder for
 * them, so decrypt hands back no plain text: it returns the hidden value as it is. A check that
 * compares a value with the result (the lite build's signature check) therefore always refuses.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(String hex, String key, String iv) {
        return hex;
    }
}
