package com.share.masterkey.android.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * The codes a hotspot's data takes in a Bluetooth name: a 4-character key made from the SSID, and
 * a text encoded letter for letter (each letter or digit shifted by half of the 62-character
 * alphabet, other characters kept), which decodeSsid turns back.
 */
public final class SsidCodec {

    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int SHIFT = ALPHABET.length() / 2;

    private SsidCodec() {
    }

    public static String toKey(String ssid) {
        CRC32 crc = new CRC32();
        crc.update(ssid.getBytes(StandardCharsets.UTF_8));
        long value = crc.getValue();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            key.append(ALPHABET.charAt((int) (value % ALPHABET.length())));
            value /= ALPHABET.length();
        }
        return key.toString();
    }

    public static String encodeSsid(String text) {
        return shift(text, SHIFT);
    }

    public static String decodeSsid(String code) {
        return shift(code, ALPHABET.length() - SHIFT);
    }

    private static String shift(String text, int by) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = ALPHABET.indexOf(c);
            out.append(index < 0 ? c : ALPHABET.charAt((index + by) % ALPHABET.length()));
        }
        return out.toString();
    }
}
