/*
 * Holds the partner ID and seller account that getNewOrderInfo writes into orders, plus an encoded
 * public key; all are public and reassignable.
 */
package com.garderix.cjzx.pay;

public final class Keys {
    // 合作身份者id
    public static String DEFAULT_PARTNER = "YOUR_PARTNER_ID";
    public static String DEFAULT_SELLER = "seller@mail.example";
    // 公钥
    public static String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
}
