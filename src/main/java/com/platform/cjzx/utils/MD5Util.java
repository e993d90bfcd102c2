/*
 * Hashes UTF-8 text with MD5 and formats the 16 digest bytes as 32 lowercase hex digits.
 */
package com.platform.cjzx.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5，32 位小写十六进制。
 */
public class MD5Util {

    public static String string2MD5(String inStr) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((inStr == null ? "" : inStr).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 keeps each byte at exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the caller gets an empty string instead of an exception.
            return "";
        }
    }
}
