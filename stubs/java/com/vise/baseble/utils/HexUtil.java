/* Replacement for com.vise.baseble in stubs/: the members this app calls, written from its callers. */
package com.vise.baseble.utils;

import java.nio.charset.Charset;

/**
 * Hex text (lower case, two chars a byte) to and from bytes and UTF-8 strings.
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** "ab" -> "6162" */
    public static String encodeHex(String str) {
        return encodeHexStr(str.getBytes(UTF_8));
    }

    /** "6162" -> "ab" */
    public static String decodeHex2Str(String hex) {
        return new String(decodeHex(hex), UTF_8);
    }

    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Throws IllegalArgumentException on an odd length or a char that is no hex digit.
     */
    public static byte[] decodeHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
