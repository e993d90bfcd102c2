/*
 * Signs data with HMAC-SHA1 under a UTF-8 key and returns a single-line Base64 string.
 */
package com.platform.cjzx.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 钱包开放接口的签名：HMAC-SHA1(key, data)，Base64（不换行）。
 */
public class HMACSHA1 {

    public static String hmac_sha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] raw = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the signature free of line breaks, so it can go straight into a header
            // or parameter.
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (Exception e) {
            MyLog.e("HMACSHA1", "签名失败" + e);
            return "";
        }
    }
}
