/*
 * Formats one amount string with BigDecimal, rounding half up to two places, e.g. "3.145" gives
 * "3.15" and " 7 " gives "7.00".
 */
package com.platform.cjzx.utils;

import java.math.BigDecimal;

/**
 * 金额文字保留两位小数，如 "12.5" 为 "12.50"；不是数字时原样返回。
 */
public class SomeUtils {

    public static String getFloat(String number) {
        if (number == null) {
            return "0.00";
        }
        try {
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
