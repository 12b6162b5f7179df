/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex; encode is the
 * only entry point and keeps no state.
 */
package com.selmelia.android.powersdk.component.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public final class PWRMD5Util {

    private PWRMD5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits; a null text gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xF drops the
                // sign bits the shift carries in for negative bytes, so 0xAB gives "a" then "b".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
