package com.zenroro.yy.utils;

import android.text.TextUtils;

/**
 * 数字格式化
 */
public class DataUtils {

    /**
     * Groups the integer digits by thousands: "1500000" gives "1,500,000" and "15000.5" gives
     * "15,000.5". The decimals are kept as given. Null or empty gives "0"; text that is not a
     * number is returned unchanged.
     */
    public static String addComma(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) return "0";
        String s = str.trim();
        if (!s.matches("-?\\d+(\\.\\d*)?")) return str;
        String sign = s.startsWith("-") ? "-" : "";
        if (!sign.isEmpty()) s = s.substring(1);
        int dot = s.indexOf('.');
        String intPart = dot < 0 ? s : s.substring(0, dot);
        String decPart = dot < 0 ? "" : s.substring(dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intPart.length(); i++) {
            if (i > 0 && (intPart.length() - i) % 3 == 0) sb.append(',');
            sb.append(intPart.charAt(i));
        }
        return sign + sb + decPart;
    }
}
