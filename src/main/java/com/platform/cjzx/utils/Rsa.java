/*
 * Encrypts a password for sending: the Base64 key is decoded to bytes, parsed as an X.509 public
 * key, and used once by a new Cipher in encrypt mode.
 */
package com.platform.cjzx.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用 Base64 的 X.509 公钥对密码做 RSA 加密（RSA/ECB/NoPadding，同一密码总得到同一密文），结果 Base64（不换行）。
 * 读不了的公钥（如空字符串）返回 null。
 */
public class Rsa {

    /**
     * The plain text is encrypted as its UTF-8 bytes. Any exception along the way, from decoding,
     * key parsing, cipher setup or encryption, goes to MyLog.e and gives null, so callers must
     * check for null.
     */
    public static String encrypt(String plain, String base64PublicKey) {
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            MyLog.e("Rsa", "加密失败" + e);
            return null;
        }
    }
}
