/*
 * Static helpers that format numbers as text with java.text. They produce comma-grouped numbers
 * with up to one, two or four decimals, money strings fixed at two decimals, plain numbers without
 * grouping, and phone numbers with their middle digits masked. Patterns are built with
 * DecimalFormat(String), so separators follow the default locale and rounding is half-even unless
 * a method sets otherwise.
 */
package com.bradatec.AFiyFrame.utils.other;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {
    public enum CommaFormat {
        DECIMAL_NONE, DECIMAL_ONE, DECIMAL_TWO, DECIMAL_FOUR
    }

    /**
     * 字符型数字加逗号
     *
     * @param needFormatStr
     * @param mCommaFormat  保留的小数位格式
     */
    public static final String addComma(String needFormatStr,
                                        CommaFormat mCommaFormat) {
        NumberFormat nf = null;
        // '#' fraction digits are optional, so trailing zeros are dropped: under DECIMAL_TWO,
        // 1234.5 gives "1,234.5" and 1234.567 gives "1,234.57". A null format makes the switch
        // throw.
        switch (mCommaFormat) {
            case DECIMAL_NONE:
                nf = new DecimalFormat("###,###");
                break;
            case DECIMAL_ONE:
                nf = new DecimalFormat("###,###.#");
                break;
            case DECIMAL_TWO:
                nf = new DecimalFormat("###,###.##");
                break;
            case DECIMAL_FOUR:
                nf = new DecimalFormat("###,###.####");
                break;
            default:
                nf = new DecimalFormat("###,###");
                break;
        }
        // parseDouble is not guarded, so non-numeric text throws NumberFormatException and null
        // throws NullPointerException to the caller. Commas are not stripped here, so "1,234"
        // fails.
        return nf.format(Double.parseDouble(needFormatStr));

    }


    public static String bigNumberToString(double number) {
        // getInstance keeps at most three fraction digits, so 1.23456 becomes "1.235"; with
        // grouping off, 1.0E10 prints as "10000000000" rather than in scientific notation.
        NumberFormat numformat = NumberFormat.getInstance();
        numformat.setGroupingUsed(false);
        String returnStr = numformat.format(number);
        return returnStr;
    }

    /**
     * 浮点数加逗号 支持小数位保留
     *
     * @param needFormatNumber
     * @param mCommaFormat     保留的小数位格式
     */
    public static final String addComma(double needFormatNumber,
                                        CommaFormat mCommaFormat) {
        NumberFormat nf = null;
        // Same patterns as the String overload, applied to the double directly with no parsing
        // step.
        switch (mCommaFormat) {
            case DECIMAL_NONE:
                nf = new DecimalFormat("###,###");
                break;
            case DECIMAL_ONE:
                nf = new DecimalFormat("###,###.#");
                break;
            case DECIMAL_TWO:
                nf = new DecimalFormat("###,###.##");
                break;
            case DECIMAL_FOUR:
                nf = new DecimalFormat("###,###.####");
                break;
            default:
                nf = new DecimalFormat("###,###");
                break;
        }
        return nf.format(needFormatNumber);
    }

    /**
     * 将所输入的数字保留两位小数，不加千位逗号显示，如输入13543 ，输出为13543.00
     *
     * @param inputStr 输入字符串
     * @param isroundHalfUp
     */
    public static String FormatMoney(String inputStr, boolean isroundHalfUp) {
        // Null or empty input, zero and unparsable input all give "0.00". isroundHalfUp rounds
        // half up instead of the default half-even.
        String rtstr = "0.00";
        if (!TextUtils.isEmpty(inputStr)) {
            String ns = inputStr;
            String patternString = "#####0.00";
            try {
                DecimalFormat df = new DecimalFormat(patternString);
                // With HALF_UP, "0.125" gives "0.13"; the default half-even gives "0.12".
                if (isroundHalfUp) df.setRoundingMode(java.math.RoundingMode.HALF_UP);
                // Spaces and grouping commas are stripped first, so " 1,234.5" parses as 1234.5
                // and prints "1234.50".
                ns = ns.replaceAll(" ", "");
                ns = ns.replaceAll(",", "");

                Double dt = Double.valueOf(ns);
                // Any zero, including "-0", returns the fixed "0.00" instead of a formatted value.
                if (dt == 0) {
                    return rtstr;
                }
                return df.format(dt);
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }

        }

        return rtstr;
    }

    /**
     * 先将所输入的浮点数，四舍五入为两位小数，然后以规范的形式 （#,###.##）显示出来，如输入13543 ，输出为13,543.00 输入12345678.756 ，输出12
     * ,345,678.76 主要用于输入框 失去焦点时，显示规范后的金额
     *
     * @param inputStr 输入字符串
     */
    public static String FormatMoney(String inputStr) {
        String rtstr = "0.00";
        if (!TextUtils.isEmpty(inputStr)) {
            String ns = inputStr;
            String patternString = "###,##0.00";
            try {
                DecimalFormat df = new DecimalFormat(patternString);
                // Same cleanup as the two-argument overload, but with grouping: "-1234" gives
                // "-1,234.00", and rounding stays half-even.
                ns = ns.replaceAll(" ", "");
                ns = ns.replaceAll(",", "");

                Double dt = Double.valueOf(ns);
                if (dt == 0) {
                    return rtstr;
                }
                return df.format(dt);
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }

        }


        return rtstr;
    }


    /**
     * 带千位逗号数字额货币值格式化
     *
     * @param inputStr
     */
    public static String FormatMoney(String inputStr, CommaFormat _CommaFormat) {
        String rtstr = "0.00";
        if (!TextUtils.isEmpty(inputStr)) {
            String patternString = "###,###";
            // DECIMAL_NONE keeps "###,###" with no decimals: "1234.5" gives "1,234" under
            // half-even rounding.
            switch (_CommaFormat) {
                case DECIMAL_ONE:
                    patternString = "###,###.#";
                    break;
                case DECIMAL_TWO:
                    patternString = "###,###.##";
                    break;
                case DECIMAL_FOUR:
                    patternString = "###,###.####";
                    break;
            }
            try {
                DecimalFormat df = new DecimalFormat(patternString);
                inputStr = inputStr.replaceAll(" ", "");
                inputStr = inputStr.replaceAll(",", "");
                Double dt = Double.valueOf(inputStr);
                // Zero still returns "0.00" even when the chosen pattern has fewer decimals or
                // none.
                if (dt == 0) {
                    return rtstr;
                }
                return df.format(dt);
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }

        }

        return rtstr;
    }



    /**
     * 加*隐藏手机号
     *
     * @param tel
     */

    public static String alertHideTel(String tel) {

        // Inputs of seven or more characters have positions 3 to 6 replaced, so "13812345678"
        // becomes "138****5678" and "1234567" becomes "123****"; null, empty or shorter input is
        // returned unchanged.
        if (!TextUtils.isEmpty(tel) && tel.length() > 6) {

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < tel.length(); i++) {

                char temp = tel.charAt(i);

                if (i >= 3 && i <= 6) {

                    sb.append('*');

                } else {

                    sb.append(temp);

                }

            }

            tel = sb.toString();

        }

        return tel;

    }

}
