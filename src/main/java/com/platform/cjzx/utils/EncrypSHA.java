/*
 * Computes a SHA-1 digest of a UTF-8 string and renders bytes as lowercase hex.
 */
package com.platform.cjzx.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要（银联签名）。
 */
public class EncrypSHA {

    public byte[] eccryptSHA1(String info) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-1").digest(info.getBytes(StandardCharsets.UTF_8));
    }

    /** 小写十六进制。 */
    public String hexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns each byte into 0–255, so it always prints two digits. For example, -1
            // gives ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
