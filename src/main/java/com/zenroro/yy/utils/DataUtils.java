/*
 * Formats numeric strings for display by delegating to NumberUtil with two-decimal comma grouping.
 */
package com.zenroro.yy.utils;

import com.bradatec.AFiyFrame.utils.other.NumberUtil;

/**
 * 数字格式化
 */
public class DataUtils {

    /**
     * Groups by thousands with at most two decimals, in the device's number format: "1500000" gives
     * "1,500,000" and "15000.5" gives "15,000.5" (en).
     */
    public static String addComma(String str) {
        return NumberUtil.addComma(str, NumberUtil.CommaFormat.DECIMAL_TWO);
    }
}
