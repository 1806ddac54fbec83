package com.zenroro.yy.utils;

import com.bradatec.AFiyFrame.utils.other.NumberUtil;

/**
 * 数字格式化
 */
public class DataUtils {

    /**
     * Groups the integer digits by thousands and keeps the decimals as given: "1500000" gives
     * "1,500,000" and "15000.5" gives "15,000.5".
     */
    public static String addComma(String str) {
        int dot = str.indexOf('.');
        String intPart = dot < 0 ? str : str.substring(0, dot);
        return NumberUtil.addComma(intPart, NumberUtil.CommaFormat.DECIMAL_NONE) + (dot < 0 ? "" : str.substring(dot));
    }
}
